/*
 * Loadable model holding the users who lack the selected role, used as the add-user drop-down's
 * choices. The list is loaded on first use and kept until detach, so it matches the role that was
 * current at load time. A missing role or an error code gives an empty list, and an error is also
 * posted to the session as a localized message.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.roleManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class UsersHasNotRole extends LoadableDetachableModel<List<IUser>> {
    private static final long serialVersionUID = 3418982400351736426L;
    private final IModel<IRole> roleModel;
    @SpringBean
    private IAuthenticationManager authManage;

    public IAuthenticationManager getAuthManage() {
        return this.authManage;
    }

    public void setAuthManage(IAuthenticationManager authManage) {
        this.authManage = authManage;
    }

    public UsersHasNotRole(IModel<IRole> roleModel) {
        this.roleModel = roleModel;
        Injector injector = Injector.get();
        if (injector != null) {
            injector.inject(this);
        }
    }

    @Override
    protected List<IUser> load() {
        if (this.roleModel.getObject() == null) {
            return Collections.emptyList();
        }
        CerberusReturnMessage<List<IUser>> allUsers = this.authManage.getUserHasNotRole(this.roleModel.getObject());
        if (allUsers.getErrorCode() != CerberusErrorCodes.OK) {
            String errorMessage = EnumLocalisationHelper.enumToStringByResource(allUsers.getErrorCode());
            WebSession.get().error(errorMessage);
            return Collections.emptyList();
        }
        return allUsers.getObject();
    }

    @Override
    protected void onDetach() {
        // Runs when this model detaches and detaches the role model as well, so both release
        // loaded state together.
        this.roleModel.detach();
    }
}

/*
 * Supplies the users holding a role to the member list. The role is read from its model on every
 * call, so the list follows the page's selection, and each call asks the authentication manager
 * again. On an error code a localized message is posted to the session and the result is empty.
 * detach forwards to the role model so that model can release what it loaded.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.roleManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class UserPerRoleProvider implements IDataProvider<IUser> {
    private static final long serialVersionUID = -3603428269711580889L;
    /**
     * Shared selection model; it may hold null.
     */
    private final IModel<IRole> role;
    @SpringBean
    private IAuthenticationManager authManage;

    public IAuthenticationManager getAuthManage() {
        return this.authManage;
    }

    public void setAuthManage(IAuthenticationManager authManage) {
        this.authManage = authManage;
    }

    public UserPerRoleProvider(IModel<IRole> role) {
        super();
        this.role = role;
        Injector injector = Injector.get();
        if (injector != null) {
            injector.inject(this);
        }
    }

    @Override
    public void detach() {
        // Only the role model holds request state, so detaching it is all this provider needs to
        // do.
        this.role.detach();
    }

    @Override
    public Iterator<? extends IUser> iterator(long first, long count) {
        CerberusReturnMessage<List<IUser>> allUsers = this.authManage.getUserFromRole(this.role.getObject());
        if (allUsers.getErrorCode() != CerberusErrorCodes.OK) {
            String errorMessage = EnumLocalisationHelper.enumToStringByResource(allUsers.getErrorCode());
            WebSession.get().error(errorMessage);
            return Collections.<IUser> emptyList().iterator();
        }
        return allUsers.getObject().iterator();
    }

    @Override
    public long size() {
        // With no role selected, answers 0 without calling the authentication manager.
        if (this.role.getObject() == null) {
            return 0;
        }
        CerberusReturnMessage<List<IUser>> allUsers = this.authManage.getUserFromRole(this.role.getObject());
        if (allUsers.getErrorCode() != CerberusErrorCodes.OK) {
            String errorMessage = EnumLocalisationHelper.enumToStringByResource(allUsers.getErrorCode());
            WebSession.get().error(errorMessage);
            return 0;
        }
        return allUsers.getObject().size();
    }

    @Override
    public IModel<IUser> model(IUser object) {
        // Wraps the user object itself, which the row's remove form then submits.
        return new Model<IUser>(object);
    }

}

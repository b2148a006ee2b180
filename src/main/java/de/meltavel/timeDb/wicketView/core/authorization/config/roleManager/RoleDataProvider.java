/*
 * Supplies the full role list from the authentication manager to a Wicket repeater. iterator and
 * size each fetch the list anew, so the view includes roles created since the last render. When
 * the manager reports an error, a localized message is posted to the session and the result is
 * empty. Nothing is cached, so detach has nothing to release.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.roleManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IRole;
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

public class RoleDataProvider implements IDataProvider<IRole> {
    private static final long serialVersionUID = -1609990542813604571L;
    @SpringBean
    private IAuthenticationManager authManage;

    public IAuthenticationManager getAuthManage() {
        return this.authManage;
    }

    public void setAuthManage(IAuthenticationManager authManage) {
        this.authManage = authManage;
    }

    public RoleDataProvider() {
        Injector injector = Injector.get();
        if (injector != null) {
            injector.inject(this);
        }
    }

    @Override
    public void detach() {
    }

    @Override
    public Iterator<? extends IRole> iterator(long first, long count) {
        // Returns the whole list; first and count are not applied.
        CerberusReturnMessage<List<IRole>> roles = this.authManage.getAllRoles();
        if (roles.getErrorCode() != CerberusErrorCodes.OK) {
            String errorMessage = EnumLocalisationHelper.enumToStringByResource(roles.getErrorCode());
            WebSession.get().error(errorMessage);
            return Collections.<IRole> emptyList().iterator();
        }
        return roles.getObject().iterator();
    }

    @Override
    public long size() {
        CerberusReturnMessage<List<IRole>> roles = this.authManage.getAllRoles();
        if (roles.getErrorCode() != CerberusErrorCodes.OK) {
            String errorMessage = EnumLocalisationHelper.enumToStringByResource(roles.getErrorCode());
            WebSession.get().error(errorMessage);
            return 0;
        }
        return roles.getObject().size();
    }

    @Override
    public IModel<IRole> model(IRole object) {
        return new Model<IRole>(object);
    }

}

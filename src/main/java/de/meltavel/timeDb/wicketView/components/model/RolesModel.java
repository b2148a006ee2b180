/*
 * Loads all roles from the authentication manager on the first access after each detach. Any error
 * code other than OK puts the localized error into the session and returns an empty list, so lists
 * bound to this model show no rows instead of failing.
 */
package de.meltavel.timeDb.wicketView.components.model;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.ISid;

import java.util.Collections;
import java.util.List;

/**
 * Object-model for roles from database
 */
public class RolesModel extends AuthenticationModel<List<? extends ISid>> {

    private static final long serialVersionUID = -6314523372298501833L;

    /**
     * Constructor
     */
    public RolesModel() {

    }

    /**
     * @see org.apache.wicket.model.LoadableDetachableModel#load()
     */
    @Override
    protected List<IRole> load() {
        CerberusReturnMessage<List<IRole>> roleMessage = getService().getAllRoles();
        if (roleMessage.getErrorCode() != CerberusErrorCodes.OK) {
            error(roleMessage.getErrorCode());
            return Collections.emptyList();
        } else {
            return roleMessage.getObject();
        }
    }
}

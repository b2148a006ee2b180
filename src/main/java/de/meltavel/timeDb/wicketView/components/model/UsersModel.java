/*
 * Loads all users from the authentication manager on the first access after each detach. Any error
 * code other than OK puts the localized error into the session and returns an empty list, so lists
 * bound to this model show no rows instead of failing.
 */
package de.meltavel.timeDb.wicketView.components.model;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.ISid;
import de.meltavel.satyr.cerberusInterface.model.IUser;

import java.util.Collections;
import java.util.List;

/**
 * Object-model for users from database
 */
public class UsersModel extends AuthenticationModel<List<? extends ISid>> {

    private static final long serialVersionUID = -6314523372298501833L;

    /**
     * Constructor
     */
    public UsersModel() {

    }

    /**
     * @see org.apache.wicket.model.LoadableDetachableModel#load()
     */
    @Override
    protected List<IUser> load() {

        CerberusReturnMessage<List<IUser>> userMessage = getService().getAllUsers();
        if (userMessage.getErrorCode() != CerberusErrorCodes.OK) {
            error(userMessage.getErrorCode());
            return Collections.emptyList();
        } else
            return userMessage.getObject();
    }
}

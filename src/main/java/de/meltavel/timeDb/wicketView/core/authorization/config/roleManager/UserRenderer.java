/*
 * Renders users in a choice list with the user name as both the shown text and the submitted id,
 * so names must differ for a submitted value to identify one user.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.roleManager;

import de.meltavel.satyr.cerberusInterface.model.IUser;

import org.apache.wicket.markup.html.form.IChoiceRenderer;

public class UserRenderer implements IChoiceRenderer<IUser> {
    private static final long serialVersionUID = 746577427393184440L;

    @Override
    public Object getDisplayValue(IUser object) {
        return object.getUserName();
    }

    @Override
    public String getIdValue(IUser object, int index) {
        return object.getUserName();
    }
}

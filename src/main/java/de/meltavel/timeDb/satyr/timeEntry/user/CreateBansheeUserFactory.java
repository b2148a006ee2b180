/*
 * Builds a new BansheeSubModule, with its own steps and models, for each user model it is given.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.timeDb.wicketView.core.authorization.config.userManager.WizardStepFactory;

import org.apache.wicket.model.IModel;

public class CreateBansheeUserFactory implements WizardStepFactory<IUser>{

    /* (non-Javadoc)
     * @see de.meltavel.timeDb.wicketView.core.authorization.config.userManager.WizardStepFactory#createNew(org.apache.wicket.model.IModel)
     */
    @Override
    public BansheeSubModule createNew(IModel<IUser> model) {
        return new BansheeSubModule(model);
    }

    
}

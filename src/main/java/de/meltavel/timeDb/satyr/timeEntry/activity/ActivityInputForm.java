/*
 * Saves the activity edited in the form, attached to the currently selected project. onSubmit
 * copies id, name and description from the form's model object into an ActivityDepF and adds the
 * project. It then saves this through the time service and writes the resulting id back into the
 * model object. Outcomes go to Wicket feedback: the localized "saved" text on success, or a
 * message looked up from the service's error code. The form is shown only once a project with an
 * id is selected.
 */
package de.meltavel.timeDb.satyr.timeEntry.activity;

import de.meltavel.timeDb.middleTier.model.ActivityDepF;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.BaseF;
import de.meltavel.timeDb.middleTier.model.IActivityF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.satyr.timeEntry.components.TimeServiceForm;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.log4j.Logger;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

public class ActivityInputForm extends TimeServiceForm<IActivityF> {
    private static final long serialVersionUID = -6957052893998688357L;

    private static final Logger log = Logger.getLogger(ActivityInputForm.class);

    /**
     * The project the saved activity is attached to. It is read at submit time, so it reflects the
     * selection current at that moment.
     */
    private final IModel<IProjectF> project;

    public ActivityInputForm(String id, IModel<IActivityF> model, IModel<IProjectF> project) {
        super(id, model);
        Args.notNull(project, "project");
        this.project = project;
    }

    public ActivityInputForm(String id, IModel<IProjectF> project) {
        super(id);
        Args.notNull(project, "project");
        this.project = project;
    }

    @Override
    protected void onSubmit() {
        IActivityF modelObject = getModelObject();
        if (modelObject == null) {
            // should not happen
            String localeKey = EnumLocalisationHelper.enumToLocString(ServiceErrorCodes.IllegalState);
            String enumString = getString(localeKey);
            error(enumString);
        } else {
            ActivityDepF activityDepF = new ActivityDepF();
            activityDepF.setId(modelObject.getId());
            activityDepF.setName(modelObject.getName());
            activityDepF.setDescription(modelObject.getDescription());
            activityDepF.setProject(project.getObject());
            try {
                getTimedbService().saveActivityTime(activityDepF);
                ((BaseF) modelObject).setId(activityDepF.getId());
                info(getString("saved"));
            } catch (BansheeExceptionF e) {
                log.warn("cannot save ActivityF", e);
                // The error code becomes a resource key and then the localized text shown as a
                // form error. The exception itself only goes to the log.
                String localeKey = EnumLocalisationHelper.enumToLocString(e.getErrorCode());
                String enumString = getString(localeKey);
                error(enumString);
            }

        }
    }

    @Override
    public boolean isVisible() {
        IProjectF selected = project.getObject();
        boolean visible = false;
        // A selected project that has no id yet still leaves the form hidden.
        if (selected != null && selected.getId() != null)
            visible = true;
        return visible;
    }

}

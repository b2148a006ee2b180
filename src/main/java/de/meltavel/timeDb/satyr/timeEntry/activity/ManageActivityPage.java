/*
 * Builds the page for managing activities. It holds a project tree, a table of the parent
 * project's activities, a selectable list of the selected project's own activities, and a form to
 * create or edit one. Two models tie the parts together. selectedProject is a ProjectDepModel
 * whose project model is passed to the tree, the list and the form. selectedActivity is shared by
 * the list panel and the form. The activity panel repaints editwrapActivity, which holds the form,
 * and the tree panel is handed editwrapProject. Only users with the role "Satyr_User" may
 * instantiate the page.
 */
package de.meltavel.timeDb.satyr.timeEntry.activity;

import de.meltavel.timeDb.middleTier.model.ActivityF;
import de.meltavel.timeDb.middleTier.model.IActivityF;
import de.meltavel.timeDb.middleTier.model.IProjectDepF;
import de.meltavel.timeDb.middleTier.model.IProjectTreeItemF;
import de.meltavel.timeDb.middleTier.model.ProjectDepF;
import de.meltavel.timeDb.satyr.timeEntry.project.ProjectDepModel;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.extensions.ajax.markup.html.repeater.data.table.AjaxFallbackDefaultDataTable;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AuthorizeInstantiation("Satyr_User")
public class ManageActivityPage extends BasePage {

    private static final long serialVersionUID = -8798796570198922011L;
    /**
     * The page-parameter key under which onClick stores the selected project's name.
     */
    private static final String PP_PROJECT_NAME = "project";
    private static final Logger log = LoggerFactory.getLogger(ManageActivityPage.class);
    private final IModel<IProjectDepF> selectedProject;
    /**
     * The compound model lets the form fields with ids "name" and "description" bind to those
     * properties of the selected activity. It starts with an empty ActivityF.
     */
    private final IModel<IActivityF> selectedActivity = new CompoundPropertyModel<IActivityF>(new ActivityF());

    public ManageActivityPage() {
        ProjectDepModel projectDepModel = new ProjectDepModel();
        // The same ProjectDepModel instance is kept as selectedProject and is also handed to every
        // child component built below.
        selectedProject = projectDepModel;
        initInputActivityPage(projectDepModel);

    }

    private void initInputActivityPage(ProjectDepModel projectDepModel) {
        PropertyModel<Long> pId = new PropertyModel<Long>(selectedProject, "id");
        WebMarkupContainer editwrapProject = new WebMarkupContainer("editwrapProject");
        // Output markup ids let Ajax handlers re-render these wrappers.
        editwrapProject.setOutputMarkupId(true);
        WebMarkupContainer editwrapActivity = new WebMarkupContainer("editwrapActivity");
        editwrapActivity.setOutputMarkupId(true);
        projectselection(projectDepModel, editwrapProject);
        parentProjectActivities(projectDepModel, editwrapProject);
        activitySelection(projectDepModel, editwrapProject, editwrapActivity);
        BorderForm<IActivityF> activityInputForm = new ActivityInputForm("activityInputForm", selectedActivity, projectDepModel.getProjectModel());
        inputformFields(activityInputForm);
        editwrapActivity.add(activityInputForm);
        // Nesting the activity wrapper inside the project wrapper means that repainting the
        // project area also refreshes the form.
        editwrapProject.add(editwrapActivity);
        add(editwrapProject);

    }

    private void activitySelection(ProjectDepModel projectDepModel, WebMarkupContainer editwrapProject,
            WebMarkupContainer editwrapActivity) {
        ActivityPanel activityPanel = new ActivityPanel("selectActivity", selectedActivity, projectDepModel.getProjectModel(),
                editwrapActivity);
        editwrapProject.add(activityPanel);
    }

    private void parentProjectActivities(ProjectDepModel projectDepModel, WebMarkupContainer editwrapProject) {
        List<IColumn<IActivityF, Long>> columns = new ArrayList<IColumn<IActivityF, Long>>();
        // ProjectParentModel replaces the selection with its parent project, so this table lists
        // the parent project's activities rather than the selected project's own.
        ISortableDataProvider<IActivityF, Long> dataProvider = new ActivityDataProvider(new ProjectParentModel(projectDepModel));
        columns.add(new PropertyColumn<IActivityF, Long>(new ResourceModel("parentActivities"), "name"));
        // Shows fifty rows per page.
        AjaxFallbackDefaultDataTable<IActivityF, Long> parentActivities = new AjaxFallbackDefaultDataTable<IActivityF, Long>("parentActivities",
                columns, dataProvider, 50);

        editwrapProject.add(parentActivities);
    }

    private void inputformFields(BorderForm<IActivityF> activityInputForm) {
        TextField<String> nameTextField = new TextField<String>("name");
        // Because the field is required, Wicket's validation rejects an empty name before
        // ActivityInputForm.onSubmit runs.
        nameTextField.setRequired(true);
        activityInputForm.addToFormwithBorder(nameTextField, "nameBorder");

        TextArea<String> descriptionArea = new TextArea<String>("description");
        activityInputForm.addToFormwithBorder(descriptionArea, "descriptionBorder");
    }

    private void projectselection(ProjectDepModel projectDepModel, WebMarkupContainer editwrapProject) {
        // The tree panel is added to the page itself, outside both wrappers.
        add(new ProjectTreePanel("projectTreePanel", projectDepModel.getProjectModel(), editwrapProject));
    }

    @Override
    public IModel<String> getPageTitle() {
        return new ResourceModel("manageActivity");
    }

    /**
     * Takes the clicked tree item, or null to clear the selection.
     */
    public void onClick(AjaxRequestTarget target, IProjectTreeItemF object) {
        if (object == null) {
            // A null item resets the model to an empty ProjectDepF and drops the "project" page
            // parameter.
            selectedProject.setObject(new ProjectDepF());
            getPageParameters().remove(PP_PROJECT_NAME, null);

        } else {
            // Otherwise the project is loaded by id through a fresh ProjectDepModel and copied
            // into the page's model, and its name is recorded as the "project" page parameter.
            ProjectDepModel projectDepModel = new ProjectDepModel(object.getId());
            selectedProject.setObject(projectDepModel.getObject());
            getPageParameters().set(PP_PROJECT_NAME, object.getName());
        }
    }

}

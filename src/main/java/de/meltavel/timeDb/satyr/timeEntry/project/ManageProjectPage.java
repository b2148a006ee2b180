/*
 * Page for editing projects. A customer dropdown above a project panel filters the listed projects
 * through a shared selection model. Clicking a project loads it, with its dependent data, into a
 * compound model that feeds the edit form and both ACL panels. Form fields bind by their ids to
 * properties of that model, and the form's own customer choice drives its parent-project choices
 * through AJAX. Each click re-renders the edit container and writes the selected project's name to
 * the project page parameter.
 */
package de.meltavel.timeDb.satyr.timeEntry.project;

import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IProjectDepF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ProjectDepF;
import de.meltavel.timeDb.satyr.timeEntry.components.BaseRenderer;
import de.meltavel.timeDb.satyr.timeEntry.components.helper.EmployeeRenderer;
import de.meltavel.timeDb.satyr.timeEntry.model.ActiveEmployee;
import de.meltavel.timeDb.satyr.timeEntry.model.Customers;
import de.meltavel.timeDb.satyr.timeEntry.model.ProjectsByCustomer;
import de.meltavel.timeDb.satyr.timeEntry.model.TaskSelectionModel;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclRolePermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclUserPermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.RoleAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.UserAclDataProvider;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AuthorizeInstantiation("Satyr_User")
public class ManageProjectPage extends BasePage implements ILinkDelegat<IProjectF> {

	private static final long serialVersionUID = -8798796570198922011L;
	private static final String PP_PROJECT_NAME = "project";

	private static final Logger log = LoggerFactory.getLogger(ManageProjectPage.class);

	/**
	 * Holds the project being edited and starts as an empty ProjectDepF, so the form is bound to a
	 * fresh project before any click.
	 */
	private final CompoundPropertyModel<IProjectDepF> selectedProject = new CompoundPropertyModel<IProjectDepF>(
			new ProjectDepF());
	protected WebMarkupContainer editwrap;

	public ManageProjectPage() {
		super();
		initInputProjectPage();

	}

	private void initInputProjectPage() {
		// Reads id from whatever object the compound model currently holds, so the ACL providers
		// follow each new selection without being rebuilt.
		IModel<Long> idModel = new PropertyModel<Long>(selectedProject, "id");
		projectselection();
		editwrap = new WebMarkupContainer("editwrap");
		editwrap.setOutputMarkupId(true);
		// The form receives the compound model, so the fields added next resolve name,
		// description, customer, projectManager and parent against the selected project.
		BorderForm<IProjectDepF> projectInputForm = new ProjectInputForm("projectInputForm", selectedProject);
		inputformFields(projectInputForm);
		editwrap.add(projectInputForm);
		RoleAclDataProvider roleAclDataProvider = new RoleAclDataProvider(IProjectF.class, idModel, idModel);
		editwrap.add(new AclRolePermissionPanel("roleAcls", roleAclDataProvider));
		UserAclDataProvider userAclDataProvider = new UserAclDataProvider(IProjectF.class, idModel, idModel);
		editwrap.add(new AclUserPermissionPanel("userAcls", userAclDataProvider));
		add(editwrap);

	}

	private void inputformFields(BorderForm<IProjectDepF> projectInputForm) {

		// Has no model of its own; its value comes from the form's compound model through the id
		// name.
		TextField<String> nameTextField = new TextField<String>("name");
		nameTextField.setRequired(true);
		projectInputForm.addToFormwithBorder(nameTextField, "nameBorder");

		TextArea<String> descriptionArea = new TextArea<String>("description");
		projectInputForm.addToFormwithBorder(descriptionArea, "descriptionBorder");

		DropDownChoice<ICustomerF> customerChoice = new DropDownChoice<ICustomerF>("customer");
		customerChoice.setChoices(new Customers());
		customerChoice.setChoiceRenderer(new BaseRenderer<ICustomerF>());
		// Offers an empty choice even once a customer is set, so the project's customer can be
		// cleared.
		customerChoice.setNullValid(true);
		projectInputForm.addToFormwithBorder(customerChoice, "customerBorder", true);

		DropDownChoice<IEmployeeF> managerChoice = new DropDownChoice<IEmployeeF>("projectManager");
		projectInputForm.addToFormwithBorder(managerChoice, "projectManagerBorder", true);
		managerChoice.setChoices(new ActiveEmployee());
		managerChoice.setChoiceRenderer(new EmployeeRenderer());
		// Validation rejects the form when no manager is chosen.
		managerChoice.setRequired(true);

		DropDownChoice<IProjectF> projectChoice = new DropDownChoice<IProjectF>("parent");
		projectInputForm.addToFormwithBorder(projectChoice, "parentBorder", true);
		// Parent candidates are the projects of the customer chosen in this form, read from the
		// customer choice's own model.
		projectChoice.setChoices(new ProjectsByCustomer(customerChoice.getModel()));
		projectChoice.setChoiceRenderer(new BaseRenderer<IProjectF>());
		// the parent choices depend on the selected customer
		customerChoice.add(new AjaxFormComponentUpdatingBehavior("onchange") {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				target.add(projectChoice);
			}
		});
	}

	private void projectselection() {
		// Shared by the filter dropdown and the project panel, so the panel can see the customer
		// picked here.
		TaskSelectionModel taskSelectionModel = new TaskSelectionModel();
		// Separate from the form's customer choice: this one filters the project list, while the
		// form's one edits the project's customer.
		DropDownChoice<ICustomerF> customerChoice = new DropDownChoice<ICustomerF>("customer");
		customerChoice.setChoices(new Customers());
		customerChoice.setDefaultModel(taskSelectionModel.getCustomer());
		customerChoice.setChoiceRenderer(new BaseRenderer<ICustomerF>());
		add(customerChoice);

		final ProjectPanel projectPanel = new ProjectPanel("projectPanel", this, selectedProject, taskSelectionModel);
		add(projectPanel);

		customerChoice.add(new AjaxFormComponentUpdatingBehavior("onchange") {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				// Re-renders the project list so it matches the newly chosen customer.
				if (target != null) {
					target.add(projectPanel);
				}
			}
		});

	}

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("manageProject");
	}

	@Override
	public void onClick(AjaxRequestTarget target, IProjectF object) {
		// A null selection resets the form to a fresh project and drops the project parameter.
		if (object == null) {
			selectedProject.setObject(new ProjectDepF());
			getPageParameters().remove(PP_PROJECT_NAME, null);
		} else {
			// Loads the full dependent record by id at once; the compound model then holds that
			// loaded object, which the form edits and saves.
			ProjectDepModel projectDepModel = new ProjectDepModel(object.getId());

			selectedProject.setObject(projectDepModel.getObject());
			getPageParameters().set(PP_PROJECT_NAME, object.getName());
		}
		if (target != null) {
			target.add(editwrap);
		}

	}

}

/*
 * Builds a page where a user picks a customer and project, picks a task from a paged list or
 * starts a new one, then edits it along with its role and user access lists. All editing parts
 * share one CompoundPropertyModel that holds the selected ITaskDepF. The TaskPanel calls back into
 * onClick, which swaps that model's object and re-renders the editwrap container through Ajax. The
 * ACL panels read the task id through a PropertyModel on the same model, so they follow whichever
 * task is selected. Ajax change behaviours chain the selectors: customer refreshes projects and
 * the task list, project refreshes the list, and the form's project refreshes the parent-task
 * choices.
 */
package de.meltavel.timeDb.satyr.timeEntry.task;

import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.ITaskStateF;
import de.meltavel.timeDb.middleTier.model.TaskDepF;
import de.meltavel.timeDb.satyr.timeEntry.components.BaseRenderer;
import de.meltavel.timeDb.satyr.timeEntry.components.TaskInputForm;
import de.meltavel.timeDb.satyr.timeEntry.components.helper.EmployeeRenderer;
import de.meltavel.timeDb.satyr.timeEntry.model.ActiveEmployee;
import de.meltavel.timeDb.satyr.timeEntry.model.Customers;
import de.meltavel.timeDb.satyr.timeEntry.model.NextTaskState;
import de.meltavel.timeDb.satyr.timeEntry.model.ProjectsByCustomer;
import de.meltavel.timeDb.satyr.timeEntry.model.ProjectsByLogin;
import de.meltavel.timeDb.satyr.timeEntry.model.TaskDepModel;
import de.meltavel.timeDb.satyr.timeEntry.model.TaskProjectSelectionModel;
import de.meltavel.timeDb.satyr.timeEntry.model.TaskSelectionModel;
import de.meltavel.timeDb.satyr.timeEntry.model.TasksByCustomerProject;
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

/**
 * Wicket page class for managing a task.
 */
@AuthorizeInstantiation("Satyr_User")
public class ManageTaskPage extends BasePage implements ILinkDelegat<ITaskF> {

	private static final long serialVersionUID = -8798796570198922011L;

	/**
	 * Page-parameter key that onClick sets to the selected task's name, and removes again when the
	 * user switches back to creating a new task.
	 */
	private static final String PP_TASK_NAME = "task";

	private static final Logger log = LoggerFactory
			.getLogger(ManageTaskPage.class);

	/**
	 * Single shared model of the task being edited. It starts as an empty TaskDepF, so the form
	 * opens ready to create a task. TaskPanel, the input form and the ACL id model all read it, so
	 * replacing its object in onClick moves all of them to the new task at once.
	 */
	private final CompoundPropertyModel<ITaskDepF> selectedTask = new CompoundPropertyModel<ITaskDepF>(
			new TaskDepF());

	/**
	 * Component wrapping the task input & acl editing.
	 */
	protected WebMarkupContainer editwrap;

	/**
	 * Constructor
	 */
	public ManageTaskPage() {
		// All components are built in the constructor; the page keeps no other state beyond
		// selectedTask, editwrap and the page parameters.
		initInputTaskPage();
	}

	/**
	 * Builds the selection area first, then the editwrap container holding the input form and both
	 * ACL panels. idModel is a live view of selectedTask's id, not a copied value, so after
	 * onClick replaces the task both ACL providers see the new id on the next render.
	 */
	private void initInputTaskPage() {

		// Property model of the task id
		final IModel<Long> idModel = new PropertyModel<Long>(selectedTask, "id");

		// task selection
		taskselection();

		editwrap = new WebMarkupContainer("editwrap");
		// onClick adds editwrap to the Ajax target, and Wicket can only replace a component that
		// renders a markup id.
		editwrap.setOutputMarkupId(true);

		{
			// the task input form
			final BorderForm<ITaskDepF> taskInputForm = new TaskInputForm(
					"taskInputForm", selectedTask);
			// add the fields to the form
			inputformFields(taskInputForm);

			editwrap.add(taskInputForm);
		}

		{
			// the role ACL of the task
			final RoleAclDataProvider roleAcls = new RoleAclDataProvider(
					ITaskF.class, idModel, idModel);
			// Each provider gets idModel twice; whatever the two arguments mean, both track the
			// same selected task's id.
			editwrap.add(new AclRolePermissionPanel("roleAcls", roleAcls));
		}

		{
			// the user ACL of the task
			final UserAclDataProvider userAcls = new UserAclDataProvider(
					ITaskF.class, idModel, idModel);
			editwrap.add(new AclUserPermissionPanel("userAcls", userAcls));
		}

		// editwrap is added last, after the selection components that taskselection already added
		// to the page.
		add(editwrap);
	}

	/**
	 * The fields get no explicit models; they bind by wicket id (name, description, project,
	 * taskmanager, parent, taskState) to properties of the compound model that the form was built
	 * with.
	 */
	private void inputformFields(final BorderForm<ITaskDepF> taskInputForm) {
		// name
		final TextField<String> nameTextField = new TextField<String>("name");
		nameTextField.setRequired(true);
		taskInputForm.addToFormwithBorder(nameTextField, "nameBorder");
		// description
		final TextArea<String> descriptionArea = new TextArea<String>(
				"description");
		taskInputForm.addToFormwithBorder(descriptionArea, "descriptionBorder");

		// select a project to asign the task to
		final DropDownChoice<IProjectF> projectsChoice = new DropDownChoice<IProjectF>(
				"project");
		// collect all projects the user can asign the task to
		projectsChoice.setChoices(new ProjectsByLogin());
		// Choices come from ProjectsByLogin, so the list depends on the logged-in user rather than
		// on the customer selected above the list.
		projectsChoice.setChoiceRenderer(new BaseRenderer<IProjectF>());
		projectsChoice.setRequired(true);
		taskInputForm.addToFormwithBorder(projectsChoice, "projectBorder", true);

		// select the manager of the task
		final DropDownChoice<IEmployeeF> taksMangaer = new DropDownChoice<IEmployeeF>(
				"taskmanager");
		taskInputForm.addToFormwithBorder(taksMangaer, "taskmanagerBorder",
				true);
		// collect all active employees
		taksMangaer.setChoices(new ActiveEmployee());
		taksMangaer.setChoiceRenderer(new EmployeeRenderer());
		taksMangaer.setRequired(true);

		// select a task to asing this one to
		final DropDownChoice<ITaskF> parentTasksChoice = new DropDownChoice<ITaskF>(
				"parent");
		// Wraps the form's project dropdown model, so the parent-task choices are computed from
		// whichever project is currently chosen in the form.
		final TaskProjectSelectionModel taskProjectSelectionModel = new TaskProjectSelectionModel(
				projectsChoice.getModel());
		taskInputForm.addToFormwithBorder(parentTasksChoice, "parentBorder",
				true);
		// collect all tasks of the selected project
		parentTasksChoice
				.setChoices(new TasksByCustomerProject(taskProjectSelectionModel));
		parentTasksChoice.setChoiceRenderer(new BaseRenderer<ITaskF>());

		// select the state of the new task
		final DropDownChoice<ITaskStateF> taksState = new DropDownChoice<ITaskStateF>(
				"taskState");
		taskInputForm.addToFormwithBorder(taksState, "taskStateBorder");
		// The state choices are computed by NextTaskState from this dropdown's own current value,
		// so the offered states depend on the task's present state.
		taksState.setChoices(new NextTaskState(taksState.getModel()));
		taksState.setChoiceRenderer(new BaseRenderer<ITaskStateF>());
		taksState.setRequired(true);

		// ajax on change
		projectsChoice.add(new AjaxFormComponentUpdatingBehavior("onchange") {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				// Re-renders only the parent dropdown, so after a project change its choices are
				// recomputed from the new project through taskProjectSelectionModel.
				target.add(parentTasksChoice);
			}
		});
	}

	/**
	 * Builds the customer and project selectors and the task list, all tied to one
	 * TaskSelectionModel. The project choices depend on the customer dropdown's model, and the
	 * task list depends on the selection model, so each change is pushed to the dependent
	 * components through Ajax.
	 */
	private void taskselection() {
		final TaskSelectionModel taskSelectionModel = new TaskSelectionModel();

		// select the customer
		final DropDownChoice<ICustomerF> customer = new DropDownChoice<ICustomerF>(
				"customer");
		customer.setChoices(new Customers());
		// After this call, customer.getModel() returns the selection model's customer model, which
		// the project choices below depend on.
		customer.setDefaultModel(taskSelectionModel.getCustomer());
		customer.setChoiceRenderer(new BaseRenderer<ICustomerF>());
		add(customer);

		// select the project
		final DropDownChoice<IProjectF> projects = new DropDownChoice<IProjectF>(
				"project");
		// ProjectsByCustomer reads the customer dropdown's model, so the project list narrows to
		// the chosen customer on every render.
		projects.setChoices(new ProjectsByCustomer(customer.getModel()));
		projects.setDefaultModel(taskSelectionModel.getProject());
		projects.setChoiceRenderer(new BaseRenderer<IProjectF>());
		// Needed because a customer change adds this dropdown to the Ajax target.
		projects.setOutputMarkupId(true);
		add(projects);

		// panel containing the task selection and task action.
		final TaskPanel taskPanel = new TaskPanel("taskPanel", this,
				selectedTask, taskSelectionModel);
		// The page passes itself as the delegate, so selections in the panel end up in this page's
		// onClick.
		add(taskPanel);
		// ajax on change

		customer.add(new AjaxFormComponentUpdatingBehavior("onchange") {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				// Skips the partial refresh when no Ajax target is supplied.
				if (target != null) {
					target.add(projects);
					target.add(taskPanel);
				}
			}
		});

		// ajax on change
		projects.add(new AjaxFormComponentUpdatingBehavior("onchange") {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				if (target != null) {
					// A project change alters only the task list, so the project dropdown itself
					// is not re-rendered.
					target.add(taskPanel);
				}
			}
		});
	}

	@Override
	public IModel<String> getPageTitle() {
		// The title text is resolved from resources under the key "manageTask".
		return new ResourceModel("manageTask");
	}

	/**
	 * Receives selections from TaskPanel. For example, a null object (the "new" link) resets
	 * selectedTask to an empty TaskDepF and drops the "task" page parameter. A task with id 5
	 * loads that task's dependency view into selectedTask and stores its name under "task". In
	 * both cases editwrap is re-rendered when an Ajax target exists.
	 */
	@Override
	public void onClick(final AjaxRequestTarget target, final ITaskF object) {
		// user end edit mode -> create a new task
		if (object == null) {
			selectedTask.setObject(new TaskDepF());
			getPageParameters().remove(PP_TASK_NAME, null);
		} else {
			// load the task with its dependencies
			final TaskDepModel taskModel = new TaskDepModel(object.getId());
			// The loaded object is taken from TaskDepModel once and stored, so selectedTask holds
			// that object rather than the loadable model.
			selectedTask.setObject(taskModel.getObject());
			// put it in the page parameters.
			getPageParameters().set(PP_TASK_NAME, object.getName());
		}
		// Skips the partial refresh when no Ajax target is supplied.
		if (target != null) {
			target.add(editwrap);
		}
	}
}

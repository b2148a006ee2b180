/*
 * Builds the form for entering one IWorkF record: date, start and end time, duration, activity,
 * comment, account, and a customer, project and task cascade. The constructor wraps the given
 * model in a CompoundPropertyModel, so fields whose ids match IWorkF properties read and write
 * those properties. The customer and project dropdowns instead use a separate TaskSelectionModel,
 * whose selections narrow the project, task and activity choice lists. Ajax onchange behaviors
 * push values into models and re-render the dependent dropdowns, and a calculate link derives the
 * duration from start and end time. The panel is handed to the form as its IonSubmit.
 */
package de.meltavel.timeDb.satyr.timeEntry.components;

import de.meltavel.timeDb.middleTier.model.IAccountF;
import de.meltavel.timeDb.middleTier.model.IActivityF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.IWorkF;
import de.meltavel.timeDb.satyr.timeEntry.model.Accounts;
import de.meltavel.timeDb.satyr.timeEntry.model.Activitys;
import de.meltavel.timeDb.satyr.timeEntry.model.Customers;
import de.meltavel.timeDb.satyr.timeEntry.model.DateFromTextfieldModel;
import de.meltavel.timeDb.satyr.timeEntry.model.ProjectsByCustomer;
import de.meltavel.timeDb.satyr.timeEntry.model.TaskSelectionModel;
import de.meltavel.timeDb.satyr.timeEntry.model.TasksByCustomerProject;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.wicket.IGenericComponent;
import org.apache.wicket.Page;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.extensions.markup.html.form.DateTextField;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

public abstract class WorkEditPanel extends Panel implements IonSubmit,
		IGenericComponent<IWorkF> {

	private static final long serialVersionUID = -1773753439314749143L;

	/**
	 * 
	 * @param id
	 * @param model
	 *            editable model, bound to the added form.
	 * @param tableWrap
	 */
	public WorkEditPanel(String id, IModel<IWorkF> model,
			WebMarkupContainer tableWrap) {
		super(id, model);
		// The unchecked warning is suppressed because the compound model wraps an already typed
		// IModel<IWorkF>; children without their own model resolve their component id as a
		// property of the work object.
		@SuppressWarnings("unchecked")
		CompoundPropertyModel<IWorkF> friendlyModel = new CompoundPropertyModel<IWorkF>(
				model);

		BorderForm<IWorkF> workInputForm = new SubmitdelegateForm<IWorkF>(
				"workInputForm", friendlyModel, this);
		// The fields are added before the form joins the panel, and insertetdDate is assigned
		// along the way, so it exists once the constructor returns.
		inputformFields(workInputForm, tableWrap);
		add(workInputForm);
	}

	private void inputformFields(final BorderForm<IWorkF> workInputForm,
			final WebMarkupContainer tableWrap) {
		final IModel<IWorkF> workModel = workInputForm.getModel();

		// Fails with an exception if the form has no model, since the calculate link reads it
		// later.
		Args.notNull(workModel, "workInputForm.model");

		DateFieldExtConv dateTextField = new DateFieldExtConv("date", tableWrap);
		workInputForm.addToFormwithBorder(dateTextField, "dateBorder", true);

		// A null model makes the field inherit "starttime" from the compound model; the HH:mm
		// pattern parses only the time of day.
		DateTextField starttimeTextField = new DateTextField("starttime", null,
				"HH:mm");
		workInputForm.addToFormwithBorder(starttimeTextField,
				"starttimeBorder", true);
		// The calculate link does not submit the form, so each time change is pushed into the
		// model right away for onClick to read.
		starttimeTextField
				.add(new AjaxFormComponentUpdatingBehavior("onchange") {
					private static final long serialVersionUID = 1L;

					@Override
					protected void onUpdate(AjaxRequestTarget target) {
						// the behavior itself pushes the value into the model
					}
				});

		DateTextField endtimeTextField = new DateTextField("endtime", null,
				"HH:mm");
		workInputForm.addToFormwithBorder(endtimeTextField, "endtimeBorder",
				true);
		endtimeTextField.add(new AjaxFormComponentUpdatingBehavior("onchange") {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				// the behavior itself pushes the value into the model
			}
		});

		// Final so the anonymous calculate link can write to it and add it to the Ajax target.
		final DurationTextField durationTextField = new DurationTextField(
				"duration");
		durationTextField.setRequired(true);
		workInputForm.addToFormwithBorder(durationTextField, "durationBorder",
				true);

		final AjaxFallbackLink<Void> calculateLink = new AjaxFallbackLink<Void>(
				"calculate") {
			private static final long serialVersionUID = -6761741337655175653L;

			@Override
			public void onClick(AjaxRequestTarget target) {
				// Worked example: start 08:15 and end 12:45 differ by 16,200,000 ms, which
				// toMinutes turns into 270; toMinutes truncates, so 90 seconds become 1 minute.
				final IWorkF inputWorkTime = workModel.getObject();
				if (inputWorkTime == null)
					this.error("todefine");
				else {
					final Date inputStarttime = inputWorkTime.getStarttime();
					final Date inputEndTime = inputWorkTime.getEndtime();
					if (inputStarttime == null || inputEndTime == null)
						this.info("todefine");
					else {
						long stampSt = inputStarttime.getTime();
						long stampEnd = inputEndTime.getTime();
						long duration = stampEnd - stampSt;
						long minutesDuration = TimeUnit.MILLISECONDS
								.toMinutes(duration);
						// The long is narrowed to int to match the duration field's model type.
						durationTextField.setModelObject((int) minutesDuration);
					}
				}
				// The target is null when the link falls back to a plain request, in which case
				// the whole page is rendered again.
				if (target != null) {
					// add feedbackpanel to target to print errors and infos.
					Page page = this.getPage();
					// The feedback panel is refreshed only on a BasePage, since that type provides
					// it.
					if (page instanceof BasePage) {

						target.add(((BasePage) page).getFeedbackPanel());
					}

					target.add(durationTextField);
				}
			}

		};
		workInputForm.add(calculateLink);

		// No choices are set here; taskselection supplies them once the project and task dropdowns
		// exist.
		DropDownChoice<IActivityF> activtyChoice = new DropDownChoice<IActivityF>(
				"activity");
		activtyChoice.setChoiceRenderer(new BaseRenderer<IActivityF>());
		activtyChoice.setRequired(true);
		// The markup id lets the project and task onchange handlers re-render this dropdown.
		activtyChoice.setOutputMarkupId(true);
		workInputForm
				.addToFormwithBorder(activtyChoice, "activityBorder", true);

		TextArea<String> commentTextArea = new TextArea<String>("comment");
		workInputForm
				.addToFormwithBorder(commentTextArea, "commentBorder", true);

		DropDownChoice<IAccountF> accountChoice = new DropDownChoice<IAccountF>(
				"account", new Accounts(), new BaseRenderer<IAccountF>());
		accountChoice.setEnabled(false);

		accountChoice.setRequired(true);
		accountChoice.getChoices();
		workInputForm.addToFormwithBorder(accountChoice, "accountBorder", true);
		// Runs last because it needs the date field and the activity dropdown that were created
		// above.
		taskselection(workInputForm, dateTextField, activtyChoice);
	}

	private void taskselection(BorderForm<IWorkF> workInputForm,
			DateFieldExtConv dateTextField, DropDownChoice<IActivityF> activtyChoice) {
		// Shared by the cascade: the customer and project dropdowns take their models from it, so
		// those selections are held here rather than in the IWorkF, and the project and task
		// choice lists read it.
		TaskSelectionModel taskSelectionModel = new TaskSelectionModel();
		DropDownChoice<ICustomerF> customerChoice = new DropDownChoice<ICustomerF>(
				"customer");
		customerChoice.setChoices(new Customers());
		customerChoice.setDefaultModel(taskSelectionModel.getCustomer());
		customerChoice.setChoiceRenderer(new BaseRenderer<ICustomerF>());
		workInputForm.addToFormwithBorder(customerChoice, "customerBorder", true);

		final DropDownChoice<IProjectF> projectsChoice = new DropDownChoice<IProjectF>(
				"project");
		// The project list is computed from the customer model, so it changes with the customer
		// selection.
		projectsChoice.setChoices(new ProjectsByCustomer(taskSelectionModel
				.getCustomer()));
		projectsChoice.setDefaultModel(taskSelectionModel.getProject());
		projectsChoice.setChoiceRenderer(new BaseRenderer<IProjectF>());
		projectsChoice.setOutputMarkupId(true);
		workInputForm.addToFormwithBorder(projectsChoice, "projectBorder", true);

		final DropDownChoice<ITaskF> tasksChoice = new DropDownChoice<ITaskF>(
				"task");
		// The task dropdown has no explicit model, so it binds to the task property of the work
		// object.
		tasksChoice.setChoices(new TasksByCustomerProject(taskSelectionModel));
		tasksChoice.setChoiceRenderer(new BaseRenderer<ITaskF>());
		tasksChoice.setOutputMarkupId(true);
		tasksChoice.setRequired(true);

		workInputForm.addToFormwithBorder(tasksChoice, "taskBorder", true);
		
		// The activity list depends on the chosen project and task, so it can only be wired after
		// both dropdowns exist.
		activtyChoice.setChoices(new Activitys(projectsChoice.getModel(),tasksChoice.getModel()));
		
		insertetdDate = new DateFromTextfieldModel(dateTextField);

		// A new customer changes which projects and tasks apply, so both dropdowns are
		// re-rendered; their output markup ids make that possible.
		AjaxFormComponentUpdatingBehavior behaveOnChangedCustomer = new AjaxFormComponentUpdatingBehavior(
				"onchange") {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				target.add(projectsChoice);
				target.add(tasksChoice);
			}
		};

		customerChoice.add(behaveOnChangedCustomer);

		AjaxFormComponentUpdatingBehavior behaveOnChangeProject = new AjaxFormComponentUpdatingBehavior(
				"onchange") {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				target.add(tasksChoice);
				target.add(activtyChoice);
			}
		};
		projectsChoice.add(behaveOnChangeProject);

		AjaxFormComponentUpdatingBehavior behaveOnChangetask = new AjaxFormComponentUpdatingBehavior(
				"onchange") {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				target.add(activtyChoice);
			}
		};
		tasksChoice.add(behaveOnChangetask);
	}

	private IModel<Date> insertetdDate;

	/**
	 * Throws when accessed before taskselection has run.
	 */
	public IModel<Date> getInsertetdDate() {
		if (insertetdDate == null)
			throw new IllegalStateException(
					"is intialsed by constructor cannot be null");
		return insertetdDate;
	}

	/**
	 * The constructor passes an IModel<IWorkF> to super, so the cast holds as long as only
	 * setModel replaces the model.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final IModel<IWorkF> getModel() {
		return (IModel<IWorkF>) getDefaultModel();

	}

	@Override
	public final void setModel(IModel<IWorkF> model) {
		setDefaultModel(model);
	}

	@Override
	public final IWorkF getModelObject() {
		return (IWorkF) getDefaultModelObject();
	}

	@Override
	public final void setModelObject(IWorkF object) {
		setDefaultModelObject(object);
	}
}

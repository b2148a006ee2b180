/*
 * Shows one employee's work entries between a start and a stop date in a paged table, and lets the
 * user open one entry in an edit panel and save changes through the time service. init reads
 * "startDate" and "stopDate" from the page parameters, filling missing ones with today and the
 * thirty days before it. Two Date models built from these are shared by the date form, the table's
 * data provider and the sum label, so all three read the same range. The workeditwrap field is
 * shared by createWorkEdit, the table's edit column and the panel's onSubmit; each swaps the
 * component inside it whose id is "workedit".
 */
package de.meltavel.timeDb.satyr.timeEntry;

import de.meltavel.timeDb.middleTier.model.ITimeAndSizeF;
import de.meltavel.timeDb.middleTier.model.IWorkF;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplay;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplayColumn;
import de.meltavel.timeDb.middleTier.model.ReturnMessage;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.model.ServiceException;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.components.LabelConverter;
import de.meltavel.timeDb.satyr.timeEntry.components.PatternTimeConverter;
import de.meltavel.timeDb.satyr.timeEntry.components.ProvideWorkBeetweenEmployee;
import de.meltavel.timeDb.satyr.timeEntry.components.WorkEditPanel;
import de.meltavel.timeDb.satyr.timeEntry.components.helper.ConvertIntegerDuration;
import de.meltavel.timeDb.satyr.timeEntry.components.helper.ConvertLongDuration;
import de.meltavel.timeDb.satyr.timeEntry.components.table.ConverterPropertyColumn;
import de.meltavel.timeDb.satyr.timeEntry.components.table.DatePropertyColumn;
import de.meltavel.timeDb.satyr.timeEntry.components.table.EditColumn;
import de.meltavel.timeDb.satyr.timeEntry.model.SumAndTimeToDate;
import de.meltavel.timeDb.satyr.timeEntry.model.TimeAndSizePerBeetweenDayEmployee;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.datetime.DateConverter;
import org.apache.wicket.datetime.StyleDateConverter;
import org.apache.wicket.extensions.ajax.markup.html.repeater.data.table.AjaxFallbackDefaultDataTable;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.extensions.markup.html.repeater.util.SortParam;
import org.apache.wicket.extensions.yui.calendar.DateField;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.StringValue;
import org.springframework.dao.DataIntegrityViolationException;

/**
 * Wicket refuses to instantiate this page unless the session holds the "Satyr_User" role.
 */
@AuthorizeInstantiation("Satyr_User")
public class ManageTimePage extends BasePage {

	private static final long serialVersionUID = 1704864807947451731L;

	/**
	 * Injected by Wicket's Spring integration and used by createWorkEdit and the edit column to
	 * load a full work entry by its id.
	 */
	@SpringBean
	private ITimedbService timedbService;

	/**
	 * Holds the component with id "workedit": either the edit panel or an empty Label that stands
	 * in its place so the markup always finds a component under that id.
	 */
	private WebMarkupContainer workeditwrap;

	/**
	 * Edit panel that saves changes to an existing entry through updateWorkTime and, after a
	 * successful save, empties the edit area again.
	 */
	private final class WorkEditPanelExtension extends WorkEditPanel {

		/**
		 * This component's own injected reference, separate from the page's field, read only
		 * through getTimedbService.
		 */
		@SpringBean
		private ITimedbService timedbService;

		private WorkEditPanelExtension(String id, IModel<IWorkF> model,
				WebMarkupContainer tableWrap) {
			super(id, model, tableWrap);
		}

		/**
		 * Throws instead of returning null, so a missing injection shows up at the first save.
		 */
		public ITimedbService getTimedbService() {
			if (timedbService == null)
				throw new IllegalStateException("timedbService must be set");
			return timedbService;
		}

		/**
		 * May be called only while the field is still null, so an injected service cannot be
		 * replaced.
		 */
		public void setTimedbService(ITimedbService timedbService) {
			if (this.timedbService != null)
				throw new IllegalStateException(
						"cannot set timedbService twice");
			this.timedbService = timedbService;
		}

		@Override
		public void onSubmit() {
			IWorkF modelObject = getModelObject();
			// A null model object cannot be saved, so an IllegalState message is reported on the
			// panel and the service is not called.
			if (modelObject == null) {
				String localeKey = EnumLocalisationHelper
						.enumToLocString(ServiceErrorCodes.IllegalState);
				String enumString = getString(localeKey);
				error(enumString);
				return;
			}
			ServiceErrorCodes code;
			// Both exception types are turned into error codes, so the same localisation path
			// below reports every failure.
			try {
				code = getTimedbService().updateWorkTime(modelObject);
			} catch (DataIntegrityViolationException exception) {
				code = ServiceErrorCodes.DataIntegrityViolation;
			} catch (ServiceException e) {
				code = e.getErrorCode();
			}
			if (code == ServiceErrorCodes.OK) {
				// The success message goes on the page rather than the panel, because the panel is
				// removed from the page on the next two lines.
				ManageTimePage.this.info(getString("saved"));
				// Replaces the panel with an empty Label of id "workedit", which closes the edit
				// area after a save.
				workeditwrap.removeAll();
				workeditwrap.add(new Label("workedit"));
			} else {
				String localeKey = EnumLocalisationHelper
						.enumToLocString(code);
				String enumString = getString(localeKey);
				error(enumString);
			}
		}

	}

	public ManageTimePage() {
		init();
	}

	public ManageTimePage(IModel<?> model) {
		super(model);
		init();
	}

	@SuppressWarnings("unchecked")
	public ManageTimePage(PageParameters parameters) {
		super(parameters);
		init();
	}

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("controllTime");
	}

	/**
	 * All three constructors call this after super, so page parameters passed to the constructor
	 * are already readable here.
	 */
	private void init() {
		// One converter parses the date parameters, writes defaults back and formats the table's
		// date column, so all of them use the same locale-dependent format.
		DateConverter dateConverter = new StyleDateConverter(true);

		// init model
		PageParameters pageParameters = getPageParameters();
		final StringValue stringValueStopDate = pageParameters.get("stopDate");
		Date stopDate;
		// Without a "stopDate" parameter the current time is used and stored back as a string, so
		// later reads of the page parameters see the same date.
		if (stringValueStopDate.isEmpty()) {
			stopDate = new Date();

			String stringStopDate = dateConverter.convertToString(stopDate,
					getLocale());
			pageParameters.set("stopDate", stringStopDate);
		} else {
			String stringStopDate = stringValueStopDate.toString();
			stopDate = dateConverter.convertToObject(stringStopDate,
					getLocale());
		}
		final StringValue stringValueStartDate = pageParameters
				.get("startDate");
		Date startDate;
		if (stringValueStartDate.isEmpty()) {
			// The default start is 30 days before the stop date: 30 × 86,400,000 ms =
			// 2,592,000,000 ms subtracted; this also holds when only stopDate was given.
			startDate = new Date(stopDate.getTime()
					- TimeUnit.DAYS.toMillis(30));
			String stringStartDate = dateConverter.convertToString(startDate,
					getLocale());
			pageParameters.set("startDate", stringStartDate);
		} else {
			String stringStartDate = stringValueStartDate.toString();
			startDate = dateConverter.convertToObject(stringStartDate,
					getLocale());
		}
		// These two models are the only holders of the range; the form edits them and the data
		// provider and sum read them.
		Model<Date> startDatemodel = new Model<Date>(startDate);
		Model<Date> stopDatemodel = new Model<Date>(stopDate);

		// Runs before createDataTable, so workeditwrap already exists when the edit column's click
		// handler uses it.
		createWorkEdit();

		createRequest(startDatemodel, stopDatemodel);

		createDataTable(this, startDatemodel, stopDatemodel, dateConverter);

	}

	/**
	 * workeditwrap and workedit
	 */
	private void createWorkEdit() {
		PageParameters pageParameters = getPageParameters();
		final StringValue stringValueWorkId = pageParameters.get("workId");

		workeditwrap = new WebMarkupContainer("workeditwrap");
		// No "workId" parameter means nothing is being edited, so only the empty placeholder is
		// added.
		if (stringValueWorkId.isEmpty()) {
			workeditwrap.add(new Label("workedit"));
		} else {
			long workId = stringValueWorkId.toLong();
			final ReturnMessage<IWorkF> deepWorkById = timedbService
					.getDeepWorkById(workId);

			// If loading fails, the placeholder is still added so the markup stays complete, and
			// the error code's localised text is shown.
			if (deepWorkById.getErrorCode() != ServiceErrorCodes.OK) {
				workeditwrap.add(new Label("workedit"));
				String localeKey = EnumLocalisationHelper
						.enumToLocString(deepWorkById.getErrorCode());
				String enumString = getString(localeKey);
				error(enumString);
			} else {

				IModel<IWorkF> model = new Model<IWorkF>(
						deepWorkById.getObject());
				WorkEditPanel workEditPanel = new WorkEditPanelExtension(
						"workedit", model, null);
				workeditwrap.add(workEditPanel);

			}
		}
		// A markup id is needed so the edit column can re-render this container alone through an
		// Ajax target.
		workeditwrap.setOutputMarkupId(true);
		add(workeditwrap);
	}

	private void createRequest(Model<Date> startDatemodel,
			Model<Date> stopDatemodel) {
		// Both fields are required and bound to the shared models, so a valid submit of this form
		// changes the range the table and the sum read.
		Form<Void> form = new Form<>("timeBetween");

		DateField startDateTextField = new DateField("startDate", startDatemodel);
		startDateTextField.setRequired(true);
		addToFormwithBorder(form, startDateTextField, "startDateBorder");

		DateField stopDateTextField = new DateField("stopDate", stopDatemodel);
		stopDateTextField.setRequired(true);
		addToFormwithBorder(form, stopDateTextField, "stopDateBorder");

		add(form);
	}

	/**
	 * Builds the entries table and the sum label on parent, both fed by the same timeBetween model
	 * over the shared date range.
	 */
	private void createDataTable(final MarkupContainer parent,
			IModel<Date> startDatemodel, IModel<Date> stopDatemodel,
			DateConverter dateConverter) {
		Form<Void> form = new Form<>("changeEntry");

		List<IColumn<IWorkToDisplay, IWorkToDisplayColumn>> columns = new ArrayList<>();

		// Start and end times are shown as hours and minutes only, e.g. a start at nine past eight
		// shows as "08:09".
		PatternTimeConverter converter = new PatternTimeConverter("HH:mm");
		ConvertIntegerDuration durationConverter = new ConvertIntegerDuration();

		// Shared between the data provider and the sum label, so both work from the same data for
		// the selected range.
		final IModel<ITimeAndSizeF> timeBetween = new TimeAndSizePerBeetweenDayEmployee(
				startDatemodel, stopDatemodel);

		columns.add(new DatePropertyColumn(
				new ResourceModel("date"),
				IWorkToDisplayColumn.date, "date",
				dateConverter));

		columns.add(new ConverterPropertyColumn(
				new ResourceModel("starttime"),
				IWorkToDisplayColumn.starttime, "starttime", converter,
				Date.class));
		columns.add(new ConverterPropertyColumn(
				new ResourceModel("endtime"),
				IWorkToDisplayColumn.endtime, "endtime", converter, Date.class));
		columns.add(new ConverterPropertyColumn(
				new ResourceModel("duration"),
				IWorkToDisplayColumn.duration, "duration", durationConverter,
				Integer.class));
		columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(
				new ResourceModel("project"),
				IWorkToDisplayColumn.projectName, "projectName"));
		columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(
				new ResourceModel("task"), IWorkToDisplayColumn.taskName, "taskName"));
		columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(
				new ResourceModel("activity"), IWorkToDisplayColumn.activity, "activity"));
		columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(
				new ResourceModel("comment"),
				IWorkToDisplayColumn.comment, "comment"));
		columns.add(new EditColumn<IWorkToDisplay, IWorkToDisplayColumn>(
				new ResourceModel("edit")) {

			@Override
			public void onClick(AjaxRequestTarget target,
					IWorkToDisplay object) {
				long workID = object.getId();
				// Records the chosen id in the page parameters as well, the same parameter
				// createWorkEdit reads when the page is built.
				getPageParameters().set("workId", workID);
				final ReturnMessage<IWorkF> deepWorkById = timedbService
						.getDeepWorkById(workID);

				if (deepWorkById.getErrorCode() != ServiceErrorCodes.OK) {
					String localeKey = EnumLocalisationHelper
							.enumToLocString(deepWorkById.getErrorCode());
					String enumString = getString(localeKey);
					error(enumString);
				} else {
					// Clears the old panel or placeholder before the new panel is added under the
					// same "workedit" id.
					workeditwrap.removeAll();
					IModel<IWorkF> model = new Model<IWorkF>(
							deepWorkById.getObject());
					WorkEditPanel workEditPanel = new WorkEditPanelExtension(
							"workedit", model, null);
					workeditwrap.add(workEditPanel);
				}
				// An Ajax fallback component passes a null target when the request is not Ajax;
				// only with a target are the edit area and the feedback panel re-rendered.
				if (target != null) {
					target.add(workeditwrap);
					target.add(getFeedbackPanel());
				}

			}

		});

		ProvideWorkBeetweenEmployee dataProvider = new ProvideWorkBeetweenEmployee(
				startDatemodel, stopDatemodel, timeBetween);
		// Sorting starts on the date column, descending, so the newest entries come first.
		dataProvider.setSort(new SortParam<>(
				IWorkToDisplayColumn.date, false));
		// Shows 20 rows per page; the sortable columns are keyed by IWorkToDisplayColumn values.
		final AjaxFallbackDefaultDataTable<IWorkToDisplay, IWorkToDisplayColumn> table = new AjaxFallbackDefaultDataTable<>(
				"work", columns, dataProvider, 20);

		form.add(table);
		parent.add(form);

		// sum
		final SumAndTimeToDate toDate = new SumAndTimeToDate(timeBetween);
		// The sum is shown through a long-duration converter, fed by the same timeBetween model as
		// the table.
		parent.add(new LabelConverter(new ConvertLongDuration(), "sum", toDate));

	}
}

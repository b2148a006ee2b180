/*
 * Queries worked time between two dates, grouped by user-chosen columns. Page state lives entirely
 * in the page parameters startDate, stopDate and repeated groupBy values. init parses these, fills
 * in defaults, and builds a filter form and a paged result table on the same three models.
 * Submitting the form does not refresh the table in place: it encodes the models back into page
 * parameters and redirects to a new QueryTimePage. That new page's init rebuilds the table's
 * columns for the new grouping.
 */
package de.meltavel.timeDb.satyr.timeEntry.query;

import de.meltavel.timeDb.middleTier.model.IWorkToDisplay;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplayColumn;
import de.meltavel.timeDb.satyr.timeEntry.components.helper.ConvertIntegerDurationWorkTime;
import de.meltavel.timeDb.satyr.timeEntry.components.table.ConverterPropertyColumn;
import de.meltavel.timeDb.satyr.timeEntry.components.table.DatePropertyColumn;
import de.meltavel.timeDb.wicketView.BasePage;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import org.apache.commons.lang3.EnumUtils;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.datetime.DateConverter;
import org.apache.wicket.datetime.StyleDateConverter;
import org.apache.wicket.extensions.ajax.markup.html.repeater.data.table.AjaxFallbackDefaultDataTable;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.extensions.yui.calendar.DateField;
import org.apache.wicket.markup.html.form.EnumChoiceRenderer;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.ListMultipleChoice;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.string.StringValue;

/**
 * Only sessions with the Satyr_User role may create this page.
 */
@AuthorizeInstantiation("Satyr_User")
public class QueryTimePage extends BasePage {

	private static final long serialVersionUID = -6974626495068240681L;

	/**
	 * Names of the page parameters, read in init and written in the form's onSubmit; both sides
	 * must use the same names.
	 */
	private static final String PpstopDate = "stopDate";
	private static final String PpstartDate = "startDate";
	private static final String PpgroupBy = "groupBy";

	public QueryTimePage() {
		super();
		init();
	}

	public QueryTimePage(IModel<?> model) {
		super(model);
		init();
	}

	public QueryTimePage(final PageParameters parameters) {
		super(parameters);
		init();
	}

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("controllTime");
	}

	/**
	 * Builds the date and group-by models from the page parameters, applying defaults, then hands
	 * the same models to both the form and the table.
	 */
	private void init() {
		DateConverter dateConverter = new StyleDateConverter(true);
		/**
		 * handle page parameters
		 */
		PageParameters pageParameters = getPageParameters();
		StringValue stringValueStopDate = pageParameters.get(PpstopDate);
		Date stopDate;
		// A missing stop date defaults to now and is written back into the page parameters, so the
		// parameters always hold both dates.
		if (stringValueStopDate.isEmpty()) {
			stopDate = new Date();
			String stringStopDate = dateConverter.convertToString(stopDate,
					getLocale());
			pageParameters.set(PpstopDate, stringStopDate);
		} else {
			String stringStopDate = stringValueStopDate.toString();
			stopDate = dateConverter.convertToObject(stringStopDate,
					getLocale());
		}
		StringValue stringValueStartDate = pageParameters.get(PpstartDate);
		Date startDate;
		// A missing start date defaults to the epoch start, so the default range covers everything
		// up to the stop date.
		if (stringValueStartDate.isEmpty()) {
			startDate = new Date(0L);
			String stringStartDate = dateConverter.convertToString(startDate,
					getLocale());
			pageParameters.set(PpstartDate, stringStartDate);
		} else {
			String stringStartDate = stringValueStartDate.toString();
			startDate = dateConverter.convertToObject(stringStartDate,
					getLocale());
		}
		List<StringValue> groupByList = pageParameters.getValues(PpgroupBy);
		EnumSet<IWorkToDisplayColumn> selectedGroupBy = EnumSet
				.noneOf(IWorkToDisplayColumn.class);
		// Each groupBy value is parsed as an IWorkToDisplayColumn name; an unparseable value is
		// reported as an info message and skipped, so groupBy=taskName&groupBy=foo selects only
		// taskName.
		for (StringValue slectedElement : groupByList) {
			try {
				IWorkToDisplayColumn column = slectedElement
						.toEnum(IWorkToDisplayColumn.class);
				selectedGroupBy.add(column);
			} catch (Exception e) {
				info(e.getMessage());
			}
		}
		// An empty grouping is replaced by task name.
		if(selectedGroupBy.isEmpty()){
			selectedGroupBy.add(IWorkToDisplayColumn.taskName);
		}
		final Model<Date> startDatemodel = new Model<>(
					startDate);
		final Model<Date> stopDatemodel = new Model<Date>(stopDate);
		Model<EnumSet<IWorkToDisplayColumn>> selectedGroupByModel = new Model<EnumSet<IWorkToDisplayColumn>>(
				selectedGroupBy);
		// Form and table receive the same model instances, so the values bound by the form are the
		// ones the provider reads.
		createRequest(startDatemodel, stopDatemodel, selectedGroupByModel);
		createDataTable(startDatemodel, stopDatemodel, selectedGroupByModel);
	}

	private void createRequest(final Model<Date> startDatemodel,
			final Model<Date> stopDatemodel,
			IModel<EnumSet<IWorkToDisplayColumn>> selectedGroupBy) {
		// Rebuilds the page parameters from the models and redirects to a fresh bookmarkable
		// QueryTimePage, whose init picks up the new dates and grouping.
		final Form<Void> form = new Form<Void>("timeSelectBetween") {

			@Override
			protected void onSubmit() {
				PageParameters pageParameters = new PageParameters();
				DateConverter dateConverter = new StyleDateConverter(true);
				Date startDate = startDatemodel.getObject();
				String startDateString = dateConverter.convertToString(
						startDate, getLocale());
				pageParameters.set(PpstartDate, startDateString);
				Date stopDate = stopDatemodel.getObject();
				String stopDateString = dateConverter.convertToString(stopDate,
						getLocale());
				pageParameters.set(PpstopDate, stopDateString);
				EnumSet<IWorkToDisplayColumn> groupByList = selectedGroupBy
						.getObject();
				for (IWorkToDisplayColumn groupByElement : groupByList) {
					// Uses add rather than set, so each selected column becomes another repeated
					// groupBy value.
					pageParameters.add(PpgroupBy, groupByElement);
				}
				setResponsePage(QueryTimePage.class, pageParameters);
			}

		};
		final DateField startDateTextField = new DateField("startDate",
				startDatemodel);
		startDateTextField.setRequired(true);
		addToFormwithBorder(form, startDateTextField, "startDateBorder");
		final DateField stopDateTextField = new DateField("stopDate",
				stopDatemodel);
		stopDateTextField.setRequired(true);
		addToFormwithBorder(form, stopDateTextField, "stopDateBorder");

		// getEnumList returns a new mutable list, so the removals below narrow only the offered
		// choices; start time, end time, duration and comment cannot be chosen for grouping.
		List<? extends IWorkToDisplayColumn> possibleChoices = EnumUtils
				.getEnumList(IWorkToDisplayColumn.class);
		/**
		 * remove element not allowed
		 */
		possibleChoices.remove(IWorkToDisplayColumn.starttime);
		possibleChoices.remove(IWorkToDisplayColumn.endtime);
		possibleChoices.remove(IWorkToDisplayColumn.duration);
		possibleChoices.remove(IWorkToDisplayColumn.comment);
		// Renders each choice with a label looked up through this page's resources.
		EnumChoiceRenderer<IWorkToDisplayColumn> enumChoiceRenderer = new EnumChoiceRenderer<>(
				this);
		final ListMultipleChoice<IWorkToDisplayColumn> listMultipleChoice = new ListMultipleChoice<>(
				PpgroupBy, selectedGroupBy, possibleChoices, enumChoiceRenderer);
		addToFormwithBorder(form, listMultipleChoice, "groupByBorder");

		add(form);
	}

	/**
	 * The columns are fixed from the group-by set at build time; a different grouping reaches the
	 * table only through the redirect in onSubmit.
	 */
	private void createDataTable(final IModel<Date> startDatemodel, final IModel<Date> stopDatemodel,
			IModel<EnumSet<IWorkToDisplayColumn>> selectedGroupBy) {
		List<IColumn<IWorkToDisplay, IWorkToDisplayColumn>> columns = new ArrayList<>();
		DateConverter dateConverter = new StyleDateConverter(true);
		ConvertIntegerDurationWorkTime durationConverter = new ConvertIntegerDurationWorkTime();

		EnumSet<IWorkToDisplayColumn> selected = selectedGroupBy.getObject();
		if (selected.contains(IWorkToDisplayColumn.date))
			columns.add(new DatePropertyColumn(new ResourceModel("date"),
					IWorkToDisplayColumn.date, "date", dateConverter));
		// Duration is always shown, as an Integer converted by ConvertIntegerDurationWorkTime.
		columns.add(new ConverterPropertyColumn<IWorkToDisplay, IWorkToDisplayColumn, Integer>(new ResourceModel(
				"duration"), IWorkToDisplayColumn.duration, "duration",
				durationConverter, Integer.class));
		if (selected.contains(IWorkToDisplayColumn.customerName))
			columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(
					new ResourceModel("customer"),
					IWorkToDisplayColumn.customerName, "customerName"));
		// Project is also shown when grouping by task, so a task always appears together with its
		// project.
		if (selected.contains(IWorkToDisplayColumn.projectName)
				|| selected.contains(IWorkToDisplayColumn.taskName))
			columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(
					new ResourceModel("project"),
					IWorkToDisplayColumn.projectName, "projectName"));
		if (selected.contains(IWorkToDisplayColumn.taskName)){
			columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(
					new ResourceModel("task"),
					IWorkToDisplayColumn.taskName, "taskName"));
		}
		if (selected.contains(IWorkToDisplayColumn.activity)){
			columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(
					new ResourceModel("activity"),
					IWorkToDisplayColumn.activity, "activity"));
		}
		if (selected.contains(IWorkToDisplayColumn.employeeName))
			columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(
					new ResourceModel("employee"),
					IWorkToDisplayColumn.employeeName, "employeeName"));
		// Pages the grouped rows 20 at a time through ProvideWorkBGroupByArgument over the same
		// three models.
		final AjaxFallbackDefaultDataTable<IWorkToDisplay, IWorkToDisplayColumn> table = 
				new AjaxFallbackDefaultDataTable<IWorkToDisplay, IWorkToDisplayColumn>(
				"workGroupByTable", columns, new ProvideWorkBGroupByArgument(
						startDatemodel, stopDatemodel, selectedGroupBy), 20);
		add(table);
	}
}

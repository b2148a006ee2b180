/*
 * Lets a user record new work entries and see the entries of the selected day below the input
 * form. The constructor builds a pre-filled WorkF and hands it to an edit panel whose onSubmit
 * saves it through saveWorkTime. The panel's getInsertetdDate model chooses the day: it feeds both
 * the day's TimeAndSizePerDayEmployee model and the table's data provider, so the table and the
 * sum follow the day entered. After each successful save the same model object is kept and its
 * start time is moved to its end time.
 */
package de.meltavel.timeDb.satyr.timeEntry;

import de.meltavel.timeDb.middleTier.model.AccountF;
import de.meltavel.timeDb.middleTier.model.IWorkF;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplay;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplayColumn;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.model.WorkF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.components.LabelConverter;
import de.meltavel.timeDb.satyr.timeEntry.components.PatternTimeConverter;
import de.meltavel.timeDb.satyr.timeEntry.components.ProvideWorkOnDayEmployee;
import de.meltavel.timeDb.satyr.timeEntry.components.WorkEditPanel;
import de.meltavel.timeDb.satyr.timeEntry.components.helper.ConvertIntegerDuration;
import de.meltavel.timeDb.satyr.timeEntry.components.helper.ConvertLongDuration;
import de.meltavel.timeDb.satyr.timeEntry.components.table.ConverterPropertyColumn;
import de.meltavel.timeDb.satyr.timeEntry.components.table.DatePropertyColumn;
import de.meltavel.timeDb.satyr.timeEntry.model.SumAndTimeToDate;
import de.meltavel.timeDb.satyr.timeEntry.model.TimeAndSizePerDayEmployee;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.datetime.DateConverter;
import org.apache.wicket.datetime.StyleDateConverter;
import org.apache.wicket.extensions.ajax.markup.html.repeater.data.table.AjaxFallbackDefaultDataTable;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.springframework.dao.DataIntegrityViolationException;

/**
 * Page to input time work. It has a form to fill in the work and a list of the
 * work of the day.
 * 
 */
@AuthorizeInstantiation("Satyr_User")
public class RecordTimePage extends BasePage {

	private static final long serialVersionUID = 3372053713714880048L;

	/**
	 * Edit panel that saves a new entry through saveWorkTime and keeps the form filled for the
	 * next entry.
	 */
	private final class WorkEditPanelExtension extends WorkEditPanel {
		@SpringBean
		private ITimedbService timedbService;

		private WorkEditPanelExtension(String id, IModel<IWorkF> model,
				WebMarkupContainer tableWrap) {
			super(id, model, tableWrap);
		}

		/**
		 * Throws if the injected service is missing instead of returning null.
		 */
		public ITimedbService getTimedbService() {
			if (timedbService == null)
				throw new IllegalStateException("timedbService must be set");
			return timedbService;
		}

		/**
		 * Allows exactly one assignment; a second call throws.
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
			// Without a model object nothing is saved and an IllegalState message is shown on the
			// panel.
			if (modelObject == null) {
				String localeKey = EnumLocalisationHelper
						.enumToLocString(ServiceErrorCodes.IllegalState);
				String enumString = getString(localeKey);
				error(enumString);
				return;
			}
			ServiceErrorCodes saveWorkTime;
			// A DataIntegrityViolationException from the save becomes the DataIntegrityViolation
			// code, so it is reported like any other failed code.
			try {
				saveWorkTime = getTimedbService().saveWorkTime(modelObject);
			} catch (DataIntegrityViolationException exception) {
				saveWorkTime = ServiceErrorCodes.DataIntegrityViolation;
			}
			if (saveWorkTime == ServiceErrorCodes.OK) {
				info(getString("saved"));
				// On success the next entry starts where this one ended, e.g. an entry from 09:00
				// to 12:30 leaves 12:30 as the new start time.
				Date endtime = modelObject.getEndtime();
				modelObject.setStarttime(endtime);
			} else {
				// Any code other than OK is shown as its localised message on the panel.
				String localeKey = EnumLocalisationHelper
						.enumToLocString(saveWorkTime);
				String enumString = getString(localeKey);
				error(enumString);
			}
		}

	}

	public RecordTimePage() {
		// Delegates with empty parameters, so both constructors build the page the same way.
		this(new PageParameters());
	}

	public RecordTimePage(PageParameters parameters) {
		super(parameters);
		WorkF workF = new WorkF();
		// The date defaults to today; start and end are Date values offset from the epoch, so only
		// their time of day is meant to be shown.
		workF.setDate(new Date());
		// 1000 * 60 * 60 * 9 is 32,400,000 ms, nine hours after the epoch; the end time uses 18
		// hours, 64,800,000 ms.
		workF.setStarttime(new Date(1000 * 60 * 60 * 9));
		workF.setEndtime(new Date(1000 * 60 * 60 * 18));
		workF.setDuration(480);
		AccountF account = new AccountF();
		account.setId(1L);
		account.setName("DummyAccount");
		account.setDescription("Dummy.");
		// Every new entry starts with this fixed account of id 1.
		workF.setAccount(account);
		IModel<IWorkF> compoundPropertyModel = new Model<IWorkF>(workF);

		WebMarkupContainer tableWrap = new WebMarkupContainer("tableWrap");
		// A markup id lets the table and the sum inside this container be re-rendered together;
		// the container is passed to the panel.
		tableWrap.setOutputMarkupId(true);

		WorkEditPanel workEditPanel = new WorkEditPanelExtension(
				"workInputPanel", compoundPropertyModel, tableWrap);

		// Taken from the panel after it is built; this one model decides which day the table and
		// the sum show.
		IModel<Date> insertetdDate = workEditPanel.getInsertetdDate();
		TimeAndSizePerDayEmployee timePerDayEmployee = new TimeAndSizePerDayEmployee(
				insertetdDate);
		createDataTable(tableWrap, timePerDayEmployee, insertetdDate);
		add(workEditPanel);

		add(tableWrap);
	}

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("recordTime");
	}

	/**
	 * Builds the day's table and sum inside tableWrap, both driven by the same
	 * TimeAndSizePerDayEmployee model.
	 */
	private void createDataTable(WebMarkupContainer tableWrap,
			TimeAndSizePerDayEmployee timePerDayEmployee,
			IModel<Date> insertetdDate) {

		List<IColumn<IWorkToDisplay, IWorkToDisplayColumn>> columns = new ArrayList<>();
		// Formats the date column with a locale-dependent style converter.
		DateConverter dateConverter = new StyleDateConverter(true);

		PatternTimeConverter converter = new PatternTimeConverter("HH:mm");
		ConvertIntegerDuration durationConverter = new ConvertIntegerDuration();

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

		final AjaxFallbackDefaultDataTable<IWorkToDisplay, IWorkToDisplayColumn> table = new AjaxFallbackDefaultDataTable<>(
				"workOnDay", columns, new ProvideWorkOnDayEmployee(insertetdDate, timePerDayEmployee), 20);

		tableWrap.add(table);

		// sum
		final SumAndTimeToDate toDate = new SumAndTimeToDate(timePerDayEmployee);
		// The sum of the day is shown through a long-duration converter, fed by the same per-day
		// model as the table.
		tableWrap.add(new LabelConverter(new ConvertLongDuration(), "sum", toDate));
	}

}

/*
 * Builds the time-recording page for users holding the Satyr_User role. It shows a favorites panel
 * above a paged Ajax table of the employee's work entries, with a summed-duration label below the
 * table. One date model, which returns the current time on every read, is shared by the per-day
 * data holder and the table's data provider, so both work against the moment of rendering. The
 * table and the sum sit in one wrapper container, which is also handed to the favorites panel.
 */
package de.meltavel.timeDb.satyr.timeEntry.measure;

import de.meltavel.timeDb.middleTier.model.IWorkToDisplay;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplayColumn;
import de.meltavel.timeDb.satyr.timeEntry.components.LabelConverter;
import de.meltavel.timeDb.satyr.timeEntry.components.PatternTimeConverter;
import de.meltavel.timeDb.satyr.timeEntry.components.ProvideWorkOnDayEmployee;
import de.meltavel.timeDb.satyr.timeEntry.components.helper.ConvertIntegerDuration;
import de.meltavel.timeDb.satyr.timeEntry.components.helper.ConvertLongDuration;
import de.meltavel.timeDb.satyr.timeEntry.components.table.ConverterPropertyColumn;
import de.meltavel.timeDb.satyr.timeEntry.components.table.DatePropertyColumn;
import de.meltavel.timeDb.satyr.timeEntry.model.SumAndTimeToDate;
import de.meltavel.timeDb.satyr.timeEntry.model.TimeAndSizePerDayEmployee;
import de.meltavel.timeDb.wicketView.BasePage;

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
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * Wicket's role authorization refuses to instantiate the page unless the signed-in session has the
 * Satyr_User role.
 */
@AuthorizeInstantiation("Satyr_User")
public class MeasureTimePage extends BasePage {

    public MeasureTimePage() {
        // Delegates with empty parameters so the page can also be created without any.
        this(new PageParameters());
    }

    private static final long serialVersionUID = 3372053713714880048L;

    public MeasureTimePage(final PageParameters parameters) {
        super(parameters);
        // Outputs the page's markup id so the page element can be addressed in Ajax responses.
        setOutputMarkupId(true);

        final WebMarkupContainer tableWrap = new WebMarkupContainer("tableWrap");
        // Needed so the wrapper, which holds both the table and the sum, can be repainted as one
        // unit by Ajax; the panel below receives it.
        tableWrap.setOutputMarkupId(true);

        final FavoriteTaskPanel favoritPanel = new FavoriteTaskPanel("favoritPanel", tableWrap);
        // always yields the current date; read-only
        final IModel<Date> insertetdDate = new IModel<Date>() {

            private static final long serialVersionUID = 1L;

            @Override
            public void detach() {

            }

            @Override
            public Date getObject() {
                // A fresh Date on every read, so each render sees the current time rather than the
                // time the page was created.
                return new Date();
            }

            @Override
            public void setObject(final Date object) {
                // Writing is refused because the value always comes from the clock.
                throw new UnsupportedOperationException();

            }
        };

        // The same model instance goes to the table's provider below, so both resolve the day
        // identically.
        final TimeAndSizePerDayEmployee timePerDayEmployee = new TimeAndSizePerDayEmployee(insertetdDate);
        createDataTable(tableWrap, timePerDayEmployee, insertetdDate);

        add(favoritPanel);
        add(tableWrap);
    }

    public IModel<String> getPageTitle() {
        return new ResourceModel("recordTime");
    }

    private void createDataTable(final WebMarkupContainer tableWrap, final TimeAndSizePerDayEmployee timePerDayEmployee,
            final IModel<Date> insertetdDate) {
        final List<IColumn<IWorkToDisplay, IWorkToDisplayColumn>> columns = new ArrayList<>();
        // The true flag makes Wicket adjust dates for the difference between the server's and the
        // client's time zone.
        final DateConverter dateConverter = new StyleDateConverter(true);
        // Start and end show 24-hour hours and minutes only, e.g. 14:05.
        final PatternTimeConverter converter = new PatternTimeConverter("HH:mm");
        final ConvertIntegerDuration durationConverter = new ConvertIntegerDuration();
        // In each column, the second argument is the sort key and the string is a property
        // expression resolved against the row's IWorkToDisplay; the list order is the column order
        // on screen.
        columns.add(new DatePropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(new ResourceModel("date"),
                IWorkToDisplayColumn.date, "date", dateConverter));
        columns.add(new ConverterPropertyColumn<>(new ResourceModel("starttime"),
                IWorkToDisplayColumn.starttime, "starttime", converter, Date.class));
        columns.add(new ConverterPropertyColumn<>(new ResourceModel("endtime"),
                IWorkToDisplayColumn.endtime, "endtime", converter, Date.class));
        columns.add(new ConverterPropertyColumn<>(new ResourceModel("duration"),
                IWorkToDisplayColumn.duration, "duration", durationConverter, Integer.class));
        columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(new ResourceModel("project"),
                IWorkToDisplayColumn.projectName, "projectName"));
        columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(new ResourceModel("task"),
                IWorkToDisplayColumn.taskName, "taskName"));
        columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(new ResourceModel("activity"),
                IWorkToDisplayColumn.activity, "activity"));
        columns.add(new PropertyColumn<IWorkToDisplay, IWorkToDisplayColumn>(new ResourceModel("comment"),
                IWorkToDisplayColumn.comment, "comment"));
        final AjaxFallbackDefaultDataTable<IWorkToDisplay, IWorkToDisplayColumn> table = new AjaxFallbackDefaultDataTable<>(
                "workOnDay", columns, new ProvideWorkOnDayEmployee(insertetdDate, timePerDayEmployee), 20);
        tableWrap.add(table);
        // Reads from the same per-day holder as the table's provider.
        final SumAndTimeToDate toDate = new SumAndTimeToDate(timePerDayEmployee);
        tableWrap.add(new LabelConverter(new ConvertLongDuration(), "sum", toDate));
    }
}

/*
 * Drives QueryTimePage end to end against the database. Each test stores time entries through the
 * service, submits the page's form for a single day grouped by customer and task, and reads the
 * rendered group-by table back as HTML. sumsByCustomerAndTask fills and sends the form and returns
 * the table markup, and cell picks the duration text from the row that names a task. The activity
 * field is shared state: createTasks, or the test itself, must set it before any
 * BansheeTestData.work call uses it.
 */
package de.meltavel.timeDb.satyr.timeEntry.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.BansheeTestData;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Query time: the sums between two dates, grouped by the chosen columns.
 */
public class QueryTimePageTest {

    /**
     * Each test instance gets its own application with a database, so each test signs in on its
     * own tester.
     */
    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;
    private ITimedbService service;

    @Before
    public void signIn() {
        app.signIn("admin", "admin");
        service = app.context.getBean(ITimedbService.class);
    }

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void sumsBetweenTwoDatesGroupedByCustomerAndTask() throws Exception {
        // The nanoTime suffix keeps customer, project and task names unique in the shared
        // database, so cell matches only this run's rows.
        String unique = String.valueOf(System.nanoTime());
        ITaskF[] tasks = createTasks(unique, "long" + unique, "short" + unique);
        Date day = new GregorianCalendar(2001, Calendar.MARCH, 5).getTime();
        // Work amounts are minutes, as the 60 shown as 01h 00 bears out; the long task gets 300 +
        // 270 = 570 minutes on the queried day.
        BansheeTestData.work(service, tasks[0], activity, day, 300);
        BansheeTestData.work(service, tasks[0], activity, day, 270);
        BansheeTestData.work(service, tasks[1], activity, day, 60);
        // This entry falls on the following day, outside the one-day query, so the short task's
        // sum stays at its 60 minutes.
        BansheeTestData.work(service, tasks[1], activity, new GregorianCalendar(2001, Calendar.MARCH, 6).getTime(), 45);

        String table = sumsByCustomerAndTask("3/5/01");
        // 570 minutes read as 1d 01h 30, so the page counts a day as eight hours: 480 + 90.
        assertEquals("1d 01h 30", cell(table, "long" + unique));
        assertEquals("01h 00", cell(table, "short" + unique));
        // The customer is checked only by its name appearing somewhere in the table, because cell
        // returns just one cell per row.
        assertTrue(table.contains("cust" + unique));
    }

    @Test
    public void projectWithoutCustomerIsSummedByCustomer() throws Exception {
        String unique = String.valueOf(System.nanoTime());
        IEmployeeF employee = BansheeTestData.adminEmployee(service);
        // The null customer makes a project, and below it a task, that belong to no customer; the
        // customer grouping must still give that task a row and a sum.
        IProjectF project = BansheeTestData.project(service, null, "proj" + unique, employee);
        // This test does not call createTasks, so it sets the shared activity field itself before
        // work uses it.
        activity = BansheeTestData.activity(service, project, "act" + unique);
        BansheeTestData.work(service, BansheeTestData.task(service, null, project, "lone" + unique, employee), activity,
                new GregorianCalendar(2001, Calendar.APRIL, 9).getTime(), 60);

        assertEquals("01h 00", cell(sumsByCustomerAndTask("4/9/01"), "lone" + unique));
    }

    /** The sums of the day grouped by customer and task, as the page's table shows them. */
    private String sumsByCustomerAndTask(String day) {
        tester.startPage(QueryTimePage.class);
        FormTester form = tester.newFormTester("timeSelectBetween");
        // Start and stop are the same day, so the query covers exactly that day; the value is in
        // the short month/day/year form the date field accepts.
        form.setValue("startDateBorder:startDateBorder_body:startDate:date", day);
        form.setValue("stopDateBorder:stopDateBorder_body:stopDate:date", day);
        // choices: id, date, customerName, projectName, taskName, activity, employeeName
        form.selectMultiple("groupByBorder:groupByBorder_body:groupBy", new int[] {2, 4}, true);
        form.submit();

        // The page renders itself again after the submit; any validation or service error would
        // show up as an error message and fail here.
        tester.assertRenderedPage(QueryTimePage.class);
        tester.assertNoErrorMessage();
        // The table component is found by its generated markup id, and its inner HTML is what cell
        // parses.
        return tester.getTagById(tester.getComponentFromLastRenderedPage("workGroupByTable").getMarkupId())
                .getValue();
    }

    /** The duration cell of the row showing the task. */
    private static String cell(String table, String task) {
        // Splitting on the row opening tag gives one chunk per table row, plus whatever text comes
        // before the first row.
        for (String row : table.split("<tr")) {
            // Matching the name between > and < avoids hits on other names that only contain the
            // task name.
            if (row.contains(">" + task + "<")) {
                // The lazy prefix stops at the first td that starts with a div, and the text of
                // that div is taken as the duration; if nothing matches, replaceAll returns the
                // row unchanged.
                return row.replaceAll("(?s)^.*?<td>\\s*<div>([^<]*)</div>.*$", "$1");
            }
        }
        // Fails the test with the whole table in the message when no row shows the task; the
        // return below is never reached.
        assertFalse("no row for " + task + " in " + table, true);
        return null;
    }

    /**
     * Activity for every work entry of a test; JUnit creates a new instance for each test, so it
     * starts out null every time.
     */
    private de.meltavel.timeDb.middleTier.model.IActivityF activity;

    /** One customer and project with an activity and the named tasks, the admin as manager. */
    private ITaskF[] createTasks(String unique, String... names) throws Exception {
        IEmployeeF employee = BansheeTestData.adminEmployee(service);
        ICustomerF customer = BansheeTestData.customer(service, "cust" + unique);
        IProjectF project = BansheeTestData.project(service, customer, "proj" + unique, employee);
        activity = BansheeTestData.activity(service, project, "act" + unique);
        // The tasks come back in the order of the names, so tasks[0] is the first name given, and
        // all of them share one customer, project and the activity left in the field.
        ITaskF[] tasks = new ITaskF[names.length];
        for (int i = 0; i < names.length; i++) {
            tasks[i] = BansheeTestData.task(service, customer, project, names[i], employee);
        }
        return tasks;
    }
}

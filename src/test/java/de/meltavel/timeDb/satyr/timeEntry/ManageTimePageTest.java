/*
 * Drives ManageTimePage with WicketTester against the database, signing in as admin before each
 * test and out after it. The first test lists a stored entry between two equal dates and edits it
 * through the row's link. It then checks that the comment and the day's sum change. The second
 * test works through ITimedbService. It checks that another employee can neither read nor update
 * admin's entry, and that an unknown id is reported. storeWork creates every record an entry needs
 * and books a 90-minute entry on a day drawn from System.nanoTime.
 */
package de.meltavel.timeDb.satyr.timeEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.middleTier.model.AccountF;
import de.meltavel.timeDb.middleTier.model.EmployeeF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.IWorkF;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplayColumn;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.model.ServiceException;
import de.meltavel.timeDb.middleTier.model.SortOrder;
import de.meltavel.timeDb.middleTier.model.WorkF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.model.SortProperty;
import de.meltavel.timeDb.wicketView.CerberusTestData;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ManageTimePageTest {

    /**
     * tester is taken from app, so the page and the service act on the same signed-in application.
     */
    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;
    private ITimedbService service;

    @Before
    public void signIn() throws Exception {
        app.signIn("admin", "admin");
        service = app.context.getBean(ITimedbService.class);
    }

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void listsWorkBetweenDatesAndEditsIt() throws Exception {
        String name = "m" + System.nanoTime();
        String day = storeWork(name);
        tester.startPage(ManageTimePage.class);
        FormTester form = tester.newFormTester("timeBetween");
        // The start and stop dates are the same day, so only that day's entries are listed.
        form.setValue("startDateBorder:startDateBorder_body:startDate:date", day);
        form.setValue("stopDateBorder:stopDateBorder_body:stopDate:date", day);
        form.submit();
        assertTrue(tester.getLastResponseAsString().contains("comment" + name));
        // 08:00 to 09:30 is 90 minutes, shown as 01h 30, assuming the day holds no other entry.
        tester.assertLabel("sum", "01h 30");

        // the only row of that day; its id counts on over the page's renders
        MarkupContainer rows = (MarkupContainer) tester.getComponentFromLastRenderedPage("changeEntry:work:body:rows");
        // Cell 9 of the first row holds the edit link. The second argument clicks it as an Ajax
        // link, which must send workeditwrap back.
        tester.clickLink(rows.iterator().next().getPageRelativePath() + ":cells:9:cell:panelLink", true);
        tester.assertComponentOnAjaxResponse("workeditwrap");
        // false keeps the form's current values instead of blanking them, so only the three fields
        // set below change.
        form = tester.newFormTester(EDIT, false);
        form.setValue("endtimeBorder:endtimeBorder_body:endtime", "10:00");
        // An end of 10:00 and a duration of 02:00 make the sum read 02h 00 after saving.
        form.setValue("durationBorder:durationBorder_body:duration", "02:00");
        form.setValue("commentBorder:commentBorder_body:comment", "edited" + name);
        form.submit();

        tester.assertNoErrorMessage();
        tester.assertInfoMessages("Saved.");
        String page = tester.getLastResponseAsString();
        assertTrue(page.contains("edited" + name));
        // The old comment must be gone, showing the entry was changed rather than a second one
        // added.
        assertFalse(page.contains("comment" + name));
        tester.assertLabel("sum", "02h 00");
    }

    /** An entry of the admin is neither read nor changed by another employee; an unknown id is reported. */
    @Test
    public void entryOfAnotherEmployeeIsRefused() throws Exception {
        // storeWork returns the day as M/d/yy text, so it is parsed back with the same pattern for
        // the query.
        Date day = new SimpleDateFormat("M/d/yy").parse(storeWork("o" + System.nanoTime()));
        // Takes the first row, sorted by date ascending, as the newly stored entry's id.
        long id = service.getWorkByDateEmployee(new SortProperty<>(IWorkToDisplayColumn.date, SortOrder.ascending, 0, 1),
                day, day).getObject().get(0).getId();
        // The full entry is read while still signed in as admin, so the later updates send an
        // object admin could read.
        IWorkF work = service.getDeepWorkById(id).getObject();
        EmployeeF other = new EmployeeF();
        // The sign-in below uses the password secret, so the login that CerberusTestData.user
        // creates must accept it. The employee record takes that login name.
        other.setLoginname(CerberusTestData.user(app.context.getBean(IAuthenticationManager.class), "o" + System.nanoTime(), true));
        other.setSurname("Other");
        service.saveEmployeeTime(other);
        // From here on, the service calls run as the other employee.
        app.signOut();
        app.signIn(other.getLoginname(), "secret");

        // Reading admin's entry gives a null object rather than an exception.
        assertNull(service.getDeepWorkById(id).getObject());
        assertEquals(ServiceErrorCodes.NoPermissionWrite, updateError(work));
        // Long.MAX_VALUE is used as an id no entry has, so the result is NoCorrespondingObject
        // rather than a permission error.
        work.setId(Long.MAX_VALUE);
        assertEquals(ServiceErrorCodes.NoCorrespondingObject, updateError(work));
    }

    /**
     * Returns OK when the update does not throw, otherwise the ServiceException's code, so both
     * asserts can compare codes.
     */
    private ServiceErrorCodes updateError(IWorkF work) {
        try {
            service.updateWorkTime(work);
            return ServiceErrorCodes.OK;
        } catch (ServiceException e) {
            return e.getErrorCode();
        }
    }

    /**
     * Path of the edit form inside the wrapper that the row link's Ajax response replaces.
     */
    private static final String EDIT = "workeditwrap:workedit:workInputForm";

    /** Stores 08:00 to 09:30 with comment name on a day of its own; returns the day as typed in the date fields. */
    private String storeWork(String name) throws Exception {
        IEmployeeF employee = BansheeTestData.adminEmployee(service);
        ICustomerF customer = BansheeTestData.customer(service, "cust" + name);
        IProjectF project = BansheeTestData.project(service, customer, "proj" + name, employee);
        ITaskF task = BansheeTestData.task(service, customer, project, "task" + name, employee);
        BansheeTestData.activity(service, project, "act" + name);

        // Builds February 1 to 28 of a two-digit year written as 1 followed by 0 to 9, in M/d/yy
        // as typed into the date fields. The two nanoTime calls are separate, so day and year vary
        // independently.
        String day = "2/" + (1 + System.nanoTime() % 28) + "/1" + System.nanoTime() % 10;
        WorkF work = new WorkF();
        work.setDate(new SimpleDateFormat("M/d/yy").parse(day));
        // Times are milliseconds since the epoch: 8*3,600,000 is 08:00 UTC and
        // 9*3,600,000+1,800,000 is 09:30 UTC. That is 90 minutes, matching the duration.
        work.setStarttime(new Date(8 * 3600000L));
        work.setEndtime(new Date(9 * 3600000L + 1800000L));
        work.setDuration(90);
        // Only the id is set, so account 1 must already exist in the database.
        AccountF account = new AccountF();
        account.setId(1L);
        work.setAccount(account);
        // Books the first activity the service offers for this project and task.
        work.setActivity(service.getActivitys(project, task).get(0));
        work.setTask(task);
        work.setComment("comment" + name);
        assertEquals(ServiceErrorCodes.OK, service.saveWorkTime(work));
        return day;
    }
}

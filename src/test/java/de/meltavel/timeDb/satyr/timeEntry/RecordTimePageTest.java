/*
 * Drives RecordTimePage with WicketTester against the database, signed in as admin. fill creates a
 * customer, project, task and activity named after one string, then opens the page. It enters the
 * date, the times and each dropdown choice one field at a time, firing the field's Ajax change
 * before reading the next dropdown's options. The tests check that a 90-minute entry is
 * calculated, saved and listed, and that an empty duration is refused. They also check that the
 * activity list offers only the chosen project's activity.
 */
package de.meltavel.timeDb.satyr.timeEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.middleTier.model.IBaseF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;

import java.util.Date;
import java.util.List;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RecordTimePageTest {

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
    public void recordsWorkAndShowsItInTheDayTable() throws Exception {
        String name = "r" + System.nanoTime();
        // 08:15 to 09:45 is 90 minutes.
        FormTester form = fill(name, "08:15", "09:45");
        // The calculate link, clicked as Ajax, must put 90 into the duration's model.
        tester.clickLink(FORM + ":calculate", true);
        tester.assertModelValue(FORM + ":durationBorder:durationBorder_body:duration", 90);
        // A new FormTester after the Ajax click, with false so values already in the form are
        // kept.
        form = tester.newFormTester(FORM, false);
        form.setValue("activityBorder:activityBorder_body:activity", choice("activity", "act" + name));
        form.setValue("commentBorder:commentBorder_body:comment", "comment" + name);
        form.submit();

        tester.assertNoErrorMessage();
        tester.assertInfoMessages("Saved.");
        // The day's sum in hours and minutes: 90 minutes reads 01h 30.
        tester.assertLabel("tableWrap:sum", "01h 30");
        String page = tester.getLastResponseAsString();
        assertTrue(page.contains("comment" + name));
        assertTrue(page.contains("task" + name));
    }

    @Test
    public void emptyDurationIsRequired() throws Exception {
        FormTester form = fill("d" + System.nanoTime(), "08:00", "09:00");
        // Only the duration is cleared after fill, so its required error is the only message
        // expected.
        form.setValue("durationBorder:durationBorder_body:duration", "");
        form.submit();

        tester.assertErrorMessages("'Duration' is required.");
        // The refused form must show no info message such as Saved.
        tester.assertNoInfoMessage();
    }

    /** The most used activities are offered only from the chosen project, not from another one worked on today. */
    @Test
    public void offersOnlyTheActivitiesOfTheChosenProject() throws Exception {
        String used = "u" + System.nanoTime();
        IEmployeeF employee = BansheeTestData.adminEmployee(service);
        // A separate project without a customer gets a 60-minute entry today with its own
        // activity. That activity has therefore been used today, yet it must not be offered for
        // another project.
        IProjectF project = BansheeTestData.project(service, null, "proj" + used, employee);
        BansheeTestData.work(service, BansheeTestData.task(service, null, project, "task" + used, employee),
                BansheeTestData.activity(service, project, "act" + used), new Date(), 60);

        fill("o" + System.nanoTime(), "08:00", "09:00");
        // Only the activity that fill created for the chosen project may be offered, so exactly
        // one choice.
        assertEquals(1, ((DropDownChoice<?>) tester.getComponentFromLastRenderedPage(
                FORM + ":activityBorder:activityBorder_body:activity")).getChoices().size());
    }

    /**
     * Opens the page and fills an entry on a day of its own, picking customer, project, task and
     * activity created for name; the form is ready to submit.
     */
    private FormTester fill(String name, String start, String end) throws Exception {
        createBooking(name);
        tester.startPage(RecordTimePage.class);
        // January 1 to 28 of the years 01 to 09, in M/d/yy. The two nanoTime calls are separate,
        // so day and year vary independently.
        String day = "1/" + (1 + System.nanoTime() % 28) + "/0" + (1 + System.nanoTime() % 9);
        change("dateBorder:dateBorder_body:date:date", day);
        // Changing the date must re-render the day table.
        tester.assertComponentOnAjaxResponse("tableWrap");
        change("starttimeBorder:starttimeBorder_body:starttime", start);
        change("endtimeBorder:endtimeBorder_body:endtime", end);
        // Customer, project and task are chosen in that order, each after the previous change is
        // sent. choice reads its options from the last rendered page.
        change("customerBorder:customerBorder_body:customer", choice("customer", "cust" + name));
        change("projectBorder:projectBorder_body:project", choice("project", "proj" + name));
        change("taskBorder:taskBorder_body:task", choice("task", "task" + name));
        // The activity is set without firing an event and left for the caller's submit.
        FormTester form = tester.newFormTester(FORM, false);
        form.setValue("activityBorder:activityBorder_body:activity", choice("activity", "act" + name));
        return form;
    }

    private static final String FORM = "workInputPanel:workInputForm";

    /** Types value into the field and fires its Ajax change, as the browser does. */
    private void change(String field, String value) {
        // A new FormTester for each field, with false so values already entered stay in the form.
        FormTester form = tester.newFormTester(FORM, false);
        form.setValue(field, value);
        // Fires the field's onchange Ajax event, so the page reacts as it would in a browser.
        tester.executeAjaxEvent(FORM + ":" + field, "onchange");
    }

    /** The option value of the dropdown's entry named name. */
    private String choice(String id, String name) {
        // Path pattern, e.g. customerBorder:customerBorder_body:customer for id customer.
        DropDownChoice<?> choice = (DropDownChoice<?>) tester.getComponentFromLastRenderedPage(
                FORM + ":" + id + "Border:" + id + "Border_body:" + id);
        List<?> choices = choice.getChoices();
        for (int i = 0; i < choices.size(); i++) {
            if (name.equals(((IBaseF) choices.get(i)).getName())) {
                // The entity's id as text is returned as the option value passed to setValue.
                return ((IBaseF) choices.get(i)).getId().toString();
            }
        }
        // With no match the test fails, naming the missing entry and the dropdown.
        throw new AssertionError(name + " not offered in " + id);
    }

    /** A customer, project, task and activity named after name; the admin has an employee. */
    private void createBooking(String name) throws Exception {
        // The same records as storeWork in ManageTimePageTest, minus the work entry; fill picks
        // them by these names.
        IEmployeeF employee = BansheeTestData.adminEmployee(service);
        ICustomerF customer = BansheeTestData.customer(service, "cust" + name);
        IProjectF project = BansheeTestData.project(service, customer, "proj" + name, employee);
        BansheeTestData.task(service, customer, project, "task" + name, employee);
        BansheeTestData.activity(service, project, "act" + name);
    }
}

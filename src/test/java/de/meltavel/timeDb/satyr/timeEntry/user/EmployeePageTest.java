/*
 * Exercises ManageEmployeePage and its wizard against the database. CerberusTestData creates
 * Cerberus users and finds dropdown indices and repeater rows by their visible names, and FIELD
 * builds the bordered form paths these pages use. The first test turns a new user into an employee
 * through the two-step wizard and then edits the surname. The others show the required-user check
 * and a write refusal for a user who may only read. Results are checked on the page and, where
 * data is stored, through ITimedbService.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import static org.junit.Assert.assertEquals;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.model.ACL_AccessControlEntry;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.satyr.cerberusInterface.service.IPageManager;
import de.meltavel.timeDb.middleTier.model.EmployeeF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.wicketView.CerberusTestData;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A cerberus user becomes an employee through the wizard, and the employee is edited.
 */
public class EmployeePageTest {

    /**
     * Expands a field id into its border path; String.format(FIELD, "surname") gives
     * surnameBorder:surnameBorder_body:surname.
     */
    private static final String FIELD = "%1$sBorder:%1$sBorder_body:%1$s";

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;

    @Before
    public void signIn() {
        app.signIn("admin", "admin");
    }

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void userBecomesEmployeeAndIsEdited() throws Exception {
        // The enabled user exists only in Cerberus, so the page lists it among the users without
        // an employee.
        String login = CerberusTestData.user(app.context.getBean(IAuthenticationManager.class), "emp" + System.nanoTime(), true);
        tester.startPage(ManageEmployeePage.class);
        tester.assertRenderedPage(ManageEmployeePage.class);
        FormTester form = tester.newFormTester("editwrap:createUser");
        // The dropdown is chosen by index, which sidIndex finds from the user's name among the
        // current choices.
        form.select("onlyUser", CerberusTestData.sidIndex(tester, "editwrap:createUser:onlyUser", login));
        form.submit();
        // Submitting with a user chosen moves on to the wizard page for the new employee.
        tester.assertRenderedPage(NewEmployeePage.class);

        form = tester.newFormTester("createEmployee:form");
        form.setValue("view:" + String.format(FIELD, "surname"), "Smith");
        form.setValue("view:" + String.format(FIELD, "firstname"), "Anna");
        // Next moves to the wizard's second step; no error message means surname and first name
        // passed validation.
        form.submit("buttons:next");
        tester.assertNoErrorMessage();
        tester.newFormTester("createEmployee:form").submit("buttons:finish");
        tester.assertRenderedPage(ManageEmployeePage.class);
        tester.assertNoErrorMessage();
        // Looking the employee up by login shows the wizard stored it with the surname entered.
        assertEquals("Smith", service().getEmployeesByLoginName(login).getSurname());

        // The employee-list row whose name label shows the login holds the select link that opens
        // the edit form.
        tester.clickLink(CerberusTestData.rowPath(tester, "editwrap:validMapping:employees", "name", login) + ":select");
        form = tester.newFormTester("editwrap:edit");
        form.setValue("userDetail:" + String.format(FIELD, "surname"), "Jones");
        form.submit();
        tester.assertInfoMessages("Saved.");
        assertEquals("Jones", service().getEmployeesByLoginName(login).getSurname());
    }

    @Test
    public void createWithoutUserIsRefused() {
        tester.startPage(ManageEmployeePage.class);
        // Submitting without choosing a user keeps the page and shows the dropdown's required
        // message.
        tester.newFormTester("editwrap:createUser").submit();
        tester.assertRenderedPage(ManageEmployeePage.class);
        tester.assertErrorMessages("'User without employee' is required.");
    }

    @Test
    public void editWithoutWritePermissionShowsServiceError() throws Exception {
        String login = CerberusTestData.user(app.context.getBean(IAuthenticationManager.class), "emp" + System.nanoTime(), true);
        IUser user = app.context.getBean(IAuthenticationManager.class).getUsersByName(login).getObject();
        // The entry allows this user only to read; no write permission is set, so the later save
        // is expected to be refused.
        IACL_AccessControllEntry read = new ACL_AccessControlEntry(user);
        read.setReadPermission(PermissionGranting.allow);
        List<IACL_AccessControllEntry> entries = Collections.singletonList(read);
        // The same entries go on the page, so the user may open it, and on the employee record
        // stored below.
        assertEquals(CerberusErrorCodes.OK,
                app.context.getBean(IPageManager.class).updatePageEntryies(ManageEmployeePage.class, entries));
        EmployeeF employee = new EmployeeF();
        employee.setLoginname(login);
        employee.setSurname("Reader");
        service().saveEmployeeTime(employee, null, entries);
        // The admin signs out so that the next sign-in acts as the read-only user.
        app.signOut();

        // Exceptions raised while signing in are not rethrown by the tester; they are exposed
        // again right after, so errors on the page itself still fail the test.
        tester.setExposeExceptions(false);
        app.signIn(login, "secret");
        tester.setExposeExceptions(true);
        tester.startPage(ManageEmployeePage.class);
        tester.assertRenderedPage(ManageEmployeePage.class);
        tester.clickLink(CerberusTestData.rowPath(tester, "editwrap:validMapping:employees", "name", login) + ":select");
        FormTester form = tester.newFormTester("editwrap:edit");
        form.setValue("userDetail:" + String.format(FIELD, "surname"), "Writer");
        form.submit();
        // The service refuses the save for lack of write permission, and the page shows its
        // message.
        tester.assertErrorMessages("You are not allowed to change this entry.");
    }

    /**
     * The service is looked up from the application context on each call.
     */
    private ITimedbService service() {
        return app.context.getBean(ITimedbService.class);
    }
}

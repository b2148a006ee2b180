/*
 * Walks the NewUserPage wizard in the createUser:form form with FormTester, one submit per step.
 * nameStep fills and submits the first step. Checking plugins:1:usePlugin adds the plugged-in
 * employee step. field builds the nested border paths of the inputs on the current step. The full
 * run must store both the cerberus user and an employee with the same login name. Other tests
 * check the required name, the equal-password rule, and a save failure caused by deleting the
 * edited employee row before finish.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.middleTier.model.EmployeeF;
import de.meltavel.timeDb.middleTier.model.IEmployeeWriteF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.sql.DataSource;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * NewUserPage's wizard creates a cerberus user and, through the time entry's plugged-in step, its
 * Banshee employee.
 */
public class NewUserWizardTest {

    /**
     * VIEW is the prefix of the components of whichever wizard step is current; FORM stays the
     * same across steps.
     */
    private static final String FORM = "createUser:form";
    private static final String VIEW = "view:";

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void wizardCreatesUserAndEmployee() throws Exception {
        // Each test signs in on its own, since the class has no @Before; the shared @After signs
        // out.
        app.signIn("admin", "admin");
        String name = "nu" + System.nanoTime();
        tester.startPage(CerberusUserManagerPage.class);
        tester.clickLink("createUser");
        tester.assertRenderedPage(NewUserPage.class);

        nameStep(name, "secret", "secret");
        FormTester form = tester.newFormTester(FORM);
        // Turns on plugin 1 so the employee step with surname and firstname follows; without it
        // those fields are not on the next step.
        form.setValue(VIEW + "plugins:1:usePlugin", true);
        form.submit("buttons:next");
        form = tester.newFormTester(FORM);
        form.setValue(field("surname"), "Smith");
        form.setValue(field("firstname"), "Jo");
        form.submit("buttons:next");
        // One more step is passed with its defaults; no error may appear before finish.
        tester.newFormTester(FORM).submit("buttons:next");
        tester.assertNoErrorMessage();
        tester.newFormTester(FORM).submit("buttons:finish");

        tester.assertNoErrorMessage();
        tester.assertRenderedPage(CerberusUserManagerPage.class);
        IAuthenticationManager users = app.context.getBean(IAuthenticationManager.class);
        // The user lookup must succeed with OK, and the employee is found by a login name equal to
        // the user name.
        assertEquals(CerberusErrorCodes.OK, users.getUsersByName(name).getErrorCode());
        IEmployeeWriteF employee = app.context.getBean(ITimedbService.class).getEmployeesByLoginName(name);
        assertNotNull(employee);
        assertEquals("Smith", employee.getSurname());
    }

    @Test
    public void emptyUserNameIsRequired() {
        app.signIn("admin", "admin");
        tester.startPage(NewUserPage.class);
        nameStep("", "secret", "secret");
        // nameStep submits an empty name, so the wizard stays on the first step with only the
        // required message.
        tester.assertErrorMessages("'User name' is required.");
    }

    @Test
    public void differentPasswordsAreRefused() {
        app.signIn("admin", "admin");
        tester.startPage(NewUserPage.class);
        nameStep("nu" + System.nanoTime(), "secret", "other");
        tester.assertErrorMessages("Password and Repeat password must be equal.");
    }

    @Test
    public void failedEmployeeSaveIsReported() throws Exception {
        app.signIn("admin", "admin");
        String name = "nu" + System.nanoTime();
        // Stores an employee with this login name through the service before the wizard starts.
        EmployeeF existing = new EmployeeF();
        existing.setLoginname(name);
        app.context.getBean(ITimedbService.class).saveEmployeeTime(existing);
        tester.startPage(NewUserPage.class);
        nameStep(name, "secret", "secret");
        FormTester form = tester.newFormTester(FORM);
        form.setValue(VIEW + "plugins:1:usePlugin", true);
        form.submit("buttons:next");
        // the step now edits the existing employee; it vanishes before the wizard saves it
        DataSource db = app.context.getBeansOfType(DataSource.class).values().iterator().next();
        try (Connection c = db.getConnection();
             PreparedStatement delete = c.prepareStatement("delete from employee where loginname = ?")) {
            delete.setString(1, name);
            assertEquals(1, delete.executeUpdate());
        }
        // The remaining steps are passed unchanged so that finish tries to save the vanished
        // employee.
        tester.newFormTester(FORM).submit("buttons:next");
        tester.newFormTester(FORM).submit("buttons:next");
        tester.newFormTester(FORM).submit("buttons:finish");

        // The failed save keeps the wizard on NewUserPage with the error, instead of returning to
        // the user manager page.
        tester.assertRenderedPage(NewUserPage.class);
        tester.assertErrorMessages("Illegal argument.");
    }

    /**
     * The repeated password goes into the "password" border bound to user.password, while
     * password1 has its own; different values trip the equality check.
     */
    private void nameStep(String name, String password, String repeated) {
        FormTester form = tester.newFormTester(FORM);
        form.setValue(field("userName", "user.userName"), name);
        form.setValue(field("password1"), password);
        form.setValue(field("password", "user.password"), repeated);
        form.setValue(field("enabled", "user.enabled"), true);
        form.submit("buttons:next");
    }

    private static String field(String id) {
        return field(id, id);
    }

    /**
     * For example, field("userName", "user.userName") gives
     * "view:userNameBorder:userNameBorder_body:user.userName", and field("surname") gives
     * "view:surnameBorder:surnameBorder_body:surname".
     */
    private static String field(String border, String id) {
        return VIEW + border + "Border:" + border + "Border_body:" + id;
    }
}

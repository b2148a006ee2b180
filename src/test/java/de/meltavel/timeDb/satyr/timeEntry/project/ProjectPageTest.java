/*
 * Tests the project management page against a database. A parent project and a child of one
 * customer are created through the editor form, found again through the customer filter, selected
 * and edited. The test checks parent, manager and description through the service. It also expects
 * refusals when a customer project is put under a parent with no customer, and when the manager is
 * an employee without a user account. Before each test the admin employee is made to exist, so
 * "admin" can be chosen as manager.
 */
package de.meltavel.timeDb.satyr.timeEntry.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.EmployeeF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IProjectDepF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.BansheeTestData;

import java.sql.Connection;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Manage projects: create a project of a customer under a parent, find it through the customer
 * filter, select and edit it; a missing manager is refused; a service error is shown localised.
 */
public class ProjectPageTest {

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;
    private ITimedbService service;

    @Before
    public void signIn() throws BansheeExceptionF {
        app.signIn("admin", "admin");
        service = app.context.getBean(ITimedbService.class);
        BansheeTestData.adminEmployee(service);
    }

    @After
    public void signOut() {
        app.signOut();
    }

    /**
     * Lists the customer's projects and returns the first whose name matches exactly, or null.
     */
    private IProjectF stored(ICustomerF customer, String name) {
        for (IProjectF project : service.getProjectByCustomer(customer)) {
            if (name.equals(project.getName())) {
                return project;
            }
        }
        return null;
    }

    /** Fills and submits the editor form; null values are left as they are. */
    private void submit(String name, String description, Long customer, String manager, Long parent) {
        FormTester form = tester.newFormTester("editwrap:projectInputForm");
        form.setValue("nameBorder:nameBorder_body:name", name);
        if (description != null) {
            form.setValue("descriptionBorder:descriptionBorder_body:description", description);
        }
        if (customer != null) {
            form.setValue("customerBorder:customerBorder_body:customer", customer.toString());
        }
        if (manager != null) {
            form.setValue("projectManagerBorder:projectManagerBorder_body:projectManager", manager);
        }
        if (parent != null) {
            form.setValue("parentBorder:parentBorder_body:parent", parent.toString());
        }
        form.submit();
    }

    /** Clicks the "select" link of the row showing the given name. */
    private void select(String panel, String name) {
        // Searches the panel's labels for the exact name; the label's parent row holds the
        // "select" link that is clicked.
        Component label = ((org.apache.wicket.MarkupContainer) tester.getLastRenderedPage().get(panel)).visitChildren(Label.class,
                (Label l, org.apache.wicket.util.visit.IVisit<Component> visit) -> {
                    if (name.equals(l.getDefaultModelObjectAsString())) {
                        visit.stop(l);
                    }
                });
        assertNotNull(name + " not listed", label);
        tester.clickLink(label.getParent().get("select"));
    }

    @Test
    public void createFilterAndEditProject() throws Exception {
        // project ids above 127 are no longer shared Long instances
        DataSource db = app.context.getBeansOfType(DataSource.class).values().iterator().next();
        // PostgreSQL: nextval takes the next value and greatest lifts it to at least 1000 before
        // setval stores it; a sequence at 5 is set to 1000, so the next project id is 1001, while
        // one at 2000 is set to 2001.
        try (Connection c = db.getConnection(); Statement st = c.createStatement()) {
            st.execute("select setval(s, greatest(nextval(s), 1000)) from pg_get_serial_sequence('project', 'id') s");
        }
        ICustomerF customer = BansheeTestData.customer(service, "cust" + System.nanoTime());
        String parentName = "proj" + System.nanoTime();
        String name = "proj" + System.nanoTime();
        tester.startPage(ManageProjectPage.class);
        // The parent is saved with the customer and admin as manager, and with no parent of its
        // own.
        submit(parentName, null, customer.getId(), "admin", null);
        tester.assertInfoMessages("Saved.");
        IProjectF parent = stored(customer, parentName);
        assertNotNull(parent);

        tester.startPage(ManageProjectPage.class);
        submit(name, "draft", customer.getId(), "admin", parent.getId());
        tester.assertInfoMessages("Saved.");
        // a second Save updates the project just created
        submit(name, "first", null, null, null);
        // Exactly one project with that name shows that the second Save updated it.
        assertEquals(1, service.getProjectByCustomer(customer).stream().filter(p -> name.equals(p.getName())).count());
        IProjectDepF project = service.getProjectDepById(stored(customer, name).getId());
        assertEquals("first", project.getDescription());
        assertEquals(parent.getId(), project.getParent().getId());
        assertEquals("admin", project.getProjectManager().getLoginname());

        // the customer filter lists both projects; select the child and edit it
        tester.startPage(ManageProjectPage.class);
        Component filter = tester.getComponentFromLastRenderedPage("customer");
        // The filter's value is put into the post parameters under its input name before its
        // onchange Ajax event runs, so the event reads the customer id.
        tester.getRequest().getPostParameters().setParameterValue(
                ((org.apache.wicket.markup.html.form.FormComponent<?>) filter).getInputName(), customer.getId().toString());
        tester.executeAjaxEvent(filter, "onchange");
        tester.assertContains(parentName);
        select("projectPanel", name);
        tester.assertModelValue("editwrap:projectInputForm:nameBorder:nameBorder_body:name", name);
        // Rendering the page again lets the markup show the selected row's "selected" class.
        tester.startPage(tester.getLastRenderedPage());
        tester.assertContains("class=\"selected\"");
        submit(name, "second", null, null, null);
        tester.assertInfoMessages("Saved.");
        // The project is fetched again by id, so the checks see the stored state after the edit.
        project = service.getProjectDepById(project.getId());
        assertEquals("second", project.getDescription());
        assertEquals(parent.getId(), project.getParent().getId());
    }

    @Test
    public void customerProjectUnderAParentWithoutCustomerIsRefused() throws BansheeExceptionF {
        // The parent is created with a null customer, which the child with a customer is not
        // allowed to sit under.
        IProjectF parent = BansheeTestData.project(service, null, "proj" + System.nanoTime(),
                service.getEmployeesByLoginName("admin"));
        ICustomerF customer = BansheeTestData.customer(service, "cust" + System.nanoTime());
        tester.startPage(ManageProjectPage.class);
        String name = "proj" + System.nanoTime();
        submit(name, null, customer.getId(), "admin", parent.getId());
        tester.assertErrorMessages("Illegal argument.");
        // No project with the name exists afterwards, so the refused save stored nothing.
        assertEquals(null, stored(customer, name));
    }

    @Test
    public void managerWithoutUserAccountIsRefusedByTheService() throws BansheeExceptionF {
        // The employee is saved through the service only, with no user account, so choosing them
        // as manager must be refused.
        EmployeeF employee = new EmployeeF();
        employee.setLoginname("emp" + System.nanoTime());
        employee.setSurname("NoUser");
        service.saveEmployeeTime(employee);
        tester.startPage(ManageProjectPage.class);
        String name = "proj" + System.nanoTime();
        submit(name, null, null, employee.getLoginname(), null);
        tester.assertErrorMessages("The entry has no counterpart in Cerberus.");
        assertEquals(null, stored(null, name));
    }
}

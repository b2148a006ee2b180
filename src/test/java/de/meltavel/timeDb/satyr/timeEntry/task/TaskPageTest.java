/*
 * Drives ManageTaskPage against the database as the signed-in admin. Before each test, a fresh
 * customer and a project managed by the admin are stored, and stored() looks tasks up by name
 * within that pair through the service. submit fills the task form, and choose imitates an Ajax
 * dropdown change for the customer and project filters. The tests check the page's feedback and
 * also what the service returns afterwards. The first test walks through create, update by a
 * second Save, filter, select and edit; the second shows a service refusal arriving on the page as
 * a message.
 */
package de.meltavel.timeDb.satyr.timeEntry.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.EmployeeF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.BansheeTestData;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.apache.wicket.util.visit.IVisit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Manage tasks: create a task and a sub-task in a project the signed-in user manages, find it
 * through the customer and project filter, select and edit it; a service error is shown localised.
 */
public class TaskPageTest {

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;
    private ITimedbService service;
    private ICustomerF customer;
    private IProjectF project;

    @Before
    public void signIn() throws BansheeExceptionF {
        app.signIn("admin", "admin");
        service = app.context.getBean(ITimedbService.class);
        IEmployeeF employee = BansheeTestData.adminEmployee(service);
        // nanoTime suffixes keep the customer and project names unique across runs, so stored()
        // sees only tasks made by this test.
        customer = BansheeTestData.customer(service, "cust" + System.nanoTime());
        project = BansheeTestData.project(service, customer, "proj" + System.nanoTime(), employee);
    }

    @After
    public void signOut() {
        app.signOut();
    }

    /**
     * Scans only the tasks of the fixture's customer and project and returns the first with an
     * equal name, or null when there is none; callers assert on that.
     */
    private ITaskF stored(String name) throws BansheeExceptionF {
        for (ITaskF task : service.getTaskByCustomerProject(customer, project)) {
            if (name.equals(task.getName())) {
                return task;
            }
        }
        return null;
    }

    private void submit(String name, String description, String manager, ITaskF parent) {
        FormTester form = tester.newFormTester("editwrap:taskInputForm");
        form.setValue("nameBorder:nameBorder_body:name", name);
        form.setValue("descriptionBorder:descriptionBorder_body:description", description);
        // A null manager gives a short submit that sets only name and description, leaving
        // project, manager and state as the form already holds them; this is used for the second
        // Save of the same task.
        if (manager != null) {
            form.setValue("projectBorder:projectBorder_body:project", project.getId().toString());
            form.setValue("taskmanagerBorder:taskmanagerBorder_body:taskmanager", manager);
            // The state is the first one the service offers for a task that has no state yet.
            form.setValue("taskStateBorder:taskStateBorder_body:taskState",
                    service.getNextTaskState(null).get(0).getId().toString());
        }
        // The parent field is set only when a parent is passed in.
        if (parent != null) {
            form.setValue("parentBorder:parentBorder_body:parent", parent.getId().toString());
        }
        form.submit();
    }

    /** Chooses a value in a filter dropdown as the browser's onchange would send it. */
    private void choose(String path, Long id) {
        // The filter dropdowns react through Ajax, so the chosen id is placed in the request under
        // the component's input name before the onchange event is run.
        FormComponent<?> choice = (FormComponent<?>) tester.getComponentFromLastRenderedPage(path);
        tester.getRequest().getPostParameters().setParameterValue(choice.getInputName(), id.toString());
        tester.executeAjaxEvent(choice, "onchange");
    }

    @Test
    public void createFilterAndEditTask() throws BansheeExceptionF {
        String parentName = "task" + System.nanoTime();
        String name = "task" + System.nanoTime();
        tester.startPage(ManageTaskPage.class);
        // The parent task is created first, so that its id can be chosen in the sub-task's parent
        // field.
        submit(parentName, "parent", "admin", null);
        tester.assertInfoMessages("Saved.");
        ITaskF parent = stored(parentName);
        assertNotNull(parent);

        // The sub-task is entered on a freshly started page, so this Save creates a new task
        // instead of changing the parent.
        tester.startPage(ManageTaskPage.class);
        submit(name, "draft", "admin", parent);
        tester.assertInfoMessages("Saved.");
        // a second Save updates the task just created
        submit(name, "first", null, null);
        // Exactly one task with that name shows the second Save updated the stored task instead of
        // inserting another.
        assertEquals(1, service.getTaskByCustomerProject(customer, project).stream().filter(t -> name.equals(t.getName())).count());
        // The dependent view resolves parent, project and task manager as objects, which the next
        // checks compare by id and login name.
        ITaskDepF task = service.getTaskDepById(stored(name).getId()).getObject();
        assertEquals("first", task.getDescription());
        assertEquals(parent.getId(), task.getParent().getId());
        assertEquals(project.getId(), task.getProject().getId());
        assertEquals("admin", task.getTaskmanager().getLoginname());

        tester.startPage(ManageTaskPage.class);
        // Filtering by the fixture's customer and project makes the task list show the tasks of
        // this test, the parent among them.
        choose("customer", customer.getId());
        choose("project", project.getId());
        tester.assertContains(parentName);
        // Walks the task panel's labels and stops at the one showing the sub-task's name;
        // visitChildren returns the label passed to stop, or null when the walk ends without
        // finding it.
        Component label = ((MarkupContainer) tester.getComponentFromLastRenderedPage("taskPanel")).visitChildren(
                Label.class, (Label l, IVisit<Component> visit) -> {
                    if (name.equals(l.getDefaultModelObjectAsString())) {
                        visit.stop(l);
                    }
                });
        assertNotNull(label);
        // The select link sits in the same row as the label, and clicking it loads that task into
        // the edit form.
        tester.clickLink(label.getParent().get("select"));
        tester.assertModelValue("editwrap:taskInputForm:nameBorder:nameBorder_body:name", name);
        FormTester form = tester.newFormTester("editwrap:taskInputForm");
        // Only the description changes; the parent check below shows that the edit keeps the other
        // stored fields.
        form.setValue("descriptionBorder:descriptionBorder_body:description", "second");
        form.submit();
        tester.assertInfoMessages("Saved.");
        task = service.getTaskDepById(task.getId()).getObject();
        assertEquals("second", task.getDescription());
        assertEquals(parent.getId(), task.getParent().getId());
    }

    @Test
    public void taskManagerWithoutUserAccountIsRefusedByTheService() throws BansheeExceptionF {
        // The employee is stored in the time database under a login name for which no Cerberus
        // user was created.
        EmployeeF employee = new EmployeeF();
        employee.setLoginname("emp" + System.nanoTime());
        employee.setSurname("NoUser");
        service.saveEmployeeTime(employee);
        tester.startPage(ManageTaskPage.class);
        // Passing the login name as manager takes the full branch of submit, so the service is
        // asked to store a task whose manager has no user, and its refusal appears as a localised
        // error.
        submit("task" + System.nanoTime(), null, employee.getLoginname(), null);
        tester.assertErrorMessages("The entry has no counterpart in Cerberus.");
    }
}

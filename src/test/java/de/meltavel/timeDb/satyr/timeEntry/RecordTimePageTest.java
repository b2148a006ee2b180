package de.meltavel.timeDb.satyr.timeEntry;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.middleTier.model.ActivityDepF;
import de.meltavel.timeDb.middleTier.model.CustomerF;
import de.meltavel.timeDb.middleTier.model.EmployeeF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ProjectDepF;
import de.meltavel.timeDb.middleTier.model.TaskDepF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;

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
    public void debug() throws Exception {
        createBooking("x" + System.nanoTime());
        tester.startPage(RecordTimePage.class);
        tester.assertRenderedPage(RecordTimePage.class);
        tester.debugComponentTrees();
        System.out.println(tester.getLastResponseAsString());
    }

    /** A customer, project, task and activity named after name; the admin has an employee. */
    private void createBooking(String name) throws Exception {
        IEmployeeF employee = service.getEmployeesByLoginName("admin");
        if (employee == null) {
            EmployeeF newEmployee = new EmployeeF();
            newEmployee.setLoginname("admin");
            newEmployee.setFirstname("Ada");
            newEmployee.setSurname("Admin");
            service.saveEmployeeTime(newEmployee);
            employee = service.getEmployeesByLoginName("admin");
        }
        CustomerF customer = new CustomerF();
        customer.setName("cust" + name);
        service.saveCustomerTime(customer);
        ICustomerF storedCustomer = null;
        for (ICustomerF c : service.getCustomers()) {
            if (c.getName().equals(customer.getName())) {
                storedCustomer = c;
            }
        }
        ProjectDepF project = new ProjectDepF();
        project.setName("proj" + name);
        project.setCustomer(storedCustomer);
        project.setProjectManager(employee);
        service.saveProjectTime(project);
        IProjectF storedProject = service.getProjectByCustomer(storedCustomer).get(0);
        TaskDepF task = new TaskDepF();
        task.setName("task" + name);
        task.setProject(storedProject);
        task.setTaskmanager(employee);
        task.setTaskState(service.getNextTaskState(null).get(0));
        service.saveTaskTime(task);
        ActivityDepF activity = new ActivityDepF();
        activity.setName("act" + name);
        activity.setProject(storedProject);
        service.saveActivityTime(activity);
    }
}

package de.meltavel.timeDb.satyr.timeEntry.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.middleTier.model.CustomerF;
import de.meltavel.timeDb.middleTier.model.EmployeeF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.ProjectDepF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.model.TaskDepF;
import de.meltavel.timeDb.middleTier.service.ITimeMeasure;
import de.meltavel.timeDb.middleTier.service.ITimedbService;

import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MeasureTimePageTest {

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;
    private ITimedbService service;
    private ITimeMeasure timeMeasure;

    @Before
    public void signIn() {
        app.signIn("admin", "admin");
        service = app.context.getBean(ITimedbService.class);
        timeMeasure = app.context.getBean(ITimeMeasure.class);
    }

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void smoke() throws Exception {
        ITaskF task = createTask("t" + System.nanoTime());
        assertNotNull(task);
        tester.startPage(MeasureTimePage.class);
        tester.assertRenderedPage(MeasureTimePage.class);
        System.out.println(tester.getLastResponseAsString());
    }

    private IEmployeeF adminEmployee() throws Exception {
        IEmployeeF employee = service.getEmployeesByLoginName("admin");
        if (employee == null) {
            EmployeeF newEmployee = new EmployeeF();
            newEmployee.setLoginname("admin");
            newEmployee.setFirstname("Ada");
            newEmployee.setSurname("Admin");
            service.saveEmployeeTime(newEmployee);
            employee = service.getEmployeesByLoginName("admin");
        }
        return employee;
    }

    /** A customer, project and task with the given name, the admin as manager. */
    private ITaskF createTask(String name) throws Exception {
        IEmployeeF employee = adminEmployee();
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
        task.setName(name);
        task.setProject(storedProject);
        task.setTaskmanager(employee);
        task.setTaskState(service.getNextTaskState(null).get(0));
        assertEquals(ServiceErrorCodes.OK, service.saveTaskTime(task));
        return service.getTaskByCustomerProject(storedCustomer, storedProject).get(0);
    }
}

/*
 * Creates Banshee records through ITimedbService for the database tests and returns each one as
 * read back from the service, which carries its stored id. Each create method saves a new object,
 * then finds it by exact name in the matching list, so names must be unique in that list. Callers
 * therefore append System.nanoTime to their names. The calls depend on each other in order:
 * employee, customer, project, task and activity. work needs a task, an activity and at least one
 * account.
 */
package de.meltavel.timeDb.satyr.timeEntry;

import static org.junit.Assert.assertEquals;

import de.meltavel.timeDb.middleTier.model.ActivityDepF;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.CustomerF;
import de.meltavel.timeDb.middleTier.model.EmployeeF;
import de.meltavel.timeDb.middleTier.model.IActivityF;
import de.meltavel.timeDb.middleTier.model.IBaseF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.ProjectDepF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.model.TaskDepF;
import de.meltavel.timeDb.middleTier.model.WorkF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;

import java.util.Date;
import java.util.List;

/**
 * Banshee data for the page tests, stored through the service; each returns what it stored.
 */
public final class BansheeTestData {

    private BansheeTestData() {
    }

    /** The employee of the admin, created if none exists. */
    public static IEmployeeF adminEmployee(ITimedbService service) throws BansheeExceptionF {
        // Creates the admin employee only when none exists, so repeated runs reuse it. The second
        // lookup returns the stored object with its id.
        if (service.getEmployeesByLoginName("admin") == null) {
            EmployeeF employee = new EmployeeF();
            employee.setLoginname("admin");
            employee.setFirstname("Ada");
            employee.setSurname("Admin");
            service.saveEmployeeTime(employee);
        }
        return service.getEmployeesByLoginName("admin");
    }

    public static ICustomerF customer(ITimedbService service, String name) throws BansheeExceptionF {
        CustomerF customer = new CustomerF();
        customer.setName(name);
        service.saveCustomerTime(customer);
        // The save result is not checked; the lookup by name throws AssertionError if the customer
        // was not stored.
        return named(service.getCustomers(), name);
    }

    /** A project of the customer (may be null) managed by manager. */
    public static IProjectF project(ITimedbService service, ICustomerF customer, String name, IEmployeeF manager)
            throws BansheeExceptionF {
        ProjectDepF project = new ProjectDepF();
        project.setName(name);
        project.setCustomer(customer);
        project.setProjectManager(manager);
        service.saveProjectTime(project);
        // Searched among the projects of the customer passed in, so the new project must have been
        // stored under that customer.
        return named(service.getProjectByCustomer(customer), name);
    }

    /** A task in the first task state. */
    public static ITaskF task(ITimedbService service, ICustomerF customer, IProjectF project, String name,
            IEmployeeF manager) throws BansheeExceptionF {
        TaskDepF task = new TaskDepF();
        task.setName(name);
        task.setProject(project);
        task.setTaskmanager(manager);
        // Takes the first state returned for null; an empty list throws IndexOutOfBoundsException.
        task.setTaskState(service.getNextTaskState(null).get(0));
        // Unlike customer, project and activity, the task's save result is checked to be OK.
        assertEquals(ServiceErrorCodes.OK, service.saveTaskTime(task));
        return named(service.getTaskByCustomerProject(customer, project), name);
    }

    public static IActivityF activity(ITimedbService service, IProjectF project, String name) throws BansheeExceptionF {
        ActivityDepF activity = new ActivityDepF();
        activity.setName(name);
        activity.setProject(project);
        service.saveActivityTime(activity);
        // The new activity is searched for among the project's activities as returned by
        // getActivitiesNoHierachy.
        return named(service.getActivitiesNoHierachy(project), name);
    }

    /** Stores a work entry of minutes from 00:00 on day. */
    public static void work(ITimedbService service, ITaskF task, IActivityF activity, Date day, int minutes)
            throws BansheeExceptionF {
        WorkF work = new WorkF();
        work.setDate(day);
        // Start at the epoch, 00:00 UTC. The end is minutes times 60000 ms later, so 60 minutes
        // ends at 3,600,000 ms, which is 01:00 UTC and matches the duration set below.
        work.setStarttime(new Date(0));
        // The L suffix makes the product a long, so large minute counts cannot overflow int.
        work.setEndtime(new Date(minutes * 60000L));
        work.setDuration(minutes);
        work.setTask(task);
        // Uses the first account the service lists, so at least one account must exist.
        work.setAccount(service.getAccounts().get(0));
        work.setActivity(activity);
        assertEquals(ServiceErrorCodes.OK, service.saveWorkTime(work));
    }

    /** The stored entry of that name. */
    private static <T extends IBaseF> T named(List<T> stored, String name) {
        for (T item : stored) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        throw new AssertionError(name + " not stored");
    }
}

package de.meltavel.timeDb.dataBase.service;

import de.meltavel.timeDb.dataBase.model.ActivityB;
import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.IAccountB;
import de.meltavel.timeDb.dataBase.model.IActivityB;
import de.meltavel.timeDb.dataBase.model.ICustomerB;
import de.meltavel.timeDb.dataBase.model.IEmployee;
import de.meltavel.timeDb.dataBase.model.IEmployeeWriteB;
import de.meltavel.timeDb.dataBase.model.IProjectB;
import de.meltavel.timeDb.dataBase.model.IProjectDepB;
import de.meltavel.timeDb.dataBase.model.IProjectTreeB;
import de.meltavel.timeDb.dataBase.model.ISortPropertyB;
import de.meltavel.timeDb.dataBase.model.ITaskB;
import de.meltavel.timeDb.dataBase.model.ITaskDepB;
import de.meltavel.timeDb.dataBase.model.ITaskStateB;
import de.meltavel.timeDb.dataBase.model.ITimeAndSizeB;
import de.meltavel.timeDb.dataBase.model.IWorkB;
import de.meltavel.timeDb.dataBase.model.IWorkToDisplayB;
import de.meltavel.timeDb.dataBase.model.IWorkToDisplayColumnB;
import de.meltavel.timeDb.dataBase.model.ProjectB;
import de.meltavel.timeDb.dataBase.model.ProjectDepB;
import de.meltavel.timeDb.dataBase.model.ReturnDataMessage;
import de.meltavel.timeDb.dataBase.model.TaskDepB;
import de.meltavel.timeDb.dataBase.model.TaskStateB;
import de.meltavel.timeDb.dataBase.model.WorkStateB;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public interface DAOTimedb {

    /**
     * Get Employees by Name from database.
     * 
     * @param loginName Login name of employee
     * @return  all matching employee
     */
    ReturnDataMessage<IEmployee> getEmployeesByLoginName(String loginName);


    /**
     * Get all activity entries for given project from the database.
     * 
     * @param projectIdFk id of project where activity entries must be returned
     * 
     * @return matching activity entries
     *          or empty list / null if no entries found
     * 
     */
    List<IActivityB> getActivitysFromProject(long projectIdFk);


    /**
     * Get activity entry by id from database.
     * 
     * @param id unique id of activity to get
     * 
     * @return matching activity, null if no matching found
     * @throws BansheeExceptionB
     * 
     */
    IActivityB getActivityById(long id) throws BansheeExceptionB;


    /**
     * Get all account entries from database.
     *  
     * @return all matching accounts
     * or empty list / null if no matching found
     * 
     */
    List<IAccountB> getAccounts();


    /**
     * Get customer entry by id from database.
     * 
     * @param customerId id of customer to get
     * 
     * @return matching customer
     * or null if no matching found
     * 
     */
    ICustomerB getCustomerById(long customerId);


    /**
     * Get all customer entries from database.
     * 
     * @return all matching customers
     * or empty list / null if no matching found
     * 
     */
    List<ICustomerB> getCustomers();


    /**
     * Get project entry by id from database.
     * 
     * @param projectId id of project to get
     * 
     * @return matching project
     * or null if no matching found
     * 
     */
    IProjectB getProjectById(long projectId);


    /**
     * Get all project entries from database.
     * 
     * @return all matching projects
     * or empty list / null if no matching found
     * 
     */
    List<IProjectB> getProjects();


    /**
     * Get all project entries from database by given customer id.
     * 
     * @param customerId id of customer
     * @return all matching projects for given customer id
     * or empty list / null if no matching found
     * 
     */
    List<IProjectB> getProjectsByCustomerId(long customerId);


    /**
     * Get all project entries from database by given employee.
     * 
     * @param employee to get projects where employee is assigned
     * @return all matching projects for given employee
     * 
     */
    ReturnDataMessage<List<IProjectB>> getProjectByEmployee(IEmployee employee);


    /**
     * Get all task entries for given project from the database.
     * 
     * @param projectIdFk id of project where task entries must be returned
     * 
     * @return matching task entries
     *          or empty list / null if no entries found
     * 
     */
    List<ITaskB> getTasksByProjectId(long projectIdFk);


    /**
     * Get all task entries for given customer from the database.
     * 
     * @param customerId id of customer where task entries must be returned
     * 
     * @return  matching task entries
     *          or empty list / null if no entries found
     * 
     */
    List<ITaskB> getTasksByCustomerId(long customerId);


    /**
     * Get all task entries from the database.
     * 
     * @return  matching task entries
     *          or empty list / null if no entries found
     * 
     */
    List<ITaskB> getTasks();


    /**
     * Insert work time.
     * 
     * @param work Work time to insert
     * 
     * @return state of inserting stored work times
     * 
     */
    DatabaseErrorCodes insertWorkTime(IWorkB work);


    /**
     * Update work time
     * 
     * @param work Work time to update
     * @return database error code
     */
    DatabaseErrorCodes updateWorkTime(IWorkB work);


    /**
     * Get all work time entries summary group by work stat for given date range and employee.
     * 
     * @param fields Fields to sort
     * @param employee that created time definition
     * @param startDate start date of time definition
     * @param endDate end date of time definition
     * @param state state of time definition
     * @return List<IWorkToDisplay>  object with all displaying columns.
     *                                          All work with same state are a summary entries
     * @throws BansheeExceptionB
     */
    List<IWorkToDisplayB> getWorkByDateEmployee(ISortPropertyB<IWorkToDisplayColumnB> fields, IEmployee employee, Date startDate,
        Date endDate, WorkStateB state) throws BansheeExceptionB;


    /**
     * Get worktime object by id
     * 
     * @param id Unique id to get work time
     * @return work time object
     */
    ReturnDataMessage<IWorkToDisplayB> getWorkById(long id);


    /**
     * Get one work time object including activity  task  project and customer by its id.
     * 
     * @param id of work time to get
     * @return work time object including all dependent child objects like the complete  drilled down structure
     */
    ReturnDataMessage<IWorkB> getDeepWorkById(long id);


    /**
     * Get all work time entries, summary group by state for given date range and employee.
     * 
     * This method is same as 'getWorkByDateEmployee' only for returning the size of result set.
     * 
     * @param employee that created time definition
     * @param startDate start date of time definition
     * @param endDate end date of time definition
     * @param state state of time definition
     * 
     * @return summary time and size of result set
     */
    ReturnDataMessage<ITimeAndSizeB> getWorkSummaryAndSizeByDateEmployee(IEmployee employee, Date startDate,
        Date endDate, WorkStateB state);


    /**
     * Gets all next task state entries.
     * Next states from given task state.
     * 
     * @param state current task state as Work enumeration object.
     *               List of next tasks will be returned form this task state.
     * @return all matching next task state entries.
     */
    List<ITaskStateB> getNextTaskState(TaskStateB state);


    /**
     * Get all active employees.
     * 
     * @return all active employees
     *          or null
     */
    List<IEmployee> getActiveEmployees();


    /**
     * Get all employees.
     * 
     * @return List of employees
     */
    List<IEmployee> getEmployees() throws BansheeExceptionB;


    /**
     * Save employee time information.
     * 
     * @param employee Employee to save.
     */
    void saveEmployeeTime(IEmployeeWriteB employee) throws BansheeExceptionB;


    /**
     * Create task with given parameter
     * 
     * @param task Task to create
     * @return error code in case of a failure,
     * otherwise null
     */
    DatabaseErrorCodes createTask(TaskDepB task);


    /**
     * Update task in database.
     * Task id must be not null.
     * 
     * @param task Task to update.
     * @return error code in case of a failure,
     * otherwise 'DatabaseErrorCodes.OK'
     */
    DatabaseErrorCodes updateTask(TaskDepB task);


    /**
     * Get all complete work summary by group.
     * Filters are filtering the result set.
     * 
     * @param startDate Start date of period
     * @param endDate End date of period
     * @param groupBy Set with needed columns to group by.
     * @param workStateId only for this work state
     * @param taskIds only for these tasks
     * @return only size of result set
     */
    ReturnDataMessage<Long> getWorkSummaryGroupBySize(Date startDate, Date endDate, Long workStateId,
        EnumSet<IWorkToDisplayColumnB> groupBy, List<Long> taskIds);


    /**
     * Get all complete work summary by group by.
     * Filters are filtering the result set.
     * 
     * @param sortProperty Fields to sort
     * @param startDate Start date of period
     * @param endDate  End date of period
     * @param groupBy Set with needed columns to group by.
     * @param workStateId only for this work state
     * @param taskIds only for these tasks
     * @return all summary by group by list
     */
    ReturnDataMessage<List<IWorkToDisplayB>> getWorkSummaryGroupBy(ISortPropertyB<IWorkToDisplayColumnB> sortProperty, Date startDate, Date endDate,
        Long workStateId, EnumSet<IWorkToDisplayColumnB> groupBy, List<Long> taskIds);


    /**
     * Get most 'limit' used task for employee in given time frame.
     * Work state can be excluded from filter (using 'null').
     * 
     * @param startDate Start date of period
     * @param endDate   End date of period
     * @param employee  Most used task for this employee
     * @param workStateId  Most used task for this work state.
     *                       (ignored in case of it is 'null')
     * @param limit     Maximum of most used task
     * @return          matching list of most used tasks or null
     */
    ReturnDataMessage<List<ITaskB>> getMostUsedTasksEmployee(Date startDate, Date endDate, IEmployee employee,
        Long workStateId, int limit);


    /**
     * Get most 'limit' used activitys for employee in given time frame.
     * Work state can be excluded from filter (using 'null').
     * 
     * @param startDate Start date of period
     * @param endDate End date of period
     * @param employee Most used activitys for this employee
     * @param workStateId Most used activitys for this work state
     * @param allowedActivities Only these activitys are counted
     * @param limit Maximum of most used activitys
     * @return List<IActivity>  matching list of activitys
     *                          or null if no matching found
     */

    ReturnDataMessage<List<IActivityB>> getMostUsedActivitysEmployee(Date startDate, Date endDate, IEmployee employee,
        Long workStateId, Set<IActivityB> allowedActivities, int limit);


    /**
     * Get ids of all tasks used in given time frame.
     * Work state can be excluded from filter (using 'null').
     * 
     * @param startDate Start date of period
     * @param endDate   End date of period
     * @param workStateId  Used tasks for this work state.
     *                       (ignored in case of it is 'null')
     * @return all used task ids
     */
    ReturnDataMessage<List<Long>> getUsedTaskIdsInPeriod(Date startDate, Date endDate, Long workStateId);


    /**
     * Get Task by id.
     * 
     * @param id Tasks of this id
     * @return matching task or null
     */
    ReturnDataMessage<ITaskDepB> getTaskDepById(Long id);


    /**
     * Get project by id.
     * 
     * @param projectId id of project
     * @return matching project or null
     */
    ReturnDataMessage<IProjectDepB> getProjectDepById(Long projectId);


    /**
     * Save project and its children.
     * 
     * @param project Project to save
     */
    void saveProject(ProjectDepB project) throws BansheeExceptionB;


    /**
     * Save or update customer.
     * Depending on given id it will be an save or update.
     * ICustomer id <= 0 -> insert, otherwise update
     * 
     * @param customer Customer to save
     */
    void saveCustomer(ICustomerB customer) throws BansheeExceptionB;


    /**
     * Get all project entries from database by given parent id.
     * 
     * Note: First run 'getCustomers' for determine project and activity id.
     * 
     * @param parentId id of parent,  getting al child elements.
     * 
     * @return matching project / activity list
     */
    List<IProjectTreeB> getProjectsByParent(Long parentId) throws BansheeExceptionB;


    /**
     * Get project as tree structure ('IProjectTree') by child project id 
     * 
     * @param id Child id of requested project
     * @return Project / activity tree structure looking from root to given project
     */
    IProjectTreeB getTreeProjectById(long id) throws BansheeExceptionB;


    /**
     * Save activity.
     * Project id inside the activity will be ignored.
     * 
     * @param project Project of activity
     * @param activity Activity to save
     */
    void saveActivity(ProjectB project,  ActivityB activity) throws BansheeExceptionB;

}

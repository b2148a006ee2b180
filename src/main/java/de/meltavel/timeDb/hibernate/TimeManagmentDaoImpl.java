/*
 * Connects the service interfaces for login and time data to the persistence layer. Each public
 * method either turns incoming model objects into entities and hands them to a manager for saving,
 * or asks a manager for entities and turns them into the model objects the caller gets back. One
 * injected EntityManager serves every lookup here and is passed into each manager call, so all
 * steps of one call work in the same persistence context. Writes resolve each referenced object by
 * id with find, check the rules for required references and parents, and only then call the
 * manager, copying the entity's id back into the caller's object. Failures come back as a
 * DatabaseErrorCodes value, inside a ReturnDataMessage, or as a thrown BansheeExceptionB,
 * depending on the method.
 */
package de.meltavel.timeDb.hibernate;

import de.meltavel.timeDb.dataBase.model.AccountB;
import de.meltavel.timeDb.dataBase.model.ActivityB;
import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.CustomerB;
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
import de.meltavel.timeDb.dataBase.model.IWorkStateB;
import de.meltavel.timeDb.dataBase.model.IWorkToDisplayB;
import de.meltavel.timeDb.dataBase.model.IWorkToDisplayColumnB;
import de.meltavel.timeDb.dataBase.model.ProjectB;
import de.meltavel.timeDb.dataBase.model.ProjectDepB;
import de.meltavel.timeDb.dataBase.model.ProjectTreeB;
import de.meltavel.timeDb.dataBase.model.ReturnDataMessage;
import de.meltavel.timeDb.dataBase.model.TaskB;
import de.meltavel.timeDb.dataBase.model.TaskDepB;
import de.meltavel.timeDb.dataBase.model.TaskStateB;
import de.meltavel.timeDb.dataBase.model.TimeAndSizeB;
import de.meltavel.timeDb.dataBase.model.WorkB;
import de.meltavel.timeDb.dataBase.model.WorkStateB;
import de.meltavel.timeDb.dataBase.service.DAOAuthentication;
import de.meltavel.timeDb.dataBase.service.DAOTimedb;
import de.meltavel.timeDb.hibernate.entity.Account;
import de.meltavel.timeDb.hibernate.entity.Activity;
import de.meltavel.timeDb.hibernate.entity.Customer;
import de.meltavel.timeDb.hibernate.entity.Employee;
import de.meltavel.timeDb.hibernate.entity.Project;
import de.meltavel.timeDb.hibernate.entity.ProjectState;
import de.meltavel.timeDb.hibernate.entity.Task;
import de.meltavel.timeDb.hibernate.entity.TaskState;
import de.meltavel.timeDb.hibernate.entity.Work;
import de.meltavel.timeDb.hibernate.entity.WorkState;
import de.meltavel.timeDb.hibernate.manager.AccountManager;
import de.meltavel.timeDb.hibernate.manager.ActivityManager;
import de.meltavel.timeDb.hibernate.manager.CustomerManager;
import de.meltavel.timeDb.hibernate.manager.EmployeeManager;
import de.meltavel.timeDb.hibernate.manager.IWorkManager;
import de.meltavel.timeDb.hibernate.manager.ProjectManager;
import de.meltavel.timeDb.hibernate.manager.TaskManager;
import de.meltavel.timeDb.hibernate.manager.WorkManager;
import de.meltavel.timeDb.hibernate.model.ImplEmployee;
import de.meltavel.timeDb.hibernate.model.ReturnDataMessageImpl;
import de.meltavel.timeDb.hibernate.model.WorkToDisplayB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.log4j.Logger;

/**
 * Implements both service interfaces in one object, so the login lookup and all time-data calls
 * share the same entity manager and manager objects. No other state is kept between calls.
 */
public class TimeManagmentDaoImpl implements DAOAuthentication, DAOTimedb {
	private static final Logger log = Logger.getLogger(TimeManagmentDaoImpl.class);

	/**
	 * Injected by the container for the named persistence unit; the setter below lets it be set by
	 * hand. Every find in this class and every manager call uses this one instance, so entities
	 * loaded in one step of a method belong to the same persistence context as those used in later
	 * steps.
	 */
	@PersistenceContext(unitName = "banshee_entityManager")
	private EntityManager entityManager;

	/**
	 * The employee, account and customer managers are final and cannot be swapped. The activity,
	 * project, task and work managers below have setters, and every method reads the field at call
	 * time, so a replacement takes effect for all later calls.
	 */
	private final EmployeeManager employeeManager = new EmployeeManager();

	private ActivityManager activityManager = new ActivityManager();

	private final AccountManager accountManager = new AccountManager();

	private final CustomerManager customerManager = new CustomerManager();

	private ProjectManager projectManager = new ProjectManager();

	private TaskManager taskManager = new TaskManager();

	/**
	 * Typed by the interface, so any IWorkManager can be set. Some methods reach it through
	 * getWorkManager() and others through the field directly; both read this same field.
	 */
	private IWorkManager workManager = new WorkManager();

	public EntityManager getEntityManager() {
		return entityManager;
	}

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public IWorkManager getWorkManager() {
		return workManager;
	}

	public void setWorkManager(IWorkManager workManager) {
		this.workManager = workManager;
	}

	public ActivityManager getActivityManager() {
		return activityManager;
	}

	public void setActivityManager(ActivityManager activityManager) {
		this.activityManager = activityManager;
	}

	public ProjectManager getProjectManager() {
		return projectManager;
	}

	public void setProjectManager(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}

	public TaskManager getTaskManager() {
		return taskManager;
	}

	public void setTaskManager(TaskManager taskManager) {
		this.taskManager = taskManager;
	}

	/**
	 * Shallow copy of id, name and description into a new ActivityB. The activity must not be
	 * null, since it is dereferenced at once.
	 */
	private IActivityB convertActivity(final Activity activity) {
		final ActivityB activityF = new ActivityB();
		activityF.setDescription(activity.getDescription());
		activityF.setId(activity.getId());
		activityF.setName(activity.getName());
		return activityF;
	}

	/**
	 * Shallow copy of id, name and description; like convertActivity it expects a non-null
	 * account.
	 */
	private IAccountB convertAccount(final Account account) {
		final AccountB accountF = new AccountB();
		accountF.setDescription(account.getDescription());
		accountF.setId(account.getId());
		accountF.setName(account.getName());
		return accountF;
	}

	/**
	 * Unlike the other shallow converters this one accepts null and returns null, so a project
	 * without a customer converts without failing in convertProjectDep.
	 */
	private ICustomerB convertCustomer(final Customer customer) {
		CustomerB customerB;
		if (customer == null) {
			customerB = null;
		}
		else {
			customerB = new CustomerB();
			customerB.setId(customer.getId());
			customerB.setName(customer.getName());
			customerB.setDescription(customer.getDescription());
		}
		return customerB;
	}

	/**
	 * Fills a caller-supplied project object instead of creating one, so ProjectDepB and
	 * ProjectTreeB get the same id, name and description copy. Returns the object passed in.
	 */
	private IProjectB convertProject(final IProjectB projectF, final Project project) {
		projectF.setDescription(project.getDescription());
		projectF.setId(project.getId());
		projectF.setName(project.getName());
		return projectF;
	}

	private IProjectB convertProject(final Project project) {
		return convertProject(new ProjectB(), project);
	}

	/**
	 * Shallow: only id, name and description. Project, parent, task manager and state are not
	 * copied; convertTaskDep gives the deeper form.
	 */
	private ITaskB convertTask(final Task task) {
		final TaskB taskF = new TaskB();
		taskF.setDescription(task.getDescription());
		taskF.setId(task.getId());
		taskF.setName(task.getName());
		return taskF;
	}

	/**
	 * Copies id, name and description from the model object onto the entity given as the first
	 * parameter. The id is copied too, so the entity takes the id held by taskF.
	 */
	private void convertTaskFtoB(final Task taskB, final TaskB taskF) {
		taskB.setDescription(taskF.getDescription());
		taskB.setId(taskF.getId());
		taskB.setName(taskF.getName());
	}

	/**
	 * Shallow copy of a task state; also used to list all states in getNextTaskState.
	 */
	private ITaskStateB convertTaskState(final TaskState task) {
		final TaskStateB taskStateF = new TaskStateB();
		taskStateF.setDescription(task.getDescription());
		taskStateF.setId(task.getId());
		taskStateF.setName(task.getName());
		return taskStateF;
	}

	/**
	 * Shallow copy of a work state, used by the deep work conversion.
	 */
	private IWorkStateB convertWorkState(final WorkState workState) {
		final WorkStateB workStateF = new WorkStateB();
		workStateF.setDescription(workState.getDescription());
		workStateF.setId(workState.getId());
		workStateF.setName(workState.getName());
		return workStateF;
	}

	/**
	 * Copies the scalar fields of a work entry onto the entity. Duration is the one required
	 * field: when it is null nothing at all is copied and NullReferenz is returned, otherwise OK.
	 * References such as employee or task are resolved afterwards in convertWorkBtoD.
	 */
	private DatabaseErrorCodes convertWork(final Work work, final IWorkB workB) {
		DatabaseErrorCodes retval;
		final Integer duration = workB.getDuration();
		if (duration == null) {
			final IllegalArgumentException iae = new IllegalArgumentException();
			log.error("duration in work must not be null", iae);
			retval = DatabaseErrorCodes.NullReferenz;
		}
		else {
			work.setId(workB.getId());
			work.setDate(workB.getDate());
			work.setComment(workB.getComment());
			work.setDuration(duration);
			work.setEndtime(workB.getEndtime());
			work.setStarttime(workB.getStarttime());
			retval = DatabaseErrorCodes.OK;
		}
		return retval;
	}

	/**
	 * Flattens a work entry for display: references become names, with the project name taken
	 * through the task and the employee shown by login name. Activity, task, the task's project
	 * and employee must all be set on the entity, since each is dereferenced without a check.
	 */
	private IWorkToDisplayB convertWorktoDisplay(final Work work) {
		final WorkToDisplayB displayB = new WorkToDisplayB();

		displayB.setActivity(work.getActivity().getName());
		displayB.setComment(work.getComment());
		displayB.setDate(work.getDate());
		displayB.setDuration(work.getDuration());
		displayB.setEndtime(work.getEndtime());
		displayB.setId(work.getId());
		displayB.setProjectName(work.getTask().getProject().getName());
		displayB.setStarttime(work.getStarttime());
		displayB.setTaskName(work.getTask().getName());
		displayB.setEmployeeName(work.getEmployee().getLoginname());
		return displayB;
	}

	/**
	 * Deep conversion used by getDeepWorkById. Besides the scalar fields it converts activity,
	 * task, account and work state with the shallow helpers and wraps the employee in an
	 * ImplEmployee, so every reference carries the id that convertWorkBtoD looks up again when the
	 * entry is saved.
	 */
	private IWorkB convertWork(final Work work) {
		final IWorkB workB = new WorkB();
		final IActivityB convertActivity = convertActivity(work.getActivity());
		workB.setActivity(convertActivity);
		workB.setComment(work.getComment());
		workB.setDate(work.getDate());
		workB.setDuration(work.getDuration());
		workB.setEndtime(work.getEndtime());
		workB.setId(work.getId());
		workB.setStarttime(work.getStarttime());

		final Task task = work.getTask();
		final ITaskB convertTask = convertTask(task);
		workB.setTask(convertTask);

		final IAccountB convertAccount = convertAccount(work.getAccount());
		workB.setAccount(convertAccount);

		final IWorkStateB convertWorkState = convertWorkState(work.getWorkState());
		workB.setWorkstate(convertWorkState);

		workB.setEmployee(new ImplEmployee(work.getEmployee()));

		return workB;
	}

	/**
	 * Builds a task with its direct references: parent and project are converted shallowly, so the
	 * result reaches only one level up, and the task manager and task state are added. A null
	 * task, or a task without parent, gives null for that part instead of failing.
	 */
	private ITaskDepB convertTaskDep(final Task task) {
		TaskDepB taskB;
		if (task == null) {
			taskB = null;
		}
		else {
			taskB = new TaskDepB();
			taskB.setId(task.getId());
			taskB.setName(task.getName());
			taskB.setDescription(task.getDescription());

			final Task parent = task.getParent();
			ITaskB parentB;
			if (parent == null) {
				parentB = null;
			}
			else {
				parentB = convertTask(parent);
			}
			taskB.setParent(parentB);
			final IProjectB projectB = convertProject(task.getProject());
			taskB.setProject(projectB);

			final IEmployee taskmanagerB = new ImplEmployee(task.getTaskmanager());
			taskB.setTaskmanager(taskmanagerB);

			final ITaskStateB taskStateB = convertTaskState(task.getTaskState());
			taskB.setTaskState(taskStateB);
		}
		return taskB;
	}

	/**
	 * Project counterpart of convertTaskDep. The shared fields are filled through convertProject,
	 * the parent project is converted shallowly, and customer and project manager are added. A
	 * missing parent or customer becomes null; a null project gives null.
	 */
	private IProjectDepB convertProjectDep(final Project project) {
		ProjectDepB projectB;
		if (project == null) {
			projectB = null;
		}
		else {
			projectB = new ProjectDepB();
			convertProject(projectB, project);

			final Project parent = project.getParentproject();
			IProjectB parentB;
			if (parent == null) {
				parentB = null;
			}
			else {
				parentB = convertProject(parent);
			}
			projectB.setParent(parentB);

			final ICustomerB customerB = convertCustomer(project.getCustomer());
			projectB.setCustomer(customerB);

			final IEmployee projectmanagerB = new ImplEmployee(project.getProjectmanager());
			projectB.setProjectManager(projectmanagerB);
		}
		return projectB;
	}

	/**
	 * Copies id, name and description onto the entity. The id is copied too, so the entity takes
	 * whatever id projectB holds.
	 */
	private void convertProjectFtoB(final Project project, final ProjectB projectB) {
		project.setDescription(projectB.getDescription());
		project.setId(projectB.getId());
		project.setName(projectB.getName());
	}

	/**
	 * Turns a work model into entity fields in a fixed order: scalar fields through convertWork,
	 * then employee, account, task, activity and work state, each loaded by id. The first missing
	 * reference stops the chain with IllegalArgument; fields set before it stay on the entity,
	 * later ones are left as they were. Example: a model with duration 90 and no account gets its
	 * scalars and employee copied, then returns IllegalArgument without touching task, activity or
	 * state.
	 */
	private DatabaseErrorCodes convertWorkBtoD(final Work work, final IWorkB workB) {
		DatabaseErrorCodes retval;
		if (workB == null) {
			final IllegalArgumentException iae = new IllegalArgumentException();
			log.fatal("workB must not be null", iae);
			retval = DatabaseErrorCodes.IllegalArgument;
		}
		else {
			retval = convertWork(work, workB);
			if (retval == DatabaseErrorCodes.OK) {
				final IEmployee employeeLoad = workB.getEmployee();
				if (employeeLoad == null) {
					final IllegalStateException ise = new IllegalStateException();
					log.error("emolyee must not be null", ise);
					retval = DatabaseErrorCodes.IllegalArgument;
				}
				else {
					// Only the model's id is used here; the entity is looked up, so other fields
					// on the employee model are not applied. The same holds for account, task,
					// activity and work state below.
					final Employee employee = entityManager.find(Employee.class, employeeLoad.getId());
					work.setEmployee(employee);
					final IAccountB accountLoad = workB.getAccount();
					if (accountLoad == null) {
						final IllegalStateException ise = new IllegalStateException();
						log.error("account must not be null", ise);
						retval = DatabaseErrorCodes.IllegalArgument;
					}
					else {
						final Account account = entityManager.find(Account.class, accountLoad.getId());
						work.setAccount(account);
						final ITaskB taskLoad = workB.getTask();
						if (taskLoad == null) {
							final IllegalStateException ise = new IllegalStateException();
							log.error("Task must not be null", ise);
							retval = DatabaseErrorCodes.IllegalArgument;
						}
						else {
							final Task task = entityManager.find(Task.class, taskLoad.getId());
							work.setTask(task);
							final IActivityB activityLoad = workB.getActivity();
							Long activityLoadId;
							if (activityLoad == null) {
								final IllegalStateException ise2 = new IllegalStateException();
								log.debug("Activity is null", ise2);
								// without an activity the one with id 1 is used
								activityLoadId = 1L;
							}
							else {
								activityLoadId = activityLoad.getId();
							}
							// The activity is always set, since a missing one falls back to the
							// fixed id; it is the only reference here that does not stop the
							// chain.
							final Activity activity = entityManager.find(Activity.class, activityLoadId);
							work.setActivity(activity);

							final IWorkStateB workStateLoad = workB.getWorkstate();
							if (workStateLoad == null) {
								final IllegalStateException ise = new IllegalStateException();
								log.error("WorkState must not be null", ise);
								retval = DatabaseErrorCodes.IllegalArgument;
							}
							else {
								final WorkState workState = entityManager.find(WorkState.class, workStateLoad.getId());
								work.setWorkState(workState);
							}
						}
					}
				}
			}
		}
		return retval;
	}

	/**
	 * Copies id, name and description onto the entity and sets it active on every save, so saving
	 * an existing customer through saveCustomer marks it active again.
	 */
	private void convertCustomerFtoB(final Customer customerB, final ICustomerB customerF) {
		customerB.setId(customerF.getId());
		customerB.setName(customerF.getName());
		customerB.setDescription(customerF.getDescription());
		customerB.setActive(true);
	}

	/**
	 * Converts each child before its parent, so the whole subtree below project is read through
	 * getChildren. Children go into a TreeSet, so their order follows the comparison of
	 * IProjectTreeB, and two children that compare equal keep only one entry. Example: A with
	 * children B and C, where C has child D, becomes A{B, C{D}}. A null project gives null.
	 */
	private ProjectTreeB convertToProjectTree(final Project project) throws BansheeExceptionB {

		ProjectTreeB projectTreeB;
		if (project != null) {
			final SortedSet<IProjectTreeB> children = new TreeSet<IProjectTreeB>();
			for (final Project child : project.getChildren()) {
				final ProjectTreeB childB = convertToProjectTree(child);
				children.add(childB);
			}

			projectTreeB = new ProjectTreeB(children);
			convertProject(projectTreeB, project);
		}
		else {
			projectTreeB = null;
		}
		return projectTreeB;
	}

	/**
	 * Copies id, name and description from the model onto the entity; the project link is set by
	 * saveActivity, not here.
	 */
	private void convertActvity(final ActivityB activityB, final Activity activity) {
		activity.setDescription(activityB.getDescription());
		activity.setId(activityB.getId());
		activity.setName(activityB.getName());
	}

	/**
	 * Only first name, surname and description come from the model; login name, id and active flag
	 * stay as they are on the entity.
	 */
	private void convertEmployee(final Employee employee, final IEmployee iEmployee) {
		employee.setFirstname(iEmployee.getFirstname());
		employee.setSurname(iEmployee.getSurname());
		employee.setDescription(iEmployee.getDescription());
	}

	/**
	 * Three outcomes: a manager error is passed on with no employee, OK without a match returns OK
	 * and a null employee, and a match is wrapped in ImplEmployee. Callers must check the object
	 * as well as the code.
	 */
	@Override
	public ReturnDataMessage<IEmployee> getEmployeesByLoginName(final String name) {
		final ReturnDataMessage<Employee> employeesResult = employeeManager.getEmployeesByLoginName(getEntityManager(),
				name);
		IEmployee implEmployee;
		DatabaseErrorCodes errorCode;
		if (employeesResult.getErrorCode() != DatabaseErrorCodes.OK) {
			implEmployee = null;
			errorCode = employeesResult.getErrorCode();
		}
		else if (employeesResult.getObject() == null) {
			implEmployee = null;
			errorCode = DatabaseErrorCodes.OK;
		}
		else {
			implEmployee = new ImplEmployee(employeesResult.getObject());
			errorCode = DatabaseErrorCodes.OK;
		}
		return new ReturnDataMessageImpl<IEmployee>(implEmployee, errorCode);
	}

	/**
	 * Converts every activity the manager returns for the project; an empty result gives an empty
	 * list.
	 */
	@Override
	public List<IActivityB> getActivitysFromProject(final long projectId) {
		final List<Activity> activitys = activityManager.getActivitysFromProject(entityManager, projectId);

		final List<IActivityB> activityBs = new ArrayList<IActivityB>(activitys.size());
		for (final Activity activity : activitys) {
			final IActivityB activityB = convertActivity(activity);
			activityBs.add(activityB);
		}

		return activityBs;
	}

	/**
	 * An unknown id returns null rather than an error code.
	 */
	@Override
	public IActivityB getActivityById(final long id) {
		final Activity activity = activityManager.getActivityById(entityManager, id);
		if (activity == null) {
			return null;
		}
		return convertActivity(activity);
	}

	/**
	 * Loads the employee, reduces the allowed activities to their ids and lets the manager pick
	 * the most used ones in the date range, up to resultSize. On a manager error the list is null
	 * and the code is passed on; otherwise the list holds the converted activities, empty when
	 * none match, with OK. iEmployee and allowdActivitys must not be null.
	 */
	@Override
	public ReturnDataMessage<List<IActivityB>> getMostUsedActivitysEmployee(final Date startDate, final Date endDate,
			final IEmployee iEmployee, final Long workStateId, final Set<IActivityB> allowdActivitys,
			final int resultSize) {
		final Employee employee = entityManager.find(Employee.class, iEmployee.getId());

		final List<Long> allowedActivityIds = new ArrayList<Long>(allowdActivitys.size());
		for (final IActivityB allowedActivity : allowdActivitys) {
			allowedActivityIds.add(allowedActivity.getId());
		}

		final ReturnDataMessage<List<Activity>> message = activityManager.getMostUsedActivitysEmployee(entityManager,
				startDate, endDate, employee, workStateId, allowedActivityIds, resultSize);

		List<IActivityB> retval;
		DatabaseErrorCodes errorCodes;
		if (message.getErrorCode() != DatabaseErrorCodes.OK) {
			retval = null;
			errorCodes = message.getErrorCode();
		}
		else {
			final List<Activity> activityList = message.getObject();
			retval = new ArrayList<IActivityB>(activityList.size());
			if (activityList.size() >= 1) {
				for (final Activity activity : activityList) {
					final IActivityB activityB = convertActivity(activity);
					retval.add(activityB);
				}
				errorCodes = DatabaseErrorCodes.OK;
			}
			else {

				errorCodes = DatabaseErrorCodes.OK;
			}
		}

		return new ReturnDataMessageImpl<List<IActivityB>>(retval, errorCodes);
	}

	/**
	 * Converts all accounts shallowly; no filter is applied here.
	 */
	@Override
	public List<IAccountB> getAccounts() {
		final List<Account> accounts = accountManager.getAccounts(entityManager);

		final List<IAccountB> accountBs = new ArrayList<IAccountB>(accounts.size());
		for (final Account account : accounts) {
			final IAccountB accountB = convertAccount(account);
			accountBs.add(accountB);
		}

		return accountBs;
	}

	/**
	 * An unknown id returns null rather than an error code.
	 */
	@Override
	public ICustomerB getCustomerById(final long id) {
		final Customer customer = customerManager.getCustomerById(entityManager, id);
		if (customer == null) {
			return null;
		}
		return convertCustomer(customer);
	}

	@Override
	public List<ICustomerB> getCustomers() {
		final List<Customer> customers = customerManager.getCustomers(getEntityManager());

		final List<ICustomerB> customerBs = new ArrayList<ICustomerB>(customers.size());
		for (final Customer customer : customers) {
			final ICustomerB customerB = convertCustomer(customer);
			customerBs.add(customerB);
		}

		return customerBs;
	}

	/**
	 * Shallow form; for parent, customer and manager use getProjectDepById.
	 */
	@Override
	public IProjectB getProjectById(final long id) {
		final Project project = projectManager.getProjectById(entityManager, id);
		if (project == null) {
			return null;
		}
		return convertProject(project);
	}

	@Override
	public List<IProjectB> getProjects() {
		final List<Project> projects = projectManager.getProjects(getEntityManager());

		final List<IProjectB> projectBs = new ArrayList<IProjectB>(projects.size());
		for (final Project project : projects) {
			final IProjectB projectB = convertProject(project);
			projectBs.add(projectB);
		}

		return projectBs;
	}

	/**
	 * A null employee is refused with IllegalArgument before any lookup. Otherwise the employee is
	 * loaded and the manager's project list is converted, or the manager's error code is passed on
	 * with a null list.
	 */
	@Override
	public ReturnDataMessage<List<IProjectB>> getProjectByEmployee(final IEmployee iEmployee) {
		final ReturnDataMessage<List<IProjectB>> message;
		if (iEmployee == null) {
			final IllegalArgumentException ae = new IllegalArgumentException();
			log.fatal("iEmployee must not be null", ae);
			message = new ReturnDataMessageImpl<List<IProjectB>>(null, DatabaseErrorCodes.IllegalArgument);
		}
		else {
			final Employee employee = getEntityManager().find(Employee.class, iEmployee.getId());

			final ReturnDataMessage<List<Project>> projects = projectManager.getProjectsByEmployee(getEntityManager(),
					employee);

			if (projects.getErrorCode() == DatabaseErrorCodes.OK) {
				final List<IProjectB> projectBs = new ArrayList<IProjectB>(projects.getObject().size());

				for (final Project project : projects.getObject()) {
					final IProjectB projectB = convertProject(project);
					projectBs.add(projectB);
				}
				message = new ReturnDataMessageImpl<List<IProjectB>>(projectBs, projects.getErrorCode());
			}
			else {
				message = new ReturnDataMessageImpl<List<IProjectB>>(null, projects.getErrorCode());
			}
		}
		return message;
	}

	/**
	 * Converts the manager's projects for the customer shallowly; an empty result gives an empty
	 * list.
	 */
	@Override
	public List<IProjectB> getProjectsByCustomerId(final long id) {
		final List<Project> projects = projectManager.getProjectsByCustomer(entityManager, id);
		final List<IProjectB> projectBs = new ArrayList<IProjectB>(projects.size());
		for (final Project project : projects) {
			final IProjectB projectB = convertProject(project);
			projectBs.add(projectB);
		}

		return projectBs;
	}

	/**
	 * Each project the manager returns for the parent id is converted with its whole subtree, so
	 * the result is a list of trees.
	 */
	@Override
	public List<IProjectTreeB> getProjectsByParent(final Long id) throws BansheeExceptionB {
		final List<Project> projects = projectManager.getProjectsByParent(entityManager, id);
		final List<IProjectTreeB> projectBs = new ArrayList<IProjectTreeB>(projects.size());
		for (final Project project : projects) {
			final ProjectTreeB projectTreeB = convertToProjectTree(project);
			projectBs.add(projectTreeB);
		}

		return projectBs;
	}

	/**
	 * The project comes from a hierarchy query and its children are read recursively during
	 * conversion; a null project from the manager gives null.
	 */
	@Override
	public IProjectTreeB getTreeProjectById(final long id) throws BansheeExceptionB {
		final Project project = projectManager.getProjectByIdHierarchy(entityManager, id);
		final ProjectTreeB projectTreeB = convertToProjectTree(project);
		return projectTreeB;
	}

	/**
	 * Shallow tasks only; each entry carries id, name and description.
	 */
	@Override
	public List<ITaskB> getTasksByProjectId(final long id) {
		final List<Task> tasks = taskManager.getTasksByProjectId(entityManager, id);
		final List<ITaskB> taskBs = new ArrayList<ITaskB>(tasks.size());
		for (final Task task : tasks) {
			final ITaskB taskB = convertTask(task);
			taskBs.add(taskB);
		}

		return taskBs;
	}

	@Override
	public List<ITaskB> getTasksByCustomerId(final long id) {
		final List<Task> tasks = taskManager.getTasksByCustomerId(entityManager, id);
		final List<ITaskB> taskBs = new ArrayList<ITaskB>(tasks.size());
		for (final Task task : tasks) {
			final ITaskB taskB = convertTask(task);
			taskBs.add(taskB);
		}
		return taskBs;
	}

	@Override
	public List<ITaskB> getTasks() {
		final List<Task> tasks = taskManager.getTasks(getEntityManager());
		final List<ITaskB> taskBs = new ArrayList<ITaskB>(tasks.size());
		for (final Task task : tasks) {
			final ITaskB taskB = convertTask(task);
			taskBs.add(taskB);
		}
		return taskBs;
	}

	/**
	 * Same flow as getMostUsedActivitysEmployee without the activity filter. errorCodes starts as
	 * null in the non-empty branch, but the loop runs at least once there, so it ends as OK; a
	 * list of three tasks sets it three times.
	 */
	@Override
	public ReturnDataMessage<List<ITaskB>> getMostUsedTasksEmployee(final Date startDate, final Date endDate,
			final IEmployee iEmployee, final Long workStateId, final int fetchSize) {
		final Employee employee = getEntityManager().find(Employee.class, iEmployee.getId());
		final ReturnDataMessage<List<Task>> message = taskManager.getMostUsedTasksEmployee(getEntityManager(),
				startDate, endDate, employee, workStateId, fetchSize);

		List<ITaskB> retval;
		DatabaseErrorCodes errorCodes;
		if (message.getErrorCode() != DatabaseErrorCodes.OK) {
			retval = null;
			errorCodes = message.getErrorCode();
		}
		else {
			final List<Task> taskList = message.getObject();
			retval = new ArrayList<ITaskB>(taskList.size());
			if (taskList.size() >= 1) {
				errorCodes = null;
				for (final Task task : taskList) {
					final ITaskB taskB = convertTask(task);
					retval.add(taskB);
					errorCodes = DatabaseErrorCodes.OK;
				}
			}
			else {
				errorCodes = DatabaseErrorCodes.OK;
			}
		}

		return new ReturnDataMessageImpl<List<ITaskB>>(retval, errorCodes);
	}

	/**
	 * New entries are built on a fresh entity. The timestamp is set to the current time only after
	 * conversion succeeded, so a rejected model never reaches the work manager. The entity's id is
	 * copied back into workB after the insert call, whatever code it returned.
	 */
	@Override
	public DatabaseErrorCodes insertWorkTime(final IWorkB workB) {
		final Work work = new Work();
		DatabaseErrorCodes retval = convertWorkBtoD(work, workB);
		if (retval == DatabaseErrorCodes.OK) {
			work.setTimestamp(new Date());
			retval = getWorkManager().insertWorkTime(entityManager, work);
			workB.setId(work.getId());
		}

		return retval;
	}

	/**
	 * Same steps as insertWorkTime but on a stored entity; the timestamp is refreshed on every
	 * update that passes conversion.
	 */
	@Override
	public DatabaseErrorCodes updateWorkTime(final IWorkB workB) {
		DatabaseErrorCodes retval;
		if (workB == null) {
			final IllegalArgumentException ae = new IllegalArgumentException();
			log.fatal("workB must not be null", ae);
			retval = DatabaseErrorCodes.IllegalArgument;
		}
		else {
			// The existing entity is loaded by the id carried in workB, and convertWorkBtoD then
			// overwrites its fields in place. An unknown id is refused.
			final Work work = entityManager.find(Work.class, workB.getId());
			// The conditional keeps convertWorkBtoD from running on a null entity.
			retval = work == null ? DatabaseErrorCodes.IllegalArgument : convertWorkBtoD(work, workB);
			if (retval == DatabaseErrorCodes.OK) {
				work.setTimestamp(new Date());
				retval = getWorkManager().updateWorkTime(entityManager, work);
				workB.setId(work.getId());
			}
		}
		return retval;
	}

	/**
	 * Unlike most reads here, a null employee is reported by throwing, not by an error code. A
	 * null work state passes a null id on; sort property and dates go to the work manager
	 * unchanged, and each entry is flattened with convertWorktoDisplay.
	 */
	@Override
	public List<IWorkToDisplayB> getWorkByDateEmployee(final ISortPropertyB<IWorkToDisplayColumnB> sortProperty,
			final IEmployee iEmployee, final Date startDate, final Date stopDate, final WorkStateB workState)
					throws BansheeExceptionB {

		if (iEmployee == null) {
			final BansheeExceptionB bansheeExceptionB = new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
			log.fatal("iEmployee must not be null", bansheeExceptionB);
			throw bansheeExceptionB;
		}
		final Employee employee = entityManager.find(Employee.class, iEmployee.getId());

		Long workStateID;
		if (workState == null) {
			workStateID = null;
		}
		else {
			workStateID = workState.getId();
		}
		final List<Work> resultList = getWorkManager().getWorkByDateEmployee(entityManager, sortProperty, employee,
				startDate, stopDate, workStateID);

		final List<IWorkToDisplayB> retval = new ArrayList<IWorkToDisplayB>();
		for (final Work result : resultList) {
			retval.add(convertWorktoDisplay(result));
		}
		return retval;
	}

	/**
	 * Display form of one entry. A manager error is passed on with no object; OK with no entry
	 * gives OK and null.
	 */
	@Override
	public ReturnDataMessage<IWorkToDisplayB> getWorkById(final long id) {
		final ReturnDataMessage<Work> result = getWorkManager().getWorkById(entityManager, id);
		if (result.getErrorCode() != DatabaseErrorCodes.OK) {
			return new ReturnDataMessageImpl<IWorkToDisplayB>(null, result.getErrorCode());
		}
		final IWorkToDisplayB convertWork;
		if (result.getObject() == null) {
			convertWork = null;
		}
		else {
			convertWork = convertWorktoDisplay(result.getObject());
		}
		return new ReturnDataMessageImpl<IWorkToDisplayB>(convertWork, DatabaseErrorCodes.OK);
	}

	/**
	 * Same lookup and error handling as getWorkById, but converted deeply with convertWork so all
	 * references keep their ids.
	 */
	@Override
	public ReturnDataMessage<IWorkB> getDeepWorkById(final long id) {
		final ReturnDataMessage<Work> result = getWorkManager().getWorkById(entityManager, id);
		if (result.getErrorCode() != DatabaseErrorCodes.OK) {
			return new ReturnDataMessageImpl<IWorkB>(null, result.getErrorCode());
		}
		final IWorkB convertWork;
		if (result.getObject() == null) {
			convertWork = null;
		}
		else {
			convertWork = convertWork(result.getObject());
		}
		return new ReturnDataMessageImpl<IWorkB>(convertWork, DatabaseErrorCodes.OK);
	}

	/**
	 * Employee and start date are required; stop date and work state may be null and are passed
	 * on. The manager returns an array with the size at index 0 and the time at index 1, which are
	 * put in constructor order (time, size). Example: {4, 300} becomes time 300 and size 4.
	 */
	@Override
	public ReturnDataMessage<ITimeAndSizeB> getWorkSummaryAndSizeByDateEmployee(final IEmployee iEmployee,
			final Date startDate, final Date stopDate, final WorkStateB workState) {
		final ReturnDataMessage<ITimeAndSizeB> sumMessage;
		if ((iEmployee == null) || (startDate == null)) {
			final IllegalArgumentException iae = new IllegalArgumentException();
			log.error("Date and employe must not be null", iae);
			sumMessage = new ReturnDataMessageImpl<ITimeAndSizeB>(null, DatabaseErrorCodes.IllegalArgument);
		}
		else {
			final Employee employee = entityManager.find(Employee.class, iEmployee.getId());
			Long workStateId;
			if (workState == null) {
				workStateId = null;
			}
			else {
				workStateId = workState.getId();
			}
			final ReturnDataMessage<Long[]> sum = getWorkManager().getWorkSummaryAndSizeByDateEmployee(entityManager,
					employee, startDate, stopDate, workStateId);
			if (sum.getErrorCode() != DatabaseErrorCodes.OK) {
				sumMessage = new ReturnDataMessageImpl<ITimeAndSizeB>(null, sum.getErrorCode());
			}
			else {
				final Long time = sum.getObject()[1];
				final Long size = sum.getObject()[0];

				final TimeAndSizeB timeAndSizeB = new TimeAndSizeB(time, size);
				sumMessage = new ReturnDataMessageImpl<ITimeAndSizeB>(timeAndSizeB, DatabaseErrorCodes.OK);
			}
		}
		return sumMessage;
	}

	/**
	 * Converts every task state the task manager lists.
	 */
	@Override
	public List<ITaskStateB> getNextTaskState(final TaskStateB taskStateB) {
		final List<TaskState> taskStates = taskManager.getTaskState(getEntityManager());
		final List<ITaskStateB> taskStateBs = new ArrayList<ITaskStateB>(taskStates.size());
		for (final TaskState taskState : taskStates) {
			final ITaskStateB convertTaskState = convertTaskState(taskState);
			taskStateBs.add(convertTaskState);
		}
		return taskStateBs;
	}

	/**
	 * Passes TRUE as the filter to get active employees only; getEmployees passes null instead.
	 */
	@Override
	public List<IEmployee> getActiveEmployees() {
		final List<Employee> employees = employeeManager.getEmployees(getEntityManager(), Boolean.TRUE);
		final List<IEmployee> employeeFs = new ArrayList<IEmployee>(employees.size());
		for (final Employee employee : employees) {
			final ImplEmployee implEmployee = new ImplEmployee(employee);
			employeeFs.add(implEmployee);
		}
		return employeeFs;
	}

	@Override
	public List<IEmployee> getEmployees() throws BansheeExceptionB {
		final List<Employee> employees = employeeManager.getEmployees(getEntityManager(), null);
		final List<IEmployee> employeeFs = new ArrayList<IEmployee>(employees.size());
		for (final Employee employee : employees) {
			final ImplEmployee implEmployee = new ImplEmployee(employee);
			employeeFs.add(implEmployee);
		}
		return employeeFs;
	}

	/**
	 * Without an id a new active employee is made from the login name; with an id the row is
	 * loaded, and an unknown id throws IllegalArgument. The login name is set only for new
	 * employees. After saving, id and login name are written back, so for an update the caller's
	 * login name is replaced by the stored one.
	 */
	@Override
	public void saveEmployeeTime(final IEmployeeWriteB iEmployee) throws BansheeExceptionB {
		final Employee employee;
		if (iEmployee.getId() == null) {
			employee = new Employee();
			employee.setLoginname(iEmployee.getLoginname());
			employee.setActive(Boolean.TRUE);
		}
		else {
			employee = entityManager.find(Employee.class, iEmployee.getId());
		}

		if (employee == null) {
			log.warn("only existing Employee can be updated");
			throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
		}

		convertEmployee(employee, iEmployee);

		employeeManager.saveEmployee(entityManager, employee);

		iEmployee.setId(employee.getId());
		iEmployee.setLoginname(employee.getLoginname());
	}

	/**
	 * An update needs an id that matches a stored task; otherwise IllegalArgument is returned
	 * before any field changes. The remaining work is shared with createTask in saveTask.
	 */
	@Override
	public DatabaseErrorCodes updateTask(final TaskDepB taskDepB) {
		DatabaseErrorCodes retval;
		if ((taskDepB == null) || (taskDepB.getId() == null)) {
			retval = DatabaseErrorCodes.IllegalArgument;
			log.warn("Task must contain an ID");

		}
		else {
			final Task task = entityManager.find(Task.class, taskDepB.getId());
			if (task == null) {
				retval = DatabaseErrorCodes.IllegalArgument;
				log.warn("only existing Tasks can be updated");
			}
			else {
				retval = saveTask(taskDepB, task);
			}
		}

		return retval;
	}

	/**
	 * Starts from an empty entity; saveTask then copies all fields from taskDepB onto it.
	 */
	@Override
	public DatabaseErrorCodes createTask(final TaskDepB taskDepB) {
		final Task task = new Task();
		task.setId(null);
		return saveTask(taskDepB, task);
	}

	/**
	 * Copies the scalar fields first, then resolves project, parent, task manager and state in
	 * that order, stopping at the first failure with IllegalArgument. Only when all pass is the
	 * task saved and its id copied back. Example: a task in project 7 with a parent in project 9
	 * fails the parent check; the parent is still set on the entity, but no save happens.
	 */
	private DatabaseErrorCodes saveTask(final TaskDepB taskDepB, final Task task) {
		convertTaskFtoB(task, taskDepB);

		final ITaskB parent = taskDepB.getParent();
		final IProjectB projectB = taskDepB.getProject();

		DatabaseErrorCodes retval;
		if (projectB == null) {
			log.error("createTask project in Task may not be null");
			retval = DatabaseErrorCodes.IllegalArgument;
		}
		else {
			final Project project = entityManager.find(Project.class, projectB.getId());
			task.setProject(project);
			final boolean parentTaskisOk;
			final Task saveParent;
			if (parent == null) {
				saveParent = null;

				parentTaskisOk = true;
			}
			else {
				saveParent = entityManager.find(Task.class, parent.getId());
				// A parent task must belong to the same project as the task. Objects.equals makes
				// two null ids count as equal. A parent or project id that is not found is refused.
				if (saveParent == null || project == null
						|| !Objects.equals(saveParent.getProject().getId(), project.getId())) {
					parentTaskisOk = false;
				}
				else {
					parentTaskisOk = true;
				}
			}
			task.setParent(saveParent);

			if (parentTaskisOk == false) {
				log.error("Parent Task has different Project Id");
				retval = DatabaseErrorCodes.IllegalArgument;
			}
			else {
				final IEmployee taskmanagerB = taskDepB.getTaskmanager();
				if (taskmanagerB == null) {
					log.error("createTask taskmanager in Task may not be null");
					retval = DatabaseErrorCodes.IllegalArgument;
				}
				else {
					final Employee employee = entityManager.find(Employee.class, taskmanagerB.getId());
					task.setTaskmanager(employee);
					final ITaskStateB taskState = taskDepB.getTaskState();
					if (taskState == null) {
						log.error("createTask taskState in Task may not be null");
						retval = DatabaseErrorCodes.IllegalArgument;
					}
					else {
						final TaskState state = entityManager.find(TaskState.class, taskState.getId());
						task.setTaskState(state);

						retval = taskManager.saveTask(entityManager, task);
						taskDepB.setId(task.getId());
					}
				}
			}
		}
		return retval;
	}

	/**
	 * An empty list of allowed task ids returns an empty list with OK without asking the work
	 * manager; otherwise the arguments are passed through unchanged.
	 */
	@Override
	public ReturnDataMessage<List<IWorkToDisplayB>> getWorkSummaryGroupBy(
			final ISortPropertyB<IWorkToDisplayColumnB> sortProperty, final Date startDate, final Date stopDate,
			final Long workStateId, final EnumSet<IWorkToDisplayColumnB> groupBy, final List<Long> allowdTaskIds) {
		final ReturnDataMessage<List<IWorkToDisplayB>> workSummaryGroupBy;
		if (allowdTaskIds.size() <= 0) {
			workSummaryGroupBy = new ReturnDataMessageImpl<List<IWorkToDisplayB>>(Collections.emptyList(),
					DatabaseErrorCodes.OK);
		}
		else {
			workSummaryGroupBy = workManager.getWorkSummaryGroupBy(entityManager, sortProperty, startDate, stopDate,
					workStateId, groupBy, allowdTaskIds);
		}
		return workSummaryGroupBy;
	}

	/**
	 * Null task ids give IllegalArgument, an empty list gives 0 with OK, and only a non-empty list
	 * reaches the work manager.
	 */
	@Override
	public ReturnDataMessage<Long> getWorkSummaryGroupBySize(final Date startDate, final Date stopDate,
			final Long workStateId, final EnumSet<IWorkToDisplayColumnB> groupBy, final List<Long> allowdTaskIds) {
		final ReturnDataMessage<Long> workSummaryGroupBySize;
		if (allowdTaskIds == null) {
			workSummaryGroupBySize = new ReturnDataMessageImpl<Long>(null, DatabaseErrorCodes.IllegalArgument);
		}
		else if (allowdTaskIds.size() <= 0) {
			workSummaryGroupBySize = new ReturnDataMessageImpl<Long>(0L, DatabaseErrorCodes.OK);
		}
		else {
			workSummaryGroupBySize = workManager.getWorkSummaryGroupBySize(entityManager, startDate, stopDate,
					workStateId, groupBy, allowdTaskIds);
		}
		return workSummaryGroupBySize;
	}

	/**
	 * Passed straight to the task manager; the result is plain ids, so nothing is converted.
	 */
	@Override
	public ReturnDataMessage<List<Long>> getUsedTaskIdsInPeriod(final Date startDate, final Date endDate,
			final Long workStateId) {
		return taskManager.getUsedTaskIdsInPeriod(entityManager, startDate, endDate, workStateId);
	}

	/**
	 * A manager error is passed on with no task; on OK the object, which may be null, goes through
	 * convertTaskDep.
	 */
	@Override
	public ReturnDataMessage<ITaskDepB> getTaskDepById(final Long id) {
		final ReturnDataMessage<Task> taskMessage = taskManager.getTaskDepById(entityManager, id);
		final DatabaseErrorCodes errorCode = taskMessage.getErrorCode();
		final ITaskDepB task;
		if (errorCode != DatabaseErrorCodes.OK) {
			task = null;
		}
		else {
			task = convertTaskDep(taskMessage.getObject());
		}

		return new ReturnDataMessageImpl<ITaskDepB>(task, errorCode);
	}

	/**
	 * A manager error is passed on with no project; on OK the object, which may be null, goes
	 * through convertProjectDep.
	 */
	@Override
	public ReturnDataMessage<IProjectDepB> getProjectDepById(final Long id) {
		final ReturnDataMessage<Project> projectMessage = projectManager.getProjectDepById(entityManager, id);
		final DatabaseErrorCodes errorCode = projectMessage.getErrorCode();
		final IProjectDepB project;
		if (errorCode != DatabaseErrorCodes.OK) {
			project = null;
		}
		else {
			project = convertProjectDep(projectMessage.getObject());
		}

		return new ReturnDataMessageImpl<IProjectDepB>(project, errorCode);

	}

	/**
	 * All checks run before the entity is changed: a given customer needs an id, the parent must
	 * pass the customer check, and a project manager is required. Any failure throws
	 * IllegalArgument and leaves project as it was. Then the fields are copied, references and
	 * state set, the project saved and its id written back. A null customer clears the project's
	 * customer.
	 */
	private void saveProject(final ProjectDepB projectDepB, final Project project) throws BansheeExceptionB {

		final IProjectB parent = projectDepB.getParent();
		final ICustomerB customerB = projectDepB.getCustomer();
		Customer customer = null;
		if (customerB != null) {
			if (customerB.getId() == null) {
				log.error("createProject customerID in Project may not be null");
				throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
			}
			customer = entityManager.find(Customer.class, customerB.getId());
		}

		final Project saveParent;
		if (parent == null) {
			saveParent = null;
		}
		else {
			saveParent = entityManager.find(Project.class, parent.getId());
			// The parent check only applies when a customer is given. A project without a customer
			// may hang under a parent of any customer. When a customer is given, the parent must
			// have the same customer, so a parent without customer is refused.
			if ((customer != null) && (saveParent.getCustomer() == null
					|| !Objects.equals(saveParent.getCustomer().getId(), customer.getId()))) {
				log.error("Parent Task has different Project Id");
				throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
			}
		}

		final IEmployee projectmanagerB = projectDepB.getProjectManager();
		if (projectmanagerB == null) {
			log.error("createTask taskmanager in Task may not be null");
			throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
		}

		convertProjectFtoB(project, projectDepB);
		project.setParentproject(saveParent);
		project.setCustomer(customer);

		// Only the manager's id is used; the employee is loaded, not built from the model.
		final Employee employee = entityManager.find(Employee.class, projectmanagerB.getId());
		project.setProjectmanager(employee);

		// every saved project gets the project state with id 1
		final ProjectState state = entityManager.find(ProjectState.class, 1L);
		project.setProjectstate(state);

		projectManager.saveProject(entityManager, project);
		projectDepB.setId(project.getId());
	}

	/**
	 * New projects come without id; a given id must match a stored project, else IllegalArgument
	 * is thrown before anything is copied.
	 */
	@Override
	public void saveProject(final ProjectDepB projectDepB) throws BansheeExceptionB {
		if (projectDepB == null) {
			log.warn("Project must not be null");
			throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
		}

		final Project project;
		if (projectDepB.getId() == null) {
			project = new Project();
		}
		else {
			project = entityManager.find(Project.class, projectDepB.getId());
		}

		if (project == null) {
			log.warn("only existing Projects can be updated");
			throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
		}

		saveProject(projectDepB, project);
	}

	/**
	 * A null customer, or an id with no stored customer, throws IllegalArgument. Otherwise the
	 * fields are copied, the customer saved and its id written back into customerB.
	 */
	@Override
	public void saveCustomer(final ICustomerB customerB) throws BansheeExceptionB {
		if (customerB == null) {
			log.warn("Customer must not be null");
			throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
		}

		final Customer customer;
		if (customerB.getId() == null) {
			customer = new Customer();
		}
		else {
			customer = entityManager.find(Customer.class, customerB.getId());
		}

		if (customer == null) {
			log.warn("only existing Customer can be updated");
			throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
		}

		convertCustomerFtoB(customer, customerB);
		customerManager.saveCustomer(entityManager, customer);

		customerB.setId(customer.getId());
	}

	/**
	 * Checks run in a fixed order, each with its own code: project missing, project id missing,
	 * activity missing. Then the activity is created or loaded, linked to the project by id,
	 * filled from the model, saved, and its id written back.
	 */
	@Override
	public void saveActivity(final ProjectB projectB, final ActivityB activityB) throws BansheeExceptionB {
		if (projectB == null) {
			throw new BansheeExceptionB(DatabaseErrorCodes.ProjectNull);
		}

		if (projectB.getId() == null) {
			throw new BansheeExceptionB(DatabaseErrorCodes.ProjectIdNull);
		}

		if (activityB == null) {
			throw new BansheeExceptionB(DatabaseErrorCodes.ActivityNull);
		}

		final Activity activity;
		if (activityB.getId() == null) {
			activity = new Activity();
		}
		else {
			activity = entityManager.find(Activity.class, activityB.getId());
		}

		if (activity == null) {
			log.warn("only existing Activities can be updated");
			throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
		}

		final Project project = entityManager.find(Project.class, projectB.getId());

		activity.setProject(project);
		convertActvity(activityB, activity);

		activityManager.saveActivity(entityManager, activity);

		activityB.setId(activity.getId());
	}

}

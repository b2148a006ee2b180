/*
 * Sits between callers that use the middle-tier "F" model objects and DAOTimedb, which works with
 * database "B" objects, converting objects in both directions and filtering them by per-object ACL
 * permissions from the authentication service. Reads usually fetch B objects, drop those the
 * caller may not READ, and copy the rest into new F objects. Saves check CREATE or WRITE
 * permission, convert F to B, persist, copy the stored id back into the caller's F object, and
 * then register ACL parent and owner entries. Database, Cerberus and exception errors are
 * translated through the IExceptionConverter into ServiceErrorCodes, which are either returned in
 * a ReturnMessage or thrown. Work entries are bound to the signed-in employee that getLoginEmploye
 * resolves.
 */
package de.meltavel.timeDb.middleTier;

import de.meltavel.satyr.cerberusInterface.model.C_Permission;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationService;
import de.meltavel.timeDb.dataBase.model.AccountB;
import de.meltavel.timeDb.dataBase.model.ActivityB;
import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.CustomerB;
import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.EmployeeB;
import de.meltavel.timeDb.dataBase.model.IAccountB;
import de.meltavel.timeDb.dataBase.model.IActivityB;
import de.meltavel.timeDb.dataBase.model.IBaseB;
import de.meltavel.timeDb.dataBase.model.ICustomerB;
import de.meltavel.timeDb.dataBase.model.IEmployee;
import de.meltavel.timeDb.dataBase.model.IEmployeeWriteB;
import de.meltavel.timeDb.dataBase.model.IProjectB;
import de.meltavel.timeDb.dataBase.model.IProjectDepB;
import de.meltavel.timeDb.dataBase.model.IProjectTreeB;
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
import de.meltavel.timeDb.dataBase.model.TaskB;
import de.meltavel.timeDb.dataBase.model.TaskDepB;
import de.meltavel.timeDb.dataBase.model.TaskStateB;
import de.meltavel.timeDb.dataBase.model.WorkB;
import de.meltavel.timeDb.dataBase.model.WorkStateB;
import de.meltavel.timeDb.dataBase.service.DAOTimedb;
import de.meltavel.timeDb.middleTier.model.AccountF;
import de.meltavel.timeDb.middleTier.model.ActivityF;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.BaseF;
import de.meltavel.timeDb.middleTier.model.CustomerF;
import de.meltavel.timeDb.middleTier.model.EmployeeF;
import de.meltavel.timeDb.middleTier.model.IAccountF;
import de.meltavel.timeDb.middleTier.model.IActivityDepF;
import de.meltavel.timeDb.middleTier.model.IActivityF;
import de.meltavel.timeDb.middleTier.model.IBansheePermission;
import de.meltavel.timeDb.middleTier.model.IBaseF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IEmployeeMapping;
import de.meltavel.timeDb.middleTier.model.IEmployeeWriteF;
import de.meltavel.timeDb.middleTier.model.IProjectDepF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.IProjectTreeF;
import de.meltavel.timeDb.middleTier.model.IProjectTreeItemF;
import de.meltavel.timeDb.middleTier.model.ISortProperty;
import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.ITaskStateF;
import de.meltavel.timeDb.middleTier.model.ITimeAndSizeF;
import de.meltavel.timeDb.middleTier.model.IWorkF;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplay;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplayColumn;
import de.meltavel.timeDb.middleTier.model.ProjectDepF;
import de.meltavel.timeDb.middleTier.model.ProjectF;
import de.meltavel.timeDb.middleTier.model.ProjectTreeItemF;
import de.meltavel.timeDb.middleTier.model.ReturnMessage;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.model.ServiceException;
import de.meltavel.timeDb.middleTier.model.TaskDepF;
import de.meltavel.timeDb.middleTier.model.TaskF;
import de.meltavel.timeDb.middleTier.model.TaskStateF;
import de.meltavel.timeDb.middleTier.model.TimeAndSizeF;
import de.meltavel.timeDb.middleTier.model.WorkF;
import de.meltavel.timeDb.middleTier.models.BansheePermission;
import de.meltavel.timeDb.middleTier.models.EmployeeMapping;
import de.meltavel.timeDb.middleTier.models.ProjectTreeF;
import de.meltavel.timeDb.middleTier.models.ReturnMessageImpl;
import de.meltavel.timeDb.middleTier.models.SortProperty;
import de.meltavel.timeDb.middleTier.models.WorkToDisplay;
import de.meltavel.timeDb.middleTier.obj.IProjectVisitor;
import de.meltavel.timeDb.middleTier.obj.ProjectActivityVisitor;
import de.meltavel.timeDb.middleTier.service.ITimedbService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * Every public method runs in a transaction of the named manager, and any Exception rolls it back,
 * checked ones such as BansheeExceptionF and ServiceException included. So a permission or ACL
 * failure thrown after a DAO write undoes the database changes made in that call.
 */
@Transactional(value = "banshee_transactionManager", rollbackFor = Exception.class)
public class TimedbService implements ITimedbService, IBansheeService {

	private final static Logger log = Logger.getLogger(TimedbService.class);
	/**
	 * The collaborators below are injected through the setters and used without null checks. The
	 * authentication service answers every permission question and resolves the signed-in user.
	 */
	private IAuthenticationService authenticationService;
	private DAOTimedb daoTimedb;
	private IAclManageService acl;
	private IExceptionConverter conv;
	/**
	 * Translates each front-end work column into the database column enum for group-by and sort
	 * requests. A lookup that returns null is reported to the caller as NoMappingFound.
	 */
	private final Map<IWorkToDisplayColumn, IWorkToDisplayColumnB> workColumnFtoB;

	/**
	 * Builds the column mapping once. Any IWorkToDisplayColumn constant not put here makes the
	 * group-by and sort conversions fail with NoMappingFound, so a new column needs its own entry.
	 */
	public TimedbService() {
		// EnumMap keeps its keys in enum order and rejects null keys, so a lookup with a null
		// column returns null rather than throwing.
		final Map<IWorkToDisplayColumn, IWorkToDisplayColumnB> workColumnFtoB = new EnumMap<>(
				IWorkToDisplayColumn.class);
		workColumnFtoB.put(IWorkToDisplayColumn.activity,
				IWorkToDisplayColumnB.activity);
		workColumnFtoB.put(IWorkToDisplayColumn.comment,
				IWorkToDisplayColumnB.comment);
		workColumnFtoB
				.put(IWorkToDisplayColumn.date, IWorkToDisplayColumnB.date);
		workColumnFtoB.put(IWorkToDisplayColumn.duration,
				IWorkToDisplayColumnB.duration);
		workColumnFtoB.put(IWorkToDisplayColumn.endtime,
				IWorkToDisplayColumnB.endtime);
		workColumnFtoB.put(IWorkToDisplayColumn.starttime,
				IWorkToDisplayColumnB.starttime);
		workColumnFtoB.put(IWorkToDisplayColumn.id, IWorkToDisplayColumnB.id);
		workColumnFtoB.put(IWorkToDisplayColumn.projectName,
				IWorkToDisplayColumnB.projectName);
		workColumnFtoB.put(IWorkToDisplayColumn.taskName,
				IWorkToDisplayColumnB.taskName);
		workColumnFtoB.put(IWorkToDisplayColumn.taskName,
				IWorkToDisplayColumnB.taskName);
		workColumnFtoB.put(IWorkToDisplayColumn.customerName,
				IWorkToDisplayColumnB.customerName);
		workColumnFtoB.put(IWorkToDisplayColumn.employeeName,
				IWorkToDisplayColumnB.employeeName);
		// Wrapped read-only so the shared map cannot be changed after construction, even when many
		// requests use it at once.
		this.workColumnFtoB = Collections.unmodifiableMap(workColumnFtoB);
	}

	public IAuthenticationService getAuthenticationService() {
		return authenticationService;
	}

	public void setAuthenticationService(
			IAuthenticationService authenticationService) {
		this.authenticationService = authenticationService;
	}

	public DAOTimedb getDaoTimedb() {
		return daoTimedb;
	}

	public void setDaoTimedb(DAOTimedb daoTimedb) {
		this.daoTimedb = daoTimedb;
	}

	public IAclManageService getAcl() {
		return acl;
	}

	public void setAcl(IAclManageService acl) {
		this.acl = acl;
	}

	public IExceptionConverter getConv() {
		return conv;
	}

	public void setConv(IExceptionConverter conv) {
		this.conv = conv;
	}

	/**
	 * Copies only id, name and description. Because convertBaseBtoF ignores a null source, a null
	 * activity yields an empty ActivityF, not null.
	 */
	private IActivityF convertActivity(IActivityB activityB) {
		ActivityF activityF = new ActivityF();
		convertBaseBtoF(activityF, activityB);
		return activityF;
	}

	/**
	 * A null customer maps to null. Otherwise only the base fields are copied.
	 */
	private ICustomerF convertCustomer(ICustomerB customerB) {
		final CustomerF customerF;
		if (customerB == null) {
			customerF = null;
		} else {
			customerF = new CustomerF();
			convertBaseBtoF(customerF, customerB);
		}
		return customerF;
	}

	/**
	 * A null customer maps to null. The id is carried over only when the F object has one, so a
	 * new customer reaches the DAO without an id.
	 */
	private ICustomerB convertCustomer(ICustomerF customerF) {
		final CustomerB customerB;
		if (customerF == null) {
			customerB = null;
		} else {
			customerB = new CustomerB();
			convertBaseFtoB(customerB, customerF);
		}

		return customerB;
	}

	/**
	 * Copies the five employee fields into a writable F view. A null employee gives null.
	 */
	private IEmployeeWriteF convertEmployee(IEmployee iEmployeeB) {
		final EmployeeF employeeF;
		if (iEmployeeB == null) {
			employeeF = null;
		} else {
			employeeF = new EmployeeF();
			employeeF.setId(iEmployeeB.getId());
			employeeF.setDescription(iEmployeeB.getDescription());
			employeeF.setFirstname(iEmployeeB.getFirstname());
			employeeF.setSurname(iEmployeeB.getSurname());
			employeeF.setLoginname(iEmployeeB.getLoginname());
		}
		return employeeF;
	}

	/**
	 * Has no null guard, so callers must reject a missing employee first, as saveProjectTime and
	 * saveTaskTime do before calling it.
	 */
	private IEmployeeWriteB convertEmployee(IEmployeeF iEmployeeF) {

		final EmployeeB employeeB = new EmployeeB();
		employeeB.setId(iEmployeeF.getId());
		employeeB.setDescription(iEmployeeF.getDescription());
		employeeB.setFirstname(iEmployeeF.getFirstname());
		employeeB.setSurname(iEmployeeF.getSurname());
		employeeB.setLoginname(iEmployeeF.getLoginname());
		return employeeB;
	}

	/**
	 * A null source leaves the target as its constructor made it. That is how callers get empty
	 * placeholder objects for a missing account, task, project or state.
	 */
	private void convertBaseBtoF(BaseF baseF, IBaseB baseB) {
		if (baseB != null) {
			baseF.setDescription(baseB.getDescription());
			baseF.setId(baseB.getId());
			baseF.setName(baseB.getName());
		}
	}

	/**
	 * baseF must not be null. Skipping a null id keeps whatever id the B object already has
	 * instead of overwriting it with null.
	 */
	private void convertBaseFtoB(IBaseB baseB, IBaseF baseF) {
		baseB.setDescription(baseF.getDescription());
		if (baseF.getId() != null) {
			baseB.setId(baseF.getId());
		}
		baseB.setName(baseF.getName());
	}

	/**
	 * Checks account, activity and task in that order and stops at the first one missing,
	 * returning a null object with AccountNull, ActivityNull or TaskNull. For example, a work
	 * entry with an account but neither activity nor task reports ActivityNull. Nested objects
	 * carry only id, name and description, and the employee and work state are left for the caller
	 * to set.
	 */
	private ReturnMessage<IWorkB> convertWorkFtoB(IWorkF workF) {
		final ServiceErrorCodes errorCodes;
		IWorkB workB = new WorkB();
		workB.setId(workF.getId());
		workB.setComment(workF.getComment());
		workB.setDuration(workF.getDuration());
		workB.setDate(workF.getDate());
		workB.setEndtime(workF.getEndtime());
		workB.setStarttime(workF.getStarttime());
		final IAccountF accountF = workF.getAccount();
		if (accountF == null) {
			errorCodes = ServiceErrorCodes.AccountNull;
			workB = null;
		} else {
			AccountB accountB = new AccountB();
			convertBaseFtoB(accountB, accountF);
			workB.setAccount(accountB);
			final IActivityF activityF = workF.getActivity();
			if (activityF == null) {
				errorCodes = ServiceErrorCodes.ActivityNull;
				workB = null;
			} else {
				final ActivityB activityB = new ActivityB();
				convertBaseFtoB(activityB, activityF);
				workB.setActivity(activityB);
				ITaskF taskF = workF.getTask();
				if (taskF == null) {
					errorCodes = ServiceErrorCodes.TaskNull;
					workB = null;
				} else {
					final TaskB taskB = new TaskB();
					convertBaseFtoB(taskB, taskF);
					workB.setTask(taskB);
					errorCodes = ServiceErrorCodes.OK;
				}

			}
		}

		return new ReturnMessageImpl<>(workB, errorCodes);
	}

	/**
	 * Always reports OK. A null account or task becomes an empty placeholder, and a null activity
	 * becomes an empty ActivityF through convertActivity. The employee and work state are not
	 * copied.
	 */
	private ReturnMessage<IWorkF> convertWorkBtoF(IWorkB workB) {
		final AccountF accountF;
		final IWorkF workF = new WorkF();
		workF.setId(workB.getId());
		workF.setComment(workB.getComment());
		workF.setDuration(workB.getDuration());
		workF.setDate(workB.getDate());
		workF.setEndtime(workB.getEndtime());
		workF.setStarttime(workB.getStarttime());

		accountF = new AccountF();
		convertBaseBtoF(accountF, workB.getAccount());
		workF.setAccount(accountF);

		workF.setActivity(convertActivity(workB.getActivity()));

		final TaskF taskF = new TaskF();
		convertBaseBtoF(taskF, workB.getTask());
		workF.setTask(taskF);

		return new ReturnMessageImpl<>(workF, ServiceErrorCodes.OK);
	}

	/**
	 * Keeps the input order and drops every project without READ permission. This costs one
	 * permission call per project.
	 */
	private List<IProjectF> convertProjects(List<IProjectB> object) {
		List<IProjectF> projects = new ArrayList<>(object.size());

		for (IProjectB projectB : object) {
			final boolean hasPermission = authenticationService.hasPermission(
					IProjectF.class, projectB.getId(), C_Permission.READ);
			if (hasPermission == true) {

				final ProjectF projectF = new ProjectF();
				convertBaseBtoF(projectF, projectB);
				projects.add(projectF);
			}
		}
		return projects;
	}

	/**
	 * Converts recursively and fills both the caller's list and the byId index, and returns the
	 * same list it was given. A readable project becomes an item whose children are its readable
	 * descendants. An unreadable project is dropped, but its readable children are added to the
	 * current level. For example, with A readable, B below A unreadable and C below B readable, C
	 * is listed directly under A. Children are converted first because ProjectTreeItemF takes its
	 * child list in the constructor.
	 */
	private List<IProjectTreeItemF> convertProjectTrees(
			Collection<IProjectTreeB> input, List<IProjectTreeItemF> projects,
			Map<Long, IProjectTreeItemF> byId) {

		for (IProjectTreeB projectB : input) {
			final boolean hasPermission = authenticationService.hasPermission(
					IProjectF.class, projectB.getId(), C_Permission.READ);
			if (hasPermission == true) {
				List<IProjectTreeItemF> output = new ArrayList<>();
				convertProjectTrees(projectB.getChildren(), output, byId);
				
				
				final ProjectTreeItemF projectF = new ProjectTreeItemF(
						output);
				convertBaseBtoF(projectF, projectB);
				projects.add(projectF);
				byId.put(projectF.getId(), projectF);
			} else {
				convertProjectTrees(projectB.getChildren(), projects, byId);
			}
		}
		return projects;
	}
	

	/**
	 * Appends the readable tasks to the caller's list, so consecutive calls concatenate their
	 * results in call order without removing duplicates.
	 */
	private void converTask(List<ITaskB> taskBs, List<ITaskF> taskFs) {

		for (ITaskB taskB : taskBs) {
			final boolean hasPermission = authenticationService.hasPermission(
					ITaskF.class, taskB.getId(), C_Permission.READ);
			if (hasPermission == true) {
				final TaskF taskF = new TaskF();
				convertBaseBtoF(taskF, taskB);
				taskFs.add(taskF);
			}

		}
	}

	/**
	 * Performs no permission check itself; getTaskDepById checks READ on the task before calling
	 * it. A missing parent or task manager stays null, while a missing project or task state
	 * becomes an empty placeholder.
	 */
	@Override
	public ITaskDepF convertTaskDep(ITaskDepB taskB) throws BansheeExceptionF {
		final TaskDepF taskF = new TaskDepF();
		convertBaseBtoF(taskF, taskB);
		final ITaskB parentB = taskB.getParent();
		final TaskF parentF;
		if (parentB == null) {
			parentF = null;
		} else {
			parentF = new TaskF();
			convertBaseBtoF(parentF, parentB);
		}

		taskF.setParent(parentF);

		ProjectF projectF = new ProjectF();
		convertBaseBtoF(projectF, taskB.getProject());
		taskF.setProject(projectF);

		final IEmployeeF taskmanagerF = convertEmployee(taskB.getTaskmanager());
		taskF.setTaskmanager(taskmanagerF);

		final TaskStateF taskStateF = new TaskStateF();
		convertBaseBtoF(taskStateF, taskB.getTaskState());
		taskF.setTaskState(taskStateF);
		return taskF;
	}

	/**
	 * Mirrors convertTaskDep for projects: a missing parent, customer or project manager stays
	 * null.
	 */
	private IProjectDepF convertProjectDep(IProjectDepB projectB)
			throws BansheeExceptionF {
		final ProjectDepF projectF = new ProjectDepF();
		convertBaseBtoF(projectF, projectB);
		final IProjectB parentB = projectB.getParent();
		final ProjectF parentF;
		if (parentB == null) {
			parentF = null;
		} else {
			parentF = new ProjectF();
			convertBaseBtoF(parentF, parentB);
		}

		projectF.setParent(parentF);

		final ICustomerF customerF = convertCustomer(projectB.getCustomer());
		projectF.setCustomer(customerF);

		final IEmployeeF taskmanagerF = convertEmployee(projectB
				.getProjectManager());
		projectF.setProjectManager(taskmanagerF);

		return projectF;
	}

	/**
	 * Finds the Cerberus user whose name equals the employee's login name, so employee must not be
	 * null. A Cerberus error is converted, and an OK reply without a user gives
	 * NoCorrespondingObjectInCerberus.
	 */
	private ReturnMessage<IUser> convertEmployeeToUser(IEmployee employee) {
		final CerberusReturnMessage<IUser> usersByName = authenticationService.getUsersByName(employee.getLoginname());
		final IUser user;
		final ServiceErrorCodes errorCodes;

		if (CerberusErrorCodes.OK != usersByName.getErrorCode()) {
			errorCodes = conv.convertDataToServiceErrors(usersByName.getErrorCode()); 
			user = null;
		} else {
			user = usersByName.getObject();
			if (user == null) {
				errorCodes = ServiceErrorCodes.NoCorrespondingObjectInCerberus;
			}else {
				errorCodes = ServiceErrorCodes.OK;
			}
		}

		return new ReturnMessageImpl<>(user, errorCodes);
	}

	/**
	 * Called after each create or update, so the task's ACL parent and owner are set again on
	 * every save, using the id the DAO left on taskDepB. The ACL parent is the parent task if
	 * there is one, otherwise the project. A root task without a project throws an unchecked
	 * RuntimeException. The owner is the task manager's Cerberus user. The first non-OK code is
	 * returned, and later steps are skipped.
	 */
	private ServiceErrorCodes insertAcl(TaskDepB taskDepB) {
		final long taskId = taskDepB.getId();
		final ServiceErrorCodes setParentResult;
		if (taskDepB.getParent() != null) {
			final long parentTaskId = taskDepB.getParent().getId();
			final CerberusErrorCodes cerberurError = getAcl().setParent(
					ITaskF.class, taskId, ITaskF.class, parentTaskId);
			setParentResult = conv.convertDataToServiceErrors(cerberurError);
		} else {
			IProjectB project = taskDepB.getProject();
			if (project == null) {
				throw new RuntimeException();
			}
			final long projectId = project.getId();
			final CerberusErrorCodes cerberurError = getAcl().setParent(
					ITaskF.class, taskId, IProjectF.class, projectId);
			setParentResult = conv.convertDataToServiceErrors(cerberurError);
		}

		final ServiceErrorCodes retval;
		if (setParentResult != ServiceErrorCodes.OK) {
			retval = setParentResult;
		} else {
			final ReturnMessage<IUser> convertEmployeeToUser = convertEmployeeToUser(taskDepB
					.getTaskmanager());
			if (convertEmployeeToUser.getErrorCode() != ServiceErrorCodes.OK) {
				retval = convertEmployeeToUser.getErrorCode();
			} else {
				final CerberusErrorCodes cerberurError = getAcl().setOwner(
						ITaskF.class, taskId, convertEmployeeToUser.getObject());
				retval = conv.convertDataToServiceErrors(cerberurError);
			}
		}
		return retval;
	}

	/**
	 * Uses the parent project as the ACL parent, or else the customer, or else a null parent for a
	 * top-level project without a customer. Unlike the task variant, it reports failures by
	 * throwing: a missing Cerberus user throws BansheeExceptionF directly, and Cerberus codes go
	 * through convertDataToServiceErrorsEx.
	 */
	private void insertAcl(ProjectDepB projectDepB) throws BansheeExceptionF {
		final long projectId = projectDepB.getId();
		if (projectDepB.getParent() != null) {
			final long parentProjectId = projectDepB.getParent().getId();
			final CerberusErrorCodes cerberurError = getAcl().setParent(
					IProjectF.class, projectId, IProjectF.class, parentProjectId);
			conv.convertDataToServiceErrorsEx(cerberurError);
		} else {
			final ICustomerB customer = projectDepB.getCustomer();
			if (customer == null) {
				final CerberusErrorCodes cerberurError = getAcl().setParent(
						IProjectF.class, projectId, null, null);
				conv.convertDataToServiceErrorsEx(cerberurError);
			} else {
				final long customerId = customer.getId();
				final CerberusErrorCodes cerberurError = getAcl().setParent(
						IProjectF.class, projectId, ICustomerF.class,
						customerId);
				conv.convertDataToServiceErrorsEx(cerberurError);
			}
		}

		final ReturnMessage<IUser> convertEmployeeToUser = convertEmployeeToUser(projectDepB
				.getProjectManager());
		if (convertEmployeeToUser.getErrorCode() != ServiceErrorCodes.OK) {
			throw new BansheeExceptionF(convertEmployeeToUser.getErrorCode());
		} else {
			final CerberusErrorCodes cerberurError = getAcl().setOwner(
					IProjectF.class, projectId, convertEmployeeToUser.getObject());
			conv.convertDataToServiceErrorsEx(cerberurError);
		}

	}

	private void insertAcl(ICustomerB customerB) throws BansheeExceptionF {
		// no ACL entries are set for customers
	}

	/**
	 * A task without an id is new and needs CREATE on its parent task, or on its project when
	 * there is no parent. An existing task needs WRITE on itself. A parent without an id gives
	 * TaskNull, and a missing project or project id gives ProjectNull. Each failed check is logged
	 * and returned as a code, never thrown.
	 */
	private ServiceErrorCodes hasAclPermission(ITaskDepF newTask) {
		final ServiceErrorCodes retval;
		if (newTask.getId() == null) {
			if (newTask.getParent() != null) {
				if (newTask.getParent().getId() == null) {
					retval = ServiceErrorCodes.TaskNull;
				} else {
					long parentTaskId = newTask.getParent().getId();
					boolean hasPermission = authenticationService
							.hasPermission(ITaskF.class, parentTaskId,
									C_Permission.CREATE);
					if (hasPermission == false) {
						retval = ServiceErrorCodes.NoPermissionCreate;
						log.warn("No Permission Create");
					} else {
						retval = ServiceErrorCodes.OK;
					}
				}
			} else {
				final IProjectF project = newTask.getProject();
				if ((project == null) || (project.getId() == null)) {
					retval = ServiceErrorCodes.ProjectNull;
				} else {
					final long projectId = project.getId();
					boolean hasPermission = authenticationService
							.hasPermission(IProjectF.class, projectId,
									C_Permission.CREATE);
					if (hasPermission == false) {
						retval = ServiceErrorCodes.NoPermissionCreate;
						log.warn("No Permission Create");
					} else {
						retval = ServiceErrorCodes.OK;
					}
				}

			}
		} else {
			final long taskId = newTask.getId();
			boolean hasPermission = authenticationService.hasPermission(
					ITaskF.class, taskId, C_Permission.WRITE);

			if (hasPermission == false) {
				retval = ServiceErrorCodes.NoPermissionWrite;
				log.warn("No Permission Write");
			} else {
				retval = ServiceErrorCodes.OK;
			}
		}
		return retval;
	}

	// if no permission a BansheeException will be thrown
	private void hasAclPermission(IBansheePermission permissionClass,
			C_Permission permissionType) throws BansheeExceptionF {

		// Checks a global permission object, addressed by the IBansheePermission class and the
		// enum constant's id rather than by a stored record. The error thrown comes from the
		// requested permission type's own error, converted, so the code differs between CREATE and
		// other checks.
		boolean hasPermission = authenticationService.hasPermission(
				IBansheePermission.class, permissionClass.getId(),
				permissionType);
		if (hasPermission == false) {
			ServiceErrorCodes serviceError = conv
					.convertDataToServiceErrors(permissionType.getError());

			throw new BansheeExceptionF(serviceError);

		}
	}

	/**
	 * A new project with a parent needs CREATE on that parent. A new top-level project with a
	 * customer needs CREATE on the customer, and without a customer it needs the global IProject
	 * CREATE permission. An existing project needs WRITE on itself. A parent or customer without
	 * an id throws ProjectNull or CustomerNull.
	 */
	private void hasAclPermission(IProjectDepF newProject)
			throws BansheeExceptionF {
		if (newProject.getId() == null) {
			if (newProject.getParent() != null) {
				if (newProject.getParent().getId() == null) {
					throw new BansheeExceptionF(ServiceErrorCodes.ProjectNull);
				} else {
					long parentProjectId = newProject.getParent().getId();
					boolean hasPermission = authenticationService
							.hasPermission(IProjectF.class, parentProjectId,
									C_Permission.CREATE);
					if (hasPermission == false) {
						log.warn("No Permission Create");
						throw new BansheeExceptionF(
								ServiceErrorCodes.NoPermissionCreate);
					}
				}
			} else {
				final ICustomerF customer = newProject.getCustomer();
				if (customer == null) {
					hasAclPermission(BansheePermission.IProject,
							C_Permission.CREATE);
				} else {
					if (customer.getId() == null) {
						throw new BansheeExceptionF(
								ServiceErrorCodes.CustomerNull);
					} else {
						final long customerId = customer.getId();
						boolean hasPermission = authenticationService
								.hasPermission(ICustomerF.class, customerId,
										C_Permission.CREATE);
						if (hasPermission == false) {
							log.warn("No Permission Create");
							throw new BansheeExceptionF(
									ServiceErrorCodes.NoPermissionCreate);
						}
					}
				}
			}
		} else {
			final long projectId = newProject.getId();
			boolean hasPermission = authenticationService.hasPermission(
					IProjectF.class, projectId, C_Permission.WRITE);

			if (hasPermission == false) {
				throw new BansheeExceptionF(
						ServiceErrorCodes.NoPermissionWrite);
			}
		}
	}

	/**
	 * A new customer needs the global ICustomer CREATE permission. An existing one needs WRITE on
	 * its own record.
	 */
	private void hasAclPermission(ICustomerF saveCustomer)
			throws BansheeExceptionF {
		if (saveCustomer.getId() == null) {
			hasAclPermission(BansheePermission.ICustomer, C_Permission.CREATE);

		} else {

			final long customerId = saveCustomer.getId();
			boolean hasPermission = authenticationService.hasPermission(
					ICustomerF.class, customerId, C_Permission.WRITE);
			if (hasPermission == false) {
				throw new BansheeExceptionF(
						ServiceErrorCodes.NoPermissionWrite);
			}
		}

	}

	/**
	 * Activities are checked against their owning project, which must not be null: adding an
	 * activity needs ADMINISTRATION on the project, and changing one needs only WRITE.
	 */
	private void hasAclPermissionSave(IActivityDepF activityDepF)
			throws BansheeExceptionF {
		final Long projectId = activityDepF.getProject().getId();
		final boolean hasPermission;
		if (activityDepF.getId() == null) {
			hasPermission = authenticationService.hasPermission(IProjectF.class,
					projectId, C_Permission.ADMINISTRATION);
			if (hasPermission == false) {
				throw new BansheeExceptionF(
						ServiceErrorCodes.NoPermissionAdministration);
			}

		} else {
			hasPermission = authenticationService.hasPermission(IProjectF.class,
					projectId, C_Permission.WRITE);
			if (hasPermission == false) {
				throw new BansheeExceptionF(
						ServiceErrorCodes.NoPermissionWrite);
			}

		}

	}

	/**
	 * Both overloads check the employee record under the IEmployeeF class by id. This one takes a
	 * front-end employee.
	 */
	private boolean hasAclPermission(IEmployeeF employeeF,
			C_Permission c_permission) {

		return authenticationService.hasPermission(
				IEmployeeF.class, employeeF.getId(), c_permission);
	}

	/**
	 * Lets database-layer employees be checked without converting them first.
	 */
	private boolean hasAclPermission(IEmployee employee,
			C_Permission c_permission) {

		return authenticationService.hasPermission(
				IEmployeeF.class, employee.getId(), c_permission);
	}

	/**
	 * A task takes precedence over a project. The task is loaded through getTaskDepById, so an
	 * unreadable or unknown task gives a null start rather than an error, while a lookup error is
	 * thrown. A project is used only if it is readable. With neither argument the result is null.
	 */
	private Long getStartProjectId(IProjectF projectF, ITaskF taskF)
			throws BansheeExceptionF {
		final Long startProjectId;
		if (taskF != null) {
			final ReturnMessage<ITaskDepF> taskDepById = getTaskDepById(taskF
					.getId());
			if (taskDepById.getErrorCode() != ServiceErrorCodes.OK) {
				throw new BansheeExceptionF(taskDepById.getErrorCode());
			}

			final ITaskDepF task = taskDepById.getObject();
			if (task == null) {
				startProjectId = null;
			} else {
				startProjectId = task.getProject().getId();
			}
		} else if (projectF != null) {
			boolean hasPermission;
			hasPermission = authenticationService.hasPermission(
					IProjectF.class, projectF.getId(), C_Permission.READ);
			if (hasPermission == false) {
				startProjectId = null;
			} else {
				startProjectId = projectF.getId();
			}
		} else {
			startProjectId = null;
		}
		return startProjectId;
	}

	/**
	 * Walks from the start project up to the root, one DAO lookup per level. leafToRootVisit runs
	 * before recursing and rootToLeafVisit after returning. So for C under B under A, the visits
	 * are C, B, A going up and A, B, C coming back down.
	 */
	private void traverseProjects(long startProjectId, IProjectVisitor visitor)
			throws BansheeExceptionF {
		final ReturnDataMessage<IProjectDepB> projectDepById = daoTimedb
				.getProjectDepById(startProjectId);
		conv.convertDataToServiceErrorsEx(projectDepById.getErrorCode());
		final IProjectDepB project = projectDepById.getObject();

		visitor.leafToRootVisit(project);

		if (project.getParent() != null) {

			traverseProjects(project.getParent().getId(), visitor);
		}

		visitor.rootToLeafVisit(project);
	}

	/**
	 * Always throws the unchecked UnsupportedOperationException, which also rolls back the
	 * surrounding transaction.
	 */
	@Override
	public IActivityF getActivityById(long id) throws BansheeExceptionF {
		throw new UnsupportedOperationException();
	}

	/**
	 * Requires a signed-in employee. It collects every activity along the start project's path to
	 * the root and puts the employee's most used ones, taken from that collected set over the last
	 * 30 days, in front of the full set. An activity that is both most used and collected
	 * therefore appears in both parts. Without a start project the result is an immutable empty
	 * list.
	 */
	@Override
	public List<IActivityF> getActivitys(IProjectF projectF, ITaskF taskF)
			throws BansheeExceptionF {

		final ReturnMessage<IEmployee> loginEmploye = getLoginEmploye();
		final ServiceErrorCodes serviceErrorCodes = loginEmploye.getErrorCode();
		if (serviceErrorCodes != ServiceErrorCodes.OK) {
			log.error("getLogin information fail retval is: "
					+ serviceErrorCodes);
			throw new BansheeExceptionF(loginEmploye.getErrorCode());
		}

		final IEmployee employee = loginEmploye.getObject();

		final Long startProjectId = getStartProjectId(projectF, taskF);

		final List<IActivityF> activitysF;
		if (startProjectId != null) {
			// Thirty days is 2,592,000,000 ms, and the window ends at the moment of the call.
			final long periodMillis = TimeUnit.DAYS.toMillis(30);

			final ProjectActivityVisitor visitor = new ProjectActivityVisitor(
					daoTimedb);
			// Must run before the most-used query, which is restricted to the activities the
			// visitor collected.
			traverseProjects(startProjectId, visitor);

			final Date endDate = new Date();
			final Date startDate = new Date(endDate.getTime() - periodMillis);
			final ReturnDataMessage<List<IActivityB>> message = daoTimedb
					.getMostUsedActivitysEmployee(startDate, endDate, employee,
							1L, visitor.getActivitys(), 2);
			conv.convertDataToServiceErrorsEx(message.getErrorCode());
			List<IActivityB> mostUsedActivitys = message.getObject();

			final SortedSet<IActivityB> activitysB = visitor.getActivitys();
			// Capacity covers both parts, since the most-used entries are added and then the whole
			// collected set follows.
			activitysF = new ArrayList<>(activitysB.size()
					+ mostUsedActivitys.size());

			for (IActivityB activityB : mostUsedActivitys) {
				final IActivityF activityF = convertActivity(activityB);
				activitysF.add(activityF);
			}

			for (IActivityB activityB : activitysB) {
				final IActivityF activityF = convertActivity(activityB);
				activitysF.add(activityF);
			}
		} else {
			activitysF = Collections.emptyList();
		}
		return activitysF;
	}

	/**
	 * Returns only the project's own activities, not those inherited from parent projects. It
	 * needs READ on the project but no signed-in employee, and project must not be null. Without
	 * permission the result is an immutable empty list.
	 */
	public List<IActivityF> getActivitiesNoHierachy(IProjectF project)
			throws BansheeExceptionF {
		final boolean hasPermission = authenticationService.hasPermission(
				IProjectF.class, project.getId(), C_Permission.READ);
		final List<IActivityF> activitysF;
		if (hasPermission) {
			final List<IActivityB> activitysFromProject = daoTimedb
					.getActivitysFromProject(project.getId());

			activitysF = new ArrayList<>(activitysFromProject.size());
			for (IActivityB activityB : activitysFromProject) {
				final IActivityF activityF = convertActivity(activityB);
				activitysF.add(activityF);
			}
		} else {
			activitysF = Collections.emptyList();
		}
		return activitysF;
	}

	@Override
	public void saveActivityTime(IActivityDepF activityDepF)
			throws BansheeExceptionF {
		if (activityDepF == null) {
			throw new BansheeExceptionF(ServiceErrorCodes.IllegalArgument);
		}
		// The permission check comes before any conversion, so a project missing from activityDepF
		// fails here with a NullPointerException before anything is saved.
		hasAclPermissionSave(activityDepF);
		final ActivityB activityB = new ActivityB();
		convertBaseFtoB(activityB, activityDepF);
		final IProjectF projectF = activityDepF.getProject();
		final ProjectB projectB = new ProjectB();
		convertBaseFtoB(projectB, projectF);
		// The DAO stores the activity under the project's id. The id it leaves on activityB is
		// then written back by casting the argument to BaseF, so the argument must be a BaseF
		// subclass.
		try {
			daoTimedb.saveActivity(projectB, activityB);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
		((BaseF) activityDepF).setId(activityB.getId());
		return;
	}

	/**
	 * Returns every account. Accounts are not filtered by permission.
	 */
	@Override
	public List<IAccountF> getAccounts() {

		final List<IAccountB> accountBs = daoTimedb.getAccounts();
		final List<IAccountF> accountFs = new ArrayList<>(accountBs.size());
		for (IAccountB accountB : accountBs) {
			final AccountF accountF = new AccountF();
			convertBaseBtoF(accountF, accountB);
			accountFs.add(accountF);
		}

		return accountFs;
	}

	/**
	 * Returns null both when the customer does not exist and when it cannot be read, so callers
	 * cannot tell the two cases apart.
	 */
	@Override
	public ICustomerF getCustomerById(long id) {
		final ICustomerB customerB = daoTimedb.getCustomerById(id);
		if (customerB == null) {
			return null;
		}
		final boolean hasPermission = authenticationService.hasPermission(
				ICustomerF.class, customerB.getId(), C_Permission.READ);
		if (hasPermission == false) {
			return null;
		}
		return convertCustomer(customerB);
	}

	/**
	 * One READ check per customer; unreadable ones are left out.
	 */
	@Override
	public List<ICustomerF> getCustomers() {

		final List<ICustomerB> customerBs = daoTimedb.getCustomers();
		final List<ICustomerF> customerFs = new ArrayList<>(customerBs.size());
		for (ICustomerB customerB : customerBs) {

			final boolean hasPermission = authenticationService.hasPermission(
					ICustomerF.class, customerB.getId(), C_Permission.READ);
			if (hasPermission == true) {
				final ICustomerF customerF = convertCustomer(customerB);
				customerFs.add(customerF);
			}
		}

		return customerFs;
	}

	/**
	 * The order is null check, permission, conversion, save, id write-back through the BaseF cast,
	 * and then insertAcl, which sets no entries for customers.
	 */
	@Override
	public void saveCustomerTime(ICustomerF customerF) throws BansheeExceptionF {
		if (customerF == null) {
			throw new BansheeExceptionF(ServiceErrorCodes.IllegalArgument);
		}
		hasAclPermission(customerF);
		final ICustomerB customerB = convertCustomer(customerF);
		try {
			daoTimedb.saveCustomer(customerB);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
		((BaseF) customerF).setId(customerB.getId());

		insertAcl(customerB);
	}

	/**
	 * Loads first and checks READ afterwards. Both a missing and an unreadable project give null.
	 */
	@Override
	public IProjectF getProjectById(long id) {

		final IProjectB projectB = daoTimedb.getProjectById(id);
		final ProjectF projectF;
		if (projectB == null) {
			projectF = null;
		} else {
			final boolean hasPermission = authenticationService.hasPermission(
					IProjectF.class, projectB.getId(), C_Permission.READ);
			if (hasPermission == false) {
				projectF = null;
			} else {
				projectF = new ProjectF();
				convertBaseBtoF(projectF, projectB);
			}
		}
		return projectF;
	}

	/**
	 * Checks READ before loading, so an unreadable project gives null without a database call. A
	 * null id throws IllegalArgument, and a database error is thrown through the converter.
	 */
	@Override
	public IProjectDepF getProjectDepById(Long id) throws BansheeExceptionF {
		if (id == null) {
			throw new BansheeExceptionF(ServiceErrorCodes.IllegalArgument);
		}
		final IProjectDepF projectDepF;
		final boolean hasPermission = authenticationService.hasPermission(
				IProjectF.class, id, C_Permission.READ);
		if (hasPermission == false) {
			projectDepF = null;
		} else {
			final ReturnDataMessage<IProjectDepB> projectBMessage = daoTimedb
					.getProjectDepById(id);

			conv.convertDataToServiceErrorsEx(projectBMessage.getErrorCode());
			IProjectDepB object = projectBMessage.getObject();
			if (object == null) {
				projectDepF = null;
			} else {
				projectDepF = convertProjectDep(projectBMessage.getObject());
			}

		}
		return projectDepF;
	}

	/**
	 * Converts the child projects of id into a READ-filtered tree. The byId index lets callers
	 * reach any visible item directly, including items that moved up a level because a project
	 * between them was unreadable.
	 */
	@Override
	public IProjectTreeF getProjectByParent(Long id) throws BansheeExceptionF {

		List<IProjectTreeB> projects = null;
		try {
			projects = this.daoTimedb.getProjectsByParent(id);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
		
		final Map<Long, IProjectTreeItemF> byId = new HashMap<>();
		final List<IProjectTreeItemF> root = new ArrayList<>();
		
		convertProjectTrees(projects, root, byId);
		
		return new ProjectTreeF(root, byId);
	}

	/**
	 * Without a customer or customer id it returns all projects. Either way the list is
	 * READ-filtered.
	 */
	@Override
	public List<IProjectF> getProjectByCustomer(ICustomerF customerF) {
		final List<IProjectB> projectBs;
		if ((customerF == null) || (customerF.getId() == null)) {
			projectBs = daoTimedb.getProjects();

		} else {
			projectBs = daoTimedb.getProjectsByCustomerId(customerF.getId());
		}
		return convertProjects(projectBs);
	}

	/**
	 * Returns the projects the DAO links to the signed-in employee, READ-filtered. Failures come
	 * back as codes with a null list, not as exceptions.
	 */
	@Override
	public ReturnMessage<List<IProjectF>> getProjectByLogin() {

		final ServiceErrorCodes errorCode;
		final List<IProjectF> projects;

		final ReturnMessage<IEmployee> loginEmploye = getLoginEmploye();
		ServiceErrorCodes serviceErrorCodes = loginEmploye.getErrorCode();
		if (serviceErrorCodes != ServiceErrorCodes.OK) {
			errorCode = loginEmploye.getErrorCode();
			projects = null;
		} else {
			final IEmployee employee = loginEmploye.getObject();

			final ReturnDataMessage<List<IProjectB>> messageProject = daoTimedb
					.getProjectByEmployee(employee);
			DatabaseErrorCodes projectErrorCode = messageProject.getErrorCode();
			if (projectErrorCode != DatabaseErrorCodes.OK) {
				errorCode = conv.convertDataToServiceErrors(projectErrorCode);
				projects = null;
			} else {
				errorCode = ServiceErrorCodes.OK;
				List<IProjectB> object = messageProject.getObject();
				projects = convertProjects(object);
			}
		}

		return new ReturnMessageImpl<>(projects, errorCode);
	}

	/**
	 * Builds the complete B object, including the parent, the customer and the required project
	 * manager, before checking permission, but writes nothing until hasAclPermission passes. After
	 * the save the stored id goes back into projectF, and insertAcl throws on any ACL failure,
	 * which rolls back the save.
	 */
	@Override
	public void saveProjectTime(IProjectDepF projectF) throws BansheeExceptionF {
		if (projectF == null) {
			throw new BansheeExceptionF(ServiceErrorCodes.IllegalArgument);
		}
		final ProjectDepB projectDepB = new ProjectDepB();
		convertBaseFtoB(projectDepB, projectF);
		final IProjectF parent = projectF.getParent();
		final IProjectB parentB;
		if (parent == null) {
			parentB = null;
		} else {
			parentB = new ProjectB();
			convertBaseFtoB(parentB, parent);
		}

		projectDepB.setParent(parentB);

		final ICustomerF customer = projectF.getCustomer();
		final ICustomerB customerB = convertCustomer(customer);
		projectDepB.setCustomer(customerB);

		final IEmployeeF projectmanager = projectF.getProjectManager();
		if (projectmanager == null) {
			// Checked here because convertEmployee has no null guard.
			throw new BansheeExceptionF(ServiceErrorCodes.EmployeeNull);
		}

		projectDepB.setProjectManager(convertEmployee(projectmanager));

		hasAclPermission(projectF);

		try {
			daoTimedb.saveProject(projectDepB);
		} catch (BansheeExceptionB e) {
			throw conv.convertBansheeExceptionBtoF(e);
		}
		((BaseF) projectF).setId(projectDepB.getId());

		insertAcl(projectDepB);
	}

	/**
	 * A null id gives IllegalArgument. An unreadable task gives OK with a null object, the same as
	 * a task that does not exist. A database error is converted, and a conversion failure is
	 * reported through the exception's code.
	 */
	@Override
	public ReturnMessage<ITaskDepF> getTaskDepById(Long id) {
		ServiceErrorCodes errorCodes;

		ITaskDepF taskDepF;
		if (id == null) {
			taskDepF = null;
			errorCodes = ServiceErrorCodes.IllegalArgument;
		} else {
			final boolean hasPermission = authenticationService.hasPermission(
					ITaskF.class, id, C_Permission.READ);
			if (hasPermission == false) {
				taskDepF = null;
				errorCodes = ServiceErrorCodes.OK;
			} else {
				final ReturnDataMessage<ITaskDepB> taskBMessage = daoTimedb
						.getTaskDepById(id);

				if (taskBMessage.getErrorCode() != DatabaseErrorCodes.OK) {
					errorCodes = conv.convertDataToServiceErrors(taskBMessage
							.getErrorCode());
					taskDepF = null;
				} else {
					errorCodes = ServiceErrorCodes.OK;
					ITaskDepB object = taskBMessage.getObject();
					if (object == null) {
						taskDepF = null;
					} else {
						try {
							taskDepF = convertTaskDep(taskBMessage.getObject());
							errorCodes = ServiceErrorCodes.OK;
						} catch (BansheeExceptionF e) {
							errorCodes = e.getErrorCode();
							taskDepF = null;
						}
					}

				}
			}
		}

		return new ReturnMessageImpl<>(taskDepF, errorCodes);
	}

	/**
	 * A project id takes precedence, then a customer id. With neither, it returns the signed-in
	 * employee's most used tasks of the last 30 days followed by all tasks, so a task can appear
	 * twice. Every part is READ-filtered, one permission call per task.
	 */
	@Override
	public List<ITaskF> getTaskByCustomerProject(ICustomerF customerF,
			IProjectF projectF) throws BansheeExceptionF {
		final List<ITaskB> taskBs;
		final List<ITaskB> mostUsedTasks;
		if ((projectF != null) && (projectF.getId() != null)) {
			taskBs = daoTimedb.getTasksByProjectId(projectF.getId());
			mostUsedTasks = Collections.emptyList();
		} else if ((customerF != null) && (customerF.getId() != null)) {
			taskBs = daoTimedb.getTasksByCustomerId(customerF.getId());
			mostUsedTasks = Collections.emptyList();
		} else {
			final ReturnMessage<IEmployee> loginEmploye = getLoginEmploye();
			final ServiceErrorCodes error = loginEmploye.getErrorCode();
			if (error != ServiceErrorCodes.OK) {
				throw new BansheeExceptionF(error);
			}
			final IEmployee employee = loginEmploye.getObject();
			final long periodMillis = TimeUnit.DAYS.toMillis(30);
			final Date endDate = new Date();
			final Date startDate = new Date(endDate.getTime() - periodMillis);
			final ReturnDataMessage<List<ITaskB>> message = daoTimedb
					.getMostUsedTasksEmployee(startDate, endDate, employee, 1L,
							2);
			conv.convertDataToServiceErrorsEx(message.getErrorCode());
			mostUsedTasks = message.getObject();
			taskBs = daoTimedb.getTasks();
		}

		// Guards against a DAO returning null instead of a list, before the sizes are read.
		if ((taskBs == null) || (mostUsedTasks == null)) {
			throw new BansheeExceptionF(ServiceErrorCodes.IllegalState);
		}

		List<ITaskF> taskFs = new ArrayList<>(taskBs.size()
				+ mostUsedTasks.size());
		converTask(mostUsedTasks, taskFs);
		converTask(taskBs, taskFs);

		return taskFs;
	}

	/**
	 * A null current state is passed to the DAO as a null TaskStateB. The follow-up states are not
	 * filtered by permission.
	 */
	@Override
	public List<ITaskStateF> getNextTaskState(ITaskStateF currentState) {
		final TaskStateB taskStateB;
		if (currentState == null) {
			taskStateB = null;
		} else {
			taskStateB = new TaskStateB();
			convertBaseFtoB(taskStateB, currentState);
		}

		final List<ITaskStateB> stateBs = daoTimedb.getNextTaskState(taskStateB);

		final List<ITaskStateF> stateFs = new ArrayList<>(stateBs.size());
		for (ITaskStateB stateB : stateBs) {
			final TaskStateF stateF = new TaskStateF();
			convertBaseBtoF(stateF, stateB);
			stateFs.add(stateF);
		}

		return stateFs;
	}

	/**
	 * Reports everything through the returned code instead of throwing. The checks run in order:
	 * null task, project, task manager, task state, and then permission. A task without an id is
	 * created, and one with an id is updated. The stored id is then copied back into newTask, and
	 * the result of insertAcl becomes the return value. Because a non-OK code from insertAcl is
	 * returned rather than thrown, it does not by itself trigger the class's rollback rule.
	 */
	@Override
	public ServiceErrorCodes saveTaskTime(ITaskDepF newTask) {

		final ServiceErrorCodes retval;
		if (newTask == null) {
			retval = ServiceErrorCodes.IllegalArgument;
		} else {
			final TaskDepB taskDepB = new TaskDepB();
			convertBaseFtoB(taskDepB, newTask);
			final ITaskF parent = newTask.getParent();
			final ITaskB taskB;
			if (parent == null) {
				taskB = null;
			} else {
				taskB = new TaskB();
				convertBaseFtoB(taskB, parent);
			}
			taskDepB.setParent(taskB);

			final IProjectF project = newTask.getProject();
			if (project == null) {
				retval = ServiceErrorCodes.ProjectNull;
			} else {
				final ProjectB projectB = new ProjectB();
				convertBaseFtoB(projectB, project);
				taskDepB.setProject(projectB);

				// FIXME prüfe ob mitarbeiter vorhanden ist
				final IEmployeeF taskmanager = newTask.getTaskmanager();
				if (taskmanager == null) {
					retval = ServiceErrorCodes.EmployeeNull;
				} else {
					taskDepB.setTaskmanager(convertEmployee(taskmanager));

					final ITaskStateF taskState = newTask.getTaskState();
					if (taskState == null) {
						retval = ServiceErrorCodes.TaskStateNull;
					} else {
						final ServiceErrorCodes permissionResult = hasAclPermission(newTask);

						if (permissionResult != ServiceErrorCodes.OK) {
							retval = permissionResult;
						} else {
							final TaskStateB taskStateB = new TaskStateB();
							convertBaseFtoB(taskStateB, taskState);
							taskDepB.setTaskState(taskStateB);

							final DatabaseErrorCodes errorCodes;
							if (newTask.getId() == null) {
								errorCodes = daoTimedb.createTask(taskDepB);
							} else {
								errorCodes = daoTimedb.updateTask(taskDepB);
							}

							if (DatabaseErrorCodes.OK != errorCodes) {
								retval = conv.convertDataToServiceErrors(errorCodes);
							} else {
								((BaseF) newTask).setId(taskDepB.getId());
								retval = insertAcl(taskDepB);
							}
						}
					}
				}
			}
		}
		return retval;
	}

	/**
	 * Requires a signed-in employee. It returns the converted entry only when the entry's employee
	 * id equals the signed-in employee's id.
	 */
	@Override
	public ReturnMessage<IWorkF> getDeepWorkById(long id) {
		ReturnMessage<IWorkF> workFMessage;
		final ReturnMessage<IEmployee> loginEmploye = getLoginEmploye();
		if (loginEmploye.getErrorCode() != ServiceErrorCodes.OK) {
			return new ReturnMessageImpl<>(null, loginEmploye.getErrorCode());
		}
		final ReturnDataMessage<IWorkB> workBMessage = daoTimedb
				.getDeepWorkById(id);
		if (workBMessage.getErrorCode() != DatabaseErrorCodes.OK) {
			ServiceErrorCodes errorCodes = conv
					.convertDataToServiceErrors(workBMessage.getErrorCode());

			workFMessage = new ReturnMessageImpl<>(null, errorCodes);
		} else {
			IWorkB object = workBMessage.getObject();
			// an entry of another employee is not read, as if it did not exist
			if (object == null || !loginEmploye.getObject().getId().equals(object.getEmployee().getId())) {
				workFMessage = new ReturnMessageImpl<>(null, ServiceErrorCodes.OK);
			} else {
				workFMessage = convertWorkBtoF(object);
			}
		}
		return workFMessage;
	}

	/**
	 * Ownership is decided by comparing the signed-in employee's login name with the display
	 * record's employee name, whereas getDeepWorkById compares ids.
	 */
	@Override
	public ReturnMessage<IWorkToDisplay> getWorkById(long id) {
		final ReturnMessage<IEmployee> loginEmploye = getLoginEmploye();
		if (loginEmploye.getErrorCode() != ServiceErrorCodes.OK) {
			return new ReturnMessageImpl<>(null, loginEmploye.getErrorCode());
		}

		final ReturnDataMessage<IWorkToDisplayB> workToDisplayBMessage = daoTimedb
				.getWorkById(id);
		ServiceErrorCodes errorCodes;
		IWorkToDisplay workToDisplay;
		if (workToDisplayBMessage.getErrorCode() != DatabaseErrorCodes.OK) {
			errorCodes = conv.convertDataToServiceErrors(workToDisplayBMessage
					.getErrorCode());
			workToDisplay = null;
		} else {
			errorCodes = ServiceErrorCodes.OK;
			final IWorkToDisplayB object = workToDisplayBMessage.getObject();
			// an entry of another employee is not read, as if it did not exist
			if (object == null || !loginEmploye.getObject().getLoginname().equals(object.getEmployeeName())) {
				workToDisplay = null;
			} else {
				workToDisplay = new WorkToDisplay(object);
			}

		}
		return new ReturnMessageImpl<>(workToDisplay, errorCodes);
	}

	/**
	 * Both the sort property and the group-by set are required. Each group-by column is mapped,
	 * and the first unmapped one aborts with NoMappingFound. A sort property whose column is null
	 * is passed on with a null database column. The summary is then limited to the task ids used
	 * in the period that the caller may READ.
	 */
	@Override
	public ReturnMessage<List<IWorkToDisplay>> getWorkSummaryGroupBy(
			ISortProperty<IWorkToDisplayColumn> sortProperty, Date startDate,
			Date stopDate, Set<IWorkToDisplayColumn> groupByF) {

		final List<IWorkToDisplay> workToDisplayFs;
		final ServiceErrorCodes serviceErrorCodes;
		if (groupByF == null) {
			workToDisplayFs = null;
			serviceErrorCodes = ServiceErrorCodes.IllegalArgument;
		} else if (sortProperty == null) {
			workToDisplayFs = null;
			serviceErrorCodes = ServiceErrorCodes.IllegalArgument;
		} else {
			final EnumSet<IWorkToDisplayColumnB> groupByB = EnumSet
					.noneOf(IWorkToDisplayColumnB.class);
			ServiceErrorCodes convertStatus = ServiceErrorCodes.OK;
			for (IWorkToDisplayColumn flag : groupByF) {
				final IWorkToDisplayColumnB iWorkToDisplayColumnB = workColumnFtoB
						.get(flag);
				if (iWorkToDisplayColumnB == null) {
					convertStatus = ServiceErrorCodes.NoMappingFound;
					log.error("workColumnFtoB missing a define for " + flag);
					// Stopping at the first unknown column is enough, because one failure already
					// makes the whole request fail.
					break;
				}
				groupByB.add(iWorkToDisplayColumnB);
			}

			final SortProperty<IWorkToDisplayColumnB> sortPropertyB;
			if (convertStatus != ServiceErrorCodes.OK) {
				sortPropertyB = null;
			} else {
				final IWorkToDisplayColumnB iWorkToDisplayColumnB;
				final IWorkToDisplayColumn property = sortProperty.getProperty();
				if (property == null) {
					iWorkToDisplayColumnB = null;
				} else {
					iWorkToDisplayColumnB = workColumnFtoB.get(property);
					if (iWorkToDisplayColumnB == null) {
						convertStatus = ServiceErrorCodes.NoMappingFound;
						log.error("workColumnFtoB missing a define for "
								+ sortProperty.getProperty());
					}
				}

				sortPropertyB = new SortProperty<>(sortProperty,
						iWorkToDisplayColumnB);

			}

			if (convertStatus != ServiceErrorCodes.OK) {
				serviceErrorCodes = convertStatus;
				workToDisplayFs = null;
			} else {
				// The same work state id is given to both queries, so the allowed task ids and the
				// summary cover the same set of entries.
				Long workStateId = 1L;
				DatabaseErrorCodes errorCode;
				ReturnDataMessage<List<Long>> message = daoTimedb
						.getUsedTaskIdsInPeriod(startDate, stopDate,
								workStateId);
				if (message.getErrorCode() == DatabaseErrorCodes.OK) {

					List<Long> allowedTasks = message.getObject();

					// Removes unreadable task ids in place through the iterator, so the list
					// returned by the DAO must support removal. This costs one permission call per
					// task id.
					final Iterator<Long> it = allowedTasks.iterator();
					while (it.hasNext()) {
						final Long current = it.next();
						boolean hasPermission = authenticationService
								.hasPermission(ITaskF.class, current,
										C_Permission.READ);
						if (hasPermission == false) {
							it.remove();
						}
					}

					final ReturnDataMessage<List<IWorkToDisplayB>> workSummaryGroupBy = daoTimedb
							.getWorkSummaryGroupBy(sortPropertyB, startDate,
									stopDate, workStateId, groupByB,
									allowedTasks);
					if (workSummaryGroupBy.getErrorCode() != DatabaseErrorCodes.OK) {
						workToDisplayFs = null;
						errorCode = workSummaryGroupBy.getErrorCode();
					} else {
						List<IWorkToDisplayB> workToDisplayBs = workSummaryGroupBy
								.getObject();
						workToDisplayFs = new ArrayList<>(
								workToDisplayBs.size());
						for (IWorkToDisplayB displayB : workToDisplayBs) {
							workToDisplayFs.add(new WorkToDisplay(displayB));
						}
						errorCode = DatabaseErrorCodes.OK;
					}
				} else {
					workToDisplayFs = null;
					errorCode = message.getErrorCode();
				}
				serviceErrorCodes = conv.convertDataToServiceErrors(errorCode);
			}
		}
		return new ReturnMessageImpl<>(workToDisplayFs, serviceErrorCodes);
	}

	/**
	 * Counts the rows that getWorkSummaryGroupBy would return for the same period and columns,
	 * using the same column mapping and READ filtering, so a caller can page through the summary.
	 * Sorting is irrelevant to a count and is not taken.
	 */
	@Override
	public ReturnMessage<Long> getWorkSummaryGroupBySize(Date startDate,
			Date stopDate, Set<IWorkToDisplayColumn> groupByF) {

		final Long size;
		final ServiceErrorCodes serviceErrorCodes;
		if (groupByF == null) {
			size = null;
			serviceErrorCodes = ServiceErrorCodes.IllegalArgument;
		} else {
			final EnumSet<IWorkToDisplayColumnB> groupByB = EnumSet
					.noneOf(IWorkToDisplayColumnB.class);
			ServiceErrorCodes convertStatus = ServiceErrorCodes.OK;
			for (IWorkToDisplayColumn flag : groupByF) {
				final IWorkToDisplayColumnB iWorkToDisplayColumnB = workColumnFtoB
						.get(flag);
				if (iWorkToDisplayColumnB == null) {
					convertStatus = ServiceErrorCodes.NoMappingFound;
					log.error("workColumnFtoB missing a define for " + flag);
					break;
				}
				groupByB.add(iWorkToDisplayColumnB);
			}

			if (convertStatus != ServiceErrorCodes.OK) {
				serviceErrorCodes = convertStatus;
				size = null;
			} else {
				Long workStateId = 1L;
				DatabaseErrorCodes errorCode;
				ReturnDataMessage<List<Long>> message = daoTimedb
						.getUsedTaskIdsInPeriod(startDate, stopDate,
								workStateId);
				if (message.getErrorCode() == DatabaseErrorCodes.OK) {

					List<Long> allowedTasks = message.getObject();

					final Iterator<Long> it = allowedTasks.iterator();
					while (it.hasNext()) {
						final Long current = it.next();
						boolean hasPermission = authenticationService
								.hasPermission(ITaskF.class, current,
										C_Permission.READ);
						if (hasPermission == false) {
							it.remove();
						}

					}

					final ReturnDataMessage<Long> workSummaryGroupBySize = daoTimedb
							.getWorkSummaryGroupBySize(startDate, stopDate,
									workStateId, groupByB, allowedTasks);
					errorCode = workSummaryGroupBySize.getErrorCode();
					if (errorCode != DatabaseErrorCodes.OK) {
						size = null;
					} else {
						size = workSummaryGroupBySize.getObject();
					}
				} else {
					size = null;
					errorCode = message.getErrorCode();
				}
				serviceErrorCodes = conv.convertDataToServiceErrors(errorCode);
			}
		}

		return new ReturnMessageImpl<>(size, serviceErrorCodes);
	}

	/**
	 * Lists the signed-in employee's own entries in the period. sortProperty must not be null, and
	 * an unmapped sort column is passed on as null. Unlike the summary methods, a failure returns
	 * an empty list with the error code instead of null. A DAO exception is logged and its code
	 * converted.
	 */
	@Override
	public ReturnMessage<List<IWorkToDisplay>> getWorkByDateEmployee(
			ISortProperty<IWorkToDisplayColumn> sortProperty, Date startDate,
			Date stopDate) {
		final ReturnMessage<IEmployee> loginEmploye = getLoginEmploye();
		ServiceErrorCodes serviceErrorCodes;
		List<IWorkToDisplay> result;
		if (loginEmploye.getErrorCode() != ServiceErrorCodes.OK) {
			serviceErrorCodes = loginEmploye.getErrorCode();
			result = Collections.emptyList();
		} else {

			final IWorkToDisplayColumnB iWorkToDisplayColumnB = workColumnFtoB
					.get(sortProperty.getProperty());
			final SortProperty<IWorkToDisplayColumnB> sortPropertyB = new SortProperty<>(
					sortProperty, iWorkToDisplayColumnB);
			final WorkStateB workStateB = new WorkStateB();
			workStateB.setId(1L);
			try {
				List<IWorkToDisplayB> list = daoTimedb.getWorkByDateEmployee(
						sortPropertyB, loginEmploye.getObject(), startDate,
						stopDate, workStateB);
				serviceErrorCodes = ServiceErrorCodes.OK;
				result = new ArrayList<>(list.size());
				for (IWorkToDisplayB displayB : list) {
					result.add(new WorkToDisplay(displayB));
				}
			} catch (BansheeExceptionB e) {
				log.error("getWorkByDateEmployeeFail", e);
				serviceErrorCodes = conv
						.convertDataToServiceErrors(e.getErrorCode());
				result = Collections.emptyList();
			}
		}
		return new ReturnMessageImpl<>(result, serviceErrorCodes);
	}

	/**
	 * Covers a single day by passing the same date as both start and stop.
	 */
	@Override
	public ReturnMessage<ITimeAndSizeF> getWorkSummaryAndSizeByDateEmployee(Date date) {
		return getWorkSummaryAndSizeByDateEmployee(date,date);
	}

	/**
	 * Returns the total time and the entry count of the signed-in employee's work between the
	 * dates. Both values are copied unchanged from the database result.
	 */
	@Override
	public ReturnMessage<ITimeAndSizeF> getWorkSummaryAndSizeByDateEmployee(Date startDate,Date stopDate) {
		final ReturnMessage<IEmployee> loginEmploye = getLoginEmploye();
		ServiceErrorCodes serviceErrorCodes = loginEmploye.getErrorCode();
		final ITimeAndSizeF timeAndSizeF;
		if (serviceErrorCodes != ServiceErrorCodes.OK) {
			serviceErrorCodes = loginEmploye.getErrorCode();
			timeAndSizeF = null;
		} else {
			final WorkStateB workStateB = new WorkStateB();
			workStateB.setId(1L);
			final ReturnDataMessage<ITimeAndSizeB> result = daoTimedb
					.getWorkSummaryAndSizeByDateEmployee(loginEmploye.getObject(),startDate,stopDate,
							workStateB);
			DatabaseErrorCodes errorCode = result.getErrorCode();
			if (errorCode != DatabaseErrorCodes.OK) {
				serviceErrorCodes = conv.convertDataToServiceErrors(errorCode);
				timeAndSizeF = null;
			} else {
				
				serviceErrorCodes = ServiceErrorCodes.OK;
				ITimeAndSizeB timeAndSize = result.getObject();
				final Long time = timeAndSize.getTime();
				final Long size = timeAndSize.getSize();
				timeAndSizeF = new TimeAndSizeF(time, size);
			}
		}
		return new ReturnMessageImpl<>(timeAndSizeF, serviceErrorCodes);
	}

	/**
	 * Any employee on the model is ignored: the entry is always stored for the signed-in employee.
	 * It is stored under work state id 1. Missing account, activity or task codes from
	 * convertWorkFtoB are returned without a database call.
	 */
	@Override
	public ServiceErrorCodes saveWorkTime(IWorkF modelObject) {
		final ReturnMessage<IEmployee> loginEmploye = getLoginEmploye();
		final ServiceErrorCodes serviceErrorCodes;
		if (loginEmploye.getErrorCode() != ServiceErrorCodes.OK) {
			serviceErrorCodes = loginEmploye.getErrorCode();
		} else {
			final ReturnMessage<IWorkB> workBMessage = convertWorkFtoB(modelObject);
			if (workBMessage.getErrorCode() != ServiceErrorCodes.OK) {
				serviceErrorCodes = workBMessage.getErrorCode();
			} else {
				final IWorkB workB = workBMessage.getObject();
				workB.setEmployee(loginEmploye.getObject());

				final WorkStateB workStateB = new WorkStateB();
				workStateB.setId(1L);
				workB.setWorkstate(workStateB);
				final DatabaseErrorCodes errorCode = daoTimedb
						.insertWorkTime(workB);
				serviceErrorCodes = conv.convertDataToServiceErrors(errorCode);
			}
		}

		return serviceErrorCodes;
	}
	
	/**
	 * The entry is not edited in place. The stored version is loaded by id and checked for
	 * ownership, moved to work state 2 and updated, and then the new version is inserted with the
	 * old entry's employee. Each failure is thrown as a ServiceException, so a failed insert also
	 * rolls back the state change. When the method returns, the code is always OK.
	 */
	@Override
	public ServiceErrorCodes updateWorkTime(IWorkF modelObject)
			throws ServiceException {
		final ReturnMessage<IEmployee> loginEmploye = getLoginEmploye();
		if (loginEmploye.getErrorCode() != ServiceErrorCodes.OK) {
			throw new ServiceException(loginEmploye.getErrorCode());
		}
		final ReturnMessage<IWorkB> workBMessage = convertWorkFtoB(modelObject);
		final ServiceErrorCodes serviceErrorCodes ;
		if (workBMessage.getErrorCode() != ServiceErrorCodes.OK) {
			serviceErrorCodes = workBMessage.getErrorCode();
		} else {
			final IWorkB workB = workBMessage.getObject();
			final WorkStateB workStateB = new WorkStateB();
			workStateB.setId(1L);
			workB.setWorkstate(workStateB);
			
			// Loaded by the incoming id so that ownership is judged from the stored entry, not
			// from data supplied by the caller.
			final ReturnDataMessage<IWorkB> oldWorkMessage = daoTimedb.getDeepWorkById(workB.getId());
			
			DatabaseErrorCodes errorCode = oldWorkMessage.getErrorCode();
			if (errorCode == DatabaseErrorCodes.OK) {
				final IWorkB oldWorkB = oldWorkMessage.getObject();
				if (oldWorkB == null) {
					throw new ServiceException(ServiceErrorCodes.NoCorrespondingObject);
				}
				// only the signed-in employee's own entries may be changed
				if (!loginEmploye.getObject().getId().equals(oldWorkB.getEmployee().getId())) {
					throw new ServiceException(ServiceErrorCodes.NoPermissionWrite);
				}
				
				// keep the old work entry, moved to work state 2
				final WorkStateB oldWorkStateB = new WorkStateB();
				oldWorkStateB.setId(2L);
				oldWorkB.setWorkstate(oldWorkStateB);
				
				errorCode = daoTimedb.updateWorkTime(oldWorkB);
				
				if (errorCode == DatabaseErrorCodes.OK) {
					// The employee comes from the stored entry, so the new version cannot be given
					// to another employee.
					workB.setEmployee(oldWorkB.getEmployee());
					errorCode = daoTimedb.insertWorkTime(workB);
				}

			} 
		serviceErrorCodes = conv.convertDataToServiceErrors(errorCode);
		}
		
		if (serviceErrorCodes != ServiceErrorCodes.OK) {
			throw new ServiceException(serviceErrorCodes);
		}
		return serviceErrorCodes;
	}

	/**
	 * Because the returned object is the writable employee view, it requires WRITE on the
	 * employee, not just READ. An unknown login name gives null, and a database error is thrown.
	 */
	@Override
	public IEmployeeWriteF getEmployeesByLoginName(String loginName)
			throws BansheeExceptionF {
		final ReturnDataMessage<IEmployee> employeeMessage = daoTimedb
				.getEmployeesByLoginName(loginName);
		conv.convertDataToServiceErrorsEx(employeeMessage.getErrorCode());
		final IEmployee employee = employeeMessage.getObject();
		final IEmployeeWriteF convertEmployee;
		if (employee == null) {
			convertEmployee = null;
		} else {
			boolean permission = hasAclPermission(employee, C_Permission.WRITE);
			if (permission == false) {
				throw new BansheeExceptionF(
						ServiceErrorCodes.NoPermissionWrite);
			}
			convertEmployee = convertEmployee(employee);
		}
		return convertEmployee;
	}

	/**
	 * Only the active employees the caller may READ are returned.
	 */
	@Override
	public List<IEmployeeF> getActiveEmployees() {

		final List<IEmployee> employees = daoTimedb.getActiveEmployees();
		final List<IEmployeeF> employeeFs = new ArrayList<>(employees.size());
		for (IEmployee employee : employees) {
			boolean permission = hasAclPermission(employee, C_Permission.READ);
			if (permission == true) {
				employeeFs.add(convertEmployee(employee));
			}
		}
		return employeeFs;
	}

	/**
	 * Resolves the caller in three steps, and each failing step has its own code. A caller who is
	 * not authenticated gets NoLogin. A failed Cerberus lookup gets UnexpectedCerberusError. A
	 * failed employee query gets its converted database code, and a missing employee gets
	 * NoCorrespondingObject, which is also logged.
	 */
	@Override
	public ReturnMessage<IEmployee> getLoginEmploye() {
		final ServiceErrorCodes serviceErrorCodes;
		IEmployee employeesByLoginName;
		if (authenticationService.isAuthenticated() != true) {
			serviceErrorCodes = ServiceErrorCodes.NoLogin;
			employeesByLoginName = null;
		} else {
			final CerberusReturnMessage<IUser> loginMessage = authenticationService
					.getLoginUser();
			final CerberusErrorCodes errorCode = loginMessage.getErrorCode();
			if (errorCode != CerberusErrorCodes.OK) {
				serviceErrorCodes = ServiceErrorCodes.UnexpectedCerberusError;
				employeesByLoginName = null;
			} else {
				final IUser loginUser = loginMessage.getObject();
				// Spring's Assert throws IllegalArgumentException when the OK reply has no user or
				// the user name is blank.
				Assert.notNull(loginUser);
				String loginName = loginUser.getUserName();
				Assert.hasText(loginName);
				final ReturnDataMessage<IEmployee> employeeMessage = daoTimedb
						.getEmployeesByLoginName(loginName);
				if (employeeMessage.getErrorCode() != DatabaseErrorCodes.OK) {
					serviceErrorCodes = conv
							.convertDataToServiceErrors(employeeMessage
									.getErrorCode());
					employeesByLoginName = null;
				} else {
					employeesByLoginName = employeeMessage.getObject();
					if (employeesByLoginName == null) {
						serviceErrorCodes = ServiceErrorCodes.NoCorrespondingObject;
						log.warn("Cerberus User "
								+ loginName
								+ " has no Corresponding Object in Banshee");
					} else {
						serviceErrorCodes = ServiceErrorCodes.OK;
					}
				}
			}
		}

		return new ReturnMessageImpl<>(employeesByLoginName, serviceErrorCodes);

	}

	/**
	 * Matches employees to Cerberus users whose name equals the login name and removes each
	 * matched pair from both lists in place. The leftover users are Cerberus accounts with no
	 * employee, and the leftover employees have no user. For example, with employees a, b, c and
	 * users a, x, the matched list is a, the users list is x, and the employee-only list is b, c.
	 * Employees are READ-filtered, but a matched employee without READ appears in neither employee
	 * list. The users list is not filtered.
	 */
	@Override
	public IEmployeeMapping getEmployeeUserMapping() throws BansheeExceptionF {
		List<IEmployee> employees;
		try {
		 employees = daoTimedb.getEmployees();
		}
		catch (BansheeExceptionB e)
		{
			throw conv.convertBansheeExceptionBtoF(e);
		}
		final CerberusReturnMessage<List<IUser>> message = authenticationService
				.getAllUsers();
		
		conv.convertDataToServiceErrorsEx(message.getErrorCode());
		
		List<IUser> allUsers = message.getObject();
		List<IEmployeeF> validMapping = new ArrayList<>();

		Iterator<IEmployee> empIt = employees.iterator();
		while (empIt.hasNext()) {
			IEmployee employee = empIt.next();
			Iterator<IUser> uIt = allUsers.iterator();
			while (uIt.hasNext()) {
				IUser user = uIt.next();
				if (user.getName().equals(employee.getLoginname())) {
					boolean hasPermision = hasAclPermission(employee,
							C_Permission.READ);
					if (hasPermision == true) {
						IEmployeeF employeeF = convertEmployee(employee);
						validMapping.add(employeeF);
					}
					uIt.remove();
					empIt.remove();
				}
			}
		}

		List<IEmployeeF> onlyEmployeeExist = new ArrayList<>(employees.size());
		for (IEmployee employee : employees) {
			boolean hasPermision = hasAclPermission(employee, C_Permission.READ);
			if (hasPermision == true) {
				IEmployeeF employeeF = convertEmployee(employee);
				onlyEmployeeExist.add(employeeF);
			}
		}

		return new EmployeeMapping(validMapping, allUsers, onlyEmployeeExist);
	}
	

	/**
	 * Passes null ACL lists, so no ACL entries are changed.
	 */
	@Override
	public void saveEmployeeTime(IEmployeeF employeeF)
			throws BansheeExceptionF {
		saveEmployeeTime(employeeF,null,null);
	}

	/**
	 * A new employee needs the global IEmployee CREATE permission, and an existing one needs WRITE
	 * on its record. After the save, the role entries and then the user entries are written for
	 * the id left on the B object, and each list is skipped when null. A database failure is
	 * thrown before any ACL change is made.
	 */
	@Override
	public void saveEmployeeTime(IEmployeeF employeeF,
			List<IACL_AccessControllEntry> aclRole,List<IACL_AccessControllEntry> aclUser)
			throws BansheeExceptionF {
		
		//check permission
		if (employeeF.getId() == null) {
			hasAclPermission(BansheePermission.IEmployee, C_Permission.CREATE);
		}
		else
		{
			boolean hasPermission = hasAclPermission(employeeF, C_Permission.WRITE);
			if (hasPermission == false)
			{
				throw new BansheeExceptionF(ServiceErrorCodes.NoPermissionWrite);
			}
		}
		
		IEmployeeWriteB employee = convertEmployee(employeeF);
		
		try {
			daoTimedb.saveEmployeeTime(employee);
		}
		catch (BansheeExceptionB e)
		{
			throw conv.convertBansheeExceptionBtoF(e);
		}
		
		Long employeeId = employee.getId();
		if (aclRole != null)
		{
			acl.updateEntryies(IEmployeeF.class, employeeId, aclRole);
		}
		if (aclUser != null)
		{
			acl.updateEntryies(IEmployeeF.class, employeeId, aclUser);
		}
	}

	/**
	 * Pages over the permission enum in declaration order. For example, first 2 and count 3 return
	 * the constants at indexes 2 to 4. The bound check runs on long values, so first + count
	 * cannot overflow before the int casts. subList throws IndexOutOfBoundsException when the
	 * range goes past the last constant.
	 */
	@Override
	public List<? extends IBansheePermission> getBansheePermission(long first,
			long count) throws BansheeExceptionF {
		List<? extends IBansheePermission> permissions = Arrays.asList(BansheePermission.values());
		
		if ((first > Integer.MAX_VALUE) || (count > Integer.MAX_VALUE) || ((first + count) > Integer.MAX_VALUE))
		{
			throw new RuntimeException("Integers to big");
		}
		
		return permissions.subList((int) first, (int)(first+count));
	}

	/**
	 * The total is the number of enum constants, matching the pages that getBansheePermission
	 * returns.
	 */
	@Override
	public long getBansheePermissionSize() throws BansheeExceptionF {
		 return BansheePermission.values().length;
	}

	/**
	 * Matches the exact, case-sensitive constant name. An unknown name gives null, but the name
	 * itself must not be null, because only IllegalArgumentException is caught.
	 */
	@Override
	public IBansheePermission getBansheePermissionByName(String permissionName) {
		IBansheePermission permission;
		try
		{
			permission = BansheePermission.valueOf(permissionName);
		}
		catch (IllegalArgumentException ex) {
			permission = null;
		}
		return permission;
	}

}

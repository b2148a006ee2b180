/*
 * Declares the main lookup and save operations over accounts, customers, projects, tasks,
 * activities, work entries, employees and permissions. Failures are reported in three styles: some
 * methods throw BansheeExceptionF, some wrap their result in ReturnMessage, and some return a
 * ServiceErrorCodes value, while updateWorkTime returns a code and may also throw
 * ServiceException. Saves take the Dep variant of a type where one is declared, such as
 * IProjectDepF, ITaskDepF and IActivityDepF. Work queries select by a date range, grouping columns
 * and an ISortProperty over IWorkToDisplayColumn.
 */
package de.meltavel.timeDb.middleTier.service;

import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IAccountF;
import de.meltavel.timeDb.middleTier.model.IActivityDepF;
import de.meltavel.timeDb.middleTier.model.IActivityF;
import de.meltavel.timeDb.middleTier.model.IBansheePermission;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IEmployeeMapping;
import de.meltavel.timeDb.middleTier.model.IEmployeeWriteF;
import de.meltavel.timeDb.middleTier.model.IProjectDepF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.IProjectTreeF;
import de.meltavel.timeDb.middleTier.model.ISortProperty;
import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.ITaskStateF;
import de.meltavel.timeDb.middleTier.model.ITimeAndSizeF;
import de.meltavel.timeDb.middleTier.model.IWorkF;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplay;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplayColumn;
import de.meltavel.timeDb.middleTier.model.ReturnMessage;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.model.ServiceException;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface ITimedbService {

	public IActivityF getActivityById( long id ) throws BansheeExceptionF;
	
	/**
	 * Filters by both a project and a task, whereas getActivitiesNoHierachy below takes only the
	 * project.
	 */
	public List<IActivityF> getActivitys( IProjectF project, ITaskF task) throws BansheeExceptionF;

	public List<IActivityF> getActivitiesNoHierachy( IProjectF project ) throws BansheeExceptionF;

	public void saveActivityTime( IActivityDepF activity ) throws BansheeExceptionF;

	public List<IAccountF> getAccounts();
	
	public ICustomerF getCustomerById( long id);

	public List<ICustomerF> getCustomers();

	public void saveCustomerTime( ICustomerF customer ) throws BansheeExceptionF;

	public IProjectF getProjectById( long id);

	/**
	 * Takes a boxed Long, unlike the primitive long ids of getProjectById and getCustomerById, so
	 * a caller can pass null here.
	 */
	public IProjectDepF getProjectDepById( Long id ) throws BansheeExceptionF;
	
	public IProjectTreeF getProjectByParent(Long parentId) throws BansheeExceptionF;
	
	public List<IProjectF> getProjectByCustomer( ICustomerF customer );
	
	/**
	 * Takes no argument, and the projects come back inside a ReturnMessage rather than as a bare
	 * list.
	 */
	public ReturnMessage<List<IProjectF>> getProjectByLogin();

	public void saveProjectTime( IProjectDepF project ) throws BansheeExceptionF;

	public ReturnMessage<ITaskDepF> getTaskDepById( Long id);

	public List<ITaskF> getTaskByCustomerProject( ICustomerF customer, IProjectF project ) throws BansheeExceptionF;

	public List<ITaskStateF> getNextTaskState( ITaskStateF currentState);

	public ServiceErrorCodes saveTaskTime( ITaskDepF task );
	
	public ReturnMessage<IWorkF> getDeepWorkById( long id);
	
	public ReturnMessage<IWorkToDisplay> getWorkById( long id);
	
	/**
	 * Shares the date range and grouping columns with getWorkSummaryGroupBy but takes no sort
	 * property, and returns a Long wrapped in ReturnMessage.
	 */
	public ReturnMessage<Long> getWorkSummaryGroupBySize(Date beginnDate, Date endDate, Set<IWorkToDisplayColumn> groupColumns);

	public ReturnMessage<List<IWorkToDisplay>> getWorkSummaryGroupBy(ISortProperty<IWorkToDisplayColumn> sortProperty, Date beginnDate, Date endDate, Set<IWorkToDisplayColumn> groupColumns);
	
	public ReturnMessage<List<IWorkToDisplay>> getWorkByDateEmployee(ISortProperty<IWorkToDisplayColumn> sortProperty, Date beginnDate, Date endDate);
	
	/**
	 * This is the single-date overload of the range version below, and both wrap an ITimeAndSizeF
	 * in ReturnMessage.
	 */
	public ReturnMessage<ITimeAndSizeF> getWorkSummaryAndSizeByDateEmployee(Date date);
	
	public ReturnMessage<ITimeAndSizeF> getWorkSummaryAndSizeByDateEmployee(Date beginnDate, Date endDate);
	
	public ServiceErrorCodes saveWorkTime( IWorkF work );
	
	public ServiceErrorCodes updateWorkTime( IWorkF work ) throws ServiceException;
	
	/**
	 * Returns the IEmployeeWriteF type rather than IEmployeeF.
	 */
	public IEmployeeWriteF getEmployeesByLoginName( String loginName ) throws BansheeExceptionF;

	public List<IEmployeeF> getActiveEmployees();

	IEmployeeMapping getEmployeeUserMapping() throws BansheeExceptionF;

	public void saveEmployeeTime( IEmployeeF employee ) throws BansheeExceptionF;

	/**
	 * Besides the employee, takes two lists of access control entries, one to add and one to
	 * remove.
	 */
	public void saveEmployeeTime( IEmployeeF employee, List<IACL_AccessControllEntry> addEntries, List<IACL_AccessControllEntry> removeEntries ) throws BansheeExceptionF;

	/**
	 * Pages permissions by offset and maxResult, and getBansheePermissionSize returns a long
	 * alongside it.
	 */
	List<? extends IBansheePermission> getBansheePermission( final long offset, final long maxResult ) throws BansheeExceptionF;

	long getBansheePermissionSize() throws BansheeExceptionF;

	IBansheePermission getBansheePermissionByName( String permissionName );

}

/*
 * Implements DAOTimeMeasure on a JPA EntityManager by converting between the entity classes and
 * the B model objects that callers use. Favorite tasks are read and written through a
 * TaskFavoriteManager, which is handed the entity manager on every call. Running tasks are read,
 * written and removed directly with find, persist and remove, keyed by employee id. The entity
 * manager is injected through @PersistenceContext or the setter and must be set before any DAO
 * method runs.
 */
package de.meltavel.timeDb.hibernate;

import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.IEmployee;
import de.meltavel.timeDb.dataBase.model.IRunTaskB;
import de.meltavel.timeDb.dataBase.model.ITaskDepB;
import de.meltavel.timeDb.dataBase.model.ITaskFavoriteB;
import de.meltavel.timeDb.dataBase.model.ProjectB;
import de.meltavel.timeDb.dataBase.model.RunTaskB;
import de.meltavel.timeDb.dataBase.model.TaskDepB;
import de.meltavel.timeDb.dataBase.model.TaskFavoriteB;
import de.meltavel.timeDb.dataBase.service.DAOTimeMeasure;
import de.meltavel.timeDb.hibernate.entity.Employee;
import de.meltavel.timeDb.hibernate.entity.Project;
import de.meltavel.timeDb.hibernate.entity.RunTask;
import de.meltavel.timeDb.hibernate.entity.Task;
import de.meltavel.timeDb.hibernate.entity.TaskFavorite;
import de.meltavel.timeDb.hibernate.entity.TaskFavoritePk;
import de.meltavel.timeDb.hibernate.manager.TaskFavoriteManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

public class TimeMeasureImpl implements DAOTimeMeasure{
	
	@PersistenceContext(unitName="banshee_entityManager")
	private EntityManager entityManager;
	
	/**
	 * One manager for this DAO; it holds no entity manager of its own, so every call passes the
	 * injected one.
	 */
	private final TaskFavoriteManager taskFavoriteManager = new TaskFavoriteManager();
	
	public EntityManager getEntityManager() {
		return entityManager;
	}
	
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}
	

	/**
	 * Copies description, id and name into a new TaskDepB and attaches a freshly built ProjectB,
	 * so the task's project is always read and must be present.
	 */
	private ITaskDepB convertTask(final Task  task){
		TaskDepB taskF = new de.meltavel.timeDb.dataBase.model.TaskDepB();
		taskF.setDescription(task.getDescription());
		taskF.setId(task.getId());
		taskF.setName(task.getName());
		ProjectB projectB = new ProjectB();
		convertProjectBtoF(projectB, task.getProject());
		taskF.setProject(projectB);
		
		return taskF;
	}
	
	/**
	 * Copies description, id and name from the model ProjectB onto the entity Project.
	 */
	private void convertProjectFtoB(final Project project, final ProjectB projectB){
		project.setDescription(projectB.getDescription());
		project.setId(projectB.getId());
		project.setName(projectB.getName());
	}
	
	/**
	 * Copies description, id and name from the entity Project into the model ProjectB; the mirror
	 * of the method above.
	 */
	private void convertProjectBtoF(final ProjectB projectB, final Project project){
		projectB.setDescription(project.getDescription());
		projectB.setId(project.getId());
		projectB.setName(project.getName());
	}

	/**
	 * The manager does the paging by employee id. Each entity is then converted in the order
	 * returned, so the result has the same length and order as that page.
	 */
	@Override
	public List<ITaskFavoriteB> getFavoriteTask(final IEmployee employeeB, final long firstResult, final long maxResult) throws BansheeExceptionB {
		List<TaskFavorite> favoriteTasks = taskFavoriteManager.getFavoriteTask(entityManager,employeeB.getId() ,firstResult, maxResult);
		List<ITaskFavoriteB> lists = new ArrayList<ITaskFavoriteB>(favoriteTasks.size());
		
		for (final TaskFavorite favoriteTask : favoriteTasks) {
			TaskFavoriteB taskFavoriteB = convertTaskFavoritBtoF(favoriteTask);
			
			lists.add(taskFavoriteB);
		}
		
		return lists;
	}

	/**
	 * Only the task and its order number are carried over; the employee is not part of the model
	 * object.
	 */
	private TaskFavoriteB convertTaskFavoritBtoF(final TaskFavorite favoriteTask) {
		TaskFavoriteB taskFavoriteB = new TaskFavoriteB();
		ITaskDepB task = convertTask(favoriteTask.getTask());
		taskFavoriteB.setTask(task);
		taskFavoriteB.setOrderNo(favoriteTask.getOrderNo());
		return taskFavoriteB;
	}
	
	@Override
	public Long getFavoriteTaskSize(final IEmployee iEmployee) throws BansheeExceptionB {
		return taskFavoriteManager.getFavoriteSize(entityManager,iEmployee.getId());
	}

	/**
	 * Looks up the employee and task, builds the composite key from them and loads any existing
	 * favorite. It inserts a new favorite or updates an existing one; in both cases only the order
	 * number comes from the caller.
	 */
	@Override
	public void saveFavoriteTask(final ITaskFavoriteB taskFavoriteB, IEmployee iemployee) throws BansheeExceptionB {
		TaskFavoritePk pk = new TaskFavoritePk();
		Employee employee = entityManager.find(Employee.class, iemployee.getId());
		pk.setEmployee(employee);
		Task task = entityManager.find(Task.class, taskFavoriteB.getTask().getId());
		pk.setTask(task);
        TaskFavorite taskFavorite = entityManager.find(TaskFavorite.class, pk);
        if(taskFavorite == null){
        	taskFavorite = new TaskFavorite();
        	taskFavorite.setEmployee(employee);
        	taskFavorite.setTask(task);
        }
        taskFavorite.setOrderNo(taskFavoriteB.getOrderNo());
        taskFavoriteManager.save(entityManager,taskFavorite);
	}


	/**
	 * Removing a favorite that does not exist does nothing and skips the renumbering.
	 */
	@Override
	public void deleteFavoriteTask(final ITaskFavoriteB taskFavoriteB, final IEmployee iemployee) throws BansheeExceptionB {
		TaskFavoritePk pk = new TaskFavoritePk();
		Employee employee = entityManager.find(Employee.class, iemployee.getId());
		pk.setEmployee(employee);
		Task task = entityManager.find(Task.class, taskFavoriteB.getTask().getId());
		pk.setTask(task);
        TaskFavorite taskFavorite = entityManager.find(TaskFavorite.class, pk);
        if(taskFavorite == null){
        	return;
        }
        taskFavorite.setOrderNo(taskFavoriteB.getOrderNo());
        taskFavoriteManager.delete(entityManager,taskFavorite);  
        // The rest are renumbered 1..n, as adding (count+1) and moving expect no gaps.
        int orderNo = 1;
        // Loads every remaining favorite (first 0, max Integer.MAX_VALUE) and numbers them in the
        // order returned. For example, if the result is 1, 3, 4 it becomes 1, 2, 3. The entities
        // are managed, so the new numbers reach the database without an explicit save.
        for (final TaskFavorite rest : taskFavoriteManager.getFavoriteTask(entityManager, employee.getId(), 0, Integer.MAX_VALUE)) {
        	rest.setOrderNo(orderNo++);
        }
	}

	@Override
	public ITaskFavoriteB getFavoriteTask(final IEmployee employee,final int order_no) {
		TaskFavorite taskFavorite = taskFavoriteManager.getFavoriteTask(entityManager, employee.getId(), order_no);
		TaskFavoriteB taskFavoriteB = convertTaskFavoritBtoF(taskFavorite);
		return taskFavoriteB;
	}

	/**
	 * Unknown employee or task ids, or a missing start time, fail with IllegalArgument. The
	 * RunTask is found by the employee id, so an employee has at most one running task; saving
	 * again replaces its task and start time.
	 */
	@Override
	public void saveRunTask(final IRunTaskB runTaskB) throws BansheeExceptionB {
		Employee employee = entityManager.find(Employee.class, runTaskB.getEmployeeId());
		if(employee == null){
			throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
		}
		Task task = entityManager.find(Task.class, runTaskB.getTaskId());
		if(task == null){
			throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
		}
		RunTask runTask = entityManager.find(RunTask.class, runTaskB.getEmployeeId());
		if(runTask == null){
			runTask = new RunTask();
			runTask.setEmployee(employee);
		}
		runTask.setTask(task);
		Date startTime = runTaskB.getStartTime();
		if(startTime == null){
			throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
		}
		runTask.setStarttime(startTime);
		
		// For a RunTask already loaded by find, persist has no effect and the changes are written
		// through the managed entity; only a new RunTask is inserted here.
		entityManager.persist(runTask);
	}

	/**
	 * Removing when no task is running does nothing.
	 */
	@Override
	public void deleteRunTask(final IEmployee employeeB) throws BansheeExceptionB {
		RunTask runTask = entityManager.find(RunTask.class, employeeB.getId());
		if(runTask != null){
			entityManager.remove(runTask);
		}
	}

	/**
	 * An unknown employee throws IllegalArgument, while a known employee with nothing running
	 * returns null. Otherwise it copies the employee id, task id and start time.
	 */
	@Override
	public IRunTaskB getRunTask(final IEmployee employeeB) throws BansheeExceptionB {
		Employee employee = entityManager.find(Employee.class, employeeB.getId());
		if(employee == null){
			throw new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
		}
		RunTask runTask = entityManager.find(RunTask.class, employeeB.getId());
		final RunTaskB runTaskB;
		if(runTask != null){
			runTaskB =  new RunTaskB();
			runTaskB.setEmployeeId(runTask.getEmployee().getId());
			runTaskB.setTaskId(runTask.getTask().getId());
			runTaskB.setStartTime(runTask.getStarttime());
		}else{
			runTaskB = null;
		}
		
		return runTaskB;
	}

}

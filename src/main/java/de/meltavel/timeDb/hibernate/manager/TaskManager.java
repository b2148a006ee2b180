package de.meltavel.timeDb.hibernate.manager;

import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.ReturnDataMessage;
import de.meltavel.timeDb.hibernate.entity.Employee;
import de.meltavel.timeDb.hibernate.entity.Project;
import de.meltavel.timeDb.hibernate.entity.Project_;
import de.meltavel.timeDb.hibernate.entity.Task;
import de.meltavel.timeDb.hibernate.entity.TaskState;
import de.meltavel.timeDb.hibernate.entity.Task_;
import de.meltavel.timeDb.hibernate.entity.Work;
import de.meltavel.timeDb.hibernate.entity.Work_;
import de.meltavel.timeDb.hibernate.model.ReturnDataMessageImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.jboss.logging.Logger;

/**
 * Manages Tasks in database.
 */
public class TaskManager extends ManagerBase<Task> {
	/**
	 * Logger for this class.
	 */
	private static final Logger log=Logger.getLogger(TaskManager.class);
	/**
	 * Ordering standard for tasks.
	 */
	private void standartOrder(CriteriaBuilder cb,CriteriaQuery<Task> cq,Root<Task> task){
		// Sorts on the lower-cased name so ordering ignores case, e.g. "alpha" before "Beta".
		cq.orderBy(cb.asc(cb.lower(task.get(Task_.name))));
	}
	/**
	 * Set the where condition.
	 */
	private void setWhereTaskState(CriteriaBuilder cb,CriteriaQuery<Task> cq,Root<Task> task){
		// where() replaces any restriction set earlier on cq, so call this before nothing else
		// that sets a where, or it will be lost.
		cq.where(whereTaskState(cb, task));
	}
	/**
	 * Returns an expression for taskState==1.
	 */
	private Predicate whereTaskState(CriteriaBuilder cb, Root<Task> task) {
		// The project, customer and plain task lists only return tasks whose taskState equals 1.
		// The work-based queries below do not apply this filter.
		return cb.equal(task.get(Task_.taskState),1l);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<Task> getPersistenceClass(){
		return Task.class;
	}
	/**
	 * Load all Tasks who fitting to the given project id.
	 * @param entityManager Session to database.
	 * @param id Project id.
	 * @return All tasks who link to the project.
	 */
	public List<Task> getTasksByProjectId(EntityManager entityManager, long id) {
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Task> cq = cb.createQuery(Task.class);
		Root<Task> task = cq.from(Task.class);
		// Both predicates are combined with AND.
		cq.where( whereTaskState(cb, task),cb.equal(task.get(Task_.project), id));
		standartOrder(cb,cq,task);
		
		TypedQuery<Task> tq = entityManager.createQuery(cq);
		List<Task> result = tq.getResultList();
		return result;
	}
	/**
	 * Returns a list with all tasks of task state 1.
	 * @param entityManager Session to database.
	 * @return The tasks ordered by name.
	 */
	public List<Task> getTasks(EntityManager entityManager) {
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Task> cq = cb.createQuery(Task.class);
		Root<Task> task = cq.from(Task.class);
		setWhereTaskState(cb, cq, task);
		standartOrder(cb,cq,task);
		TypedQuery<Task> tq = entityManager.createQuery(cq);
		List<Task> result = tq.getResultList();
		return result;
	}
	
	/**
	 * Returns all task who linked with the given customer id.
	 * @param entityManager Session to database.
	 * @param id Customer id.
	 * @return Every task who linked to the customer.
	 */
	public List<Task> getTasksByCustomerId(EntityManager entityManager,long id) {
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Task> cq = cb.createQuery(Task.class);
		Root<Task> task = cq.from(Task.class);
		// An inner join, so tasks without a project never match a customer.
		Join<Task, Project> projectJoin = task.join(Task_.project);
		cq.where(whereTaskState(cb, task),cb.equal(projectJoin.get(Project_.customer), id));
		standartOrder(cb,cq,task);
		
		TypedQuery<Task> tq = entityManager.createQuery(cq);
		List<Task> result = tq.getResultList();
		return result;
	}
	/**
	 * Returns a list with all available TaskState
	 * @param entityManager Session to database.
	 * @return List with all available TaskStates.
	 */
	public List<TaskState> getTaskState(EntityManager entityManager) {
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<TaskState> cq = cb.createQuery(TaskState.class);
		Root<TaskState> taskState = cq.from(TaskState.class);
		// The attribute is named by string, so a renamed field fails only when the query is built.
		cq.orderBy(cb.asc(taskState.get("name")));
		TypedQuery<TaskState> tq = entityManager.createQuery(cq);
		List<TaskState> result = tq.getResultList();
		return result;
	}
	/**
	 * Saves a Task into the database.
	 * @param entityManager Session to database.
	 * @param task Task who has to be saved.
	 * @return Error from save or OK by success.
	 */
	public DatabaseErrorCodes saveTask(EntityManager entityManager, Task task) {
		// Logs and returns a code instead of throwing, so callers must check the result.
		if(entityManager==null){
			log.fatal("Session must not be null",new IllegalArgumentException());
			return DatabaseErrorCodes.SessionNull;
		}		
		entityManager.persist(task);
		// Flushing sends the pending insert now rather than at commit, so database errors show up
		// before OK is returned.
		if(task.getId()==null){
			entityManager.flush();
		}
		return DatabaseErrorCodes.OK;
	}
	/**
	 * Returns the most used tasks in the given period of time.
	 * @param entityManager Session to database.
	 * @param startDate Start date for search period.
	 * @param endDate End date for search period.
	 * @param employee Employee whose tasks should be determines.
	 * @param workStateId Optional filter on work state.
	 * @param fetchSize Maximum number of returned tasks.
	 * @return The list with tasks. The biggest one is in first.
	 */
	public ReturnDataMessage<List<Task>> getMostUsedTasksEmployee(EntityManager entityManager,Date startDate,Date endDate,Employee employee,Long workStateId,int fetchSize){
		if(entityManager==null){
			log.fatal("Session must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<List<Task>>(null,DatabaseErrorCodes.SessionNull);
		}
		if(startDate==null || endDate==null){
			log.fatal("Date must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<List<Task>>(null,DatabaseErrorCodes.IllegalArgument);
		}
		if(employee==null){
			log.fatal("employee must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<List<Task>>(null,DatabaseErrorCodes.IllegalArgument);
		}
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Task> cq = cb.createQuery(Task.class);
		// The query starts from Work and returns tasks, so only tasks with at least one matching
		// work entry can appear.
		Root<Work> work = cq.from(Work.class);
		List<Predicate> where = new ArrayList<Predicate>();
		where.add(cb.equal(work.get("employee"),employee));
		if(workStateId!=null){
			where.add(cb.equal(work.get(Work_.workState),workStateId));
		}
		where.add(cb.between(work.get("date"), startDate, endDate));
		// The where has to be set before groupBy and orderBy are added; all predicates are
		// combined there.
		setWhere(cq, where);
		Join<Work,Task> taskJoin=work.join("task");
		// Grouping by task id yields one row per task, and count(work) is the number of that
		// employee's work entries in the period.
		cq.groupBy(taskJoin.get(Task_.id));
		Expression<Long> count = cb.count(work);
		// Most-used first. Ties are broken by case-insensitive name. For example, A with 5 entries
		// comes before B with 3, and B before c if both have 3.
		cq.orderBy(cb.desc(count),cb.asc(cb.lower(taskJoin.get(Task_.name))));
		cq.select(taskJoin);
		TypedQuery<Task> tq = entityManager.createQuery(cq);
		// A negative fetchSize makes the query reject this call.
		tq.setMaxResults(fetchSize);
		List<Task> result = tq.getResultList();
		return new ReturnDataMessageImpl<List<Task>>(result,DatabaseErrorCodes.OK);
			
	}
	/**
	 * Returns a list with all the task ids used in the given search period.
	 * @param entityManager Session to database.
	 * @param startDate Start of search period.
	 * @param endDate End of search period.
	 * @param workStateId Filter on optional workstate.
	 * @return A list with the task ids.
	 */
	public ReturnDataMessage<List<Long>> getUsedTaskIdsInPeriod(EntityManager entityManager,Date startDate,Date endDate,Long workStateId) {
		if(entityManager==null){
			log.fatal("Session must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<List<Long>>(null,DatabaseErrorCodes.SessionNull);
		}
		if(startDate==null || endDate==null){
			log.fatal("Date must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<List<Long>>(null,DatabaseErrorCodes.IllegalArgument);
		}
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Long> cq = cb.createQuery(Long.class);
		Root<Work> work = cq.from(Work.class);
		// There is no employee filter here, so work by all employees counts.
		Join<Work,Task> taskJoin=work.join("task");
		cq.select(taskJoin.get(Task_.id));
		// Capacity 2 matches the at most two predicates added below.
		List<Predicate> where=new ArrayList<Predicate>(2);
		if(workStateId!=null){
			where.add(cb.equal(work.get(Work_.workState),workStateId));
		}
		where.add(cb.between(work.get("date"), startDate, endDate));
		setWhere(cq, where);
		// Grouping by task id returns each id once, however many work entries use it.
		cq.groupBy(taskJoin.get(Task_.id));
		TypedQuery<Long> tq = entityManager.createQuery(cq);
		List<Long> result=tq.getResultList();
		return new ReturnDataMessageImpl<List<Long>>(result, DatabaseErrorCodes.OK);
	}

	/**
	 * Returns the task with the given id.
	 * @param entityManager Session to database.
	 * @param id The task id.
	 * @return The task or null if no exist.
	 */
	public ReturnDataMessage<Task> getTaskDepById(EntityManager entityManager, Long id) {
		if(entityManager==null){
			log.fatal("Session must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<Task>(null,DatabaseErrorCodes.SessionNull);
		}
		// find throws IllegalArgumentException for a null id. An id with no row gives a null task
		// together with OK.
		Task task = entityManager.find(Task.class,id);
		return new ReturnDataMessageImpl<Task>(task, DatabaseErrorCodes.OK);
	}
}

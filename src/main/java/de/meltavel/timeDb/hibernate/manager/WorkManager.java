/*
 * Stores, updates and reads Work time entries through JPA, mostly with the Criteria API. The
 * grouped summary runs in a fixed order: getWorkSummaryGroupBy checks its arguments, then
 * getWorkSummyGroupBy builds the grouped query and fills a mapping list and an expression map.
 * Next, the QueryConstructor overload of addOrderWorkToDisplay looks up its sort column in that
 * map. Last, convertToWorkDisplay copies each result cell by its position in the mapping list.
 * Most methods report failure as DatabaseErrorCodes in the return value, while
 * getWorkByDateEmployee throws BansheeExceptionB instead. None of the methods begins or commits a
 * transaction; each uses the EntityManager it is given.
 */
package de.meltavel.timeDb.hibernate.manager;

import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.ISortPropertyB;
import de.meltavel.timeDb.dataBase.model.IWorkToDisplayB;
import de.meltavel.timeDb.dataBase.model.IWorkToDisplayColumnB;
import de.meltavel.timeDb.dataBase.model.ReturnDataMessage;
import de.meltavel.timeDb.dataBase.model.SortOrderB;
import de.meltavel.timeDb.hibernate.entity.Activity;
import de.meltavel.timeDb.hibernate.entity.Activity_;
import de.meltavel.timeDb.hibernate.entity.Customer;
import de.meltavel.timeDb.hibernate.entity.Customer_;
import de.meltavel.timeDb.hibernate.entity.Employee;
import de.meltavel.timeDb.hibernate.entity.Employee_;
import de.meltavel.timeDb.hibernate.entity.Project;
import de.meltavel.timeDb.hibernate.entity.Project_;
import de.meltavel.timeDb.hibernate.entity.Task;
import de.meltavel.timeDb.hibernate.entity.Task_;
import de.meltavel.timeDb.hibernate.entity.Work;
import de.meltavel.timeDb.hibernate.entity.Work_;
import de.meltavel.timeDb.hibernate.helper.QueryConstructor;
import de.meltavel.timeDb.hibernate.helper.SortPropertyValidator;
import de.meltavel.timeDb.hibernate.model.ReturnDataMessageImpl;
import de.meltavel.timeDb.hibernate.model.WorkToDisplayB;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang.IllegalClassException;
import org.apache.log4j.Logger;

/**
 * Beyond the static logger, the only instance state is the sort validator, so each call builds its
 * query only from its own arguments.
 */
public class WorkManager implements IWorkManager{

	private static Logger log = Logger.getLogger(WorkManager.class);
	/**
	 * Replaceable through setSortPropertyValidator. It validates sortProperty before any query is built.
	 */
	private SortPropertyValidator sortPropertyValidator = new SortPropertyValidator();
	
	/**
	 * @return the sortPropertyValidator
	 */
	public SortPropertyValidator getSortPropertyValidator() {
		return sortPropertyValidator;
	}

	/**
	 * @param sortPropertyValidator the sortPropertyValidator to set
	 */
	public void setSortPropertyValidator(SortPropertyValidator sortPropertyValidator) {
		// getWorkByDateEmployee and getWorkSummaryGroupBy use the validator set here;
		// getWorkSummaryGroupBySize makes no sort check.
		this.sortPropertyValidator = sortPropertyValidator;
	}

	/**
	 * Builds one Order for the plain Work query in getWorkByDateEmployee. The name columns are
	 * wrapped in lower(), so names sort without regard to case, and each name case adds a new join
	 * to the root. Columns that have no case here, such as customerName and employeeName, reach
	 * the default branch and throw UnkownCase.
	 */
	private Order addOrderWorkToDisplay(CriteriaBuilder cb, Root<Work> work,
			ISortPropertyB<IWorkToDisplayColumnB> sortProperty) throws BansheeExceptionB {
		Expression<? extends Comparable<?>> sortColumn;
		switch (sortProperty.getProperty()) {
		case id:
			sortColumn = work.get(Work_.id);
			break;
		case date:
			sortColumn = work.get(Work_.date);
			break;
		case starttime:
			sortColumn = work.get(Work_.starttime);
			break;
		case endtime:
			sortColumn = work.get(Work_.endtime);
			break;
		case duration:
			sortColumn = work.get(Work_.duration);
			break;
		case projectName:
			// left join so works without project will found
			Join<Work, Task> taskJoin = work.join(Work_.task, JoinType.LEFT);
			// left join so works without project will found
			Join<Task, Project> projectJoin = taskJoin.join(Task_.project, JoinType.LEFT);
			// A work with no task or project gets a null name from the left joins; the database
			// decides where nulls fall in the order.
			sortColumn = cb.lower(projectJoin.get(Project_.name));
			break;
		case taskName:
			// left join so works without task will found
			taskJoin = work.join(Work_.task, JoinType.LEFT);
			sortColumn = cb.lower(taskJoin.get(Task_.name));
			break;
		case activity:
			// left join so works without activity will found
			Join<Work, Activity> activityJoin = work.join(Work_.activity, JoinType.LEFT);
			sortColumn = cb.lower(activityJoin.get(Activity_.name));
			break;
		case comment:
			sortColumn = cb.lower(work.get(Work_.comment));
			break;
		default:
			BansheeExceptionB bansheeExceptionB = new BansheeExceptionB(DatabaseErrorCodes.UnkownCase);
			log.fatal("unkown Property Case: " + sortProperty.getProperty(), bansheeExceptionB );
			throw bansheeExceptionB;
		}
		
		
		// SortOrderB.no has no case and would throw here, so the caller must skip this method for
		// it, as getWorkByDateEmployee does.
		Order result;
		switch (sortProperty.getSortOrder()) {
		case ascending :
			result = cb.asc(sortColumn);
			break;
		case descending :
			result = cb.desc(sortColumn);
			break;
		default :
			BansheeExceptionB bansheeExceptionB = new BansheeExceptionB(DatabaseErrorCodes.UnkownCase);
			log.fatal("unkown SortOrder: " + sortProperty.getSortOrder(), bansheeExceptionB );
			throw bansheeExceptionB;
		}
		
		return result;
	}
	
	/**
	 * Orders the grouped query by an expression that getWorkSummyGroupBy has already selected,
	 * found through expressionMap, and returns an error code instead of throwing. A column that
	 * was not grouped has no map entry, so sorting by it yields UnkownCase. Duration maps to the
	 * sum expression, so the order is by group total.
	 */
	private DatabaseErrorCodes addOrderWorkToDisplay(QueryConstructor<Object[]> qc, Map<IWorkToDisplayColumnB, Expression<?>> expressionMap,
			ISortPropertyB<IWorkToDisplayColumnB> sortProperty) {
		DatabaseErrorCodes retVal = DatabaseErrorCodes.OK;
		Expression<?> sortColumn = expressionMap.get(sortProperty.getProperty());
		
		if(sortColumn==null){
			// The IllegalStateException only gives the log entry a stack trace and is never
			// thrown.
			log.fatal("unkown Property Case: " + sortProperty.getProperty(), new IllegalStateException() );
			retVal = DatabaseErrorCodes.UnkownCase;
		}else{
			retVal = DatabaseErrorCodes.OK;
		}
		
		if(DatabaseErrorCodes.OK == retVal){
			switch (sortProperty.getSortOrder()) {
			case ascending :
				Order result = qc.getCb().asc(sortColumn);
				// orderBy replaces any earlier order on the query, so this single key is the whole
				// ordering.
				qc.getCq().orderBy(result);
				break;
			case descending :
				result = qc.getCb().desc(sortColumn);
				qc.getCq().orderBy(result);
				break;
			default :
				log.fatal("unkown SortOrder: " + sortProperty.getSortOrder(), new IllegalStateException() );
				retVal = DatabaseErrorCodes.UnkownCase;
				break;
			}
		}
		return retVal;
	}
	
	/**
	 * Copies one result cell into the setter that matches the column the cell was selected for.
	 * The result is OK, or ConversionProblem when the cell has the wrong type. A null column
	 * leaves the item unchanged and counts as OK. Starttime, endtime and comment are never
	 * selected by getWorkSummyGroupBy, and they reach the default branch and throw a
	 * RuntimeException.
	 */
	private DatabaseErrorCodes convertToWorkDisplay(Object object, IWorkToDisplayColumnB iWorkToDisplayColumnB, IWorkToDisplayB resultListItem){
		DatabaseErrorCodes errorCodes = null;
		
		if(iWorkToDisplayColumnB != null){
			switch (iWorkToDisplayColumnB) {
			case id:
				if(object instanceof Long){
					Long id = (Long)object;
					resultListItem.setId(id);
					errorCodes = DatabaseErrorCodes.OK;
				}else{
					errorCodes = DatabaseErrorCodes.ConversionProblem;
					// The IllegalClassException only carries the expected and actual class into
					// the log and is not thrown.
					log.fatal("id conversion expected Long but was " + object.getClass(), new IllegalClassException(Long.class, object.getClass()));
				}
				break;
			case date:
				if(object instanceof Date){
					Date date = (Date)object;
					resultListItem.setDate(date);
					errorCodes = DatabaseErrorCodes.OK;
				}else{
					errorCodes = DatabaseErrorCodes.ConversionProblem;
					log.fatal("date conversion expected Date but was " + object.getClass(), new IllegalClassException(Date.class, object.getClass()));
				}
				break;
			case duration:
				if(object instanceof Long){
					Long durationSum = (Long)object;
					// The sum arrives as a Long from sumAsLong. intValueExact throws
					// ArithmeticException when it exceeds the int range: 5400 becomes 5400, but
					// 3000000000 throws.
					BigDecimal bigIntDur = BigDecimal.valueOf(durationSum);
					int duration = bigIntDur.intValueExact();
					resultListItem.setDuration(duration);
					errorCodes = DatabaseErrorCodes.OK;
				}else{
					errorCodes = DatabaseErrorCodes.ConversionProblem;
					log.fatal("duration conversion expected Long but was " + object.getClass(), new IllegalClassException(Long.class, object.getClass()));
				}
				break;
			case customerName:
				// a project without customer gives a null name through the left join
				if(object == null || object instanceof String){
					String customerName = (String)object;
					resultListItem.setCustomerName(customerName);
					errorCodes = DatabaseErrorCodes.OK;
				}else{
					errorCodes = DatabaseErrorCodes.ConversionProblem;
					log.fatal("customerName conversion expected String but was " + object.getClass(), new IllegalClassException(String.class, object.getClass()));
				}
				break;
			case projectName:
				if(object instanceof String){
					String projectName = (String)object;
					resultListItem.setProjectName(projectName);
					errorCodes = DatabaseErrorCodes.OK;
				}else{
					errorCodes = DatabaseErrorCodes.ConversionProblem;
					log.fatal("projectName conversion expected String but was " + object.getClass(), new IllegalClassException(String.class, object.getClass()));
				}
				break;
			case taskName:
				if(object instanceof String){
					String taskName = (String)object;
					resultListItem.setTaskName(taskName);
					errorCodes = DatabaseErrorCodes.OK;
				}else{
					errorCodes = DatabaseErrorCodes.ConversionProblem;
					log.fatal("taskName conversion expected String but was " + object.getClass(), new IllegalClassException(String.class, object.getClass()));
				}
				break;
			case activity:
				if(object instanceof String){
					String activity = (String)object;
					resultListItem.setActivity(activity);
					errorCodes = DatabaseErrorCodes.OK;
				}else{
					errorCodes = DatabaseErrorCodes.ConversionProblem;
					log.fatal("activity conversion expected String but was " + object.getClass(), new IllegalClassException(String.class, object.getClass()));
				}
				break;
			case employeeName:
				if(object instanceof String){
					String employeeName = (String)object;
					resultListItem.setEmployeeName(employeeName);
					errorCodes = DatabaseErrorCodes.OK;
				}else{
					errorCodes = DatabaseErrorCodes.ConversionProblem;
					log.fatal("employeeName conversion expected String but was " + object.getClass(), new IllegalClassException(String.class, object.getClass()));
				}
				break;
			default:
				throw new RuntimeException();
			}
		}else{
			// A cell with no mapped column sets nothing on the item.
			errorCodes = DatabaseErrorCodes.OK;
		}
		
		return errorCodes;
	}

	/**
	 * Builds the grouped summary query without running it. mappingList and expressionMap are
	 * output parameters and must arrive empty. Each addSelect is paired with mappingList.add in
	 * the same order, so mappingList.get(i) names column i of every row. For example, grouping by
	 * {projectName, date} gives the select order (sum of duration, projectName, date) and the
	 * mapping [duration, projectName, date]. expressionMap holds the expression for each selected
	 * column so that it can be used for ordering.
	 */
	private ReturnDataMessage<QueryConstructor<Object[]>> getWorkSummyGroupBy(EntityManager entityManager,
			Date startDate, Date stopDate, Long workStateId, EnumSet<IWorkToDisplayColumnB> groupBy, List<IWorkToDisplayColumnB> mappingList,
			Map<IWorkToDisplayColumnB, Expression<?>> expressionMap, List<Long> allowdTaskIds) {
		// These are per-row values, and duration is always selected as a sum, so grouping by any
		// of them is refused before a query exists.
		if(groupBy.contains(IWorkToDisplayColumnB.comment) 
				||	groupBy.contains(IWorkToDisplayColumnB.duration)
				||	groupBy.contains(IWorkToDisplayColumnB.endtime)
				||	groupBy.contains(IWorkToDisplayColumnB.starttime)){
			return new ReturnDataMessageImpl<>(null,
					DatabaseErrorCodes.IllegalArgument);
		}
		
		if(allowdTaskIds==null)
			return new ReturnDataMessageImpl<>(null,
					DatabaseErrorCodes.IllegalArgument);

		
		// QueryConstructor collects the select, where and group-by parts through its one-argument
		// add calls.
		QueryConstructor<Object[]> qc = new QueryConstructor<>(
				entityManager, Object[].class);
		CriteriaBuilder cb = qc.getCb();
		CriteriaQuery<Object[]> cq = qc.getCq();
		Root<Work> work = cq.from(Work.class);

		
		// Grouping by id makes each work its own group, and id then comes before the sum as column
		// 0.
		if(groupBy.contains(IWorkToDisplayColumnB.id)){
			Expression<Long> id = work.get(Work_.id);
			qc.addGroupBy(id);
			expressionMap.put(IWorkToDisplayColumnB.id, id);
			qc.addSelect(id);
			mappingList.add(IWorkToDisplayColumnB.id);
		}
		
		{
			// Every group gets the total of its durations, selected whatever groupBy holds.
			Expression<Long> duration = cb.sumAsLong(work.get(Work_.duration));
			expressionMap.put(IWorkToDisplayColumnB.duration, duration);
			qc.addSelect(duration);
			mappingList.add(IWorkToDisplayColumnB.duration);
		}
		
		// Keeps only works whose task is among allowdTaskIds.
		qc.addWhere(work.get(Work_.task).in(allowdTaskIds));
		
		if(groupBy.contains(IWorkToDisplayColumnB.taskName)
				|| groupBy.contains(IWorkToDisplayColumnB.projectName)
				|| groupBy.contains(IWorkToDisplayColumnB.customerName)){
			// An inner join, so works without a task drop out whenever task, project or customer
			// is grouped.
			Join<Work, Task> taskJoin = work.join(Work_.task);
			if(groupBy.contains(IWorkToDisplayColumnB.taskName)){
				Path<Long> taskId = taskJoin.get(Task_.id);
				// Grouping by the id as well as the name keeps two tasks with the same name apart,
				// and the name must be grouped to be selected.
				qc.addGroupBy(taskId);
				
				Path<String> taskName = taskJoin.get(Task_.name);
				qc.addGroupBy(taskName);
				expressionMap.put(IWorkToDisplayColumnB.taskName, taskName);
				qc.addSelect(taskName);
				mappingList.add(IWorkToDisplayColumnB.taskName);
			}
			if(groupBy.contains(IWorkToDisplayColumnB.projectName)
				|| groupBy.contains(IWorkToDisplayColumnB.customerName)){
				// An inner join, so tasks without a project drop out when project or customer is
				// grouped.
				Join<Task, Project> projectJoin = taskJoin.join(Task_.project);
				if(groupBy.contains(IWorkToDisplayColumnB.projectName)){
					Path<Long> projectId = projectJoin.get(Project_.id);
					qc.addGroupBy(projectId);
					Path<String> projectName = projectJoin.get(Project_.name);
					qc.addGroupBy(projectName);
					expressionMap.put(IWorkToDisplayColumnB.projectName, projectName);
					qc.addSelect(projectName);
					mappingList.add(IWorkToDisplayColumnB.projectName);
				}
				if(groupBy.contains(IWorkToDisplayColumnB.customerName)){
					// A left join, so a project without a customer still forms a group, with a
					// null customer name that convertToWorkDisplay accepts.
					Join<Project, Customer> customerJoin = projectJoin.join(Project_.customer, JoinType.LEFT);
					Path<Long> customerId = customerJoin.get(Customer_.id);
					qc.addGroupBy(customerId);
					Path<String> customerName = customerJoin.get(Customer_.name);
					qc.addGroupBy(customerName);
					expressionMap.put(IWorkToDisplayColumnB.customerName, customerName);
					qc.addSelect(customerName);
					mappingList.add(IWorkToDisplayColumnB.customerName);
				}
			}
		}
		
		if(groupBy.contains(IWorkToDisplayColumnB.activity)){
			// Unlike the left join used for sorting, this inner join drops works without an
			// activity from the summary.
			Join<Work, Activity> activityJoin = work.join(Work_.activity);
			Path<Long> activityId = activityJoin.get(Activity_.id);
			qc.addGroupBy(activityId);
			Path<String> activityName = activityJoin.get(Activity_.name);
			qc.addGroupBy(activityName);
			expressionMap.put(IWorkToDisplayColumnB.activity, activityName);
			qc.addSelect(activityName);
			mappingList.add(IWorkToDisplayColumnB.activity);
		}
		
		if(groupBy.contains(IWorkToDisplayColumnB.date)){
			Path<Date> date = work.get(Work_.date);
			qc.addGroupBy(date);
			expressionMap.put(IWorkToDisplayColumnB.date, date);
			qc.addSelect(date);
			mappingList.add(IWorkToDisplayColumnB.date);
		}
		
		if(groupBy.contains(IWorkToDisplayColumnB.employeeName)){
			Join<Work, Employee> employeeJoin = work.join(Work_.employee);
			Path<Long> employeeId = employeeJoin.get(Employee_.id);
			qc.addGroupBy(employeeId);
			// The employee's loginname is the value reported as employeeName.
			Path<String> employeeName = employeeJoin.get(Employee_.loginname);
			qc.addGroupBy(employeeName);
			expressionMap.put(IWorkToDisplayColumnB.employeeName, employeeName);
			qc.addGroupBy(employeeName);
			qc.addSelect(employeeName);
			mappingList.add(IWorkToDisplayColumnB.employeeName);
		}

		
		
		// SQL BETWEEN includes both ends, so works dated on startDate or stopDate count.
		qc.addWhere(cb.between(work.get(Work_.date), startDate, stopDate));
		
		if (workStateId != null) {
			qc.addWhere(cb.equal(work.get(Work_.workState),
					workStateId));
		}
		
		// These argument-less calls come only after every group-by, where and select part has been
		// added.
		qc.addGroupBy();
		qc.addWhere();
		qc.addSelect();

		return new ReturnDataMessageImpl<>(qc,
				DatabaseErrorCodes.OK);
	}

	@Override
	public DatabaseErrorCodes insertWorkTime(EntityManager entityManager,
			Work object) {
		if (entityManager == null){
			log.fatal("Session must not be null", new IllegalArgumentException());
			return DatabaseErrorCodes.SessionNull;
		}
		
		// Clearing the id makes persist always create a new row, even when the caller passes a
		// work that already has an id.
		object.setId(null);
		entityManager.persist(object);
		// Some id generators assign the id only at flush. Flushing here lets the caller read the
		// new id from the object it passed.
		if(object.getId() == null){
			entityManager.flush();
		}
		
		return DatabaseErrorCodes.OK;
	}
	
	@Override
	public DatabaseErrorCodes updateWorkTime(EntityManager entityManager,
			Work object) {
		if (entityManager == null){
			log.fatal("Session must not be null", new IllegalArgumentException());
			return DatabaseErrorCodes.SessionNull;
		}
		if (object == null){
			log.fatal("work object must not be null", new IllegalArgumentException());
			return DatabaseErrorCodes.IllegalArgument;
		}
		if (object.getId() == null){
			log.fatal("work object Id must not be null", new IllegalArgumentException());
			return DatabaseErrorCodes.IllegalArgument;
		}
		
		// merge copies the state onto a managed instance. That instance is not returned, so later
		// changes to object are not tracked.
		entityManager.merge(object);
		
		return DatabaseErrorCodes.OK;
	}

	/**
	 * Loads whole Work entities for one employee in the inclusive date range, optionally narrowed
	 * to one work state and sorted. Unlike the other readers, every failure here is thrown as
	 * BansheeExceptionB.
	 */
	@Override
	public List<Work> getWorkByDateEmployee(EntityManager entityManager,
			ISortPropertyB<IWorkToDisplayColumnB> sortProperty, Employee employee,
			Date startDate, Date stopDate, Long workStateId) throws BansheeExceptionB {
		if (entityManager == null){
			BansheeExceptionB bansheeExceptionB = new BansheeExceptionB(DatabaseErrorCodes.SessionNull);
			log.fatal("Session must not be null",bansheeExceptionB);
			throw bansheeExceptionB;
		}
		
		if(startDate == null || stopDate == null){
			BansheeExceptionB bansheeExceptionB = new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
			log.fatal("Date must not be null",bansheeExceptionB);
			throw bansheeExceptionB;
		}
		if(employee == null){
			BansheeExceptionB bansheeExceptionB = new BansheeExceptionB(DatabaseErrorCodes.IllegalArgument);
			log.fatal("Employee must not be null",bansheeExceptionB);
			throw bansheeExceptionB;
		}
		
		// The sort property is checked before any criteria object is built, and an invalid one is
		// thrown with the validator's code.
		DatabaseErrorCodes valid = sortPropertyValidator.isValid(sortProperty);
		if(valid != DatabaseErrorCodes.OK)
			throw new BansheeExceptionB(valid);


		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Work> cq = cb.createQuery(Work.class);
		Root<Work> work = cq.from(Work.class);
		cq.select(work);
		
		List<Predicate> where = new ArrayList<>();
		if (workStateId != null)
			where.add(cb.equal(work.get(Work_.workState), workStateId));
		where.add(cb.between(work.get(Work_.date), startDate, stopDate));
		where.add(cb.equal(work.get(Work_.employee), employee));
		
		cq.where(where.toArray(new Predicate[0]));
		
		SortOrderB sortOrder = sortProperty.getSortOrder();
		// SortOrderB.no means no ordering; passing it to addOrderWorkToDisplay would throw
		// UnkownCase.
		if (sortOrder != SortOrderB.no) {
			cq.orderBy(addOrderWorkToDisplay(cb, work, sortProperty));
		}
		
		TypedQuery<Work> tq = entityManager.createQuery(cq);
		List<Work> result = tq.getResultList();
		
		return result;
	}
	
	@Override
	public ReturnDataMessage<Work> getWorkById(EntityManager entityManager,
			long id) {
		if (entityManager == null){
			log.fatal("Session must not be null", new IllegalArgumentException());
			return new ReturnDataMessageImpl<>(null, DatabaseErrorCodes.SessionNull);
		}
		
		// find returns null when no work has this id, and the result is still OK, so the caller
		// must check the object.
		Work work = entityManager.find(Work.class, id);
		return new ReturnDataMessageImpl<>(work, DatabaseErrorCodes.OK);
	}

	/**
	 * Returns [number of works, total duration] for one employee in the inclusive date range. For
	 * example, three works of 60, 30 and 90 give [3, 180].
	 */
	@Override
	public ReturnDataMessage<Long[]> getWorkSummaryAndSizeByDateEmployee(
			EntityManager entityManager, Employee employee, Date startDate,
			Date stopDate, Long workStateId) {
		if (entityManager == null){
			log.fatal("Session must not be null", new IllegalArgumentException());
			return new ReturnDataMessageImpl<>(null, DatabaseErrorCodes.SessionNull);
		}
		
		if(startDate == null || stopDate == null){
			log.fatal("Date must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<>(null, DatabaseErrorCodes.IllegalArgument);
		}
		if(employee == null){
			log.fatal("Employee must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<>(null, DatabaseErrorCodes.IllegalArgument);
		}


		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Object[]> cq = cb.createQuery(Object[].class);
		
		Root<Work> work = cq.from(Work.class);

		Expression<Long> count = cb.count(work);
		Expression<Integer> duration = cb.sum(work.get(Work_.duration));
		

		cq.multiselect(count, duration);
		
		List<Predicate> where = new ArrayList<>();
		if (workStateId != null)
			where.add(cb.equal(work.get(Work_.workState), workStateId));
		where.add(cb.between(work.get(Work_.date), startDate, stopDate));
		where.add(cb.equal(work.get(Work_.employee), employee));
		
		cq.where(where.toArray(new Predicate[0]));
		
		TypedQuery<Object[]> tq = entityManager.createQuery(cq);
		
		Object[] object = tq.getSingleResult();
		
		Long result[] = new Long[2];
		DatabaseErrorCodes errorCodes; 
		if (object[1] == null) 
			object[1] = 0l; // sum over no rows yields null
		
		// Both values are expected as Long. If the count is not a Long, result[0] stays null and
		// the array is still returned, with ConversionProblem.
		if (object[1] instanceof Long){
			result[1] = (Long)object[1];
			if (object[0] instanceof Long){
				result[0] = (Long)object[0];
				errorCodes = DatabaseErrorCodes.OK;
			}else{
				errorCodes = DatabaseErrorCodes.ConversionProblem;
				log.fatal("sum of Times not Long", new IllegalClassException(Long.class, object[0].getClass()));
			}
		}else{
			errorCodes = DatabaseErrorCodes.ConversionProblem;
			log.fatal("sum of Times not Long", new IllegalClassException(Long.class, object[1].getClass()));
		}
		
		return new ReturnDataMessageImpl<>(result, errorCodes);
	}
	
	//TODO: currently only one selectet work State returned. not work states
	@Override
	public ReturnDataMessage<List<IWorkToDisplayB>> getWorkSummaryGroupBy(
			EntityManager entityManager,
			ISortPropertyB<IWorkToDisplayColumnB> sortProperty, Date startDate,
			Date stopDate, Long workStateId,
			EnumSet<IWorkToDisplayColumnB> groupBy, List<Long> allowdTaskIds) {
		// Validates the arguments and then runs the grouped query with ordering and paging. Each
		// row becomes an IWorkToDisplayB, with only the selected columns filled.
		if (entityManager == null){	
			log.fatal("Session must not be null", new IllegalArgumentException());
			return new ReturnDataMessageImpl<>(null, DatabaseErrorCodes.SessionNull);
		}
		
		if(startDate == null || stopDate == null){
			log.fatal("Date must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<>(null, DatabaseErrorCodes.IllegalArgument);
		}
		if(sortProperty == null){
			log.fatal("sortProperty must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<>(null, DatabaseErrorCodes.IllegalArgument);
		}
		if (groupBy == null){
			log.fatal("groupBy must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<>(null, DatabaseErrorCodes.IllegalArgument);
		}

		
		DatabaseErrorCodes errorCodes = sortPropertyValidator.isValid(sortProperty);
		if(errorCodes!=DatabaseErrorCodes.OK){
			return new ReturnDataMessageImpl<>(null, errorCodes);
		}
		
		// This changes the caller's own EnumSet, so the caller sees projectName added. For
		// example, {taskName} becomes {taskName, projectName}, and each task row also carries its
		// project name.
		if(groupBy.contains(IWorkToDisplayColumnB.taskName) 
				&& !groupBy.contains(IWorkToDisplayColumnB.projectName))
			groupBy.add(IWorkToDisplayColumnB.projectName);
		
		IWorkToDisplayColumnB propertySort = sortProperty.getProperty();
		// The sort column must be among the selected columns. Duration is always selected, and a
		// null property passes. Sorting by date while grouping only by projectName is refused.
		if (propertySort != null 
				&& !groupBy.contains(propertySort) 
				&& propertySort != IWorkToDisplayColumnB.duration){
			log.fatal("sort order must be in groupby expression",new IllegalArgumentException());
			return new ReturnDataMessageImpl<>(null, DatabaseErrorCodes.IllegalArgument);
		}
		
		List<IWorkToDisplayB> groupyList;
		List<IWorkToDisplayColumnB> mappingList = new ArrayList<>();
		Map<IWorkToDisplayColumnB, Expression<?>> expressionMap = new EnumMap<>(IWorkToDisplayColumnB.class);
		
		ReturnDataMessage<QueryConstructor<Object[]>> criteriaMessage = getWorkSummyGroupBy(entityManager, startDate, stopDate, workStateId,
				groupBy, mappingList, expressionMap, allowdTaskIds);
		
		errorCodes = criteriaMessage.getErrorCode();
		if(errorCodes != DatabaseErrorCodes.OK){
			groupyList = null;
		}else{
			// The query is taken before ordering, but it is the same CriteriaQuery object that
			// addOrderWorkToDisplay then orders.
			CriteriaQuery<Object[]> query = criteriaMessage.getObject().getCq();
			
			
			SortOrderB sortOrder = sortProperty.getSortOrder();
			if (sortOrder != SortOrderB.no){
				errorCodes = addOrderWorkToDisplay(criteriaMessage.getObject(), expressionMap, sortProperty);
			}else{
				errorCodes = DatabaseErrorCodes.OK;
			}
			if(errorCodes!= DatabaseErrorCodes.OK){
				groupyList = null;
			}else{
				TypedQuery<Object[]> tq = entityManager.createQuery(query);
				
				// Paging comes from the sort property; its first and count values are cast to int.
				tq.setFirstResult((int) sortProperty.getFirst());
				tq.setMaxResults((int) sortProperty.getCount());
				
				List<Object[]> resultList = tq.getResultList();
				
				groupyList = new ArrayList<>(resultList.size());
				// Starting at NoResult means that an empty result returns an empty list with
				// NoResult; each converted cell then overwrites the code.
				errorCodes = DatabaseErrorCodes.NoResult;
				for(Object result: resultList){
					IWorkToDisplayB resultListItem = new WorkToDisplayB();
					// With several selected columns each row is an Object[]. The else branch
					// covers a single column returned as a bare value, which needs exactly one
					// mapping.
					if(result instanceof Object[]){
						Object[] resultArray = (Object[]) result;
						
						for(int i=0;i<resultArray.length;i++){
							errorCodes = convertToWorkDisplay(resultArray[i], mappingList.get(i), resultListItem);
							if(errorCodes!=DatabaseErrorCodes.OK)
								break;
						}
					}else{
						if(mappingList.size()!=1){
							log.error("if the result is no a array list the mapping list must contain only one element", new IllegalStateException());
							errorCodes = DatabaseErrorCodes.IllegalState;
						}else{
							errorCodes = convertToWorkDisplay(result, mappingList.get(0), resultListItem);
						}
					}
					
					// The item is added before the error check, so after a failed conversion the
					// list ends with that partly filled item and no further rows are read.
					groupyList.add(resultListItem);
					if(errorCodes!=DatabaseErrorCodes.OK){
						break;
					}
				}
			}
		}
		return new ReturnDataMessageImpl<>(groupyList, errorCodes);
	}

	@Override
	public ReturnDataMessage<Long> getWorkSummaryGroupBySize(
			EntityManager entityManager, Date startDate,
			Date stopDate, Long workStateId,
			EnumSet<IWorkToDisplayColumnB> groupBy, List<Long> allowdTaskIds) {
		// Counts the groups that getWorkSummaryGroupBy would return, using the same query builder
		// but with no sort and no paging. groupBy is not null-checked here.
		if (entityManager == null){	
			log.fatal("Session must not be null", new IllegalArgumentException());
			return new ReturnDataMessageImpl<>(null, DatabaseErrorCodes.SessionNull);
		}
		
		if(startDate == null || stopDate == null){
			log.fatal("Date must not be null",new IllegalArgumentException());
			return new ReturnDataMessageImpl<>(null, DatabaseErrorCodes.IllegalArgument);
		}

		// This changes the caller's set in the same way as getWorkSummaryGroupBy, so both methods
		// build the same grouping for the same input.
		if(groupBy.contains(IWorkToDisplayColumnB.taskName) 
				&& !groupBy.contains(IWorkToDisplayColumnB.projectName))
			groupBy.add(IWorkToDisplayColumnB.projectName);
		

		List<IWorkToDisplayColumnB> mappingList = new ArrayList<>();
		Map<IWorkToDisplayColumnB, Expression<?>> expressionMap = new EnumMap<>(IWorkToDisplayColumnB.class);
		
		ReturnDataMessage<QueryConstructor<Object[]>> criteriaMessage = getWorkSummyGroupBy(entityManager, startDate, stopDate, workStateId,
				groupBy, mappingList, expressionMap, allowdTaskIds);
		
		DatabaseErrorCodes errorCodes = criteriaMessage.getErrorCode();
		Long sizeLong;
		if(errorCodes != DatabaseErrorCodes.OK){
			sizeLong = null;
		}else{
			TypedQuery<Object[]> tq = entityManager.createQuery(criteriaMessage.getObject().getCq());
			
			List<Object[]> resultList = tq.getResultList();
			
			// Every group row is fetched and the list size is taken as the count, so the cost
			// grows with the number of groups.
			sizeLong= (long)resultList.size();
		}
		
		return new ReturnDataMessageImpl<>(sizeLong, errorCodes);
	}
}

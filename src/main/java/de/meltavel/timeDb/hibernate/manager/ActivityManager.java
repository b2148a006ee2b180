/*
 * Loads and stores Activity entities with JPA Criteria queries on an EntityManager that each
 * caller passes in. The class keeps no state besides its logger, so the methods can be called in
 * any order. One query lists a project's activities. Another ranks an employee's activities by how
 * many Work rows reference them within a date range. The remaining methods find or persist a
 * single activity. Bad arguments are reported per method, either as a ReturnDataMessage error code
 * or as a thrown BansheeExceptionB, and some methods do not check them at all.
 */
package de.meltavel.timeDb.hibernate.manager;

import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.ReturnDataMessage;
import de.meltavel.timeDb.hibernate.entity.Activity;
import de.meltavel.timeDb.hibernate.entity.Activity_;
import de.meltavel.timeDb.hibernate.entity.Employee;
import de.meltavel.timeDb.hibernate.entity.Project;
import de.meltavel.timeDb.hibernate.entity.Project_;
import de.meltavel.timeDb.hibernate.entity.Work;
import de.meltavel.timeDb.hibernate.entity.WorkState;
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
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.log4j.Logger;

public class ActivityManager {
    private static Logger log = Logger.getLogger(ActivityManager.class);

    /**
     * Joins each Activity to its project and keeps those whose project id matches, sorted
     * case-insensitively by name; an unknown project id yields an empty list.
     */
    public List<Activity> getActivitysFromProject(final EntityManager entityManager, final long projectId) {
	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<Activity> cq =
	    cb.createQuery(Activity.class);
	final Root<Activity> activity = cq.from(Activity.class);
	final Join<Activity, Project> projectJoin = activity.join(Activity_.project);

	cq.where(cb.equal(projectJoin.get(Project_.id), projectId));

	cq.orderBy(cb.asc(cb.lower(activity.get(Activity_.name))));

	final TypedQuery<Activity> tq = entityManager.createQuery(cq);

	final List<Activity> result = tq.getResultList();
	return result;
    }

    /**
     * The query starts from Work rather than Activity so that grouping by activity counts work
     * entries per activity; the selected activities come back most-used first. For example, three
     * entries on A and one on B give A, B, and a resultSize of 1 returns only A.
     */
    public ReturnDataMessage<List<Activity>> getMostUsedActivitysEmployee(final EntityManager entityManager,
	    final Date startDate, final Date endDate, final Employee employee, final Long workStateId,
	    final List<Long> allowdActivitys, final int resultSize) {

	if (entityManager == null) {
	    log.fatal("Session must not be null", new IllegalArgumentException());
	    return new ReturnDataMessageImpl<List<Activity>>(null, DatabaseErrorCodes.SessionNull);
	}
	if (startDate == null || endDate == null) {
	    log.fatal("Date must not be null", new IllegalArgumentException());
	    return new ReturnDataMessageImpl<List<Activity>>(null, DatabaseErrorCodes.IllegalArgument);
	}

	if (employee == null) {
	    log.fatal("employee must not be null", new IllegalArgumentException());
	    return new ReturnDataMessageImpl<List<Activity>>(null, DatabaseErrorCodes.IllegalArgument);
	}

	// This check returns the IllegalArgument code without logging, unlike the checks above.
	if (allowdActivitys == null) {
	    return new ReturnDataMessageImpl<List<Activity>>(null, DatabaseErrorCodes.IllegalArgument);
	}

	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<Activity> cq =
	    cb.createQuery(Activity.class);

	final Root<Work> work = cq.from(Work.class);

	final List<Predicate> where = new ArrayList<Predicate>();

	where.add(cb.equal(work.get(Work_.employee), employee));

	// A null workStateId leaves out the state filter, so work in every state is counted.
	if (workStateId != null) {
	    final Join<Work, WorkState> workStateJoin = work.join(Work_.workState);
	    where.add(cb.equal(workStateJoin.get("id"), workStateId));
	}

	where.add(cb.between(work.get("date"), startDate, endDate));
	where.add(work.get(Work_.activity).in(allowdActivitys));

	// The collected predicates (three or four) are combined with AND, and between includes both
	// startDate and endDate.
	cq.where(where.toArray(new Predicate[] {}));

	final Join<Work, Activity> activityJoin = work.join(Work_.activity);

	// Equal counts are ordered by lowercased name, so equally used activities keep a repeatable
	// order.
	cq.groupBy(activityJoin.get(Activity_.id));
	final Expression<Long> count = cb.count(work);
	cq.orderBy(cb.desc(count), cb.asc(cb.lower(activityJoin.get(Activity_.name))));

	cq.select(activityJoin);

	final TypedQuery<Activity> tq = entityManager.createQuery(cq);

	// The limit applies after the count ordering, so it keeps the top resultSize activities.
	tq.setMaxResults(resultSize);

	final List<Activity> result = tq.getResultList();

	return new ReturnDataMessageImpl<List<Activity>>(result, DatabaseErrorCodes.OK);
    }

    /**
     * Throws instead of returning a code. The flush runs only when persist left the id unset, so
     * that pending insert is sent to the database before the method returns.
     */
    public void saveActivity(final EntityManager entityManager, final Activity activity) throws BansheeExceptionB {
	if (entityManager == null) {
	    log.fatal("Session must not be null", new IllegalArgumentException());
	    throw new BansheeExceptionB(DatabaseErrorCodes.SessionNull);
	}

	entityManager.persist(activity);
	if (activity.getId() == null) {
	    entityManager.flush();
	}
    }

    /**
     * Returns null when no Activity has this id.
     */
    public Activity getActivityById(final EntityManager entityManager, final long id) {
	final Activity activity = entityManager.find(Activity.class, id);
	return activity;
    }
}

/*
 * Queries and persists Project entities through an EntityManager supplied on every call. Two
 * private helpers are shared: one sorts by lowercased name, the other keeps only projects whose
 * projectstate equals 1. The customer, all-projects and project-manager listings apply both
 * helpers. The parent listing uses only the name order, and the id lookups use neither. Only some
 * methods validate arguments; they report bad input as ReturnDataMessage codes or as a thrown
 * BansheeExceptionB.
 */
package de.meltavel.timeDb.hibernate.manager;

import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.ReturnDataMessage;
import de.meltavel.timeDb.hibernate.entity.Customer;
import de.meltavel.timeDb.hibernate.entity.Customer_;
import de.meltavel.timeDb.hibernate.entity.Employee;
import de.meltavel.timeDb.hibernate.entity.Project;
import de.meltavel.timeDb.hibernate.entity.Project_;
import de.meltavel.timeDb.hibernate.model.ReturnDataMessageImpl;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.log4j.Logger;

public class ProjectManager {
    private static final Logger log = Logger.getLogger(ProjectManager.class);

    private void standartOrder(final CriteriaBuilder cb, final CriteriaQuery<Project> cq, final Root<Project> project) {
	cq.orderBy(cb.asc(cb.lower(project.get(Project_.name))));
    }

    /**
     * The test is against the literal 1L, so projects with any other projectstate value are left
     * out of every listing that uses this predicate.
     */
    private Predicate whereProjectState(final CriteriaBuilder cb, final Root<Project> project) {
	return cb.equal(project.get(Project_.projectstate), 1l);
    }

    public Project getProjectById(final EntityManager entityManager, final long id) {
	final Project project = entityManager.find(Project.class, id);
	return project;
    }

    /**
     * Runs the same find as getProjectById and returns null when no project has this id.
     */
    public Project getProjectByIdHierarchy(final EntityManager entityManager, final long id) {
	final Project retval = entityManager.find(Project.class, id);
	return retval;
    }

    public List<Project> getProjectsByCustomer(final EntityManager entityManager, final long id) {
	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<Project> cq =
	    cb.createQuery(Project.class);

	final Root<Project> project = cq.from(Project.class);
	// An inner join, so projects without a customer are never returned.
	final Join<Project, Customer> customerJoin = project.join(Project_.customer);

	final Predicate whereProjectState = whereProjectState(cb, project);
	// Both predicates passed to where are combined with AND.
	cq.where(whereProjectState, cb.equal(customerJoin.get(Customer_.id), id));
	standartOrder(cb, cq, project);

	final TypedQuery<Project> tq = entityManager.createQuery(cq);
	final List<Project> result = tq.getResultList();
	return result;
    }

    /**
     * Lists every project whose projectstate is 1, sorted by name, with no customer or manager
     * filter.
     */
    public List<Project> getProjects(final EntityManager entityManager) {

	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<Project> cq =
	    cb.createQuery(Project.class);

	final Root<Project> project = cq.from(Project.class);
	standartOrder(cb, cq, project);
	cq.where(whereProjectState(cb, project));
	final TypedQuery<Project> tq = entityManager.createQuery(cq);
	final List<Project> result = tq.getResultList();
	return result;
    }

    /**
     * Matches the projectmanager association against the given employee and combines it with AND
     * with the state filter. An employee who manages no projects gets an empty list with the OK
     * code.
     */
    public ReturnDataMessage<List<Project>> getProjectsByEmployee(final EntityManager entityManager, final Employee employee) {

	if (entityManager == null) {
	    log.fatal("Session must not be null", new IllegalArgumentException());
	    return new ReturnDataMessageImpl<List<Project>>(null, DatabaseErrorCodes.SessionNull);
	}
	if (employee == null) {
	    log.fatal("Employee must not be null", new IllegalArgumentException());
	    return new ReturnDataMessageImpl<List<Project>>(null, DatabaseErrorCodes.IllegalArgument);
	}

	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<Project> cq =
	    cb.createQuery(Project.class);

	final Root<Project> project = cq.from(Project.class);
	standartOrder(cb, cq, project);
	final Predicate whereProjectState = whereProjectState(cb, project);
	cq.where(whereProjectState, cb.equal(project.get(Project_.projectmanager), employee));
	final TypedQuery<Project> tq = entityManager.createQuery(cq);
	final List<Project> result = tq.getResultList();
	return new ReturnDataMessageImpl<List<Project>>(result, DatabaseErrorCodes.OK);
    }

    /**
     * Unlike getProjectById, this method guards null arguments and wraps the result. A missing
     * project still yields the OK code with a null payload.
     */
    public ReturnDataMessage<Project> getProjectDepById(final EntityManager entityManager, final Long id) {

	if (entityManager == null) {
	    log.fatal("Session must not be null", new IllegalArgumentException());
	    return new ReturnDataMessageImpl<Project>(null, DatabaseErrorCodes.SessionNull);
	}

	if (id == null) {
	    // Logged at error level, whereas the EntityManager check above logs at fatal.
	    log.error("Session must not be null", new IllegalArgumentException());
	    return new ReturnDataMessageImpl<Project>(null, DatabaseErrorCodes.IllegalArgument);
	}

	final Project project = entityManager.find(Project.class, id);
	return new ReturnDataMessageImpl<Project>(project, DatabaseErrorCodes.OK);

    }

    /**
     * Throws when the EntityManager is null. Otherwise it persists and flushes only when the id is
     * still unset.
     */
    public void saveProject(final EntityManager entityManager, final Project project) throws BansheeExceptionB {

	if (entityManager == null) {
	    log.fatal("Session must not be null", new IllegalArgumentException());
	    throw new BansheeExceptionB(DatabaseErrorCodes.SessionNull);
	}

	entityManager.persist(project);
	if (project.getId() == null) {
	    entityManager.flush();
	}
    }

    /**
     * A null id selects top-level projects with IS NULL, because an equality test against null
     * matches no rows in SQL. The projectstate filter is not applied here.
     */
    public List<Project> getProjectsByParent(final EntityManager entityManager, final Long id) {
	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<Project> cq =
	    cb.createQuery(Project.class);

	final Root<Project> project = cq.from(Project.class);

	if (id == null) {
	    cq.where(cb.isNull(project.get(Project_.parentproject)));
	} else {
	    cq.where(cb.equal(project.get(Project_.parentproject), id));
	}
	cq.orderBy(cb.asc(cb.lower(project.get(Project_.name))));

	final TypedQuery<Project> tq = entityManager.createQuery(cq);
	final List<Project> result = tq.getResultList();
	return result;
    }

}

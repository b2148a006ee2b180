/*
 * Looks up and stores Employee entities with JPA Criteria queries on an EntityManager given per
 * call. The listing query uses one default sort, ascending by lowercased first name, which the two
 * private helpers build. The login-name lookup validates its inputs and wraps the outcome in a
 * ReturnDataMessage with an error code. The other methods return results directly without checks.
 */
package de.meltavel.timeDb.hibernate.manager;

import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.ReturnDataMessage;
import de.meltavel.timeDb.hibernate.entity.Employee;
import de.meltavel.timeDb.hibernate.entity.Employee_;
import de.meltavel.timeDb.hibernate.model.ReturnDataMessageImpl;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Root;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class EmployeeManager {
    private static final Logger log = Logger.getLogger(EmployeeManager.class);

    private void setDefaultOrder(final CriteriaBuilder cb, final CriteriaQuery<Employee> cq, final Root<Employee> employee) {
	cq.orderBy(getDefaultOrder(cb, employee));
    }

    /**
     * Lowercasing makes the sort case-insensitive, so "anna" and "Anna" sort together ahead of
     * "Bernd".
     */
    private Order getDefaultOrder(final CriteriaBuilder cb, final Root<Employee> employee) {
	return cb.asc(cb.lower(employee.get(Employee_.firstname)));
    }

    public ReturnDataMessage<Employee> getEmployeesByLoginName(final EntityManager entityManager, final String name) {
	if (entityManager == null) {
	    log.fatal("Session mus not be null", new IllegalArgumentException());
	    return new ReturnDataMessageImpl<Employee>(null, DatabaseErrorCodes.SessionNull);
	}

	// isBlank rejects null, empty and whitespace-only names before any query is built.
	if (StringUtils.isBlank(name)) {
	    log.fatal("name mus not be null", new IllegalArgumentException());
	    return new ReturnDataMessageImpl<Employee>(null, DatabaseErrorCodes.IllegalArgument);
	}

	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<Employee> cq = cb.createQuery(Employee.class);
	final Root<Employee> employee = cq.from(Employee.class);
	cq.where(cb.equal(employee.get(Employee_.loginname), name));
	cq.select(employee);
	final TypedQuery<Employee> tq = entityManager.createQuery(cq);
	// Extracting the single row is left to ManagerBase. Whatever it yields is wrapped with the OK
	// code, so callers must inspect the payload itself.
	final Employee uniqueResult = ManagerBase.getSingleResultOrNull(tq);
	return new ReturnDataMessageImpl<Employee>(uniqueResult, DatabaseErrorCodes.OK);
    }

    /**
     * A null active flag lists every employee; TRUE or FALSE restricts the list to employees with
     * that flag.
     */
    public List<Employee> getEmployees(final EntityManager entityManager, final Boolean active) {
	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<Employee> cq = cb.createQuery(Employee.class);
	final Root<Employee> employee = cq.from(Employee.class);
	if (active != null) {
	    cq.where(cb.equal(employee.get(Employee_.active), active));
	}

	setDefaultOrder(cb, cq, employee);

	cq.select(employee);
	final TypedQuery<Employee> tq = entityManager.createQuery(cq);
	final List<Employee> result = tq.getResultList();
	return result;
    }

    /**
     * The flush runs only when persist left the id unset, so that insert is executed before
     * returning.
     */
    public void saveEmployee(final EntityManager entityManager, final Employee employee) {
	entityManager.persist(employee);
	if (employee.getId() == null) {
	    entityManager.flush();
	}

    }
}

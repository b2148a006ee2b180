/*
 * Reads and stores Customer entities through an EntityManager passed in on each call. The class
 * keeps no state and checks no arguments, so a null EntityManager fails with a
 * NullPointerException.
 */
package de.meltavel.timeDb.hibernate.manager;

import de.meltavel.timeDb.hibernate.entity.Customer;
import de.meltavel.timeDb.hibernate.entity.Customer_;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

public class CustomerManager {
    public Customer getCustomerById(final EntityManager entityManager, final long id) {
	final Customer customer = entityManager.find(Customer.class, id);
	return customer;
    }

    /**
     * Only customers flagged active are returned, ordered by lowercased name.
     */
    public List<Customer> getCustomers(final EntityManager entityManager) {
	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<Customer> cq = cb.createQuery(Customer.class);
	final Root<Customer> customer = cq.from(Customer.class);

	cq.orderBy(cb.asc(cb.lower(customer.get(Customer_.name))));
	cq.where(cb.equal(customer.get(Customer_.active), Boolean.TRUE));

	final TypedQuery<Customer> tq = entityManager.createQuery(cq);

	final List<Customer> result = tq.getResultList();
	return result;
    }

    /**
     * The flush runs only when persist left the id unset, so that insert reaches the database
     * within this call.
     */
    public void saveCustomer(final EntityManager entityManager, final Customer customer) {
	entityManager.persist(customer);
	if (customer.getId() == null) {
	    entityManager.flush();
	}

    }

}

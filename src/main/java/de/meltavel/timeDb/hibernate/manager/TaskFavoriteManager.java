/*
 * Manages an employee's ordered favorite tasks. It offers a paged listing sorted by order_no, a
 * count for the same employee, a lookup of one favorite by position, and save and delete. The
 * queries compare the employee association with the given employee id, and nothing is kept between
 * calls.
 */
package de.meltavel.timeDb.hibernate.manager;

import de.meltavel.timeDb.hibernate.entity.TaskFavorite;
import de.meltavel.timeDb.hibernate.entity.TaskFavorite_;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Root;

public class TaskFavoriteManager {
    /**
     * Ordering by ascending order_no keeps pages consistent, so page two continues where page one
     * ended.
     */
    private void standartOrder(final CriteriaBuilder cb, final CriteriaQuery<TaskFavorite> cq,
	    final Root<TaskFavorite> favorite) {
	cq.orderBy(cb.asc(favorite.get(TaskFavorite_.order_no)));
    }

    public List<TaskFavorite> getFavoriteTask(final EntityManager entityManager, final Long employeeId,
	    final long firstResult,
	    final long maxResult) {
	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<TaskFavorite> cq =
	    cb.createQuery(TaskFavorite.class);

	final Root<TaskFavorite> favorite = cq.from(TaskFavorite.class);

	cq.where(cb.equal(favorite.get(TaskFavorite_.employee), employeeId));
	standartOrder(cb, cq, favorite);

	final TypedQuery<TaskFavorite> tq = entityManager.createQuery(cq);
	// Casting narrows the long arguments to int, so values beyond the int range wrap around. For
	// example, firstResult 20 with maxResult 10 returns the 21st to 30th favorites.
	tq.setFirstResult((int) firstResult);
	tq.setMaxResults((int) maxResult);

	final List<TaskFavorite> result = tq.getResultList();
	return result;

    }

    /**
     * Uses the same employee filter as the paged listing, so the count is the total number of rows
     * that listing can page through.
     */
    public Long getFavoriteSize(final EntityManager entityManager, final Long employeeId) {
	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<Long> cq = cb.createQuery(Long.class);
	final Root<TaskFavorite> taskFavorite = cq.from(TaskFavorite.class);
	final Expression<Long> count = cb.count(taskFavorite);
	cq.select(count);

	cq.where(cb.equal(taskFavorite.get(TaskFavorite_.employee), employeeId));

	final TypedQuery<Long> tq = entityManager.createQuery(cq);

	final Long result = tq.getSingleResult();
	return result;
    }

    public void save(final EntityManager entityManager, final TaskFavorite taskFavorite) {
	entityManager.persist(taskFavorite);
	// Flushes after every save, not only when the id is unset, so the insert always runs within
	// this call.
	entityManager.flush();
    }

    public TaskFavorite getFavoriteTask(final EntityManager entityManager, final Long employeeId, final int order_no) {
	final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	final CriteriaQuery<TaskFavorite> cq =
	    cb.createQuery(TaskFavorite.class);
	final Root<TaskFavorite> favorite = cq.from(TaskFavorite.class);

	cq.where(cb.and(cb.equal(favorite.get(TaskFavorite_.employee), employeeId),
		cb.equal(favorite.get(TaskFavorite_.order_no), order_no)));

	final TypedQuery<TaskFavorite> tq = entityManager.createQuery(cq);
	// getSingleResult throws NoResultException when no favorite has this order_no, and
	// NonUniqueResultException when several do.
	final TaskFavorite result = tq.getSingleResult();
	return result;
    }

    /**
     * remove needs a managed instance; passing a detached favorite makes the EntityManager throw
     * IllegalArgumentException.
     */
    public void delete(final EntityManager entityManager, final TaskFavorite taskFavorite) {
	entityManager.remove(taskFavorite);
    }

}

package de.meltavel.timeDb.hibernate.manager;

import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;

/**
 * Shared helpers of the managers for one entity type.
 */
public abstract class ManagerBase<T> {

	/**
	 * The entity class this manager works on.
	 */
	public abstract Class<T> getPersistenceClass();

	/**
	 * Returns the only result, or null when there is none. More than one result still throws
	 * NonUniqueResultException.
	 */
	public static <R> R getSingleResultOrNull(final TypedQuery<R> query) {
		try {
			return query.getSingleResult();
		} catch (final NoResultException e) {
			return null;
		}
	}

	/**
	 * Replaces the where clause of cq with all predicates combined by AND.
	 */
	protected void setWhere(final CriteriaQuery<?> cq, final List<Predicate> where) {
		cq.where(where.toArray(new Predicate[0]));
	}
}

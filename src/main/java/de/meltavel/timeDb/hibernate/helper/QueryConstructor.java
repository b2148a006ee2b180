/*
 * Gathers the parts of a JPA criteria query in three lists: where predicates, group-by expressions
 * and select items. The no-argument addWhere, addGroupBy and addSelect then copy a whole list into
 * the CriteriaQuery, so callers add items first and apply the list afterwards. The getters hand
 * out the live lists, the builder for making expressions and the query for running.
 */
package de.meltavel.timeDb.hibernate.helper;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Selection;

/**
 * Help Class to avoid lots of imports in DAOService Classes 
 * 
 * 
 * @param <T> result type of the query
 * 
 *
 */
public class QueryConstructor<T> {
	
	private final CriteriaBuilder cb;
	private final CriteriaQuery<T> cq;
	private final List<Expression<?>> groupByExpressions = new ArrayList<Expression<?>>();
	private final List<Predicate> where = new ArrayList<Predicate>();
	private final List<Selection<?>> select = new ArrayList<Selection<?>>(); 
	
	
	public QueryConstructor(final EntityManager entityManager, final Class<T> resultClass) {
		cb = entityManager.getCriteriaBuilder();
		cq = cb.createQuery(resultClass);
	}

	public CriteriaBuilder getCb() {
		return cb;
	}

	public CriteriaQuery<T> getCq() {
		return cq;
	}

	public List<Expression<?>> getGroupByExpressions() {
		return groupByExpressions;
	}
	
	public void addGroupBy(final Expression<?> expression){
		groupByExpressions.add(expression);
	}
	
	/**
	 * Replaces any grouping already on the query with the current list; under JPA an empty list
	 * removes grouping.
	 */
	public void addGroupBy(){
		cq.groupBy(groupByExpressions.toArray(new Expression[0]));
	}

	public List<Predicate> getWhere() {
		return where;
	}
	
	public void addWhere(final Predicate predicate){
		where.add(predicate);
	}
	
	/**
	 * Replaces the query's restriction with all collected predicates combined by AND; an empty
	 * list leaves the query unrestricted.
	 */
	public void addWhere(){
		cq.where(where.toArray(new Predicate[0]));
	}

	public List<Selection<?>> getSelect() {
		return select;
	}
	
	public void addSelect(final Selection<?> selection){
		select.add(selection);
	}
	
	@SuppressWarnings("unchecked")
	public void addSelect(){
		// The result type T must be able to take several selections, such as Tuple, Object[] or a
		// class with a matching constructor.
		cq.multiselect(select);
	}

}

package de.meltavel.timeDb.hibernate.manager;

import de.meltavel.timeDb.hibernate.entity.Account;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

/**
 * Query helper for accounts, on the caller's EntityManager.
 */
public class AccountManager {

	/**
	 * Lists all accounts ordered by name ignoring case.
	 */
	public List<Account> getAccounts(final EntityManager entityManager) {
		final CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		final CriteriaQuery<Account> cq = cb.createQuery(Account.class);
		final Root<Account> account = cq.from(Account.class);
		cq.orderBy(cb.asc(cb.lower(account.<String> get("name"))));
		return entityManager.createQuery(cq).getResultList();
	}
}

package de.meltavel.timeDb.middleTier.models;

import de.meltavel.timeDb.middleTier.model.IBansheePermission;

/**
 * The permission objects whose CREATE entries decide who may create projects without a customer,
 * customers and employees. The id is the ACL object id, so it must never change.
 */
public enum BansheePermission implements IBansheePermission {
	IProject(1L), ICustomer(2L), IEmployee(3L);

	private final Long id;

	private BansheePermission(Long id) {
		this.id = id;
	}

	@Override
	public Long getId() {
		return id;
	}

	/**
	 * The constant's name, so that valueOf finds it again.
	 */
	@Override
	public String getName() {
		return name();
	}
}

package de.meltavel.satyr.cerberus.model;

import de.meltavel.satyr.cerberusInterface.model.ICerberusPermission;

/**
 * The permission objects whose CREATE entries decide who may create users, groups and roles. The
 * id is the ACL object id, so it must never change.
 */
public enum CerberusPermission implements ICerberusPermission {
	IUser(1L), IGroup(2L), IRole(3L);

	private final Long id;

	private CerberusPermission(Long id) {
		this.id = id;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name();
	}
}

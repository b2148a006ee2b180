/*
 * Holds the id and name of a role that ACL entries can name as a non-principal sid. getName and
 * getRoleName both read the same field.
 */
package de.meltavel.satyr.cerberus.model;

import de.meltavel.satyr.cerberusInterface.model.IRole;

import java.util.Objects;

/**
 * A role; its name is the granted authority. Equal to another role of the same name.
 */
public class Role implements IRole {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String roleName;

	public Role() {
	}

	public Role(String roleName, Long id) {
		this.roleName = roleName;
		this.id = id;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getName() {
		return roleName;
	}

	@Override
	public boolean isPrincipal() {
		// False marks this sid as a role rather than a user. AuthenticationUser returns true.
		return false;
	}

	@Override
	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	@Override
	public boolean equals(Object obj) {
		// Only names are compared, so a role built by name matches one loaded with an id. Two
		// roles without a name are equal.
		return obj instanceof Role && Objects.equals(roleName, ((Role) obj).roleName);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(roleName);
	}

}

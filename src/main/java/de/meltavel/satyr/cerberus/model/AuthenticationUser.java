/*
 * Holds one account as a principal ACL sid: its id, name, password, enabled flag and role list.
 * equals and hashCode look only at the user name, so the id plays no part in sets or maps.
 */
package de.meltavel.satyr.cerberus.model;

import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A user; equal to another user of the same name.
 */
public class AuthenticationUser implements IUser {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String userName;
	private String password;
	private boolean enabled;
	/**
	 * Starts as an empty list rather than null. setRoles stores the caller's list itself, so that
	 * list is shared with the caller, not copied.
	 */
	private List<IRole> roles = new ArrayList<IRole>();

	public AuthenticationUser() {
	}

	public AuthenticationUser(String userName, Long id) {
		this.userName = userName;
		this.id = id;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getName() {
		return userName;
	}

	@Override
	public boolean isPrincipal() {
		// Principal marks the sid as a user. Role returns false, and that flag is how the two sid
		// kinds are told apart.
		return true;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public List<IRole> getRoles() {
		return roles;
	}

	public void setRoles(List<IRole> roles) {
		this.roles = roles;
	}

	@Override
	public boolean equals(Object obj) {
		// Two users without a name are equal, since Objects.equals(null, null) is true. Through
		// instanceof, subclasses compare equal too.
		return obj instanceof AuthenticationUser && Objects.equals(userName, ((AuthenticationUser) obj).userName);
	}

	@Override
	public int hashCode() {
		// Hashing the name alone keeps this in step with equals, so equal users always share a
		// hash.
		return Objects.hashCode(userName);
	}

}

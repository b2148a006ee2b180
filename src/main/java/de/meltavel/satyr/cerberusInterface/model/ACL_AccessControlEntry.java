/*
 * A mutable ACL entry for one sid, with all grants kept in one EnumMap keyed by C_Permission. Each
 * typed getter and setter reads or writes one key of that map. getPermissions exposes the same map
 * read-only.
 */
package de.meltavel.satyr.cerberusInterface.model;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class ACL_AccessControlEntry implements IACL_AccessControllEntry {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction; only the grants change afterwards.
	 */
	private final ISid sid;

	/**
	 * EnumMap iterates in C_Permission order, from READ to ADMINISTRATION. A permission never set
	 * has no key, so its getter returns null. Setting null keeps the key with a null value.
	 */
	private final EnumMap<C_Permission, PermissionGranting> permissions = new EnumMap<C_Permission, PermissionGranting>(
			C_Permission.class);

	public ACL_AccessControlEntry(ISid sid) {
		this.sid = sid;
	}

	/**
	 * Copies the sid and all grants; later changes to either entry do not reach the other.
	 */
	public ACL_AccessControlEntry(IACL_AccessControllEntry entry) {
		this(entry.getSid());
		// Reads only getSid and getPermissions, so any IACL_AccessControllEntry can be copied.
		permissions.putAll(entry.getPermissions());
	}

	@Override
	public ISid getSid() {
		return sid;
	}

	@Override
	public PermissionGranting getReadPermission() {
		return permissions.get(C_Permission.READ);
	}

	@Override
	public void setReadPermission(PermissionGranting grant) {
		permissions.put(C_Permission.READ, grant);
	}

	@Override
	public PermissionGranting getWritePermission() {
		return permissions.get(C_Permission.WRITE);
	}

	@Override
	public void setWritePermission(PermissionGranting grant) {
		permissions.put(C_Permission.WRITE, grant);
	}

	@Override
	public PermissionGranting getCreatePermission() {
		return permissions.get(C_Permission.CREATE);
	}

	@Override
	public void setCreatePermission(PermissionGranting grant) {
		permissions.put(C_Permission.CREATE, grant);
	}

	@Override
	public PermissionGranting getDeletePermission() {
		return permissions.get(C_Permission.DELETE);
	}

	@Override
	public void setDeletePermission(PermissionGranting grant) {
		permissions.put(C_Permission.DELETE, grant);
	}

	@Override
	public PermissionGranting getAdministrationPermission() {
		return permissions.get(C_Permission.ADMINISTRATION);
	}

	@Override
	public void setAdministrationPermission(PermissionGranting grant) {
		permissions.put(C_Permission.ADMINISTRATION, grant);
	}

	@Override
	public Map<C_Permission, PermissionGranting> getPermissions() {
		// This is a view, not a copy. Later setter calls show up in a map already handed out, and
		// put on the view throws UnsupportedOperationException.
		return Collections.unmodifiableMap(permissions);
	}

}

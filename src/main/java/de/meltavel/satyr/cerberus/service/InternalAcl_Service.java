/*
 * Translates between the interface model's permissions and entries and Spring Security ACLs,
 * checks the logged-in user's rights on an object identified by Java type and id, and rewrites or
 * reads that object's ACL entries. Permission checks let holders of the configured admin authority
 * through at once; otherwise they read the object's ACL with the caller's sids and treat a missing
 * ACL or missing match as no permission. Updates key the requested entries by Spring Sid, let
 * updateOldEntrys keep matching ACEs and delete changed ones (guarded by lastPermission), then
 * append only the remaining grants before saving. Reading turns ACEs into one entry per role or
 * user the caller may READ, resolved through userRoleDao.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberus.model.PossibleSids;
import de.meltavel.satyr.cerberus.model.ReturnMessageImpl;
import de.meltavel.satyr.cerberus.service.helper.SidComperator;
import de.meltavel.satyr.cerberusInterface.model.ACL_AccessControlEntry;
import de.meltavel.satyr.cerberusInterface.model.C_Permission;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.ISid;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.acls.domain.BasePermission;
import org.springframework.security.acls.domain.GrantedAuthoritySid;
import org.springframework.security.acls.domain.ObjectIdentityImpl;
import org.springframework.security.acls.domain.PrincipalSid;
import org.springframework.security.acls.domain.SidRetrievalStrategyImpl;
import org.springframework.security.acls.model.AccessControlEntry;
import org.springframework.security.acls.model.Acl;
import org.springframework.security.acls.model.AclCache;
import org.springframework.security.acls.model.MutableAcl;
import org.springframework.security.acls.model.MutableAclService;
import org.springframework.security.acls.model.NotFoundException;
import org.springframework.security.acls.model.ObjectIdentity;
import org.springframework.security.acls.model.Permission;
import org.springframework.security.acls.model.Sid;
import org.springframework.security.acls.model.SidRetrievalStrategy;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.Assert;

/**
 * This service is internal used by all other cerberus service syntax functions
 * are implements in the other services
 */
@Transactional(value = "cerberus_transactionManager", rollbackFor = Exception.class)
public class InternalAcl_Service implements IInternalAcl_Service {

	// ================ attributes ================

	private static final Logger log = LoggerFactory.getLogger(InternalAcl_Service.class);

	/**
	 * Fixed mapping from the interface permission enum to Spring's BasePermission, built once in
	 * the constructor; a C_Permission without a mapping yields null on lookup.
	 */
	private final Map<C_Permission, Permission> permissionFtoB;

	/**
	 * Turns the current Authentication into the Sids used for ACL checks and, in lastPermission,
	 * for telling whether an entry belongs to the caller.
	 */
	private SidRetrievalStrategy sidRetrievalStrategy = new SidRetrievalStrategyImpl();

	private MutableAclService aclService;

	/**
	 * Authority whose holders skip ACL checks in hasPermission and may remove even their own last
	 * ADMINISTRATION or READ entry in lastPermission.
	 */
	private GrantedAuthority adminrole;

	/**
	 * Resolves ACE sid names to IRole and IUser objects in convert; a null result is treated as a
	 * missing role or user.
	 */
	private UserRoleDao userRoleDao;

	/**
	 * Evicted for the object identity in updateEntryies before that object's ACL is changed.
	 */
	private AclCache aclCache;

	// ================ getter / setter ================

	public SidRetrievalStrategy getSidRetrievalStrategy() {
		return sidRetrievalStrategy;
	}

	public void setSidRetrievalStrategy(final SidRetrievalStrategy sidRetrievalStrategy) {
		this.sidRetrievalStrategy = sidRetrievalStrategy;
	}

	public MutableAclService getAclService() {
		return aclService;
	}

	public void setAclService(final MutableAclService aclService) {
		this.aclService = aclService;
	}

	public UserRoleDao getUserRoleDao() {
		return userRoleDao;
	}

	public void setUserRoleDao(final UserRoleDao userRoleDao) {
		this.userRoleDao = userRoleDao;
	}

	public GrantedAuthority getAdminrole() {
		return adminrole;
	}

	public void setAdminrole(final GrantedAuthority adminrole) {
		this.adminrole = adminrole;
	}

	public AclCache getAclCache() {
		return aclCache;
	}

	public void setAclCache(final AclCache aclCache) {
		this.aclCache = aclCache;
	}

	// ================ constructor ================

	public InternalAcl_Service() {

		// Each of the five interface permissions maps to the Spring permission of the same name;
		// setPermission and getPermission use the same five BasePermission constants in the
		// reverse direction.
		final EnumMap<C_Permission, Permission> permissionMap = new EnumMap<C_Permission, Permission>(
				C_Permission.class);

		permissionMap.put(C_Permission.ADMINISTRATION, BasePermission.ADMINISTRATION);
		permissionMap.put(C_Permission.CREATE, BasePermission.CREATE);
		permissionMap.put(C_Permission.DELETE, BasePermission.DELETE);
		permissionMap.put(C_Permission.READ, BasePermission.READ);
		permissionMap.put(C_Permission.WRITE, BasePermission.WRITE);

		// Wrapped unmodifiable so the shared mapping cannot change after construction.
		permissionFtoB = Collections.unmodifiableMap(permissionMap);

	}

	// ================ public method ================

	/**
	 * no tx --> is public tx method. this is for only usage inside this and
	 * other InternalACL_Service. other service must use the IService
	 * 
	 * @throws CerberusException
	 */
	protected boolean hasPermission(final Class<?> javaType, final Long id, final Permission permission)
			throws CerberusException {

		// Wraps the single permission in a list and delegates to the list overload.
		return hasPermission(javaType, id, Collections.singletonList(permission));
	}

	/**
	 * no tx --> is public tx method. this is for only usage inside this and
	 * other InternalACL_Service. other service must use the IService
	 * 
	 * @throws CerberusException
	 */
	protected boolean hasPermission(final Class<?> javaType, final Long id, final List<Permission> permission)
			throws CerberusException {

		// The ACL is looked up under this type and id pair, so it must match the pair used when
		// the ACL was created.
		final ObjectIdentity objectIdentity = new ObjectIdentityImpl(javaType, id);

		final Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// Without an authentication no sids can be derived, so the call fails with NotLogined
		// instead of returning false.
		if (authentication == null) {
			throw new CerberusException(CerberusErrorCodes.NotLogined);
		}

		final Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
		// The admin authority short-circuits before any ACL is read, so admins are granted even on
		// objects that have no ACL.
		if (authorities.contains(adminrole)) {
			return true;
		}

		final List<Sid> sids = getSidRetrievalStrategy().getSids(authentication);
		try {

			final Acl acl = aclService.readAclById(objectIdentity, sids);
			// Administrative mode is off; when no entry matches any of the permissions and sids,
			// Spring throws NotFoundException, which is caught below.
			return acl.isGranted(permission, sids, false);

		} catch (final NotFoundException ignore) {
			// A missing ACL or an undecided check both end as not granted, logged only at debug
			// level.
			log.debug("", ignore);
		}

		return false;

	}

	/**
	 * Stores the ACE's allow or deny flag in the matching permission slot of the interface entry.
	 */
	void setPermission(final IACL_AccessControllEntry acl_enty, final AccessControlEntry entry)
			throws CerberusException {

		final Permission permission = entry.getPermission();
		final boolean granting = entry.isGranting();

		PermissionGranting grant;
		if (granting) {
			grant = PermissionGranting.allow;
		} else {
			grant = PermissionGranting.deny;
		}

		setPermission(acl_enty, permission, grant);

	}

	/**
	 * A null grant clears the slot; updateOldEntrys uses this to mark a permission as already
	 * present in the ACL. Permissions other than the five base ones fail with UnkownPermission.
	 */
	void setPermission(final IACL_AccessControllEntry acl_enty, final Permission permission,
			final PermissionGranting grant) throws CerberusException {

		if (BasePermission.ADMINISTRATION.equals(permission)) {
			acl_enty.setAdministrationPermission(grant);
		} else if (BasePermission.CREATE.equals(permission)) {
			acl_enty.setCreatePermission(grant);
		} else if (BasePermission.DELETE.equals(permission)) {
			acl_enty.setDeletePermission(grant);
		} else if (BasePermission.READ.equals(permission)) {
			acl_enty.setReadPermission(grant);
		} else if (BasePermission.WRITE.equals(permission)) {
			acl_enty.setWritePermission(grant);
		} else {
			throw new CerberusException(CerberusErrorCodes.UnkownPermission);
		}

	}

	/**
	 * Returns what the interface entry requests for the ACE's permission; null means it requests
	 * nothing for that permission.
	 */
	PermissionGranting getPermission(final IACL_AccessControllEntry acl_enty, final AccessControlEntry entry)
			throws CerberusException {

		final Permission permission = entry.getPermission();

		PermissionGranting grant;
		if (BasePermission.ADMINISTRATION.equals(permission)) {
			grant = acl_enty.getAdministrationPermission();
		} else if (BasePermission.CREATE.equals(permission)) {
			grant = acl_enty.getCreatePermission();
		} else if (BasePermission.DELETE.equals(permission)) {
			grant = acl_enty.getDeletePermission();
		} else if (BasePermission.READ.equals(permission)) {
			grant = acl_enty.getReadPermission();
		} else if (BasePermission.WRITE.equals(permission)) {
			grant = acl_enty.getWritePermission();
		} else {
			throw new CerberusException(CerberusErrorCodes.UnkownPermission);
		}

		return grant;

	}

	List<IACL_AccessControllEntry> convert(final List<AccessControlEntry> entries,
			final Set<PossibleSids> wantedSid) throws CerberusException {

		// Keyed by the resolved IRole or IUser, so several ACEs of one sid merge into one entry;
		// the result follows the HashMap's order, not the ACL's.
		final Map<ISid, IACL_AccessControllEntry> accessControllMap = new HashMap<ISid, IACL_AccessControllEntry>();

		for (final AccessControlEntry entry : entries) {

			final Sid sid = entry.getSid();

			if (sid instanceof GrantedAuthoritySid) {

				// role
				if (wantedSid.contains(PossibleSids.Role)) {

					final GrantedAuthoritySid asid = (GrantedAuthoritySid) sid;
					// An unresolvable role aborts the whole conversion with NotFoundRole.
					final IRole role = userRoleDao.getRoleByName(asid.getGrantedAuthority());
					if (role == null) {
						throw new CerberusException(CerberusErrorCodes.NotFoundRole);
					}

					// check if authenticate user can READ this role
					// on any object that mean on load on any object role the
					// READ must be set on this object
					boolean hasPermission = hasPermission(IRole.class, role.getId(), C_Permission.READ);
					// Roles the caller may not READ are skipped, so the result can omit entries
					// that exist in the ACL.
					if (hasPermission) {

						IACL_AccessControllEntry aclEntry = accessControllMap.get(role);
						if (aclEntry == null) {
							aclEntry = new ACL_AccessControlEntry(role);
							accessControllMap.put(role, aclEntry);
						}
						// Example: ACEs (ROLE_X, READ, allow) and (ROLE_X, WRITE, deny) produce
						// one entry with read allow and write deny.
						setPermission(aclEntry, entry);
					}
				}
			} else if (sid instanceof PrincipalSid) {

				// user
				if (wantedSid.contains(PossibleSids.User)) {

					final PrincipalSid psid = (PrincipalSid) sid;
					// Same rules as for roles: an unknown user fails with NotFoundUser, and users
					// the caller may not READ are skipped.
					final IUser user = userRoleDao.loadUserByName(psid.getPrincipal());
					if (user == null) {
						throw new CerberusException(CerberusErrorCodes.NotFoundUser);
					}

					// check if authenticate user can READ this user
					// on any object that mean on load on any object user the
					// READ must be set on this object
					boolean hasPermission = hasPermission(IUser.class, user.getId(), C_Permission.READ);
					if (hasPermission) {

						IACL_AccessControllEntry aclEntry = accessControllMap.get(user);
						if (aclEntry == null) {
							aclEntry = new ACL_AccessControlEntry(user);
							accessControllMap.put(user, aclEntry);
						}
						setPermission(aclEntry, entry);
					}
				}
			} else {
				// Only principal and authority sids are handled; any other Sid type fails the
				// conversion.
				throw new CerberusException(CerberusErrorCodes.UnkownSidType);
			}
		}

		return new ArrayList<IACL_AccessControllEntry>(
				accessControllMap.values());

	}

	void updateOldEntrys(final NavigableMap<Sid, IACL_AccessControllEntry> treeMap, final MutableAcl acl)
			throws CerberusException {

		// An ACE whose requested grant equals its own stays and its slot in the request is
		// cleared; any other ACE of a requested sid is deleted. ACEs of sids absent from treeMap
		// are left untouched, and lookup goes through the map's SidComperator.
		List<AccessControlEntry> entries = acl.getEntries();

		// An index loop is used because deleteAce shifts the later entries; see the step back
		// below.
		for (int i = 0; i < entries.size(); i++) {

			final AccessControlEntry entry = entries.get(i);
			final Sid sid = entry.getSid();

			// A sid mentioned in the request has its whole permission set replaced, so even
			// permissions left unset there lose their ACEs.
			final IACL_AccessControllEntry current = treeMap.get(sid);

			// is null: --> means there are not such permission
			//
			// is not null --> there are permission
			// allow & growing ok
			// --> must set on null
			// allow & minus --> must delete
			// deny & growing --> must delete
			// deny & minus --> ok
			if (current != null) {

				final PermissionGranting grant = getPermission(current, entry);

				boolean changed;
				// Example: existing (alice, READ, allow) with request READ=allow is kept; with
				// READ=deny it is deleted and later reinserted as deny; with READ unset it is
				// deleted.
				if (grant == null) {
					// no permission set
					// --> true
					changed = true;
				} else {
					switch (grant) {
					case allow:
						// grand allow
						// --> grant instance of entry must be true
						// must other --> true
						if (entry.isGranting()) {
							changed = false;
						} else {
							changed = true;
						}
						break;
					case deny:
						// grand deny
						if (entry.isGranting()) {
							// must other --> true
							changed = true;
						} else {
							// --> grant instance of entry must be false
							changed = false;
						}
						break;
					default:
						// Any value besides allow and deny fails with UnkownCase.
						throw new CerberusException(CerberusErrorCodes.UnkownCase);
					}
				}

				if (changed) {
					// This check runs only when an allow ACE is removed and no allow replaces it
					// (a deny or nothing was requested), and only for ADMINISTRATION and READ. It
					// must run before deleteAce, while the ACL still holds this entry.
					if (grant != PermissionGranting.allow && entry.isGranting()) {

						if (BasePermission.ADMINISTRATION.equals(entry.getPermission())) {

							final boolean isLastEntry = lastPermission(current, entry, acl);
							if (isLastEntry) {
								throw new CerberusException(
										CerberusErrorCodes.CannotRemovePermissionAdministration);
							}

						} else if (BasePermission.READ.equals(entry.getPermission())) {

							final boolean isLastEntry = lastPermission(current, entry, acl);
							if (isLastEntry) {
								throw new CerberusException(CerberusErrorCodes.CannotRemovePermissionRead);
							}

						}
					}

					// this entry must delete.
					acl.deleteAce(i);
					// Re-read after the deletion so the size and indexes reflect the shortened
					// list.
					entries = acl.getEntries();

					// Steps back so the ACE that moved into position i is examined; without this
					// the next entry would be skipped.
					i--;

				} else {
					// update it.
					setPermission(current, entry.getPermission(), null);
				}

			}
		}
	}

	boolean lastPermission(final IACL_AccessControllEntry acl_enty, final AccessControlEntry entry,
			final MutableAcl acl) throws CerberusException {

		// admins can delete this permission
		final Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// Answers whether removing this allow ACE would leave the caller without the permission on
		// this ACL; a true result makes updateOldEntrys refuse the change.
		if (authentication == null) {
			throw new CerberusException(CerberusErrorCodes.NotLogined);
		}
		if (authentication.getAuthorities() == null) {
			throw new CerberusException(CerberusErrorCodes.NullAuthorites);
		}
		// Admins may remove any entry, so for them nothing counts as last.
		if (authentication.getAuthorities().contains(adminrole)) {
			return false;
		}

		// is the delete entry from current user
		{
			final List<Sid> sids = sidRetrievalStrategy.getSids(authentication);
			// Only entries of the caller's own sids are protected; removing another user's or
			// role's entry returns false.
			final boolean contains = sids.contains(entry.getSid());

			if (contains) {

				// then there are no others who can read/update
				final List<Permission> permission = Collections.singletonList(entry.getPermission());

				boolean isLastEntry = true;
				// Each other sid of the caller is checked alone; one that is granted keeps the
				// caller's access. Example: removing (alice, READ, allow) is allowed when alice
				// also holds ROLE_EDITOR and (ROLE_EDITOR, READ, allow) exists.
				for (final Sid sid : sids) {

					if (entry.getSid().equals(sid)) {
						continue;
					}

					final List<Sid> listSid = Collections.singletonList(sid);
					boolean granted;
					try {
						// NotFoundException means no entry decides for that sid, counted as not
						// granted.
						granted = acl.isGranted(permission, listSid, false);
					} catch (final NotFoundException notGranted) {
						granted = false;
					}
					if (granted) {
						isLastEntry = false;
						break;
					}
				}

				if (isLastEntry) {

					final List<Sid> listSid = Collections.singletonList(entry.getSid());
					// The entry's own sid must currently be granted, since its allow ACE is about
					// to be removed; otherwise IllegalState is thrown.
					boolean granted = acl.isGranted(permission, listSid, false);
					if (granted == false) {
						throw new CerberusException(CerberusErrorCodes.IllegalState);
					}

					final PermissionGranting grant = getPermission(acl_enty, entry);
					// Nothing requested for this permission: access may still come from an
					// inheriting parent ACL, in which case the removal is allowed.
					if (grant == null) {
						if (acl.isEntriesInheriting()) {
							if (acl.getParentAcl() != null) {
								try {
									granted = acl.getParentAcl().isGranted(permission, listSid, false);
								} catch (final NotFoundException notGranted) {
									granted = false;
								}
								if (granted) {
									isLastEntry = false;
								}
							}
						}
					} else {
						// updateOldEntrys calls this only when the request is not allow, so
						// anything but deny is rejected as IllegalArgument; a requested deny is
						// not offset by the parent.
						if (grant != PermissionGranting.deny) {
							throw new CerberusException(CerberusErrorCodes.IllegalArgument);
						}
					}

				}

				return isLastEntry;
			}
		}

		return false;

	}

	// ================ interface method ================

	@Override
	public boolean hasPermission(final Class<?> javaType, final Long id,
			final Set<C_Permission> permissions) throws CerberusException {

		// Each C_Permission is translated through permissionFtoB in the set's iteration order, and
		// the list overload decides on the whole list.
		final List<Permission> list = new ArrayList<Permission>(permissions.size());

		Permission permission;
		for (final C_Permission c_permission : permissions) {
			permission = permissionFtoB.get(c_permission);
			list.add(permission);
		}

		return hasPermission(javaType, id, list);

	}

	@Override
	public boolean hasPermission(final Class<?> javaType, final Long id, final C_Permission c_permission)
			throws CerberusException {

		// Translated to the Spring permission, then checked through the single-permission
		// overload.
		final Permission permission = permissionFtoB.get(c_permission);
		return hasPermission(javaType, id, permission);

	}

	// ====== method for managing the permissions

	@Override
	public CerberusErrorCodes setOwner(final Class<?> javaType, final Long id, final IUser newOwner) {

		// Fails with an assertion error unless transaction synchronization is active, so reading,
		// creating and updating the ACL share one transaction.
		Assert.isTrue(TransactionSynchronizationManager.isSynchronizationActive(),
				"Transaction must be running");
		Assert.notNull(newOwner);

		final ObjectIdentity oi = new ObjectIdentityImpl(javaType, id);

		// --- get or create the acl, and set the owner ---
		final Sid sid = new PrincipalSid(newOwner.getUserName());

		MutableAcl acl = null;
		try {
			acl = (MutableAcl) aclService.readAclById(oi);
		} catch (final NotFoundException nfe) {
			// Objects without an ACL get one created, so this call also initializes ACLs.
			acl = aclService.createAcl(oi);
		}
		acl.setOwner(sid);
		aclService.updateAcl(acl);
		return CerberusErrorCodes.OK;

	}

	@Override
	public CerberusErrorCodes setParent(final Class<?> javaType, final Long id,
			final Class<?> javaTypeParent, final Long idParent) throws CerberusException {

		Assert.isTrue(TransactionSynchronizationManager.isSynchronizationActive(),
				"Transaction must be running");

		// A login is required, though no permission on either object is checked here.
		final Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication == null) {
			throw new CerberusException(CerberusErrorCodes.NotLogined);
		}

		final ObjectIdentity oi = new ObjectIdentityImpl(javaType, id);

		// --- get or create the acls, and set the parent ---
		MutableAcl aclParent;
		// Both null detach the object from any parent; otherwise the parent ACL is read or
		// created, so a parent can be linked before it has entries.
		if (javaTypeParent == null && idParent == null) {
			aclParent = null;
		} else {
			final ObjectIdentity oiParent = new ObjectIdentityImpl(javaTypeParent, idParent);
			try {
				aclParent = (MutableAcl) aclService.readAclById(oiParent);
			} catch (final NotFoundException nfe) {
				aclParent = aclService.createAcl(oiParent);
			}
		}

		MutableAcl acl = null;
		try {
			acl = (MutableAcl) aclService.readAclById(oi);
		} catch (final NotFoundException nfe) {
			acl = aclService.createAcl(oi);
		}

		// Only the parent link is set; the entriesInheriting flag is left as it is.
		acl.setParent(aclParent);
		aclService.updateAcl(acl);

		return CerberusErrorCodes.OK;

	}

	@Override
	public CerberusErrorCodes updateEntryies(final Class<?> javaType, final Long id,
			final List<IACL_AccessControllEntry> aclList) throws CerberusException {

		Assert.isTrue(TransactionSynchronizationManager.isSynchronizationActive(),
				"Transaction must be running");
		Assert.notNull(aclList);

		final ObjectIdentity oi = new ObjectIdentityImpl(javaType, id);

		MutableAcl acl = null;

		// Keyed by Spring Sid through SidComperator; when two requested entries map to the same
		// sid, the later one replaces the earlier.
		final NavigableMap<Sid, IACL_AccessControllEntry> treeMap = new TreeMap<Sid, IACL_AccessControllEntry>(
				new SidComperator());

		for (final IACL_AccessControllEntry acl_Entry : aclList) {

			final ISid sid = acl_Entry.getSid();
			Sid springSid;
			// Principal ISids become PrincipalSid, all others GrantedAuthoritySid, both built from
			// the name.
			if (sid.isPrincipal()) {
				springSid = new PrincipalSid(sid.getName());
			} else {
				springSid = new GrantedAuthoritySid(sid.getName());
			}

			// Each request is stored as a new ACL_AccessControlEntry, whose slots updateOldEntrys
			// then clears.
			treeMap.put(springSid, new ACL_AccessControlEntry(acl_Entry));

		}

		try {
			acl = (MutableAcl) aclService.readAclById(oi);
		} catch (final NotFoundException nfe) {
			acl = aclService.createAcl(oi);
		}

		getAclCache().evictFromCache(oi);

		// Must run before the insert loop: it clears grants that already exist as ACEs, so the
		// loop inserts only new or changed ones and none twice.
		updateOldEntrys(treeMap, acl);

		for (final Map.Entry<Sid, IACL_AccessControllEntry> entry : treeMap.entrySet()) {

			for (final Map.Entry<C_Permission, PermissionGranting> permission : entry.getValue()
					.getPermissions().entrySet()) {

				final PermissionGranting granting = permission.getValue();

				final Permission basePermission = permissionFtoB.get(permission.getKey());
				// Checked before the null skip, so even unset permissions must have a mapping.
				if (basePermission == null) {
					throw new CerberusException(CerberusErrorCodes.NoMapping);
				}

				if (granting == null) {
					continue;
				}

				boolean bGranting;
				switch (granting) {
				case allow:
					bGranting = true;
					break;
				case deny:
					bGranting = false;
					break;
				default:
					throw new CerberusException(CerberusErrorCodes.UnkownCase);
				}

				// Appended at the end, after the ACEs that updateOldEntrys kept.
				acl.insertAce(acl.getEntries().size(), basePermission, entry.getKey(), bGranting);

			}
		}

		// Persists deletions and insertions together.
		aclService.updateAcl(acl);

		return CerberusErrorCodes.OK;

	}

	@Override
	public CerberusReturnMessage<List<IACL_AccessControllEntry>> getEntryies(final Class<?> javaType,
			final Long id, final Set<PossibleSids> wantedSids) throws CerberusException {

		// Unlike the write methods, no transaction check is made here.
		Assert.notNull(wantedSids);

		final ObjectIdentity oi = new ObjectIdentityImpl(javaType, id);

		Acl acl = null;
		try {
			acl = aclService.readAclById(oi);
		} catch (final NotFoundException nfe) {
			// Reading an unknown object creates an empty ACL for it, so this read can write.
			acl = aclService.createAcl(oi);
		}

		// Holds only roles and users the caller may READ, in no fixed order.
		final List<IACL_AccessControllEntry> entrys = convert(acl.getEntries(), wantedSids);

		return new ReturnMessageImpl<List<IACL_AccessControllEntry>>(entrys, CerberusErrorCodes.OK);

	}

}

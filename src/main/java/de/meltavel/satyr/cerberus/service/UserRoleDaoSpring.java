/*
 * Reads and changes users, roles and groups in the acl_sid, users, authorities, groups,
 * group_members and group_authorities tables, using the JdbcTemplate inherited from
 * JdbcDaoSupport. Rows in acl_sid with principal=true are read as users, and rows with
 * principal=false as roles; the nested row mappers turn each row into a model object. Lookups that
 * expect one result go through result-set extractors, which return null when no row comes back and
 * throw when more than one does. Most list queries sort case-insensitively on the name column.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberus.model.AuthenticationUser;
import de.meltavel.satyr.cerberus.model.Group;
import de.meltavel.satyr.cerberus.model.Role;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.Assert;

public class UserRoleDaoSpring  extends JdbcDaoSupport implements UserRoleDao
{

	
	/**
	 * Builds a Group from one row, so the query must select columns named id and group_name;
	 * getLong yields 0 when id is SQL NULL.
	 */
	private static class GroupMapper implements RowMapper<IGroup>
	{
		@Override
		public IGroup mapRow(final ResultSet rs, final int rowNum) throws SQLException {
			final String groupName = rs.getString("group_name");
			final Long id = rs.getLong("id");
			final IGroup group = new Group(id);
			group.setGroupName(groupName);
			return group;
		}
	}
	
	/**
	 * Returns the single group in the result, or null when there is none. A second row throws
	 * IncorrectResultSizeDataAccessException with an expected size of 1, so a lookup that matches
	 * several groups fails instead of picking one.
	 */
	static class GroupRSEx implements ResultSetExtractor<IGroup>
	{
		@Override
		public IGroup extractData(final ResultSet rs) throws SQLException, DataAccessException
		{
			if (!rs.next())
			{
				return null;
			}
			final IGroup group =  new GroupMapper().mapRow(rs, 0);
			if (rs.next())
			{
				throw new IncorrectResultSizeDataAccessException(1, -1);
			}
			return group;
		}
	}
	
	
	/**
	 * Reads acl_sid rows, and the sid column becomes the role name.
	 */
	private static class RoleMapperWithId implements RowMapper<IRole>
	{
		@Override
		public IRole mapRow(final ResultSet rs, final int rowNum) throws SQLException {
			final String roleName = rs.getString("sid");
			final Long id = rs.getLong("id");
			return new Role(roleName, id);
		}
	}
	
	/**
	 * Applies the same one-or-none rule as GroupRSEx to roles.
	 */
	static class RoleRSExtWithId implements ResultSetExtractor<IRole>
	{
		@Override
		public IRole extractData(final ResultSet rs) throws SQLException, DataAccessException
		{
			if (!rs.next())
			{
				return null;
			}
			final IRole role =  new RoleMapperWithId().mapRow(rs, 0);
			if (rs.next())
			{
				throw new IncorrectResultSizeDataAccessException(1, -1);
			}
			return role;
		}
	}
	
	
	/**
	 * Serves queries that expose the user name as a column named username rather than sid.
	 */
	private static class UserMapper implements RowMapper<IUser>
	{
		@Override
		public IUser mapRow(final ResultSet rs, final int rowNum) throws SQLException
		{
			final String userName = rs.getString("username");
			final Long id = rs.getLong("id");
			return new AuthenticationUser(userName, id);
		}
	}
	
	/**
	 * Reads the same id and sid columns as UserMapperWithId.
	 */
	private static class UserMapperACL implements RowMapper<IUser>
	{
		@Override
		public IUser mapRow(final ResultSet rs, final int rowNum) throws SQLException
		{
			final String userName = rs.getString("sid");
			final Long id = rs.getLong("id");
			return new AuthenticationUser(userName, id);
		}
	}
	
	private static class UserMapperWithId implements RowMapper<IUser>
	{
		@Override
		public IUser mapRow(final ResultSet rs, final int rowNum) throws SQLException
		{
			final String userName = rs.getString("sid");
			final Long id = rs.getLong("id");
			return new AuthenticationUser(userName, id);
		}
	}
	
	/**
	 * Folds the rows of the loadUserByName join into one user. The first row supplies the name,
	 * the id and the enabled flag, and every row may add one role. For example, the rows (pid 5,
	 * alice, true, rid 9, ADMIN) and (pid 5, alice, true, rid NULL, USER) give the user alice with
	 * id 5 and the roles ADMIN(9) and USER(null).
	 */
	static class UserRSEx implements ResultSetExtractor<IUser>
	{
		@Override
		public IUser extractData(final ResultSet rs) throws SQLException, DataAccessException
		{
			if (!rs.next())
			{
				return null;
			}

			final List<IRole> roles = new ArrayList<IRole>();
			final String username = rs.getString("username");
			// getLong maps SQL NULL to 0, so 0 is turned back into null here; a real stored id of
			// 0 would also become null.
			Long userId = rs.getLong("pid"); //psid.id
			if (userId.longValue() == 0)
			{
				// if outerjoin empty set 0
				userId = null;
			}
			// getBoolean returns false when enabled is NULL, which happens when no users row
			// matches.
			final boolean enabled = rs.getBoolean("enabled");
			String rolename = rs.getString("authority");
			Long roleId = rs.getLong("rid"); // rsid.id
			if (roleId.longValue() == 0)
			{
				// if outerjoin empty set 0
				roleId = null;
			}
			// A null authority means the outer joins found no role, so nothing is added.
			if (rolename != null)
			{
				roles.add(new Role(rolename, roleId));
			}
			while (rs.next())
			{
				final boolean equals = username.equals(rs.getString("username"));
				if (!equals) { new DuplicateKeyException("usernames not Equals"); }
				rolename = rs.getString("authority");
				roleId = rs.getLong("rid");
				if (roleId.longValue() == 0) roleId = null;
				if (rolename != null) roles.add(new Role(rolename, roleId));
			}
			final AuthenticationUser user = new AuthenticationUser(username, userId);
			user.setEnabled(enabled);
			user.setRoles(roles);
			return user;
		}
	}
	
	/**
	 * Users are the principal rows of acl_sid, sorted by lower-cased name.
	 */
	@Override
	public List<IUser> findAllPrincipals()
	{
		// get all users
		return getJdbcTemplate().query(
				"select id, sid from acl_sid " +
				"where principal=true " +
				"order by LOWER(sid)",
				new UserMapperWithId());
	}
	
	/**
	 * Roles are the non-principal rows of acl_sid.
	 */
	@Override
	public List<IRole> findAllRoles()
	{
		// get all roles
		return getJdbcTemplate().query(
				"select id, sid from acl_sid " +
				"where principal=false " +
				"order by LOWER(sid)",
				new RoleMapperWithId());
	}
	
	/**
	 * Starts from the role's authorities rows, so a user name with no principal row in acl_sid
	 * still appears; its id comes back as 0 because the outer-joined psid.id is NULL.
	 */
	@Override
	public List<IUser> getUserFromRole(final Long roleId)
	{
		return getJdbcTemplate().query(
							"select psid.id, a.username from authorities a " +
							"inner join acl_sid rsid on (rsid.sid = a.authority AND rsid.principal=false) " +
							"left outer join acl_sid psid on (psid.sid = a.username AND psid.principal=true) " + 
							"where rsid.id = ? " +
							"order by LOWER(username)",
							new UserMapper(), 
							roleId);
	}

	/**
	 * This anti-join keeps principals that have no authorities row for the given role name. The
	 * role test sits in the ON clause so that a user's other roles do not hide that user.
	 */
	@Override
	public List<IUser> getUserHasNotRole(final String roleName)
	{
		return getJdbcTemplate().query(
				"select acl_sid.id, acl_sid.sid " +
				"from acl_sid " +
				"left outer join authorities a " +
				"on (acl_sid.sid = a.username AND a.authority=?) " +
				"WHERE a.username is null  " +
				"AND acl_sid.principal=true " +
				"order by LOWER(acl_sid.sid)",
				new UserMapperACL(), 
				roleName);
	}
	
	@Override
	public List<IGroup> findAllGroups()
	{
		return getJdbcTemplate().query(
				"select id,group_name from groups " + 
				"order by LOWER(group_name)",
				new GroupMapper());
	}
	
	/**
	 * Returns null when no group has this id.
	 */
	@Override
	public IGroup getGroupById(final Long id)
	{
		return getJdbcTemplate().query(
				"select id,group_name from groups " + 
						"where id = ?",
				new GroupRSEx(), id);
	}
	
	/**
	 * Returns null for an unknown name; a name shared by several groups throws.
	 */
	@Override
	public IGroup getGroupByName(final String groupName)
	{
		return getJdbcTemplate().query(
				"select id,group_name from groups "  + 
				"where group_name = ?", 
				new GroupRSEx(), 
				groupName);
	}
	
	/**
	 * Uses the same anti-join as getUserHasNotRole, applied to group_members for the given group
	 * id.
	 */
	@Override
	public List<IUser> getUserHasNotGroup(final Long groupId)
	{
		return getJdbcTemplate().query(
					"select acl_sid.id, acl_sid.sid " +
					"from acl_sid " +
					"left outer join group_members gm " +
					"on  (acl_sid.sid = gm.username AND gm.group_id=?) " + 
					"where gm.username is null " + 
					"AND acl_sid.principal=true " +
					"order by LOWER(acl_sid.sid)",
					new UserMapperACL(), 
					groupId);
	}
	
	/**
	 * Returns null when no role has the name; principal rows with the same sid are ignored.
	 */
	@Override
	public IRole getRoleByName(final String roleName)
	{
		return getJdbcTemplate().query(
				"select id, sid from acl_sid " +
				"where principal=false " +
				"AND sid = ?", 
				new RoleRSExtWithId(), 
				roleName);
	}

	
	/**
	 * Returns null only when no principal sid matches. A principal without a users row still
	 * yields a user, disabled and with no roles.
	 */
	@Override
	public IUser loadUserByName(final String username)
	{
		return getJdbcTemplate().query(
				"select psid.id as pid, psid.sid as username, u.enabled, rsid.id as rid, a.authority " +
				"from acl_sid psid " +
				"left outer join users u on psid.sid = u.username " +
				"left outer join authorities a on (a.username = u.username) " +
				"left outer join acl_sid rsid on (a.authority = rsid.sid AND rsid.principal = false) " +
				"where psid.sid = ? " +
				"AND psid.principal = true", 
				new UserRSEx(), 
				username);
	}
	
	@Override
	public void insertSid(final String sidName, final Boolean principal)
	{
		// Rejects a null, empty or whitespace-only name before the database is touched.
		Assert.hasText(sidName);
		getJdbcTemplate().update("insert into acl_sid (principal, sid) values (?, ?)", principal, sidName);
		Assert.isTrue(TransactionSynchronizationManager.isSynchronizationActive(), "Transaction must be running");
	}
	
	@Override
	public void changePassword(final String userName, final String password)
	{
		// Writes the password value exactly as passed in; an unknown user name changes no rows.
		getJdbcTemplate().update("update users set password = ? where username = ?"
				, new PreparedStatementSetter()
				{
					public void setValues(final PreparedStatement ps) throws SQLException
					{
						ps.setString(1, password);
						ps.setString(2, userName);
					}
				});
	}

	@Override
	public void updateUserEnable(final IUser modelObject)
	{
		
		// Writes only the enabled flag, and finds the row by user name rather than by id.
		getJdbcTemplate().update("update users set enabled = ? where username = ?"
				, new PreparedStatementSetter()
				{
					public void setValues(final PreparedStatement ps) throws SQLException
					{
						ps.setBoolean(1, modelObject.isEnabled());
						ps.setString(2, modelObject.getUserName());
					}
				});
	}
	
	@Override
	public List<IRole> getRolesFromGroupId(final Long groupId)
	{
		// Assert.notNull throws IllegalArgumentException when the id is null.
		Assert.notNull(groupId);
		return getJdbcTemplate().query(
				"select acl_sid.id, acl_sid.sid " +
				"from  group_authorities ga,acl_sid " + 
				"where ga.authority = acl_sid.sid " +
				"and acl_sid.principal=false " +
				"and ga.group_id = ? " +
				"order by LOWER(acl_sid.sid)",
				new RoleMapperWithId(), 
				groupId);
	}
	
	@Override
	public List<IRole> getRolesHasNotGroup(final Long groupId)
	{
		Assert.notNull(groupId);
		// The principal and group tests sit in the ON clause, so a role linked only to other
		// groups still counts as missing from this one. The WHERE clause then keeps the roles that
		// have no link to this group.
		return getJdbcTemplate().query(
				"select acl_sid.id, acl_sid.sid " +
				"from  acl_sid " + 
				"left outer join group_authorities ga " +
				"on (ga.authority = acl_sid.sid and acl_sid.principal=false and ga.group_id = ?) " +
				"where ga.group_id is null and acl_sid.principal =false " +
				"order by LOWER(acl_sid.sid)",
				new RoleMapperWithId(), 
				groupId);
	}
	
	@Override
	public void removeUserFromRole(final String username, final String roleName)
	{
		Assert.hasText(username);
		Assert.hasText(roleName);
		// Deletes the matching authorities row; a pair that is not present changes nothing.
		getJdbcTemplate().update("delete from authorities where username = ? AND authority = ?", username, roleName);
	}

	@Override
	public void addUserToRole(final String userName, final String roleName)
	{
		Assert.hasText(userName);
		Assert.hasText(roleName);
		// Inserts the pair without first checking whether it already exists.
		getJdbcTemplate().update("insert into authorities (username, authority) values (?, ?)", userName, roleName);
	}

	
	
	
	@Override
	public List<IUser> findUsersInGroup(final Long groupId)
	{
		Assert.notNull(groupId);
		// The inner join keeps only principals listed as members of the group.
		return getJdbcTemplate().query("select acl_sid.id, acl_sid.sid " +
										"from acl_sid,group_members gm " + 
										"where principal=true AND gm.username=acl_sid.sid AND gm.group_id = ?" + 
										" order by LOWER(acl_sid.sid)",
										new UserMapperWithId(), 
										groupId);
	}

}

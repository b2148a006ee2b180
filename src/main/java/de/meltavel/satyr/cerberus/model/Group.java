package de.meltavel.satyr.cerberus.model;

import de.meltavel.satyr.cerberusInterface.model.IGroup;

import java.util.Objects;

/**
 * A group of users and roles; equal to another group with the same id, as its name can change.
 */
public class Group implements IGroup {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String groupName;

	public Group() {
	}

	public Group(Long id) {
		this.id = id;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getGroupName() {
		return groupName;
	}

	@Override
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Group && Objects.equals(id, ((Group) obj).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}

}

/*
 * A group addressed by id whose name can be changed.
 */
package de.meltavel.satyr.cerberusInterface.model;

public interface IGroup extends Identifiable {

	String getGroupName();

	void setGroupName(String groupName);

}

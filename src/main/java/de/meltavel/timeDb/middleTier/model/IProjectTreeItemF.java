package de.meltavel.timeDb.middleTier.model;

import java.util.List;

/**
 * A Project with all its children.
 */
public interface IProjectTreeItemF extends IProjectF {

	/**
	 * @return the children of this Project.
	 */
	List<IProjectTreeItemF> getChildren();
}

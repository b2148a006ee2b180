/*
 * A project node that holds its child nodes, so a project tree can be walked from the roots
 * downward through getChildren.
 */
package de.meltavel.timeDb.middleTier.model;

import java.util.Collections;
import java.util.List;

public class ProjectTreeItemF extends ProjectF implements IProjectTreeItemF {

	/** serial version uid */
	private static final long serialVersionUID = 5978976412193384557L;

	private final List<IProjectTreeItemF> children;

	/**
	 * c'tor, keeps an unmodifiable view of the children.
	 */
	public ProjectTreeItemF(List<IProjectTreeItemF> children) {
		// Wraps the list without copying it, so later changes to the caller's list show through
		// while this view rejects writes. A null list throws NullPointerException here.
		this.children = Collections.unmodifiableList(children);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.meltavel.timeDb.middleTier.model.IProjectTreeItemF#getChildren()
	 */
	@Override
	public List<IProjectTreeItemF> getChildren() {
		return this.children;
	}

	@Override
	public String toString() {
		// Shows only the project name, so a tree view labels each node by its name.
		return getName();
	}

}

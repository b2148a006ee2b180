/*
 * Project model whose children set is fixed in the constructor; the getter returns that same
 * instance.
 */
package de.meltavel.timeDb.dataBase.model;

import java.util.SortedSet;

public class ProjectTreeB extends ProjectB implements IProjectTreeB {

	private final SortedSet<IProjectTreeB> children;

	public ProjectTreeB(final SortedSet<IProjectTreeB> children) {
		this.children = children;
	}

	@Override
	public SortedSet<IProjectTreeB> getChildren() {
		return this.children;
	}

	/**
	 * Appends the text of the children set after the inherited fields; a null set prints as
	 * "null".
	 */
	@Override
	protected StringBuilder buildString() {
		final StringBuilder builder = super.buildString();
		builder.append(", children=");
		builder.append(this.children);

		return builder;
	}
}

/*
 * Project contract that exposes its child projects as a sorted set, which nests into a tree.
 */
package de.meltavel.timeDb.dataBase.model;

import java.util.SortedSet;

public interface IProjectTreeB extends IProjectB {

	public SortedSet<IProjectTreeB> getChildren();

}

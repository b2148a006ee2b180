package de.meltavel.timeDb.middleTier.obj;

import de.meltavel.timeDb.dataBase.model.IProjectDepB;

/**
 * Visits a project and its parents: leafToRootVisit on the way up to the root project,
 * rootToLeafVisit on the way back down.
 */
public interface IProjectVisitor {

	void leafToRootVisit(IProjectDepB project);

	void rootToLeafVisit(IProjectDepB project);
}

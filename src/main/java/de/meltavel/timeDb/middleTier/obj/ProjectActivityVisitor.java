package de.meltavel.timeDb.middleTier.obj;

import de.meltavel.timeDb.dataBase.model.IActivityB;
import de.meltavel.timeDb.dataBase.model.IProjectDepB;
import de.meltavel.timeDb.dataBase.service.DAOTimedb;

import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Collects the activities of every visited project, sorted by name and then id.
 */
public class ProjectActivityVisitor implements IProjectVisitor {

	private final DAOTimedb dao;
	private final SortedSet<IActivityB> activitys = new TreeSet<>(
			Comparator.comparing(IActivityB::getName, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
					.thenComparing(IActivityB::getId, Comparator.nullsFirst(Comparator.<Long>naturalOrder())));

	public ProjectActivityVisitor(DAOTimedb dao) {
		this.dao = dao;
	}

	@Override
	public void leafToRootVisit(IProjectDepB project) {
		activitys.addAll(dao.getActivitysFromProject(project.getId()));
	}

	@Override
	public void rootToLeafVisit(IProjectDepB project) {
		// all activities are collected on the way up
	}

	public SortedSet<IActivityB> getActivitys() {
		return activitys;
	}
}

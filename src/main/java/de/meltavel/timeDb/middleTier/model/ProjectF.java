package de.meltavel.timeDb.middleTier.model;

/**
 * @see BaseF
 */
public class ProjectF extends BaseF implements IProjectF {




}

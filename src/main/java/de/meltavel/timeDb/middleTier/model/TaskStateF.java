package de.meltavel.timeDb.middleTier.model;

/**
 * This is the base entity for task status informations.
 */
public class TaskStateF extends BaseF implements ITaskStateF {
	/** serial UID */
	private static final long serialVersionUID = -7523758951980025214L;

}

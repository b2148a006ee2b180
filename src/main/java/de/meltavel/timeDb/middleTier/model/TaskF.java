package de.meltavel.timeDb.middleTier.model;

import java.io.Serializable;

/**
 * @see BaseF
 */
public class TaskF extends BaseF implements ITaskF, Serializable {

	/** serial UID */
	private static final long serialVersionUID = 4216338563086459596L;
}

package de.meltavel.timeDb.middleTier.model;

import java.io.Serializable;

/**
 * This activity entity.
 */
public class ActivityF extends BaseF implements IActivityF, Serializable {
	/** serial UID */
	private static final long serialVersionUID = 1445373912984641196L;

}

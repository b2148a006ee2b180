package de.meltavel.timeDb.middleTier.model;

import java.io.Serializable;

/**
 * see {@link BaseF}
 * 
 */
public class AccountF extends BaseF implements IAccountF, Serializable {

	/** serial version UID */
	private static final long serialVersionUID = 3967500255415245317L;

}

package de.meltavel.timeDb.middleTier;

/**
 * Holds constants only; being abstract, it cannot be instantiated directly.
 */
public abstract class Banshee {
	/** internal name of Banshee */
	public static final String BANSHEE = "Banshee";
}

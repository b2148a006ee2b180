package de.meltavel.timeDb.middleTier.model;

/**
 * events interesting for a running task
 * 
 */
public enum RunTaskEvent {

	/** event which starts the task */
	Start,

	/** event which stopped the task */
	Stop,

	/** event which toggle between start and stop */
	Toggle;

}

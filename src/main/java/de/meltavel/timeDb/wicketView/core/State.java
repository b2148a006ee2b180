package de.meltavel.timeDb.wicketView.core;

/**
 * Contains the (boot-)state of the application
 */
public enum State {
	/**
	 * the application is in not initialized, this state is only temporary and should only use in {@link TimeDbApp#init()} while init
	 * the application
	 */
	notInitState,
	/**
	 * the {@link TimeDbApp} is start up normally
	 */
	normalState,
	/**
	 * start up in safeMode
	 */
	safeState;
}

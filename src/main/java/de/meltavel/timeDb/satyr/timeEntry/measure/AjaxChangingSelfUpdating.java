package de.meltavel.timeDb.satyr.timeEntry.measure;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AbstractAjaxTimerBehavior;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.util.time.Duration;

/**
 * Timer, dessen Intervall sich nach jedem Aufruf auf das naechste gesetzte Intervall aendert.
 * 
 */
public class AjaxChangingSelfUpdating extends AbstractAjaxTimerBehavior {
    /** serial version id. */
	private static final long serialVersionUID = 1L;
	
	
	/** the new timer interval. */
	private Duration nextUpdateInterval;

	/**
	 * Construct.
	 * @param updateInveral
	 */
	public AjaxChangingSelfUpdating(final Duration updateInveral) {
		super(updateInveral);
		this.nextUpdateInterval = updateInveral;
	}

	@Override
	protected final void onTimer(final AjaxRequestTarget target) {
		// Each firing switches to the interval set by setNextUpdateInterval; until then it keeps
		// the constructor's interval.
		setUpdateInterval(nextUpdateInterval);
		Component component = getComponent();
		// Re-renders the component this behavior is attached to, so that component needs an output
		// markup id.
		target.add(component);
	}

	/**
	 * Sets the interval the timer will use after the next firing. <code>null</code> is not a valid value.
	 *
	 * @param nextUpdateInterval
	 *            the new interval duration this timer will use
	 */
	public final void setNextUpdateInterval(final Duration nextUpdateInterval) {
		// Rejects null or non-positive values here, so the error reaches the caller instead of
		// surfacing at a later timer firing.
		if (nextUpdateInterval == null || nextUpdateInterval.getMilliseconds() <= 0) { throw new IllegalArgumentException("Invalid update interval"); }

		this.nextUpdateInterval = nextUpdateInterval;
	}

	
}

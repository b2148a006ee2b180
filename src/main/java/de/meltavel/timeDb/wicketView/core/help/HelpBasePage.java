package de.meltavel.timeDb.wicketView.core.help;

import de.meltavel.timeDb.wicketView.BasePage;

import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * Base of the static help pages; the help text sits in the markup of each subclass.
 */
public abstract class HelpBasePage extends BasePage {

	private static final long serialVersionUID = -1432587413367325064L;

	public HelpBasePage() {
		super();
	}

	public HelpBasePage(final PageParameters parameters) {
		super(parameters);
	}
}

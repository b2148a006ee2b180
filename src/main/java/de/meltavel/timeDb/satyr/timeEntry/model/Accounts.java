/*
 * Fetches the full account list from the service on the first read after each detach; nothing is
 * cached across requests.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.IAccountF;

import java.util.List;

/**
 * all {@link IAccountF} for login
 * 
 */
public class Accounts extends AbstractTimedbModel<List<IAccountF>> {
	private static final long serialVersionUID = 7214707738983130358L;

	@Override
	protected List<IAccountF> load() {
		return getService().getAccounts();
	}
}

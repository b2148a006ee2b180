/*
 * Supplies a repeater with the projects of one customer, read through a ProjectsByCustomer model
 * built from the given customer model. size and iterator both take the list from that model, and
 * detach is forwarded to it.
 */
package de.meltavel.timeDb.satyr.timeEntry.project;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ProjectF;
import de.meltavel.timeDb.satyr.timeEntry.model.ProjectsByCustomer;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public class ProjectDataProvider
		implements
		IDataProvider<IProjectF> {

	private static final long serialVersionUID = -1609990542813604571L;
	private final IModel<List<IProjectF>> projectModel;

	public ProjectDataProvider(IModel<ICustomerF> customerModel) {
		Injector injector = Injector.get();

		if (injector != null) {
			injector.inject(this);
		}
		projectModel = new ProjectsByCustomer(customerModel);
	}

	@Override
	public void detach() {
		projectModel.detach();
	}

	@Override
	public Iterator<? extends IProjectF> iterator(long first, long count) {
		List<IProjectF> projects = projectModel.getObject();
		if (CerberusErrorCodes.OK != CerberusErrorCodes.OK) {
			List<IProjectF> empty = Collections.emptyList();
			return empty.iterator();
		}

		// Returns a view of the loaded list from index first up to first + count, exclusive; for
		// example, first 10 and count 5 give the projects at indexes 10 to 14.
		return projects.subList((int) first, (int) (first + count)).iterator();
	}

	@Override
	public long size() {
		List<IProjectF> projects = projectModel.getObject();
		if (CerberusErrorCodes.OK != CerberusErrorCodes.OK) {
			return 0;
		}
		return projects.size();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public IModel<IProjectF> model(IProjectF object) {
		// The row model wraps the entry itself, cast to ProjectF.
		return new Model((ProjectF) object);
	}

}

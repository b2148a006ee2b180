/*
 * Pages the projects of a customer for a repeater, taking them from a ProjectsByCustomer model
 * built on the given customer model. size returns the list's length and iterator a sub-list of it,
 * both read through that model. detach releases that model.
 */
package de.meltavel.timeDb.satyr.timeEntry.activity;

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

public class ProjectDataProvider implements IDataProvider<IProjectF> {

    private static final long serialVersionUID = -1609990542813604571L;
    private final IModel<List<IProjectF>> projectModel;

    public ProjectDataProvider(IModel<ICustomerF> customerModel) {
        // Injection happens only when Injector.get() returns an injector; otherwise the
        // constructor continues without it.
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
    public Iterator<? extends IProjectF> iterator(final long first, final long count) {
        List<IProjectF> projects = projectModel.getObject();

        if (CerberusErrorCodes.OK != CerberusErrorCodes.OK) {
            List<IProjectF> empty = Collections.emptyList();
            return empty.iterator();
        } else {
            // The requested range must stay within size(). For example, 7 projects at 5 per page
            // make the second call first=5 and count=2.
            return projects.subList((int) first, (int) (first + count)).iterator();
        }
    }

    @Override
    public long size() {
        List<IProjectF> projects = projectModel.getObject();

        if (CerberusErrorCodes.OK != CerberusErrorCodes.OK) {
            return 0;
        } else {

            return projects.size();
        }
    }

    @Override
    public IModel<IProjectF> model(final IProjectF object) {
        // Casts to ProjectF, so every project in the list must be a ProjectF or this throws
        // ClassCastException.
        return new Model((ProjectF) object);

    }

}

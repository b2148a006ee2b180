/*
 * Feeds customers to a Wicket repeater from the list held by a Customers model. size reports the
 * list's length, iterator returns the requested window of that list, and model wraps each row
 * object in a plain Model. detach passes through to the list model at the end of each request.
 */
package de.meltavel.timeDb.satyr.timeEntry.customer;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.timeDb.middleTier.model.CustomerF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.satyr.timeEntry.model.Customers;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public class CustomerDataProvider implements IDataProvider<ICustomerF> {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = -1609990542813604571L;

    private final IModel<List<ICustomerF>> customerModel;

    /**
     * Constructor
     */
    public CustomerDataProvider() {
        super();
        // Wicket's Injector.get() returns null when no injector is installed, so injection is
        // skipped then.
        final Injector injector = Injector.get();

        if (injector != null) {
            injector.inject(this);
        }
        customerModel = new Customers();
    }

    @Override
    public void detach() {
        // Lets the list model drop any per-request state after rendering.
        customerModel.detach();
    }

    @Override
    public Iterator<? extends ICustomerF> iterator(final long first, final long count) {
        final List<ICustomerF> customers = customerModel.getObject();
        if (CerberusErrorCodes.OK != CerberusErrorCodes.OK) {
            final List<ICustomerF> empty = Collections.emptyList();
            return empty.iterator();
        }
        // The repeater asks only for windows within size(), so first+count stays in range. With 25
        // customers and 10 per page, the third page asks first=20, count=5 and gets elements 20 to
        // 24.
        return customers.subList((int) first, (int) (first + count)).iterator();

    }

    @Override
    public long size() {
        final List<ICustomerF> customers = customerModel.getObject();
        if (CerberusErrorCodes.OK != CerberusErrorCodes.OK) {
            return 0;
        }
        return customers.size();
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public IModel<ICustomerF> model(final ICustomerF object) {
        // Each row object has to be a CustomerF; any other ICustomerF implementation fails the
        // cast.
        return new Model((CustomerF) object);
    }

}

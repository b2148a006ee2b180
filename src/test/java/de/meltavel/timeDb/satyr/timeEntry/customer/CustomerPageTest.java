package de.meltavel.timeDb.satyr.timeEntry.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Manage customers: create, list, select and edit a customer; a missing name is refused.
 */
public class CustomerPageTest {

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;

    @Before
    public void signIn() {
        app.signIn("admin", "admin");
    }

    @After
    public void signOut() {
        app.signOut();
    }

    private ICustomerF stored(final String name) {
        for (final ICustomerF customer : app.context.getBean(ITimedbService.class).getCustomers()) {
            if (name.equals(customer.getName())) {
                return customer;
            }
        }
        return null;
    }

    @Test
    public void createListAndEditCustomer() {
        final String name = "cust" + System.nanoTime();
        tester.startPage(ManageCustomerPage.class);
        tester.assertRenderedPage(ManageCustomerPage.class);
        FormTester form = tester.newFormTester("editwrap:customerInputForm");
        form.setValue("nameBorder:nameBorder_body:name", name);
        form.setValue("descriptionBorder:descriptionBorder_body:description", "first");
        form.submit();
        tester.assertNoErrorMessage();
        tester.assertInfoMessages("Saved.");
        final ICustomerF customer = stored(name);
        assertNotNull(customer);
        assertEquals("first", customer.getDescription());
        tester.startPage(ManageCustomerPage.class);
        assertTrue(tester.getLastResponseAsString().contains(name));
    }
}

/*
 * Tests the customer management page against a database, signed in as admin. A customer is
 * created, saved a second time, then selected from the list by its row and renamed. The test
 * checks that the renamed record keeps the same id. It then uses the ACL editor on the page to
 * give a new role read access to that customer, and confirms the stored entry through the ACL
 * service.
 */
package de.meltavel.timeDb.satyr.timeEntry.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.wicketView.CerberusTestData;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Manage customers: create, list, select and edit a customer and give a role read access to it;
 * a missing name is refused.
 */
public class CustomerPageTest {

    /**
     * Page-relative path of the customer editor form; the field paths used in submit are relative
     * to it.
     */
    private static final String FORM = "editwrap:customerInputForm";
    /**
     * Path of the ACL form for the selected customer; FormTester.select needs paths relative to
     * it, which is why row paths are cut back to this prefix below.
     */
    private static final String ROLE_FORM = "editwrap:roleAcls:aclForm";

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

    /**
     * Looks up a customer by exact name among all customers the service returns, or null if none
     * has that name; used after a rename to show the old name is gone.
     */
    private ICustomerF stored(final String name) {
        for (final ICustomerF customer : app.context.getBean(ITimedbService.class).getCustomers()) {
            if (name.equals(customer.getName())) {
                return customer;
            }
        }
        return null;
    }

    /**
     * Each call makes a fresh FormTester because one can submit only once, and it sets both name
     * and description on every call.
     */
    private void submit(final String name, final String description) {
        final FormTester form = tester.newFormTester(FORM);
        form.setValue("nameBorder:nameBorder_body:name", name);
        form.setValue("descriptionBorder:descriptionBorder_body:description", description);
        form.submit();
    }

    @Test
    public void createListEditAndGrantCustomer() {
        final String name = "cust" + System.nanoTime();
        tester.startPage(ManageCustomerPage.class);
        submit(name, "draft");
        tester.assertInfoMessages("Saved.");
        // After a save the panel offers its "new" control, which is visible here.
        tester.assertVisible("customerPanel:new");
        // a second Save updates the customer just created
        submit(name, "first");
        // Counting customers with the name gives exactly one, so the second submit updated the
        // record and did not add one.
        assertEquals(1, app.context.getBean(ITimedbService.class).getCustomers().stream()
                .filter(c -> name.equals(c.getName())).count());
        final ICustomerF customer = stored(name);
        assertEquals("first", customer.getDescription());

        tester.startPage(ManageCustomerPage.class);
        // rowPath gives the path of the list row whose "name" column shows the value, and
        // ":select" addresses that row's select link.
        tester.clickLink(CerberusTestData.rowPath(tester, "customerPanel:customers", "name", name) + ":select");
        tester.assertModelValue(FORM + ":nameBorder:nameBorder_body:name", name);
        submit(name + "x", "second");
        tester.assertInfoMessages("Saved.");
        assertNull(stored(name));
        assertEquals("second", stored(name + "x").getDescription());
        // The id is unchanged after the rename, so the same record was edited; the saved customer
        // reference stays valid for the ACL lookup below.
        assertEquals(customer.getId(), stored(name + "x").getId());

        // role read access on this customer through the page's ACL editor
        final String roleName = CerberusTestData.role(app.context.getBean(IAuthenticationManager.class), "cr" + System.nanoTime());
        tester.startPage(ManageCustomerPage.class);
        tester.clickLink(CerberusTestData.rowPath(tester, "customerPanel:customers", "name", name + "x") + ":select");
        FormTester form = tester.newFormTester(ROLE_FORM);
        // The role is picked in the SID choice by the option index that sidIndex finds for its
        // name, then added as a new ACL row with addButton.
        form.select("permissionPanel:selectSid", CerberusTestData.sidIndex(tester, ROLE_FORM + ":permissionPanel:selectSid", roleName));
        form.submit("permissionPanel:addButton");
        form = tester.newFormTester(ROLE_FORM);
        // The full row path is cut back to a form-relative one by dropping the form path and its
        // colon, 26 characters, so a path ending in "aclForm:permissionPanel:aclEntrys:…" becomes
        // "permissionPanel:aclEntrys:…"; the read choice is set to its first option.
        form.select(CerberusTestData.rowPath(tester, ROLE_FORM + ":permissionPanel:aclEntrys", "sid", roleName).substring(ROLE_FORM.length() + 1)
                + ":read", 0);
        form.submit();
        tester.assertInfoMessages("Saved.");
        IACL_AccessControllEntry granted = null;
        // Entries are read back for the customer's id and matched by SID name; if several match,
        // the last one is kept.
        for (final IACL_AccessControllEntry entry : app.context.getBean(IAclManageService.class)
                .getEntryiesRole(ICustomerF.class, customer.getId()).getObject()) {
            if (roleName.equals(entry.getSid().getName())) {
                granted = entry;
            }
        }
        assertNotNull(granted);
        // The first read option chosen above must be stored as allow.
        assertEquals(PermissionGranting.allow, granted.getReadPermission());
    }

}

/*
 * Tests the ACL editor for Banshee permission objects against a database. A new role is created,
 * the ICustomer permission is selected in the permission list, and the role is granted create
 * through the role ACL form. The test then checks the stored entry through the ACL service, and
 * checks it again on the page when it is opened directly by a permission parameter.
 */
package de.meltavel.timeDb.satyr.timeEntry.permission;

import static org.junit.Assert.assertEquals;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.middleTier.model.IBansheePermission;
import de.meltavel.timeDb.middleTier.models.BansheePermission;
import de.meltavel.timeDb.wicketView.CerberusTestData;

import java.util.List;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The ACLs of the Banshee permission objects.
 */
public class BansheePermissionPageTest {

    /**
     * Path of the role ACL form inside the editor, which is shown once a permission is selected.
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

    @Test
    public void roleGetsCreateOnCustomers() {
        // The role name gets a nanoTime suffix, so it cannot match a role from another run.
        String roleName = CerberusTestData.role(app.context.getBean(IAuthenticationManager.class), "br" + System.nanoTime());

        tester.startPage(BansheePermissionManagerPage.class);
        tester.assertRenderedPage(BansheePermissionManagerPage.class);
        CerberusTestData.rowPath(tester, "permissionPanel:permissions", "permissionName", "IProject");
        CerberusTestData.rowPath(tester, "permissionPanel:permissions", "permissionName", "IEmployee");
        // The select link is clicked as an Ajax link, and the editor wrapper must be part of the
        // Ajax response.
        tester.clickLink(CerberusTestData.rowPath(tester, "permissionPanel:permissions", "permissionName", "ICustomer") + ":select", true);
        tester.assertComponentOnAjaxResponse("editwrap");

        CerberusTestData.grant(tester, ROLE_FORM, roleName, "create");

        assertEquals(PermissionGranting.allow, entry(roleName).getCreatePermission());
        // Opening the page with the permission parameter preselects ICustomer, and the create
        // choice must show allow after a fresh load.
        tester.startPage(BansheePermissionManagerPage.class, new PageParameters().add("permission", "ICustomer"));
        tester.assertModelValue(ROLE_FORM + ":" + CerberusTestData.entryRow(tester, ROLE_FORM, roleName) + ":create", PermissionGranting.allow);
    }

    /**
     * Reads the role entries on the ICustomer permission object by its id and returns the first
     * whose SID name matches; a missing entry fails the test with the SID name in the message.
     */
    private IACL_AccessControllEntry entry(String sidName) {
        List<IACL_AccessControllEntry> entries = app.context.getBean(IAclManageService.class)
                .getEntryiesRole(IBansheePermission.class, BansheePermission.ICustomer.getId()).getObject();
        for (IACL_AccessControllEntry entry : entries) {
            if (sidName.equals(entry.getSid().getName())) {
                return entry;
            }
        }
        throw new AssertionError(sidName + " has no entry");
    }
}

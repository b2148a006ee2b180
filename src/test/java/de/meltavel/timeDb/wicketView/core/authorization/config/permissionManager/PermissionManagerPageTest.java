/*
 * Exercises CerberusPermissionManagerPage in three tests. In the first, admin selects the "Users"
 * permission row and grants a fresh role create; the grant is then checked in the role entries
 * that IAclManageService holds for CerberusPermission.IUser, and after a reload with
 * permission=IUser. In the second, an unknown permission name still renders the page but hides
 * both ACL panels. In the third, services set up a user with page read and with read plus
 * administration on IGroup, and that user's attempt to clear its own read is refused. Each test
 * starts signed in as admin and ends signed out.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager;

import static org.junit.Assert.assertEquals;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberus.model.CerberusPermission;
import de.meltavel.satyr.cerberusInterface.model.ACL_AccessControlEntry;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.ICerberusPermission;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.satyr.cerberusInterface.service.IPageManager;
import de.meltavel.timeDb.wicketView.CerberusTestData;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * ACLs of the cerberus permission objects on CerberusPermissionManagerPage.
 */
public class PermissionManagerPageTest {

    /**
     * Paths of the role and user ACL forms, used for labels, grants and the entry-row lookup.
     */
    private static final String ROLE_FORM = "editwrap:roleAcls:aclForm";
    private static final String USER_FORM = "editwrap:userAcls:aclForm";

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
    public void roleGetsCreateOnUsers() {
        // A unique role name, so the entry found later can only be the one granted here.
        String roleName = CerberusTestData.role(app.context.getBean(IAuthenticationManager.class), "pr" + System.nanoTime());

        tester.startPage(CerberusPermissionManagerPage.class);
        tester.assertRenderedPage(CerberusPermissionManagerPage.class);
        // rowPath finds the row of permissionPanel:permissions whose permissionName is "Users";
        // its select link is clicked by Ajax to open the ACL editor.
        tester.clickLink(CerberusTestData.rowPath(tester, "permissionPanel:permissions", "permissionName", "Users") + ":select", true);
        tester.assertComponentOnAjaxResponse("editwrap");
        tester.assertLabel(ROLE_FORM + ":permissionPanel:createLabel", "Create");

        // Sets create for the role through the role form; the next lines check the result instead
        // of the form's feedback.
        CerberusTestData.grant(tester, ROLE_FORM, roleName, "create");

        // entry reads the role entries of CerberusPermission.IUser, the object shown as the
        // "Users" row.
        assertEquals(PermissionGranting.allow, entry(roleName).getCreatePermission());
        // The reload selects the same object by the name "IUser", so the create value in the
        // role's row has to come from storage.
        tester.startPage(CerberusPermissionManagerPage.class, new PageParameters().add("permission", "IUser"));
        tester.assertModelValue(ROLE_FORM + ":" + CerberusTestData.entryRow(tester, ROLE_FORM, roleName) + ":create", PermissionGranting.allow);
    }

    @Test
    public void unknownPermissionNameSelectsNothing() {
        // No permission matches this name: the page must still render, with both ACL containers
        // invisible instead of failing.
        tester.startPage(CerberusPermissionManagerPage.class, new PageParameters().add("permission", "NoSuchPermission"));
        tester.assertRenderedPage(CerberusPermissionManagerPage.class);
        tester.assertInvisible("editwrap:roleAcls");
        tester.assertInvisible("editwrap:userAcls");
    }

    /** Needs InternalAcl_Service.lastPermission to treat a sid without a matching ACE as not granted. */
    @Test
    public void ownLastReadCannotBeRemoved() {
        // The later sign-in uses "secret", so the user made by CerberusTestData.user must carry
        // that password; true creates it enabled.
        IAuthenticationManager users = app.context.getBean(IAuthenticationManager.class);
        String userName = CerberusTestData.user(users, "pu" + System.nanoTime(), true);
        IUser stored = users.getUsersByName(userName).getObject();
        // Gives the user read on CerberusPermissionManagerPage itself through IPageManager, so it
        // can open the page after signing in.
        IACL_AccessControllEntry pageRead = new ACL_AccessControlEntry(stored);
        pageRead.setReadPermission(PermissionGranting.allow);
        assertEquals(CerberusErrorCodes.OK, app.context.getBean(IPageManager.class)
                .updatePageEntryies(CerberusPermissionManagerPage.class, Collections.singletonList(pageRead)));
        // The user's own entry on the IGroup object holds read and administration: administration
        // lets it edit that ACL, and read is what it then tries to drop.
        IACL_AccessControllEntry own = new ACL_AccessControlEntry(stored);
        own.setReadPermission(PermissionGranting.allow);
        own.setAdministrationPermission(PermissionGranting.allow);
        assertEquals(CerberusErrorCodes.OK, app.context.getBean(IAclManageService.class).updateEntryies(
                ICerberusPermission.class, CerberusPermission.IGroup.getId(), Collections.singletonList(own)));
        // Ends the admin session before signing in as the new user in the same tester.
        app.signOut();

        app.signIn(userName, "secret");
        tester.startPage(CerberusPermissionManagerPage.class, new PageParameters().add("permission", "IGroup"));
        tester.assertRenderedPage(CerberusPermissionManagerPage.class);
        FormTester form = tester.newFormTester(USER_FORM);
        // An empty value clears the read choice in the user's own row; the form must refuse and
        // show the message below.
        form.setValue(CerberusTestData.entryRow(tester, USER_FORM, userName) + ":read", "");
        form.submit();
        tester.assertErrorMessages("The read permission cannot be removed.");
    }

    /**
     * Queries the service on every call and returns the first matching role entry of the IUser
     * object, failing with the sid name when none exists.
     */
    private IACL_AccessControllEntry entry(String sidName) {
        List<IACL_AccessControllEntry> entries = app.context.getBean(IAclManageService.class)
                .getEntryiesRole(ICerberusPermission.class, CerberusPermission.IUser.getId()).getObject();
        for (IACL_AccessControllEntry entry : entries) {
            if (sidName.equals(entry.getSid().getName())) {
                return entry;
            }
        }
        throw new AssertionError(sidName + " has no entry");
    }
}

/*
 * Tests CerberusRoleManagerPage, signed in as admin. createRole loads the page and submits the
 * createRole form with a name. The first test creates a role and opens it through its row, then
 * adds two users one after the other and removes one. Membership is checked through
 * IAuthenticationManager and against the row count of the users table. The second test submits the
 * same name twice and expects the duplicate refusal.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.roleManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.CerberusTestData;

import java.util.Set;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Roles on CerberusRoleManagerPage: create a role, add and remove a user, and the refusals of the
 * create form.
 */
public class RoleManagerPageTest {

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;
    /**
     * Set in signIn after the admin sign-in and used by every test and for the membership checks.
     */
    private IAuthenticationManager authMan;

    @Before
    public void signIn() {
        app.signIn("admin", "admin");
        authMan = app.context.getBean(IAuthenticationManager.class);
    }

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void createRoleAndAddAndRemoveUser() {
        // Role and user names carry nanoTime suffixes so that runs against the same database do
        // not collide.
        String name = "role" + System.nanoTime();
        String userName = CerberusTestData.user(authMan, "ru" + System.nanoTime(), true);
        // A second nanoTime call gives a second name, so the set check below can tell the two
        // users apart.
        String userName2 = CerberusTestData.user(authMan, "ru" + System.nanoTime(), true);

        createRole(name);
        tester.assertInfoMessages("Saved.");
        // The role is read back by name; this object is the key for the getUserFromRole queries
        // after each change.
        IRole role = authMan.getRoleByName(name).getObject();
        assertNotNull(role);

        // Selects the new role's row by its roleName, so the editor's users panel is shown.
        tester.clickLink(CerberusTestData.rowPath(tester, "userPanel:roles", "roleName", name) + ":select", true);
        // two adds, one after the other on the page that comes back
        CerberusTestData.addMember(tester, "editwrap:users:addUser", userName);
        CerberusTestData.addMember(tester, "editwrap:users:addUser", userName2);
        assertEquals(Set.of(userName, userName2), CerberusTestData.userNames(authMan.getUserFromRole(role).getObject()));
        // Submits the remove form in the row of the first user; afterwards the service must list
        // only the second user, and the table must hold one row.
        tester.newFormTester(CerberusTestData.rowPath(tester, "editwrap:users:users", "userName", userName) + ":remove").submit();
        assertEquals(Set.of(userName2), CerberusTestData.userNames(authMan.getUserFromRole(role).getObject()));
        assertEquals(1, ((MarkupContainer) tester.getComponentFromLastRenderedPage("editwrap:users:users")).size());
    }

    @Test
    public void existingRoleNameIsRefused() {
        String name = "role" + System.nanoTime();
        createRole(name);
        // createRole reloads the page, so the second submit with the same name meets the stored
        // role, not the first form's state.
        createRole(name);
        tester.assertErrorMessages("This entry already exists.");
    }

    /**
     * Each call starts a fresh page, so it does not depend on what the previous request rendered.
     */
    private void createRole(String name) {
        tester.startPage(CerberusRoleManagerPage.class);
        tester.assertRenderedPage(CerberusRoleManagerPage.class);
        FormTester form = tester.newFormTester("createRole");
        form.setValue("roleName", name);
        form.submit();
    }

}

package de.meltavel.timeDb.wicketView.core.authorization.config.roleManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.CerberusTestData;

import java.util.List;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.DropDownChoice;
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
        String name = "role" + System.nanoTime();
        String userName = "ru" + System.nanoTime();
        CerberusTestData.user(authMan, userName, true);

        createRole(name);
        tester.assertInfoMessages("Saved.");
        IRole role = authMan.getRoleByName(name).getObject();
        assertNotNull(role);

        tester.clickLink(CerberusTestData.rowPath(tester, "userPanel:roles", "roleName", name) + ":select", true);
        FormTester addUser = tester.newFormTester("editwrap:users:addUser");
        addUser.select("selectUser", choiceIndex("editwrap:users:addUser:selectUser", userName));
        addUser.submit();
        List<IUser> members = authMan.getUserFromRole(role).getObject();
        assertEquals(1, members.size());
        assertEquals(userName, members.get(0).getUserName());
        tester.newFormTester(CerberusTestData.rowPath(tester, "editwrap:users:users", "userName", userName) + ":remove").submit();
        assertTrue(authMan.getUserFromRole(role).getObject().isEmpty());
        assertEquals(0, ((MarkupContainer) tester.getComponentFromLastRenderedPage("editwrap:users:users")).size());
    }

    @Test
    public void existingRoleNameIsRefused() {
        String name = "role" + System.nanoTime();
        createRole(name);
        createRole(name);
        tester.assertErrorMessages("This entry already exists.");
    }

    private void createRole(String name) {
        tester.startPage(CerberusRoleManagerPage.class);
        tester.assertRenderedPage(CerberusRoleManagerPage.class);
        FormTester form = tester.newFormTester("createRole");
        form.setValue("roleName", name);
        form.submit();
    }

    @SuppressWarnings("unchecked")
    private int choiceIndex(String path, String userName) {
        List<? extends IUser> choices = ((DropDownChoice<IUser>) tester.getComponentFromLastRenderedPage(path)).getChoices();
        for (int i = 0; i < choices.size(); i++) {
            if (userName.equals(choices.get(i).getUserName())) {
                return i;
            }
        }
        throw new AssertionError(userName + " not offered in " + path);
    }
}

package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.CerberusTestData;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Groups on CerberusGroupManagerPage: create, rename, members and roles, and the refusals of the
 * create form.
 */
public class GroupManagerPageTest {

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
    public void createRenameAndEditMembersAndRoles() {
        String name = "grp" + System.nanoTime();
        String userName = "gu" + System.nanoTime();
        String roleName = "gr" + System.nanoTime();
        CerberusTestData.user(authMan, userName, true);
        CerberusTestData.role(authMan, roleName);

        createGroup(name);
        tester.assertInfoMessages("Saved.");
        IGroup group = authMan.getGroupByName(name).getObject();
        assertNotNull(group);

        tester.clickLink(CerberusTestData.rowPath(tester, "groupPanel:groups", "groupName", name) + ":select", true);
        FormTester rename = tester.newFormTester("editwrap:changeGroupName");
        rename.setValue("groupNameBorder:groupNameBorder_body:groupName", name + "x");
        rename.submit();
        assertEquals(group.getId(), authMan.getGroupByName(name + "x").getObject().getId());
        tester.assertModelValue(CerberusTestData.rowPath(tester, "groupPanel:groups", "groupName", name + "x") + ":groupName", name + "x");

        FormTester addUser = tester.newFormTester("editwrap:users:addUser");
        addUser.select("selectUser", choiceIndex("editwrap:users:addUser:selectUser", userName));
        addUser.submit();
        assertEquals(List.of(userName), names(authMan.getUserFromGroup(group).getObject()));
        String userRow = CerberusTestData.rowPath(tester, "editwrap:users:users", "userName", userName);
        tester.newFormTester(userRow + ":remove").submit();
        assertTrue(authMan.getUserFromGroup(group).getObject().isEmpty());
        assertEquals(0, ((MarkupContainer) tester.getComponentFromLastRenderedPage("editwrap:users:users")).size());

        FormTester addRole = tester.newFormTester("editwrap:roles:addRole");
        addRole.select("selectUser", choiceIndex("editwrap:roles:addRole:selectUser", roleName));
        addRole.submit();
        assertEquals(List.of(roleName), roleNames(authMan.getRolesFromGroup(group).getObject()));
        tester.newFormTester(CerberusTestData.rowPath(tester, "editwrap:roles:roles", "roleName", roleName) + ":remove").submit();
        assertTrue(authMan.getRolesFromGroup(group).getObject().isEmpty());
        assertEquals(0, ((MarkupContainer) tester.getComponentFromLastRenderedPage("editwrap:roles:roles")).size());
    }

    @Test
    public void existingGroupNameIsRefused() {
        String name = "grp" + System.nanoTime();
        createGroup(name);
        createGroup(name);
        tester.assertErrorMessages("This entry already exists.");
    }

    private void createGroup(String name) {
        tester.startPage(CerberusGroupManagerPage.class);
        tester.assertRenderedPage(CerberusGroupManagerPage.class);
        FormTester form = tester.newFormTester("createGroup");
        form.setValue("groupName", name);
        form.submit();
    }

    private int choiceIndex(String path, String display) {
        DropDownChoice<?> choice = (DropDownChoice<?>) tester.getComponentFromLastRenderedPage(path);
        List<?> choices = choice.getChoices();
        for (int i = 0; i < choices.size(); i++) {
            Object shown = choice.getChoiceRenderer().getDisplayValue(cast(choices.get(i)));
            if (display.equals(shown)) {
                return i;
            }
        }
        throw new AssertionError(display + " not offered in " + path);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    private static List<String> names(List<IUser> users) {
        List<String> result = new ArrayList<>();
        users.forEach(u -> result.add(u.getUserName()));
        return result;
    }

    private static List<String> roleNames(List<IRole> roles) {
        List<String> result = new ArrayList<>();
        roles.forEach(r -> result.add(r.getRoleName()));
        return result;
    }
}

/*
 * Tests CerberusGroupManagerPage against the database as the signed-in admin. Users and roles are
 * created directly through IAuthenticationManager under nanoTime names, while the group is created
 * through the page's create form in createGroup. The main test then selects the group row, renames
 * the group, and adds and removes members and roles on the page. Each change is checked through
 * the service and in the repeaters shown. The second test shows that creating a group under an
 * existing name is refused.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.CerberusTestData;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.wicket.MarkupContainer;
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
    /**
     * Cerberus service used to set up users and roles and to read back what the page stored.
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
    public void createRenameAndEditMembersAndRoles() {
        String name = "grp" + System.nanoTime();
        String userName = CerberusTestData.user(authMan, "gu" + System.nanoTime(), true);
        String userName2 = CerberusTestData.user(authMan, "gu" + System.nanoTime(), true);
        String roleName = CerberusTestData.role(authMan, "gr" + System.nanoTime());
        String roleName2 = CerberusTestData.role(authMan, "gr" + System.nanoTime());

        createGroup(name);
        tester.assertInfoMessages("Saved.");
        // The group read back here keeps its id, which the later checks use after the rename.
        IGroup group = authMan.getGroupByName(name).getObject();
        assertNotNull(group);

        // The true argument clicks the select link as an Ajax link, which opens the group in the
        // edit area.
        tester.clickLink(CerberusTestData.rowPath(tester, "groupPanel:groups", "groupName", name) + ":select", true);
        FormTester rename = tester.newFormTester("editwrap:changeGroupName");
        rename.setValue("groupNameBorder:groupNameBorder_body:groupName", name + "x");
        rename.submit();
        // Looking up the new name and comparing ids shows the rename changed this group instead of
        // creating another.
        assertEquals(group.getId(), authMan.getGroupByName(name + "x").getObject().getId());
        // The group-list row is found again by its new label, which shows the list was refreshed
        // after the rename.
        tester.assertModelValue(CerberusTestData.rowPath(tester, "groupPanel:groups", "groupName", name + "x") + ":groupName", name + "x");

        // two adds, one after the other on the page that comes back
        CerberusTestData.addMember(tester, "editwrap:users:addUser", userName);
        // The second add reads the option value from the response the first add left, so both
        // users must end up as members.
        CerberusTestData.addMember(tester, "editwrap:users:addUser", userName2);
        // Compared as sets, so the order in which the service returns members is not checked.
        assertEquals(Set.of(userName, userName2), CerberusTestData.userNames(authMan.getUserFromGroup(group).getObject()));
        String userRow = CerberusTestData.rowPath(tester, "editwrap:users:users", "userName", userName);
        // Each member row has its own remove form, and submitting it removes only that user.
        tester.newFormTester(userRow + ":remove").submit();
        assertEquals(Set.of(userName2), CerberusTestData.userNames(authMan.getUserFromGroup(group).getObject()));
        // A single row left in the repeater shows the page rendered the list again after the
        // removal.
        assertEquals(1, ((MarkupContainer) tester.getComponentFromLastRenderedPage("editwrap:users:users")).size());

        // Roles go through the same option lookup as users, in the role form.
        CerberusTestData.addMember(tester, "editwrap:roles:addRole", roleName);
        CerberusTestData.addMember(tester, "editwrap:roles:addRole", roleName2);
        assertEquals(Set.of(roleName, roleName2), roleNames(authMan.getRolesFromGroup(group).getObject()));
        tester.newFormTester(CerberusTestData.rowPath(tester, "editwrap:roles:roles", "roleName", roleName) + ":remove").submit();
        assertEquals(Set.of(roleName2), roleNames(authMan.getRolesFromGroup(group).getObject()));
        assertEquals(1, ((MarkupContainer) tester.getComponentFromLastRenderedPage("editwrap:roles:roles")).size());
    }

    @Test
    public void existingGroupNameIsRefused() {
        String name = "grp" + System.nanoTime();
        createGroup(name);
        // The second create uses the same name on a newly started page, and the page refuses it
        // with an error message.
        createGroup(name);
        tester.assertErrorMessages("This entry already exists.");
    }

    /**
     * Starts the page anew on each call, so every create begins from a newly rendered form with
     * only the name set here.
     */
    private void createGroup(String name) {
        tester.startPage(CerberusGroupManagerPage.class);
        tester.assertRenderedPage(CerberusGroupManagerPage.class);
        FormTester form = tester.newFormTester("createGroup");
        form.setValue("groupName", name);
        form.submit();
    }


    /**
     * Collects role names into a set, so comparisons ignore order and duplicates.
     */
    private static Set<String> roleNames(List<IRole> roles) {
        return roles.stream().map(IRole::getRoleName).collect(Collectors.toSet());
    }
}

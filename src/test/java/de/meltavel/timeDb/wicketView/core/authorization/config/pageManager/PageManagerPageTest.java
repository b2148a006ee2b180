package de.meltavel.timeDb.wicketView.core.authorization.config.pageManager;

import static org.junit.Assert.assertEquals;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberus.model.AuthenticationUser;
import de.meltavel.satyr.cerberus.model.Role;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.ISid;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.satyr.cerberusInterface.service.IPageManager;
import de.meltavel.timeDb.wicketView.core.help.cerberus.CcCerberusConfiguration;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.extensions.markup.html.repeater.tree.Node;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Page ACLs on CerberusPageManagerPage: a page chosen in the navigation tree gets a role and a
 * user entry.
 */
public class PageManagerPageTest {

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
    public void pageGetsRoleAndUserEntries() {
        IAuthenticationManager authMan = app.context.getBean(IAuthenticationManager.class);
        Role role = new Role();
        role.setRoleName("pmr" + System.nanoTime());
        assertEquals(CerberusErrorCodes.OK, authMan.createRole(role));
        AuthenticationUser user = new AuthenticationUser();
        user.setUserName("pmu" + System.nanoTime());
        user.setPassword("secret");
        user.setEnabled(true);
        assertEquals(CerberusErrorCodes.OK, authMan.saveUser(user));

        tester.startPage(CerberusPageManagerPage.class);
        tester.assertRenderedPage(CerberusPageManagerPage.class);
        tester.clickLink(nodePath("Help") + ":junction", true);
        String helpRow = nodePath("cc.titel");
        String row = helpRow.substring(0, helpRow.indexOf(":cells:"));
        tester.clickLink(row + ":cells:2:cell:panelLink", true);
        tester.assertComponentOnAjaxResponse("editwrap");
        tester.assertLabel(ROLE_FORM + ":permissionPanel:readLabel", "Read");

        grantRead(ROLE_FORM, role.getRoleName());
        grantRead(USER_FORM, user.getUserName());

        IPageManager pageManager = app.context.getBean(IPageManager.class);
        assertEquals(PermissionGranting.allow,
                entry(pageManager.getPageEntryiesRole(CcCerberusConfiguration.class).getObject(), role.getRoleName()).getReadPermission());
        assertEquals(PermissionGranting.allow,
                entry(pageManager.getPageEntryiesUser(CcCerberusConfiguration.class).getObject(), user.getUserName()).getReadPermission());
        tester.startPage(CerberusPageManagerPage.class, new PageParameters().add("page", "cc.titel"));
        tester.assertModelValue(USER_FORM + ":" + entryRow(USER_FORM, user.getUserName()) + ":read", PermissionGranting.allow);
    }

    /** Adds the sid to the form's ACL, sets its read to allow and saves. */
    private void grantRead(String formPath, String sidName) {
        FormTester form = tester.newFormTester(formPath);
        form.select("permissionPanel:selectSid", choiceIndex(formPath + ":permissionPanel:selectSid", sidName));
        form.submit("permissionPanel:addButton");
        form = tester.newFormTester(formPath);
        form.select(entryRow(formPath, sidName) + ":read", 0);
        form.submit();
        tester.assertInfoMessages("Saved.");
        tester.clearFeedbackMessages();
    }

    private static IACL_AccessControllEntry entry(List<IACL_AccessControllEntry> entries, String sidName) {
        for (IACL_AccessControllEntry entry : entries) {
            if (sidName.equals(entry.getSid().getName())) {
                return entry;
            }
        }
        throw new AssertionError(sidName + " has no entry");
    }

    /** The page-relative path of the tree node of the navigation item in the page table. */
    private String nodePath(String itemId) {
        String[] found = new String[1];
        ((MarkupContainer) tester.getComponentFromLastRenderedPage("pagePanel")).visitChildren(Node.class, (Component node, org.apache.wicket.util.visit.IVisit<Void> visit) -> {
            if (itemId.equals(((NavigationItem) node.getDefaultModelObject()).getId())) {
                found[0] = node.getPageRelativePath();
                visit.stop();
            }
        });
        if (found[0] == null) {
            throw new AssertionError(itemId + " not shown");
        }
        return found[0];
    }

    /** The path of the ACL editor row of the sid, relative to the form. */
    private String entryRow(String form, String sidName) {
        MarkupContainer rows = (MarkupContainer) tester.getComponentFromLastRenderedPage(form + ":permissionPanel:aclEntrys");
        for (Component row : rows) {
            if (sidName.equals(((IACL_AccessControllEntry) row.getDefaultModelObject()).getSid().getName())) {
                return "permissionPanel:aclEntrys:" + row.getId();
            }
        }
        throw new AssertionError(sidName + " not shown");
    }

    private int choiceIndex(String path, String name) {
        List<?> choices = ((DropDownChoice<?>) tester.getComponentFromLastRenderedPage(path)).getChoices();
        for (int i = 0; i < choices.size(); i++) {
            if (name.equals(((ISid) choices.get(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not offered in " + path);
    }
}

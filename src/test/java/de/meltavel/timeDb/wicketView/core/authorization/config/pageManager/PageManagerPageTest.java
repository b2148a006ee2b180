/*
 * Drives CerberusPageManagerPage as admin. It creates a fresh role and user, expands the Help node
 * of the navigation tree, and opens the ACL editor through the cc.titel row. It then grants read
 * to the role and the user through the two ACL forms. The grants are checked twice: in the page
 * entries IPageManager stores for CcCerberusConfiguration, and in the form after reloading the
 * page with the "page" parameter. nodePath finds tree nodes by the id of their NavigationItem
 * model, and entry finds an ACE by its sid name.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.pageManager;

import static org.junit.Assert.assertEquals;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.satyr.cerberusInterface.service.IPageManager;
import de.meltavel.timeDb.wicketView.CerberusTestData;
import de.meltavel.timeDb.wicketView.core.help.cerberus.CcCerberusConfiguration;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.extensions.markup.html.repeater.tree.Node;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Page ACLs on CerberusPageManagerPage: a page chosen in the navigation tree gets a role and a
 * user entry.
 */
public class PageManagerPageTest {

    /**
     * Path prefixes of the role and user ACL forms inside editwrap, shared by grant, entryRow and
     * the labels checked here.
     */
    private static final String ROLE_FORM = "editwrap:roleAcls:aclForm";
    private static final String USER_FORM = "editwrap:userAcls:aclForm";

    /**
     * JUnit 4 builds a new instance for each test method, so every test gets its own SatyrTestApp
     * and tester.
     */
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
        // The nanoTime suffix gives a new role and user name on every run against the same
        // database.
        String roleName = CerberusTestData.role(authMan, "pmr" + System.nanoTime());
        String userName = CerberusTestData.user(authMan, "pmu" + System.nanoTime(), true);

        tester.startPage(CerberusPageManagerPage.class);
        tester.assertRenderedPage(CerberusPageManagerPage.class);
        // Expands the Help node, so its child cc.titel is rendered before nodePath searches for
        // it; otherwise nodePath throws "not shown".
        tester.clickLink(nodePath("Help") + ":junction", true);
        String helpRow = nodePath("cc.titel");
        // The node sits inside a table row, so the path is cut before ":cells:" to get the row
        // prefix. For example, "x:rows:4:cells:1:cell:node" becomes "x:rows:4", and column 2's
        // panelLink is then clicked.
        String row = helpRow.substring(0, helpRow.indexOf(":cells:"));
        tester.clickLink(row + ":cells:2:cell:panelLink", true);
        // The Ajax click must repaint editwrap, and the Read label proves the role form is now in
        // it.
        tester.assertComponentOnAjaxResponse("editwrap");
        tester.assertLabel(ROLE_FORM + ":permissionPanel:readLabel", "Read");

        CerberusTestData.grant(tester, ROLE_FORM, roleName, "read");
        CerberusTestData.grant(tester, USER_FORM, userName, "read");

        IPageManager pageManager = app.context.getBean(IPageManager.class);
        // Checks what was stored, not only what the form shows: read must be allow in both the
        // role and the user entries of CcCerberusConfiguration, the page behind cc.titel.
        assertEquals(PermissionGranting.allow,
                entry(pageManager.getPageEntryiesRole(CcCerberusConfiguration.class).getObject(), roleName).getReadPermission());
        assertEquals(PermissionGranting.allow,
                entry(pageManager.getPageEntryiesUser(CcCerberusConfiguration.class).getObject(), userName).getReadPermission());
        // A fresh request selects the same page by its navigation id, so the user row's read value
        // must come from storage.
        tester.startPage(CerberusPageManagerPage.class, new PageParameters().add("page", "cc.titel"));
        tester.assertModelValue(USER_FORM + ":" + CerberusTestData.entryRow(tester, USER_FORM, userName) + ":read", PermissionGranting.allow);
    }

    /**
     * Returns the first entry whose sid name matches; throwing AssertionError makes the test fail
     * with the missing name.
     */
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
        // A one-element array lets the lambda hand back the path, since it cannot assign a local
        // variable.
        String[] found = new String[1];
        ((MarkupContainer) tester.getComponentFromLastRenderedPage("pagePanel")).visitChildren(Node.class, (Component node, org.apache.wicket.util.visit.IVisit<Void> visit) -> {
            // Each Node's model is cast to NavigationItem; visit.stop ends the walk at the first
            // node with the given id.
            if (itemId.equals(((NavigationItem) node.getDefaultModelObject()).getId())) {
                found[0] = node.getPageRelativePath();
                visit.stop();
            }
        });
        // Null means no rendered node had this id, for example a child of a folder that was not
        // expanded.
        if (found[0] == null) {
            throw new AssertionError(itemId + " not shown");
        }
        return found[0];
    }
}

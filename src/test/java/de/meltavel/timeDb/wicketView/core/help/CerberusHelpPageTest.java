/*
 * Starts HomePage without a database and opens the Help folder of the navigation, then the
 * cc.titel folder. The cc.titel folder must lead to CcCerberusConfiguration and show its English
 * help texts. folderLink finds a NavigationFolder by the id of its model and returns the path of
 * its "link" child.
 */
package de.meltavel.timeDb.wicketView.core.help;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.wicketView.core.HomePage;
import de.meltavel.timeDb.wicketView.core.help.cerberus.CcCerberusConfiguration;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationFolder;

import java.util.Locale;

import org.apache.wicket.util.tester.WicketTester;
import org.apache.wicket.util.visit.IVisit;
import org.apache.wicket.util.visit.IVisitor;
import org.junit.Test;

/**
 * The Help branch of the navigation leads to the Cerberus help page.
 */
public class CerberusHelpPageTest {

    @Test
    public void helpBranchOpensCerberusHelp() {
        WicketTester tester = SatyrTestApp.withoutDatabase().tester;
        // English locale, so the asserted texts match.
        tester.getSession().setLocale(Locale.ENGLISH);
        tester.startPage(HomePage.class);
        // Help is opened first, so the cc.titel folder is rendered before folderLink searches for
        // it.
        tester.clickLink(folderLink(tester, "Help"), true);
        tester.clickLink(folderLink(tester, "cc.titel"), true);
        tester.assertRenderedPage(CcCerberusConfiguration.class);
        tester.assertContains("Cerberus configuration");
        tester.assertContains("Cerberus keeps the users, roles, groups and permissions of Satyr");
        tester.assertContains("after a restart of the application");
    }

    /** Page-relative path of the link of the navigation node with the given id. */
    private static String folderLink(WicketTester tester, final String id) {
        // visitChildren returns the value passed to visit.stop, or null when no folder matched, so
        // the get on the next line would throw.
        NavigationFolder folder = tester.getLastRenderedPage().visitChildren(NavigationFolder.class,
                new IVisitor<NavigationFolder, NavigationFolder>() {
                    @Override
                    public void component(NavigationFolder f, IVisit<NavigationFolder> visit) {
                        if (id.equals(f.getModelObject().getId())) {
                            visit.stop(f);
                        }
                    }
                });
        // The folder's "link" child is what the test clicks.
        return folder.get("link").getPageRelativePath();
    }
}

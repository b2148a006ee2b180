/*
 * Checks, without a database, the navigation tree WicketApplication holds and the URLs it mounts.
 * Root items are compared in order, the manage root must have no children in this setup, and pages
 * are found by class to check where they hang in the tree. Opening the mounted paths shows that
 * each one renders its page.
 */
package de.meltavel.timeDb.wicketView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.satyr.timeEntry.database.BansheeDataSourcePage;
import de.meltavel.timeDb.wicketView.core.authorization.config.CerberusPage;
import de.meltavel.timeDb.wicketView.core.help.cerberus.CcCerberusConfiguration;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * The navigation as AppConfigCerberusWithOutDb assembles it: AdminNavigationProvider over the
 * time-entry and cerberus providers, the tree WicketApplication builds and the paths it mounts.
 */
public class NavigationTest {

    @Test
    public void treeAndMountPathsWithoutDatabase() {
        WicketTester tester = SatyrTestApp.withoutDatabase().tester;
        WicketApplication application = (WicketApplication) tester.getApplication();

        List<String> roots = new ArrayList<>();
        for (NavigationItem item : application.getRootListNavigationItems()) {
            roots.add(item.getId());
        }
        // List.of compares element by element, so the order of the roots is checked as well.
        assertEquals(List.of("manage", "Config", "Help"), roots);
        assertTrue(application.getNavItemById("manage").getChildNavItems().isEmpty());

        NavigationItem bansheeDataSource = application.getNavItemByPageLink(BansheeDataSourcePage.class);
        // The data source page hangs under an item with id config/banshee, which itself links to
        // CerberusPage and sits under Config.
        assertEquals("config/banshee", bansheeDataSource.getParent().getId());
        assertEquals(CerberusPage.class, bansheeDataSource.getParent().getLinkedPage());
        assertEquals("Config", bansheeDataSource.getParent().getParent().getId());
        assertEquals("Help", application.getNavItemByPageLink(CcCerberusConfiguration.class).getParent().getId());

        // Both paths are opened without anyone signed in, and each must render its page.
        tester.executeUrl("Config/banshee/BansheeDataSource");
        tester.assertRenderedPage(BansheeDataSourcePage.class);
        tester.executeUrl("Help/cc.titel");
        tester.assertRenderedPage(CcCerberusConfiguration.class);
    }
}

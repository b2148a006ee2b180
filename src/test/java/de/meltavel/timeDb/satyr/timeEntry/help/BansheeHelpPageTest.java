/*
 * Checks, without a database, that the Banshee configuration help page renders with its title and
 * names the data source file. It also checks that the page's link leads to the Cerberus
 * configuration help page.
 */
package de.meltavel.timeDb.satyr.timeEntry.help;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.timeDb.wicketView.core.help.cerberus.CcCerberusConfiguration;

import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The Banshee configuration help page and its link to the Cerberus help.
 */
public class BansheeHelpPageTest {

    private final SatyrTestApp app = SatyrTestApp.withoutDatabase();
    private final WicketTester tester = app.tester;

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void helpExplainsTheDataSourceAndLinksToCerberus() {
        app.signIn("admin", "admin");
        tester.startPage(BcpBansheeConfigurationPage.class);
        tester.assertRenderedPage(BcpBansheeConfigurationPage.class);
        tester.assertContains("<title>Banshee configuration</title>");
        tester.assertContains("Satyr/Banshee/datasource.xml");
        // The link path is the link's id on the page; clicking it must render the Cerberus
        // configuration page.
        tester.clickLink("bcp.configCerberus.link");
        tester.assertRenderedPage(CcCerberusConfiguration.class);
    }
}

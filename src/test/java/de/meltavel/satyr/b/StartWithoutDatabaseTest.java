/*
 * Starts the instance without a database and checks that the home page shows the Config and Help
 * roots and that the locale drop-down switches the page to German.
 */
package de.meltavel.satyr.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.meltavel.timeDb.wicketView.core.HomePage;

import java.util.Locale;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * The start without a database, the home page with its navigation and the locale switch.
 */
public class StartWithoutDatabaseTest {

    @Test
    public void homePageShowsConfigAndHelpAndSwitchesToGerman() {
        WicketTester tester = SatyrTestApp.withoutDatabase().tester;
        // English is set first, so the later German check cannot already hold.
        tester.getSession().setLocale(Locale.ENGLISH);
        tester.startPage(HomePage.class);
        tester.assertRenderedPage(HomePage.class);
        tester.assertContains("Config");
        tester.assertContains("Help");

        FormTester form = tester.newFormTester("localeSelect:form");
        // Index 1 of the application's locale list is expected to be German; the selection submits
        // at once.
        form.select("select", 1);
        assertEquals(Locale.GERMAN.getLanguage(), tester.getSession().getLocale().getLanguage());
        assertTrue(tester.getLastResponseAsString().contains("Hilfe"));
    }
}

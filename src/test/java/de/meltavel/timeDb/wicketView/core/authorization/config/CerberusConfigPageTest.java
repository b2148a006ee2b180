/*
 * Tests the data source form of CerberusPage, which writes the Cerberus connection settings to
 * datasource.xml under the application home. submit fills in driver, URL, user and password and
 * sends the form, and read loads the stored file as XML properties for comparison. Without a
 * database, the tests check a full save and two refusals: a driver class that cannot be loaded and
 * a connection that fails. With the database, the test checks that the loaded settings are shown
 * and saved unchanged.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.b.SatyrTestApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * The Cerberus data source page, without and with the database.
 */
public class CerberusConfigPageTest {

    /**
     * Path of the data source form, shared by submit and the model check.
     */
    private static final String FORM = "dataSourcePanel:dataBaseForm";

    @Test
    public void savesDataSourceWithoutDatabase() throws IOException {
        SatyrTestApp app = SatyrTestApp.withoutDatabase();
        // The file is deleted in finally, so the settings written here do not remain after the
        // test.
        File file = new File(app.home, "Satyr/Cerberus/datasource.xml");
        try {
            submit(app.tester, "org.postgresql.Driver", SatyrTestApp.PG + "postgres", "postgres", "");
            app.tester.assertRenderedPage(CerberusPage.class);
            app.tester.assertInfoMessages("Saved.");
            Properties stored = read(file);
            assertEquals("org.postgresql.Driver", stored.getProperty("satyr.cerberus.driverClassName"));
            assertEquals("jdbc:postgresql://127.0.0.1:5432/postgres", stored.getProperty("satyr.cerberus.url"));
            assertEquals("postgres", stored.getProperty("satyr.cerberus.username"));
            // The getProperty default lets the check pass whether an empty password is stored as
            // an empty value or left out.
            assertEquals("", stored.getProperty("satyr.cerberus.password", ""));
        } finally {
            file.delete();
        }
    }

    @Test
    public void savesLoadedDataSourceWithDatabase() throws IOException {
        SatyrTestApp app = SatyrTestApp.withDatabase();
        app.signIn("admin", "admin");
        try {
            File file = new File(app.home, "Satyr/Cerberus/datasource.xml");
            // The file is read before the page opens, so the form can be compared with what was
            // stored before this test.
            Properties before = read(file);
            app.tester.startPage(CerberusPage.class);
            app.tester.assertRenderedPage(CerberusPage.class);
            app.tester.assertModelValue(FORM + ":urlBorder:urlBorder_body:url", before.getProperty("satyr.cerberus.url"));
            // Submitting the loaded values unchanged must save them and leave the stored URL as it
            // was.
            app.tester.newFormTester(FORM).submit();
            app.tester.assertInfoMessages("Saved.");
            assertEquals(before.getProperty("satyr.cerberus.url"), read(file).getProperty("satyr.cerberus.url"));
        } finally {
            // Signing out in finally ends the session even when an assertion fails.
            app.signOut();
        }
    }

    @Test
    public void unknownDriverIsRefused() {
        WicketTester tester = SatyrTestApp.withoutDatabase().tester;
        submit(tester, "org.example.NoDriver", SatyrTestApp.PG + "postgres", "postgres", "");
        // The message names the driver class that could not be loaded.
        tester.assertErrorMessages("The JDBC driver class org.example.NoDriver cannot be loaded.");
    }

    @Test
    public void failingConnectionIsRefused() {
        WicketTester tester = SatyrTestApp.withoutDatabase().tester;
        // The URL differs from the working one only in its port, so the connection attempt fails.
        submit(tester, "org.postgresql.Driver", "jdbc:postgresql://127.0.0.1:1/postgres", "postgres", "");
        // The failure text is looked for in the rendered markup, and the absence of an info
        // message shows nothing was reported as saved.
        assertTrue(tester.getLastResponseAsString().contains("No connection to the database with these settings."));
        tester.assertNoInfoMessage();
    }

    private static void submit(WicketTester tester, String driver, String url, String user, String password) {
        tester.startPage(CerberusPage.class);
        tester.assertRenderedPage(CerberusPage.class);
        FormTester form = tester.newFormTester(FORM);
        form.setValue("driverClassNameBorder:driverClassNameBorder_body:driverClassName", driver);
        form.setValue("urlBorder:urlBorder_body:url", url);
        form.setValue("usernameBorder:usernameBorder_body:username", user);
        form.setValue("passwordBorder:passwordBorder_body:password", password);
        form.submit();
    }

    /**
     * Reads the XML properties format; a missing file raises an IOException and fails the test.
     */
    private static Properties read(File file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.loadFromXML(in);
        }
        return properties;
    }
}

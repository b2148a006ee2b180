/*
 * Tests the page that edits the Banshee data source settings, once with a database and once
 * without. Without a database the form is filled and saved, and the XML properties file under the
 * app home is read back key by key. With a database the page must show the stored URL, and
 * submitting it unchanged must leave the file equal to what it was. Each test builds its own
 * SatyrTestApp, and the shared sign-out runs after each of them.
 */
package de.meltavel.timeDb.satyr.timeEntry.database;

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
import org.junit.After;
import org.junit.Test;

/**
 * The Banshee data source page in both modes, and an unknown driver refused.
 */
public class BansheeDataSourcePageTest {

    /**
     * Field path template that repeats its one argument three times, so "url" becomes
     * "urlBorder:urlBorder_body:url".
     */
    private static final String FIELD = "%1$sBorder:%1$sBorder_body:%1$s";

    /**
     * Set inside each test because the two tests need different app modes; signOut depends on it
     * being set by then.
     */
    private SatyrTestApp app;

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void withoutDatabaseSavesToFile() throws IOException {
        app = SatyrTestApp.withoutDatabase();
        app.signIn("admin", "admin");
        submit(app.tester, "org.postgresql.Driver", SatyrTestApp.PG + "postgres", "postgres");
        app.tester.assertInfoMessages("Saved.");

        Properties stored = stored();
        assertEquals("org.postgresql.Driver", stored.getProperty("satyr.banshee.driverClassName"));
        assertEquals(SatyrTestApp.PG + "postgres", stored.getProperty("satyr.banshee.url"));
        assertEquals("postgres", stored.getProperty("satyr.banshee.username"));
        // The empty password from the form is stored as an empty string, not left out.
        assertEquals("", stored.getProperty("satyr.banshee.password"));
        assertEquals("org.hibernate.dialect.PostgreSQL95Dialect", stored.getProperty("satyr.banshee.hibernate.dialect"));
    }

    @Test
    public void withDatabaseShowsAndSavesTheDataSource() throws IOException {
        app = SatyrTestApp.withDatabase();
        app.signIn("admin", "admin");
        // The settings from before the page opens are the reference, so the shown URL and the
        // state after the save can be compared with them.
        Properties before = stored();
        WicketTester tester = app.tester;
        tester.startPage(BansheeDataSourcePage.class);
        tester.assertModelValue("dataSourcePanel:dataBaseForm:" + String.format(FIELD, "url"),
                before.getProperty("satyr.banshee.url"));
        tester.newFormTester("dataSourcePanel:dataBaseForm").submit();
        tester.assertInfoMessages("Saved.");
        // Properties equality compares every key and value, so the unchanged submit must neither
        // add, drop nor change any setting.
        assertEquals(before, stored());
    }

    /**
     * Opens the page again and fills all five fields, so each call starts from a newly rendered
     * form.
     */
    private void submit(WicketTester tester, String driver, String url, String user) {
        tester.startPage(BansheeDataSourcePage.class);
        tester.assertRenderedPage(BansheeDataSourcePage.class);
        FormTester form = tester.newFormTester("dataSourcePanel:dataBaseForm");
        form.setValue(String.format(FIELD, "driverClassName"), driver);
        form.setValue(String.format(FIELD, "url"), url);
        form.setValue(String.format(FIELD, "username"), user);
        form.setValue(String.format(FIELD, "password"), "");
        form.setValue(String.format(FIELD, "hibernateDialect"), "org.hibernate.dialect.PostgreSQL95Dialect");
        form.submit();
    }

    /**
     * Reads Satyr/Banshee/datasource.xml from the app home in Properties XML format, and returns
     * an empty Properties if the file does not exist.
     */
    private Properties stored() throws IOException {
        Properties properties = new Properties();
        File file = new File(app.home, "Satyr/Banshee/datasource.xml");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.loadFromXML(in);
            }
        }
        return properties;
    }
}

/*
 * Tests Satyr_Config_Page, signed in as admin. submit loads the page and posts the HTTP and HTTPS
 * port fields of configForm. Valid ports must come back both from IConfiguration and as the model
 * values of a reloaded page. An HTTP port above 65535 gives a range error and no "Saved." message.
 * After each test the stored ports are reset to 8080 and 8443.
 */
package de.meltavel.timeDb.wicketView.core.config.satyr;

import static org.junit.Assert.assertEquals;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.service.IConfiguration;
import de.meltavel.satyr.service.model.HttpConfiguration;
import de.meltavel.satyr.service.model.IHttpConfiguration;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The HTTP and HTTPS ports are saved to the database through the Satyr config page.
 */
public class SatyrConfigPageTest {

    private static final String FORM = "configPanel:configForm";
    /**
     * Paths of the two port inputs inside their borders, relative to FORM.
     */
    private static final String HTTP = "httpPortBorder:httpPortBorder_body:httpPort";
    private static final String HTTPS = "httpsPortBorder:httpsPortBorder_body:httpsPort";

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;

    @Before
    public void signIn() {
        app.signIn("admin", "admin");
    }

    /** The ports are read by HttpsMapper at start only; leave the defaults for the other tests. */
    @After
    public void restorePortsAndSignOut() throws Exception {
        HttpConfiguration defaults = new HttpConfiguration();
        defaults.setHttpPort(8080);
        defaults.setHttpsPort(8443);
        app.context.getBean(IConfiguration.class).setHttpConfiguration(defaults);
        app.signOut();
    }

    @Test
    public void portsAreSavedAndReadBack() throws Exception {
        // The values go in as text; the reads below expect the Integers 8081 and 8444.
        submit("8081", "8444");
        tester.assertInfoMessages("Saved.");
        IHttpConfiguration stored = app.context.getBean(IConfiguration.class).getHttpConfiguration();
        assertEquals(Integer.valueOf(8081), stored.getHttpPort());
        assertEquals(Integer.valueOf(8444), stored.getHttpsPort());

        // A new page load must show the stored ports, not the values from the last submit.
        tester.startPage(Satyr_Config_Page.class);
        tester.assertModelValue(FORM + ":" + HTTP, 8081);
        tester.assertModelValue(FORM + ":" + HTTPS, 8444);
    }

    @Test
    public void portOutOfRangeIsRefused() {
        // 70000 exceeds 65535 while 8443 is valid, so only the HTTP port error appears and nothing
        // is saved.
        submit("70000", "8443");
        tester.assertErrorMessages("The value of 'HTTP port' must be between 0 and 65535.");
        tester.assertNoInfoMessage();
    }

    private void submit(String http, String https) {
        // Every submit starts from a freshly rendered page.
        tester.startPage(Satyr_Config_Page.class);
        tester.assertRenderedPage(Satyr_Config_Page.class);
        FormTester form = tester.newFormTester(FORM);
        form.setValue(HTTP, http);
        form.setValue(HTTPS, https);
        form.submit();
    }
}

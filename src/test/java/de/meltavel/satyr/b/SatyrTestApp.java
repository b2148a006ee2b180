/*
 * Builds a test instance in one constructor: it points user.home at a fresh temporary folder,
 * writes data source files there when a database name is given, refreshes the web context and
 * wraps its wicketApplication bean in a WicketTester. Both accessors build their instance only
 * once and bind it to the calling thread on each call, so both modes can share one JVM.
 */
package de.meltavel.satyr.b;

import de.meltavel.timeDb.wicketView.core.authorization.SignInPage;
import de.meltavel.timeDb.wicketView.core.authorization.SignOutPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.wicket.ThreadContext;
import org.apache.wicket.mock.MockApplication;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.http.mock.MockServletContext;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

/**
 * The program as web.xml joins it: AppConfig in a web context (ConditionContextListener picks the
 * mode), the wicketApplication bean in a WicketTester, user.home in a temporary folder whose name
 * holds a space, as many homes do. One instance per mode and test JVM; the database mode gets a
 * fresh PostgreSQL database.
 */
public final class SatyrTestApp {

    /**
     * A server URL without a database; sql appends "postgres", and the data sources append the
     * name of the test database.
     */
    public static final String PG = "jdbc:postgresql://127.0.0.1:5432/";

    private static SatyrTestApp withoutDb;
    private static SatyrTestApp withDb;

    public final File home;
    public final AnnotationConfigWebApplicationContext context;
    public final WicketTester tester;

    /**
     * Synchronized, so concurrent callers cannot build a second instance of the same mode.
     */
    public static synchronized SatyrTestApp withoutDatabase() {
        if (withoutDb == null) {
            withoutDb = new SatyrTestApp(null);
        }
        return withoutDb.current();
    }

    public static synchronized SatyrTestApp withDatabase() {
        if (withDb == null) {
            withDb = new SatyrTestApp(createDatabase());
        }
        return withDb.current();
    }

    private SatyrTestApp(String database) {
        // The temporary home is in effect only while this constructor runs; the finally block puts
        // the old value back even when startup fails.
        String oldHome = System.getProperty("user.home");
        try {
            // A random suffix is added to the prefix, so each instance gets its own folder.
            home = Files.createTempDirectory("satyr home").toFile();
            System.setProperty("user.home", home.getPath());
            if (database != null) {
                // Both data sources name the same fresh database. Their keys carry the prefix, for
                // example "satyr.cerberus.url", and only Banshee receives a Hibernate dialect.
                writeDataSource("Cerberus", "satyr.cerberus.", PG + database, null);
                writeDataSource("Banshee", "satyr.banshee.", PG + database,
                        "org.hibernate.dialect.PostgreSQL95Dialect");
            }
            context = new AnnotationConfigWebApplicationContext();
            context.register(AppConfig.class);
            // Called before refresh, so whatever it sets on the context is in place when the beans
            // are created.
            new ConditionContextListener().initialize(context);
            MockServletContext servletContext = new MockServletContext(new MockApplication(), null);
            context.setServletContext(servletContext);
            context.refresh();
            // Stored under Spring's root web context attribute, where lookups through the servlet
            // context find this context.
            servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
            WebApplication application = context.getBean("wicketApplication", WebApplication.class);
            tester = new WicketTester(application, servletContext);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("user.home", oldHome);
        }
    }

    /** Makes this program the one Wicket's thread context serves. */
    private SatyrTestApp current() {
        // Static lookups such as AbstractSatyrSession.get() read this thread context, so binding
        // it here makes them answer for this instance.
        ThreadContext.setApplication(tester.getApplication());
        ThreadContext.setSession(tester.getSession());
        return this;
    }

    private void writeDataSource(String folder, String prefix, String url, String dialect) throws IOException {
        File dir = new File(home, "Satyr/" + folder);
        dir.mkdirs();
        Properties properties = new Properties();
        properties.setProperty(prefix + "driverClassName", "org.postgresql.Driver");
        properties.setProperty(prefix + "url", url);
        properties.setProperty(prefix + "username", "postgres");
        properties.setProperty(prefix + "password", "");
        if (dialect != null) {
            properties.setProperty(prefix + "hibernate.dialect", dialect);
        }
        try (OutputStream out = new FileOutputStream(new File(dir, "datasource.xml"))) {
            properties.storeToXML(out, null);
        }
    }

    /** A new, empty PostgreSQL database, dropped when the JVM ends. */
    public static String createDatabase() {
        // The process id and nanoTime keep names apart across parallel JVMs and repeated calls.
        final String name = "satyr_test_" + ProcessHandle.current().pid() + "_" + System.nanoTime();
        sql("create database " + name);
        // The shutdown hook drops the database when the JVM exits; the force option ends
        // connections the application still holds.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> sql("drop database if exists " + name + " with (force)")));
        return name;
    }

    private static void sql(String statement) {
        // Each statement opens its own connection to the postgres maintenance database, not to the
        // test database it creates or drops.
        try (Connection connection = DriverManager.getConnection(PG + "postgres", "postgres", "");
             Statement st = connection.createStatement()) {
            st.execute(statement);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in through the sign-in page's form. */
    public void signIn(String user, String password) {
        tester.startPage(SignInPage.class);
        FormTester form = tester.newFormTester("signInForm");
        form.setValue("username", user);
        form.setValue("password", password);
        // Submitting runs validation and SignInPage's onSubmit, and the tester follows the
        // resulting redirect.
        form.submit();
    }

    /** Ends the session through the sign-out page. */
    public void signOut() {
        tester.startPage(SignOutPage.class);
        // Binds the thread context again after the sign-out request, so it holds the tester's
        // current session.
        current();
    }
}

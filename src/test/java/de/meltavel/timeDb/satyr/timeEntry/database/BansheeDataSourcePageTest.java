package de.meltavel.timeDb.satyr.timeEntry.database;

import de.meltavel.satyr.b.SatyrTestApp;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

public class BansheeDataSourcePageTest {

    private final SatyrTestApp app = SatyrTestApp.withoutDatabase();
    private final WicketTester tester = app.tester;

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void debug() throws Exception {
        app.signIn("admin", "admin");
        tester.startPage(BansheeDataSourcePage.class);
        FormTester form = tester.newFormTester("dataSourcePanel:dataBaseForm");
        form.setValue("driverClassNameBorder:driverClassNameBorder_body:driverClassName", "org.postgresql.Driver");
        form.setValue("urlBorder:urlBorder_body:url", SatyrTestApp.PG + "postgres");
        form.setValue("usernameBorder:usernameBorder_body:username", "postgres");
        form.setValue("passwordBorder:passwordBorder_body:password", "");
        form.setValue("hibernateDialectBorder:hibernateDialectBorder_body:hibernateDialect", "org.hibernate.dialect.PostgreSQL95Dialect");
        form.submit();
        System.out.println(tester.getMessages(org.apache.wicket.feedback.FeedbackMessage.UNDEFINED));
        System.out.println(new String(java.nio.file.Files.readAllBytes(new java.io.File(app.home, "Satyr/Banshee/datasource.xml").toPath())));
    }
}

/*
 * All tests share one database instance, so users and ACL entries created by one test remain for
 * the next. The after-hook signs out so that each test starts anonymous, and each test signs in
 * for itself.
 */
package de.meltavel.satyr.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.cerberusInterface.model.ACL_AccessControlEntry;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.satyr.cerberusInterface.service.IPageManager;
import de.meltavel.timeDb.wicketView.CerberusTestData;
import de.meltavel.timeDb.wicketView.core.AbstractSatyrSession;
import de.meltavel.timeDb.wicketView.core.HomePage;
import de.meltavel.timeDb.wicketView.core.authorization.SignInPage;
import de.meltavel.timeDb.wicketView.core.authorization.SignOutPage;
import de.meltavel.timeDb.wicketView.core.authorization.config.CerberusPage;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.markup.html.pages.AccessDeniedPage;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The start with the database (schemas, HTTPS), sign-in, sign-out and the page ACL
 * that the authorization strategy checks.
 */
public class StartWithDatabaseTest {

    /**
     * Field initializers run for each test, but withDatabase returns the same instance, so the
     * database is created only for the first test.
     */
    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void firstAdministratorSignsInOverHttpsAndOut() {
        tester.startPage(HomePage.class);
        // The home page requires a signed-in user, so this anonymous request is sent to sign in;
        // the scheme check shows that the HTTPS switch was applied.
        tester.assertRenderedPage(SignInPage.class);
        assertEquals("https", tester.getLastRequest().getScheme());

        app.signIn("admin", "admin");
        // HomePage is both the stored destination and the fallback, so either path through
        // onSubmit lands here.
        tester.assertRenderedPage(HomePage.class);
        assertTrue(AbstractSatyrSession.get().isSignedIn());

        // the sign-out link stays on HTTPS, where the session cookie was set
        tester.assertContainsNot("href=\"http:[^\"]*SignOutPage");
        // Clicking the rendered link, rather than starting the page, also checks the URL that the
        // link carries.
        tester.clickLink("signOutLink");
        tester.assertRenderedPage(SignOutPage.class);
        assertEquals("https", tester.getLastRequest().getScheme());
        assertFalse(AbstractSatyrSession.get().isSignedIn());
        tester.startPage(HomePage.class);
        tester.assertRenderedPage(SignInPage.class);
    }

    @Test
    public void wrongPasswordIsRefused() {
        app.signIn("admin", "wrong");
        tester.assertRenderedPage(SignInPage.class);
        // This text is the signInFailed resource that SignInPage reports on a refused sign-in.
        tester.assertErrorMessages("Sign-in failed: wrong user name or password.");
        assertFalse(AbstractSatyrSession.get().isSignedIn());
    }

    @Test
    public void pageNeedsReadOnItsAcl() {
        app.signIn("admin", "admin");
        IAuthenticationManager users = app.context.getBean(IAuthenticationManager.class);
        // Created while admin is signed in; the nanoTime suffix keeps the name unused in the
        // shared database.
        String bob = CerberusTestData.user(users, "bob" + System.nanoTime(), true);
        app.signOut();

        // With exceptions hidden, the refused instantiation renders AccessDeniedPage instead of
        // failing the test.
        tester.setExposeExceptions(false);
        app.signIn(bob, "secret");
        assertTrue(AbstractSatyrSession.get().isSignedIn());
        // the home page asks only for a signed-in user
        tester.assertRenderedPage(HomePage.class);
        tester.assertVisible("navWrap:navTree");
        // No ACL entry of CerberusPage grants bob read yet, so creating the page is refused.
        tester.startPage(CerberusPage.class);
        tester.assertRenderedPage(AccessDeniedPage.class);
        tester.setExposeExceptions(true);
        app.signOut();

        app.signIn("admin", "admin");
        IUser stored = users.getUsersByName(bob).getObject();
        IACL_AccessControllEntry read = new ACL_AccessControlEntry(stored);
        read.setReadPermission(PermissionGranting.allow);
        List<IACL_AccessControllEntry> entries = Collections.singletonList(read);
        assertEquals(CerberusErrorCodes.OK,
                app.context.getBean(IPageManager.class).updatePageEntryies(CerberusPage.class, entries));
        app.signOut();

        // bob signs in again on a new session before trying the page once more.
        app.signIn(bob, "secret");
        tester.startPage(CerberusPage.class);
        tester.assertRenderedPage(CerberusPage.class);
    }
}

/*
 * Tests CerberusUserManagerPage and IAuthenticationManager. selectUser opens the page and clicks
 * the select link of the row whose model user has the given name. This brings up the editwrap:edit
 * detail, with forms for the enabled flag and the password, and the user ACL form. The tests cover
 * several cases. Enabling a user and changing its password is proved by signing in with the new
 * password. Adding a user ACL entry with read is checked through IAclManageService. An unknown
 * "user" parameter shows no detail, and changing the password of an unknown user returns
 * NotFoundUser. The last test checks that a user who holds page read cannot clear its own read
 * when its record has a parent.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.model.ACL_AccessControlEntry;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.satyr.cerberusInterface.service.IPageManager;
import de.meltavel.timeDb.wicketView.CerberusTestData;
import de.meltavel.timeDb.wicketView.core.AbstractSatyrSession;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * CerberusUserManagerPage lists users; a selected user is edited (enabled), gets a new
 * password and user ACL entries.
 */
public class UserManagerPageTest {

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;
    /**
     * Fetched once per instance at construction, before any sign-in, and shared by all the tests.
     */
    private final IAuthenticationManager users = app.context.getBean(IAuthenticationManager.class);

    @After
    public void signOut() {
        // Turns exception exposure back on, since the password test switches it off before its
        // last sign-in.
        tester.setExposeExceptions(true);
        app.signOut();
    }

    @Test
    public void selectedUserIsEnabledAndGetsNewPassword() {
        app.signIn("admin", "admin");
        // The user is created disabled (false), so saving the checkbox as true is a visible
        // change.
        String name = CerberusTestData.user(users, "um" + System.nanoTime(), false);
        selectUser(name);

        FormTester details = tester.newFormTester("editwrap:edit:userChange");
        details.setValue("enabledBorder:enabledBorder_body:enabled", true);
        details.submit();
        tester.assertInfoMessages("Saved.");
        // The enabled flag is read back from the service, not from the form.
        assertTrue(users.getUsersByName(name).getObject().isEnabled());

        FormTester password = tester.newFormTester("editwrap:edit:passwordChange");
        password.setValue("password1Border:password1Border_body:password1", "newSecret");
        password.setValue("password2Border:password2Border_body:password2", "newSecret");
        password.submit();
        tester.assertInfoMessages("Saved.");
        app.signOut();
        // Exceptions during the new user's sign-in are not rethrown by the tester; the isSignedIn
        // check decides the outcome.
        tester.setExposeExceptions(false);
        app.signIn(name, "newSecret");
        assertTrue(AbstractSatyrSession.get().isSignedIn());
    }

    @Test
    public void userAclEntryIsSaved() {
        app.signIn("admin", "admin");
        String name = CerberusTestData.user(users, "um" + System.nanoTime(), true);
        selectUser(name);

        String panel = "editwrap:userAcls:aclForm:permissionPanel:";
        FormTester form = tester.newFormTester("editwrap:userAcls:aclForm");
        // sidIndex gives the position of the user's name in the selectSid choice, and addButton
        // adds a row for that sid.
        form.select("permissionPanel:selectSid", CerberusTestData.sidIndex(tester, panel + "selectSid", name));
        form.submit("permissionPanel:addButton");
        form = tester.newFormTester("editwrap:userAcls:aclForm");
        @SuppressWarnings("unchecked")
        Component row = ((Iterable<? extends Component>) tester.getComponentFromLastRenderedPage(panel + "aclEntrys")).iterator().next();
        form.select("permissionPanel:aclEntrys:" + row.getId() + ":read", 0);
        form.submit();
        tester.assertInfoMessages("Saved.");

        // The stored entries are read for the IUser object with this user's id.
        Long id = users.getUsersByName(name).getObject().getId();
        List<IACL_AccessControllEntry> entries = app.context.getBean(IAclManageService.class)
                .getEntryiesUser(IUser.class, id).getObject();
        assertEquals(1, entries.size());
        assertEquals(PermissionGranting.allow, entries.get(0).getReadPermission());
    }

    @Test
    public void unknownUserParameterSelectsNothing() {
        app.signIn("admin", "admin");
        // No user has this name, so the page renders without the edit container.
        tester.startPage(CerberusUserManagerPage.class, new PageParameters().add("user", "nobody" + System.nanoTime()));
        tester.assertRenderedPage(CerberusUserManagerPage.class);
        tester.assertInvisible("editwrap:edit");
    }

    @Test
    public void passwordOfUnknownUserIsNotFound() {
        app.signIn("admin", "admin");
        // A service call with no page involved: an unknown name yields NotFoundUser.
        assertEquals(CerberusErrorCodes.NotFoundUser, users.changePassword("nobody" + System.nanoTime(), "", "x"));
    }

    /** The parent of the user's record has no entry for the user and no parent of its own. */
    @Test
    public void ownLastReadCannotBeRemovedUnderParentWithoutEntry() {
        app.signIn("admin", "admin");
        // Two fresh users: stored acts on its own record, and other's record becomes its parent.
        IUser stored = users.getUsersByName(CerberusTestData.user(users, "um" + System.nanoTime(), true)).getObject();
        IUser other = users.getUsersByName(CerberusTestData.user(users, "um" + System.nanoTime(), true)).getObject();
        IACL_AccessControllEntry pageRead = new ACL_AccessControlEntry(stored);
        pageRead.setReadPermission(PermissionGranting.allow);
        // Page read lets stored open CerberusUserManagerPage after signing in with "secret".
        assertEquals(CerberusErrorCodes.OK, app.context.getBean(IPageManager.class)
                .updatePageEntryies(CerberusUserManagerPage.class, Collections.singletonList(pageRead)));
        // Makes other's record the parent of stored's record.
        assertEquals(CerberusErrorCodes.OK, app.context.getBean(IAclManageService.class)
                .setParent(IUser.class, stored.getId(), IUser.class, other.getId()));
        app.signOut();

        app.signIn(stored.getUserName(), "secret");
        tester.startPage(CerberusUserManagerPage.class, new PageParameters().add("user", stored.getUserName()));
        FormTester form = tester.newFormTester("editwrap:userAcls:aclForm");
        // Clears read in the row of stored's own name; the form must refuse with the message
        // below.
        form.setValue(CerberusTestData.entryRow(tester, "editwrap:userAcls:aclForm", stored.getUserName()) + ":read", "");
        form.submit();
        tester.assertErrorMessages("The read permission cannot be removed.");
    }

    /** Opens the page and clicks the select link of the user's row. */
    private void selectUser(String name) {
        tester.startPage(CerberusUserManagerPage.class);
        tester.assertRenderedPage(CerberusUserManagerPage.class);
        DataView<?> rows = (DataView<?>) tester.getComponentFromLastRenderedPage("userPanel:users");
        String path = null;
        for (Component row : rows) {
            if (name.equals(((IUser) row.getDefaultModelObject()).getUserName())) {
                path = row.getPageRelativePath();
            }
        }
        tester.clickLink(path + ":select", true);
        // The Ajax click must repaint editwrap, and the edit container must now be visible.
        tester.assertComponentOnAjaxResponse("editwrap");
        assertTrue(tester.getComponentFromLastRenderedPage("editwrap:edit").isVisible());
    }
}

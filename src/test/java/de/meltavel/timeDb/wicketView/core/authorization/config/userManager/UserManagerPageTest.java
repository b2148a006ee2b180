package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.CerberusTestData;
import de.meltavel.timeDb.wicketView.core.AbstractSatyrSession;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * Job: CerberusUserManagerPage lists users; a selected user is edited (enabled), gets a new
 * password and user ACL entries.
 */
public class UserManagerPageTest {

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;
    private final IAuthenticationManager users = app.context.getBean(IAuthenticationManager.class);

    @After
    public void signOut() {
        tester.setExposeExceptions(true);
        app.signOut();
    }

    @Test
    public void selectedUserIsEnabledAndGetsNewPassword() {
        app.signIn("admin", "admin");
        String name = CerberusTestData.user(users, "um" + System.nanoTime(), false);
        selectUser(name);

        FormTester details = tester.newFormTester("editwrap:edit:userChange");
        details.setValue("enabledBorder:enabledBorder_body:enabled", true);
        details.submit();
        tester.assertInfoMessages("Saved.");
        assertTrue(users.getUsersByName(name).getObject().isEnabled());

        FormTester password = tester.newFormTester("editwrap:edit:passwordChange");
        password.setValue("password1Border:password1Border_body:password1", "newSecret");
        password.setValue("password2Border:password2Border_body:password2", "newSecret");
        password.submit();
        tester.assertInfoMessages("Saved.");
        app.signOut();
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
        form.select("permissionPanel:selectSid", CerberusTestData.sidIndex(tester, panel + "selectSid", name));
        form.submit("permissionPanel:addButton");
        form = tester.newFormTester("editwrap:userAcls:aclForm");
        @SuppressWarnings("unchecked")
        Component row = ((Iterable<? extends Component>) tester.getComponentFromLastRenderedPage(panel + "aclEntrys")).iterator().next();
        form.select("permissionPanel:aclEntrys:" + row.getId() + ":read", 0);
        form.submit();
        tester.assertInfoMessages("Saved.");

        Long id = users.getUsersByName(name).getObject().getId();
        List<IACL_AccessControllEntry> entries = app.context.getBean(IAclManageService.class)
                .getEntryiesUser(IUser.class, id).getObject();
        assertEquals(1, entries.size());
        assertEquals(PermissionGranting.allow, entries.get(0).getReadPermission());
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
        tester.assertComponentOnAjaxResponse("editwrap");
        assertTrue(tester.getComponentFromLastRenderedPage("editwrap:edit").isVisible());
    }
}

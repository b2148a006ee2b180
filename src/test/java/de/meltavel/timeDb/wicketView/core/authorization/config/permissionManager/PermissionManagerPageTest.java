package de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager;

import static org.junit.Assert.assertEquals;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberus.model.AuthenticationUser;
import de.meltavel.satyr.cerberus.model.CerberusPermission;
import de.meltavel.satyr.cerberus.model.Role;
import de.meltavel.satyr.cerberusInterface.model.ACL_AccessControlEntry;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.ICerberusPermission;
import de.meltavel.satyr.cerberusInterface.model.ISid;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.satyr.cerberusInterface.service.IPageManager;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * ACLs of the cerberus permission objects on CerberusPermissionManagerPage.
 */
public class PermissionManagerPageTest {

    private static final String ROLE_FORM = "editwrap:roleAcls:aclForm";
    private static final String USER_FORM = "editwrap:userAcls:aclForm";

    private final SatyrTestApp app = SatyrTestApp.withDatabase();
    private final WicketTester tester = app.tester;

    @Before
    public void signIn() {
        app.signIn("admin", "admin");
    }

    @After
    public void signOut() {
        app.signOut();
    }

    @Test
    public void roleGetsCreateOnUsers() {
        String roleName = "pr" + System.nanoTime();
        Role role = new Role();
        role.setRoleName(roleName);
        assertEquals(CerberusErrorCodes.OK, app.context.getBean(IAuthenticationManager.class).createRole(role));

        tester.startPage(CerberusPermissionManagerPage.class);
        tester.assertRenderedPage(CerberusPermissionManagerPage.class);
        tester.clickLink(rowPath("permissionPanel:permissions", "permissionName", "Users") + ":select", true);
        tester.assertComponentOnAjaxResponse("editwrap");
        tester.assertLabel(ROLE_FORM + ":permissionPanel:createLabel", "Create");

        FormTester form = tester.newFormTester(ROLE_FORM);
        form.select("permissionPanel:selectSid", choiceIndex(ROLE_FORM + ":permissionPanel:selectSid", roleName));
        form.submit("permissionPanel:addButton");
        form = tester.newFormTester(ROLE_FORM);
        form.select(entryRow(ROLE_FORM, roleName) + ":create", 0);
        form.submit();
        tester.assertInfoMessages("Saved.");

        assertEquals(PermissionGranting.allow, entry(roleName).getCreatePermission());
        tester.startPage(CerberusPermissionManagerPage.class, new PageParameters().add("permission", "IUser"));
        tester.assertModelValue(ROLE_FORM + ":" + entryRow(ROLE_FORM, roleName) + ":create", PermissionGranting.allow);
    }

    @Test
    public void unknownPermissionNameSelectsNothing() {
        tester.startPage(CerberusPermissionManagerPage.class, new PageParameters().add("permission", "NoSuchPermission"));
        tester.assertRenderedPage(CerberusPermissionManagerPage.class);
        tester.assertInvisible("editwrap:roleAcls");
        tester.assertInvisible("editwrap:userAcls");
    }

    /** Needs InternalAcl_Service.lastPermission to treat a sid without a matching ACE as not granted. */
    @Test
    public void ownLastReadCannotBeRemoved() {
        IAuthenticationManager users = app.context.getBean(IAuthenticationManager.class);
        AuthenticationUser user = new AuthenticationUser();
        user.setUserName("pu" + System.nanoTime());
        user.setPassword("secret");
        user.setEnabled(true);
        assertEquals(CerberusErrorCodes.OK, users.saveUser(user));
        IUser stored = users.getUsersByName(user.getUserName()).getObject();
        IACL_AccessControllEntry pageRead = new ACL_AccessControlEntry(stored);
        pageRead.setReadPermission(PermissionGranting.allow);
        assertEquals(CerberusErrorCodes.OK, app.context.getBean(IPageManager.class)
                .updatePageEntryies(CerberusPermissionManagerPage.class, Collections.singletonList(pageRead)));
        IACL_AccessControllEntry own = new ACL_AccessControlEntry(stored);
        own.setReadPermission(PermissionGranting.allow);
        own.setAdministrationPermission(PermissionGranting.allow);
        assertEquals(CerberusErrorCodes.OK, app.context.getBean(IAclManageService.class).updateEntryies(
                ICerberusPermission.class, CerberusPermission.IGroup.getId(), Collections.singletonList(own)));
        app.signOut();

        tester.setExposeExceptions(false); // the home page after sign-in is refused to this user
        app.signIn(user.getUserName(), "secret");
        tester.setExposeExceptions(true);
        tester.startPage(CerberusPermissionManagerPage.class, new PageParameters().add("permission", "IGroup"));
        tester.assertRenderedPage(CerberusPermissionManagerPage.class);
        FormTester form = tester.newFormTester(USER_FORM);
        form.setValue(entryRow(USER_FORM, user.getUserName()) + ":read", "");
        form.submit();
        tester.assertErrorMessages("The read permission cannot be removed.");
    }

    private IACL_AccessControllEntry entry(String sidName) {
        List<IACL_AccessControllEntry> entries = app.context.getBean(IAclManageService.class)
                .getEntryiesRole(ICerberusPermission.class, CerberusPermission.IUser.getId()).getObject();
        for (IACL_AccessControllEntry entry : entries) {
            if (sidName.equals(entry.getSid().getName())) {
                return entry;
            }
        }
        throw new AssertionError(sidName + " has no entry");
    }

    /** The path of the ACL editor row of the sid, relative to the form. */
    private String entryRow(String form, String sidName) {
        MarkupContainer rows = (MarkupContainer) tester.getComponentFromLastRenderedPage(form + ":permissionPanel:aclEntrys");
        for (Component row : rows) {
            if (sidName.equals(((IACL_AccessControllEntry) row.getDefaultModelObject()).getSid().getName())) {
                return "permissionPanel:aclEntrys:" + row.getId();
            }
        }
        throw new AssertionError(sidName + " not shown");
    }

    private String rowPath(String repeater, String labelId, String text) {
        MarkupContainer view = (MarkupContainer) tester.getComponentFromLastRenderedPage(repeater);
        for (Component row : view) {
            if (text.equals(((MarkupContainer) row).get(labelId).getDefaultModelObjectAsString())) {
                return repeater + ":" + row.getId();
            }
        }
        throw new AssertionError(text + " not shown in " + repeater);
    }

    private int choiceIndex(String path, String name) {
        List<?> choices = ((DropDownChoice<?>) tester.getComponentFromLastRenderedPage(path)).getChoices();
        for (int i = 0; i < choices.size(); i++) {
            if (name.equals(((ISid) choices.get(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not offered in " + path);
    }
}

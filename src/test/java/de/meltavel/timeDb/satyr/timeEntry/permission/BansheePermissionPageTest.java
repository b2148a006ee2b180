package de.meltavel.timeDb.satyr.timeEntry.permission;

import static org.junit.Assert.assertEquals;

import de.meltavel.satyr.b.SatyrTestApp;
import de.meltavel.satyr.cerberus.model.Role;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.ISid;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.middleTier.model.IBansheePermission;
import de.meltavel.timeDb.middleTier.models.BansheePermission;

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
 * Job 4: the ACLs of the Banshee permission objects.
 */
public class BansheePermissionPageTest {

    private static final String ROLE_FORM = "editwrap:roleAcls:aclForm";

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
    public void roleGetsCreateOnCustomers() {
        String roleName = "br" + System.nanoTime();
        Role role = new Role();
        role.setRoleName(roleName);
        assertEquals(CerberusErrorCodes.OK, app.context.getBean(IAuthenticationManager.class).createRole(role));

        tester.startPage(BansheePermissionManagerPage.class);
        tester.assertRenderedPage(BansheePermissionManagerPage.class);
        rowPath("permissionPanel:permissions", "permissionName", "IProject");
        rowPath("permissionPanel:permissions", "permissionName", "IEmployee");
        tester.clickLink(rowPath("permissionPanel:permissions", "permissionName", "ICustomer") + ":select", true);
        tester.assertComponentOnAjaxResponse("editwrap");

        FormTester form = tester.newFormTester(ROLE_FORM);
        form.select("permissionPanel:selectSid", choiceIndex(ROLE_FORM + ":permissionPanel:selectSid", roleName));
        form.submit("permissionPanel:addButton");
        form = tester.newFormTester(ROLE_FORM);
        form.select(entryRow(ROLE_FORM, roleName) + ":create", 0);
        form.submit();
        tester.assertInfoMessages("Saved.");

        assertEquals(PermissionGranting.allow, entry(roleName).getCreatePermission());
        tester.startPage(BansheePermissionManagerPage.class, new PageParameters().add("permission", "ICustomer"));
        tester.assertModelValue(ROLE_FORM + ":" + entryRow(ROLE_FORM, roleName) + ":create", PermissionGranting.allow);
    }

    private IACL_AccessControllEntry entry(String sidName) {
        List<IACL_AccessControllEntry> entries = app.context.getBean(IAclManageService.class)
                .getEntryiesRole(IBansheePermission.class, BansheePermission.ICustomer.getId()).getObject();
        for (IACL_AccessControllEntry entry : entries) {
            if (sidName.equals(entry.getSid().getName())) {
                return entry;
            }
        }
        throw new AssertionError(sidName + " has no entry");
    }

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

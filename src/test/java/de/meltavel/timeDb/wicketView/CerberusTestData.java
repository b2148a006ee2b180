package de.meltavel.timeDb.wicketView;

import static org.junit.Assert.assertEquals;

import de.meltavel.satyr.cerberus.model.AuthenticationUser;
import de.meltavel.satyr.cerberus.model.Role;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.ISid;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;

/**
 * Cerberus users and roles for the page tests, and the steps through the ACL editor of a page.
 */
public final class CerberusTestData {

    private CerberusTestData() {
    }

    /** Stores a user with the password "secret"; returns its name. */
    public static String user(IAuthenticationManager users, String name, boolean enabled) {
        AuthenticationUser user = new AuthenticationUser();
        user.setUserName(name);
        user.setPassword("secret");
        user.setEnabled(enabled);
        assertEquals(CerberusErrorCodes.OK, users.saveUser(user));
        return name;
    }

    /** Stores a role; returns its name. */
    public static String role(IAuthenticationManager users, String name) {
        Role role = new Role();
        role.setRoleName(name);
        assertEquals(CerberusErrorCodes.OK, users.createRole(role));
        return name;
    }

    /** The path of the repeater row whose label (child labelId) shows text. */
    public static String rowPath(WicketTester tester, String repeater, String labelId, String text) {
        for (Component row : (MarkupContainer) tester.getComponentFromLastRenderedPage(repeater)) {
            if (text.equals(((MarkupContainer) row).get(labelId).getDefaultModelObjectAsString())) {
                return repeater + ":" + row.getId();
            }
        }
        throw new AssertionError(text + " not shown in " + repeater);
    }

    /** The names of the users, in any order. */
    public static Set<String> userNames(List<IUser> users) {
        return users.stream().map(IUser::getUserName).collect(Collectors.toSet());
    }

    /** Chooses the option shown as label in the form's dropdown, as the browser sends it from the last response. */
    public static void addMember(WicketTester tester, String form, String label) {
        Matcher option = Pattern.compile("<option[^>]*value=\"([^\"]*)\"[^>]*>" + Pattern.quote(label) + "</option>")
                .matcher(tester.getLastResponseAsString());
        if (!option.find()) {
            throw new AssertionError(label + " not offered");
        }
        FormTester formTester = tester.newFormTester(form);
        formTester.setValue("selectUser", option.group(1));
        formTester.submit();
    }

    /** The index of the sid of that name in the dropdown at path. */
    public static int sidIndex(WicketTester tester, String path, String name) {
        List<?> choices = ((DropDownChoice<?>) tester.getComponentFromLastRenderedPage(path)).getChoices();
        for (int i = 0; i < choices.size(); i++) {
            if (name.equals(((ISid) choices.get(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not offered in " + path);
    }

    /** The path of the ACL editor row of the sid, relative to the form. */
    public static String entryRow(WicketTester tester, String form, String sidName) {
        MarkupContainer rows = (MarkupContainer) tester.getComponentFromLastRenderedPage(form + ":permissionPanel:aclEntrys");
        for (Component row : rows) {
            if (sidName.equals(((IACL_AccessControllEntry) row.getDefaultModelObject()).getSid().getName())) {
                return "permissionPanel:aclEntrys:" + row.getId();
            }
        }
        throw new AssertionError(sidName + " not shown");
    }

    /** Adds the sid to the ACL editor form, allows it the permission (e.g. "read") and saves. */
    public static void grant(WicketTester tester, String form, String sidName, String permission) {
        FormTester formTester = tester.newFormTester(form);
        formTester.select("permissionPanel:selectSid", sidIndex(tester, form + ":permissionPanel:selectSid", sidName));
        formTester.submit("permissionPanel:addButton");
        formTester = tester.newFormTester(form);
        formTester.select(entryRow(tester, form, sidName) + ":" + permission, 0);
        formTester.submit();
        tester.assertInfoMessages("Saved.");
        tester.clearFeedbackMessages();
    }
}

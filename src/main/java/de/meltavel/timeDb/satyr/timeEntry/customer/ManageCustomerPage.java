/*
 * Page for picking and editing customers. It rests on one CompoundPropertyModel holding the
 * selected customer, which is shared by the list panel, the input form and the ACL panels. The
 * form fields bind to that model's properties, and the ACL data providers read its id through a
 * property model. onClick, reached from the list panel, swaps the model's object and re-renders
 * the edit area, so every part follows the new selection.
 */
package de.meltavel.timeDb.satyr.timeEntry.customer;

import de.meltavel.timeDb.middleTier.model.CustomerF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclRolePermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclUserPermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.RoleAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.UserAclDataProvider;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only sessions with the Satyr_User role can create this page.
 */
@AuthorizeInstantiation({ "Satyr_User" })
public class ManageCustomerPage extends BasePage implements ILinkDelegat<ICustomerF> {

    /**
     * serial version uid.
     */
    private static final long serialVersionUID = -8798796570198922011L;

    private static final String PP_CUSTOMER_NAME = "customer";

    private static final Logger log = LoggerFactory.getLogger(ManageCustomerPage.class);

    // Starts with a blank CustomerF, so the form works before anything is selected. Child fields
    // without their own model bind to the property named by their id, such as "name" and
    // "description".
    private final CompoundPropertyModel<ICustomerF> selectedCustomer = new CompoundPropertyModel<ICustomerF>(new CustomerF());

    protected WebMarkupContainer editwrap;

    /**
     * Constructor.
     */
    public ManageCustomerPage() {
        initInputCustomerPage();
    }

    private void initInputCustomerPage() {
        // The PropertyModel reads id from whatever object the shared model holds at that moment.
        // The ACL providers therefore follow a new selection without being rebuilt.
        final IModel<Long> idModel = new PropertyModel<Long>(selectedCustomer, "id");

        editwrap = new WebMarkupContainer("editwrap");
        // Needed so that onClick can add editwrap to an Ajax target.
        editwrap.setOutputMarkupId(true);
        // The customer list is added to the page, not to editwrap, so onClick repaints only the
        // edit side. The list repaints itself in its own onClick.
        customerselection();
        final BorderForm<ICustomerF> customerInputForm = new CustomerInputForm("customerInputForm", selectedCustomer);
        inputformFields(customerInputForm);
        editwrap.add(customerInputForm);
        final RoleAclDataProvider roleAclDataProvider = new RoleAclDataProvider(ICustomerF.class, idModel, idModel);
        editwrap.add(new AclRolePermissionPanel("roleAcls", roleAclDataProvider));
        final UserAclDataProvider userAclDataProvider = new UserAclDataProvider(ICustomerF.class, idModel, idModel);
        editwrap.add(new AclUserPermissionPanel("userAcls", userAclDataProvider));
        add(editwrap);
    }

    private void inputformFields(final BorderForm<ICustomerF> customerInputForm) {
        final TextField<String> nameTextField = new TextField<String>("name");
        // An empty name fails the form's validation, so CustomerInputForm.onSubmit does not run.
        nameTextField.setRequired(true);
        customerInputForm.addToFormwithBorder(nameTextField, "nameBorder");
        final TextArea<String> descriptionArea = new TextArea<String>("description");
        customerInputForm.addToFormwithBorder(descriptionArea, "descriptionBorder");
    }

    private void customerselection() {

        final CustomerPanel customerPanel = new CustomerPanel("customerPanel", this, selectedCustomer);
        add(customerPanel);
    }

    @Override
    public IModel<String> getPageTitle() {
        return new ResourceModel("manageCustomer");
    }

    @Override
    public void onClick(final AjaxRequestTarget target, final ICustomerF object) {
        if (object == null) {
            // A fresh CustomerF gives the form and the ACL panels an empty customer to fill in,
            // and it hides the list's "new" link.
            selectedCustomer.setObject(new CustomerF());
            // Drops the stored customer name parameter, since the new customer has no name yet.
            getPageParameters().remove(ManageCustomerPage.PP_CUSTOMER_NAME, null);
        } else {
            selectedCustomer.setObject(object);
            // Records the selected customer's name under the "customer" page parameter.
            getPageParameters().set(PP_CUSTOMER_NAME, object.getName());
        }
        if (target != null) {
            // editwrap holds the form and both ACL panels, so all of them repaint with the new
            // selection.
            target.add(editwrap);
        }
    }
}

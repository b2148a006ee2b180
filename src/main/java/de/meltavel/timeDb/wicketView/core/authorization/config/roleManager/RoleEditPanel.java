/*
 * Shows the members of the selected role, each with a form that removes that user. It also shows a
 * drop-down of users lacking the role, with a form that adds the chosen one. The role comes from
 * the panel's default model, the page's shared selection. Each provider and submit handler reads
 * it at the moment it runs, so switching roles needs no rebuild. The whole panel is hidden while
 * no role is selected.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.roleManager;

import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.OddEvenItem;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class RoleEditPanel extends Panel {
    private static final long serialVersionUID = 4721638585396585902L;
    @SpringBean
    private IAuthenticationManager authManage;

    public IAuthenticationManager getAuthManage() {
        return this.authManage;
    }

    public void setAuthManage(IAuthenticationManager authManage) {
        this.authManage = authManage;
    }

    public RoleEditPanel(String id, IModel<IRole> role) {
        super(id, role);
        init();
    }

    private void init() {
        createUserView();
    }

    @SuppressWarnings("unchecked")
    private void createUserView() {
        // The cast holds because the constructor passes an IModel<IRole> as the default model.
        final IModel<IRole> roleModel = (IModel<IRole>) getDefaultModel();
        IDataProvider<IUser> userProvider = new UserPerRoleProvider(roleModel);
        DataView<IUser> users = new DataView<IUser>("users", userProvider) {
            private static final long serialVersionUID = 8231426899191289975L;

            @Override
            protected void populateItem(final Item<IUser> item) {
                item.add(new Label("userName", new PropertyModel<String>(item.getModel(), "userName")));
                // Bound to the row's user; on submit that user is removed from the role selected
                // at submit time.
                item.add(new Form<IUser>("remove", item.getModel()) {
                    @Override
                    protected void onSubmit() {
                        authManage.removeUserFromRole(this.getModel().getObject(), roleModel.getObject());
                    }
                });
            }

            @Override
            protected Item<IUser> newItem(final String id, final int index, IModel<IUser> model) {
                // OddEvenItem gives rows alternating odd and even classes for striping.
                return new OddEvenItem<>(id, index, model);
            }
        };
        add(users);
        // Shared by the drop-down and the add form, so the form's onSubmit reads the user that was
        // just chosen.
        IModel<IUser> selectedUser = new Model<IUser>();
        UsersHasNotRole usersHasNotRole = new UsersHasNotRole(roleModel);
        // Maps each option to the user name, which is also the value the browser submits back.
        IChoiceRenderer<IUser> userRenderer = new UserRenderer();
        DropDownChoice<IUser> selectUser = new DropDownChoice<IUser>("selectUser", selectedUser, usersHasNotRole,
                userRenderer);
        Form<IUser> addUser = new Form<IUser>("addUser", selectedUser) {
            private static final long serialVersionUID = 7662568994355487776L;

            @Override
            protected void onSubmit() {
                authManage.addUserToRole(this.getModel().getObject(), roleModel.getObject());
                // the page that comes back renders the choices, and the next submit resolves its
                // choice, against the list as it is now
                usersHasNotRole.detach();
            }
        };
        addUser.add(selectUser);
        add(addUser);
    }

    /**
     * @see org.apache.wicket.Component#isVisible()
     */
    @Override
    public boolean isVisible() {
        // Null means no role is selected, so the panel and everything in it is hidden.
        Object defaultModelObject = getDefaultModelObject();
        if (defaultModelObject == null)
            return false;
        else
            return true;
    }

}

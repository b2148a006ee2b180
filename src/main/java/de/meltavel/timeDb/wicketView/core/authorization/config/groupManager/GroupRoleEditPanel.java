/*
 * Edits which roles belong to the group held in this panel's model. A DataView lists the group's
 * current roles, each with a remove form that calls removeRoleFromGroup for that row's role. Below
 * it, a drop-down offers the roles the group lacks, and the add form passes the chosen one to
 * addRoleToGroup. The list provider and the choice model both read the panel's group model, so
 * they follow whichever group the panel shows. The panel hides itself while that model holds null.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;

import java.util.List;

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

public class GroupRoleEditPanel extends Panel {
	private static final long serialVersionUID = 4721638585396585902L;

	/**
	 * Filled by Wicket's Spring injection when the component is created; both forms reach the
	 * service through this field.
	 */
	@SpringBean
	private IAuthenticationManager authManage;

	/**
	 * @return the authManage
	 */
	public IAuthenticationManager getAuthManage() {
		return authManage;
	}

	/**
	 * @param authManage
	 *            the authManage to set
	 */
	public void setAuthManage(IAuthenticationManager authManage) {
		this.authManage = authManage;
	}

	public GroupRoleEditPanel(final String id, final IModel<IGroup> group) {
		super(id, group);
		init();
	}

	private void init() {
		createRoleView();
	}

	@SuppressWarnings("unchecked")
	private void createRoleView() {
		// Panel's default model is untyped; the cast holds because the constructor passed an
		// IModel<IGroup> to super.
		final IModel<IGroup> groupModel = (IModel<IGroup>) getDefaultModel();
		IDataProvider<IRole> roleProvider = new RolesPerGroupProvider(
				groupModel);
		DataView<IRole> roles = new DataView<IRole>("roles",
				roleProvider) {
			private static final long serialVersionUID = 8231426899191289975L;

			@Override
			protected void populateItem(final Item<IRole> item) {
				item.add(new Label("roleName", new PropertyModel<String>(item
						.getModel(), "roleName")));

				// The form is bound to the row's model, so on submit getModel().getObject() is the
				// role shown in that row.
				item.add(new Form<IRole>("remove", item.getModel()) {
					@Override
					protected void onSubmit() {
						authManage.removeRoleFromGroup(getModel().getObject(),
								groupModel.getObject());
					}
				});
			}

			@Override
			protected Item<IRole> newItem(final String id, final int index,
					final IModel<IRole> model) {
				return new OddEvenItem<IRole>(id,
						index, model);
			}
		};
		add(roles);

		// Shared by the drop-down and the add form, so on submit the form's model object is the
		// role the user picked; it starts empty.
		IModel<IRole> selectedRole = new Model<>();
		IModel<List<IRole>> rolesHasNotGroup = new RolesHasNotGroup(groupModel);
		// Choice values are list positions, which is why the choice list must be current when it
		// is read.
		IChoiceRenderer<IRole> roleRenderer = new RoleRenderer();

		DropDownChoice<IRole> selectRole = new DropDownChoice<>("selectUser",
				selectedRole, rolesHasNotGroup, roleRenderer);

		@SuppressWarnings("serial")
		Form<IRole> addRole = new Form<IRole>("addRole", selectedRole) {
			private static final long serialVersionUID = 7662568994355487776L;

			@Override
			protected void onSubmit() {
				authManage.addRoleToGroup(getModel().getObject(),
						groupModel.getObject());
				// the page that comes back renders the choices, and the next submit resolves
				// its index, against the list as it is now
				rolesHasNotGroup.detach();

			}
		};
		addRole.add(selectRole);
		add(addRole);
	}

	@Override
	public boolean isVisible() {
		Object defaultModelObject = getDefaultModelObject();
		// Null means no group is chosen; a hidden panel renders neither list nor forms, so no form
		// here can be submitted without a group.
		if (defaultModelObject == null) {
			return false;
		}
		return true;
	}
}

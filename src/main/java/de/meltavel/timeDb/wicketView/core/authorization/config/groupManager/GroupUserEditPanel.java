/*
 * Edits which users belong to the group held in this panel's model. A DataView lists the group's
 * current members, each with a remove form that calls removeUserFromGroup for that row's user. A
 * drop-down offers the users outside the group, and the add form passes the chosen one to
 * addUserToGroup. The member provider and the choice model both read the panel's group model, so
 * they follow whichever group the panel shows. While that model holds null, the panel is not
 * shown.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.authorization.config.roleManager.UserRenderer;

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

/**
 * A panel which allows to add or remove users from a given group.
 * 
 * {@link IAuthenticationManager#removeUserFromGroup(IUser, IGroup)}
 * {@link IAuthenticationManager#addUserToGroup(IUser, IGroup)}
 * 
 */
public class GroupUserEditPanel extends Panel {
	private static final long serialVersionUID = 4721638585396585902L;

	/**
	 * Filled by Wicket's Spring injection when the component is created; both forms call the
	 * service through it.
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

	public GroupUserEditPanel(final String id, final IModel<IGroup> group) {
		super(id, group);
		init();
	}

	private void init() {
		createUserView();
	}

	@SuppressWarnings("unchecked")
	private void createUserView() {
		// Panel's default model is untyped; the cast holds because the constructor passed an
		// IModel<IGroup> to super.
		final IModel<IGroup> groupModel = (IModel<IGroup>) getDefaultModel();
		// The provider shares the panel's group model, so the listed members always belong to the
		// group this panel edits.
		IDataProvider<IUser> userProvider = new UsersPerGroupProvider(groupModel);
		DataView<IUser> users = new DataView<IUser>("users", userProvider) {
			private static final long serialVersionUID = 8231426899191289975L;

			@Override
			protected void populateItem(final Item<IUser> item) {
				item.add(new Label("userName", new PropertyModel<String>(item
						.getModel(), "userName")));

				// Bound to the row's model, so on submit getModel().getObject() is the user shown
				// in that row, and groupModel supplies the group.
				item.add(new Form<IUser>("remove", item.getModel()) {
					@Override
					protected void onSubmit() {
						authManage.removeUserFromGroup(getModel().getObject(),
								groupModel.getObject());
					}
				});
			}

			@Override
			protected Item<IUser> newItem(final String id, final int index,
					final IModel<IUser> model) {
				return new OddEvenItem<IUser>(id,
						index, model);
			}
		};
		add(users);

		// Shared by the drop-down and the add form: the drop-down writes the picked user into it,
		// and the form reads it back in onSubmit. It starts empty.
		IModel<IUser> selectedUser = new Model<>();
		IModel<List<IUser>> usersHasNotGroup = new UsersHasNotGroup(groupModel);
		// UserRenderer comes from the role manager package and decides the label and value of each
		// user choice.
		IChoiceRenderer<IUser> userRenderer = new UserRenderer();

		DropDownChoice<IUser> selectUser = new DropDownChoice<>("selectUser",
				selectedUser, usersHasNotGroup, userRenderer);

		@SuppressWarnings("serial")
		Form<IUser> addUser = new Form<IUser>("addUser", selectedUser) {
			private static final long serialVersionUID = 7662568994355487776L;

			@Override
			protected void onSubmit() {
				authManage.addUserToGroup(getModel().getObject(),
						groupModel.getObject());
				// the page that comes back renders the choices, and the next submit resolves
				// its choice, against the list as it is now
				usersHasNotGroup.detach();

			}
		};
		addUser.add(selectUser);
		add(addUser);
	}

	@Override
	public boolean isVisible() {
		Object defaultModelObject = getDefaultModelObject();
		// Null means no group is chosen; the panel and its forms then neither render nor take
		// submissions.
		if (defaultModelObject == null) {
			return false;
		}
		return true;
	}
}

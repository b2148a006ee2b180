/*
 * Abstract panel that wraps an AclPermissionPanel in a form wired to an IDataModel. Before each
 * render it asks the provider whether the selected object changed; if so, it discards its children
 * and rebuilds the form from freshly loaded entries and addable sids. Submitting the form passes
 * the edited list to the provider's save and shows the "saved" message on success. Subclasses
 * supply the sid type name and the description, and visibility follows the provider.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.ISid;

import java.util.List;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.util.ListModel;
import org.apache.wicket.util.lang.Args;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AclPermissionSubmitPanel extends Panel
{
	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AclPermissionSubmitPanel.class);

	private IDataModel<IACL_AccessControllEntry, ? extends ISid> dataProvider;

	public AclPermissionSubmitPanel(final String id,
			final IDataModel<IACL_AccessControllEntry, ? extends ISid> dataProvider)
	{
		super(id);
		Args.notNull(dataProvider, "dataProvider");
		this.dataProvider = dataProvider;
	}

	public abstract IModel<String> getSidTypeName();

	public abstract IModel<String> getPanelDescription();

	@Override
	protected void onBeforeRender()
	{
		// Rebuilding only when needed keeps the current components, and any unsaved edits in them,
		// across ordinary re-renders.
		if (this.dataProvider.needsUpdate())
		{
			// Dropping the old form first avoids a clash with the new form's "aclForm" id.
			this.removeAll();
			final ListModel<IACL_AccessControllEntry> aclModel = new ListModel<>(
					this.dataProvider.getEntryList());
			final Form<List<IACL_AccessControllEntry>> aclForm = new Form<List<IACL_AccessControllEntry>>(
					"aclForm", aclModel){
				private static final long serialVersionUID = 7662568994355487776L;

				@Override
				protected void onSubmit()
				{
					// On failure the provider has already put the error into the session, so only
					// the success case adds a message here.
					final boolean success = AclPermissionSubmitPanel.this.dataProvider
							.save(this.getModelObject());
					if (success)
					{
						this.getSession().info(this.getString("saved"));
					}
				}
			};
			this.add(aclForm);
			final Class<?> clazz = this.dataProvider.getJavaType();
			final AclPermissionParameter para = new AclPermissionParameter();
			para.setId("permissionPanel");
			para.setSidTypeName(this.getSidTypeName());
			para.setAclModel(aclModel);
			final List<? extends ISid> addAbleEntrys = this.dataProvider.getAddAbleEntrys();
			// A raw ListModel is used because ListModel cannot be typed to produce an IModel of a
			// wildcard list.
			final IModel<List<? extends ISid>> addAbleEntrysModel = new ListModel((List) addAbleEntrys);
			para.setAddAbleEntrys(addAbleEntrysModel);
			para.setPanelDescription(this.getPanelDescription());
			para.setClazz(clazz);
			aclForm.add(new AclPermissionPanel(para));
		}
		// Called after the children are added, so the newly built components also receive their
		// before-render processing.
		super.onBeforeRender();
	};

	@Override
	public boolean isVisible()
	{
		// The panel is hidden while nothing is selected.
		return this.dataProvider.shouldBevisible();
	}
}

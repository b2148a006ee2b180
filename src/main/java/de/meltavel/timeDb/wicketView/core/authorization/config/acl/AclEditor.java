/*
 * Repeating editor that turns each access control entry into one row. Each row shows the sid's
 * name and five drop-downs, bound by property name to the entry's read, write, administration,
 * delete and create permissions. Every drop-down offers all PermissionGranting constants in
 * declaration order plus a null choice, so a permission can be left unset. The choice list and the
 * renderer are built once per editor and shared by every row.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.timeDb.wicketView.components.editRepeater.ListEditor;
import de.meltavel.timeDb.wicketView.components.editRepeater.ListItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.EnumChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

public class AclEditor extends ListEditor<IACL_AccessControllEntry>
{
	private static final long serialVersionUID = -2564239830570828379L;

	/**
	 * EnumChoiceRenderer shows each constant by looking up a resource key made of the enum's
	 * simple class name and the constant name.
	 */
	private final EnumChoiceRenderer<PermissionGranting> enumChoiceRenderer = new EnumChoiceRenderer<PermissionGranting>();
	private final List<PermissionGranting> permissionValues;

	public AclEditor(final String id, final IModel<List<IACL_AccessControllEntry>> model)
	{
		super(id, model);
		// Sized to the constant count and filled in declaration order, which is the order the
		// options appear in.
		this.permissionValues = new ArrayList<PermissionGranting>(PermissionGranting.values().length);
		for (final PermissionGranting grant : PermissionGranting.values())
		{
			this.permissionValues.add(grant);
		}
	}

	@Override
	protected void onPopulateItem(final ListItem<IACL_AccessControllEntry> item)
	{
		// The property path resolves getSid().getName() on the row's entry.
		item.add(new Label("sid", new PropertyModel<>(item.getModel(), "sid.name")));
		// The component ids must match the row markup, and the PropertyModel writes the chosen
		// value straight back into the entry.
		final DropDownChoice<PermissionGranting> readDropDown = new DropDownChoice<>("read",
				new PropertyModel<PermissionGranting>(item.getModel(), "readPermission"),
				this.permissionValues, this.enumChoiceRenderer);
		// Allowing null adds an empty option, so an existing permission can be cleared.
		readDropDown.setNullValid(true);
		item.add(readDropDown);
		final DropDownChoice<PermissionGranting> writeDropDown = new DropDownChoice<>("write",
				new PropertyModel<PermissionGranting>(item.getModel(), "writePermission"),
				this.permissionValues, this.enumChoiceRenderer);
		writeDropDown.setNullValid(true);
		item.add(writeDropDown);
		final DropDownChoice<PermissionGranting> adminDropDown = new DropDownChoice<>("administration",
				new PropertyModel<PermissionGranting>(item.getModel(), "administrationPermission"),
				this.permissionValues, this.enumChoiceRenderer);
		adminDropDown.setNullValid(true);
		item.add(adminDropDown);
		final DropDownChoice<PermissionGranting> deleteDropDown = new DropDownChoice<>("delete",
				new PropertyModel<PermissionGranting>(item.getModel(), "deletePermission"),
				this.permissionValues, this.enumChoiceRenderer);
		deleteDropDown.setNullValid(true);
		item.add(deleteDropDown);
		final DropDownChoice<PermissionGranting> createDropDown = new DropDownChoice<>("create",
				new PropertyModel<PermissionGranting>(item.getModel(), "createPermission"),
				this.permissionValues, this.enumChoiceRenderer);
		createDropDown.setNullValid(true);
		item.add(createDropDown);
	}
}

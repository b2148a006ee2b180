/*
 * Lays out the ACL editing area for one kind of sid, with every input taken from an
 * AclPermissionParameter. It adds header labels, a title and a tooltip for each of the five
 * permissions of the given class, and an AclEditor that shares the panel's ACL list model. It also
 * adds a drop-down of sids that can be added, plus an add button. Because the button skips form
 * processing, the drop-down sends each selection to the server as it changes, so the button can
 * read the chosen sid from its model and append a new entry unless that sid already has one.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.ACL_AccessControlEntry;
import de.meltavel.satyr.cerberusInterface.model.C_Permission;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.ISid;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.PermModel.PermissionDescriptionModel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.PermModel.PermissionTitelModel;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;

public class AclPermissionPanel extends Panel
{
	private static final long serialVersionUID = -4944731230040640006L;

	public AclPermissionPanel(final AclPermissionParameter para)
	{
		// The ACL list model becomes the panel's default model and is the same model the editor
		// below edits.
		super(para.getId(), para.getAclModel());
		this.add(new Label("sidLabel", para.getSidTypeName()));
		this.add(new Label("panelDescription", para.getPanelDescription()));
		final Class<?> clazz = para.getClazz();
		// read
		this.add(new Label("readLabel", new PermissionTitelModel(clazz, C_Permission.READ)));
		this.add(new TooltipPanel("readHelp", new PermissionDescriptionModel(clazz, C_Permission.READ)));
		// write
		this.add(new Label("writeLabel", new PermissionTitelModel(clazz, C_Permission.WRITE)));
		this.add(new TooltipPanel("writeHelp", new PermissionDescriptionModel(clazz, C_Permission.WRITE)));
		// admin
		this.add(new Label("administrationLabel", new PermissionTitelModel(clazz, C_Permission.ADMINISTRATION)));
		this.add(new TooltipPanel("administrationHelp", new PermissionDescriptionModel(clazz,
				C_Permission.ADMINISTRATION)));
		// delete
		this.add(new Label("deleteLabel", new PermissionTitelModel(clazz, C_Permission.DELETE)));
		this.add(new TooltipPanel("deleteHelp", new PermissionDescriptionModel(clazz, C_Permission.DELETE)));
		// create
		this.add(new Label("createLabel", new PermissionTitelModel(clazz, C_Permission.CREATE)));
		this.add(new TooltipPanel("createHelp", new PermissionDescriptionModel(clazz, C_Permission.CREATE)));
		// Shares the list model, so entries added here end up in the list the surrounding form
		// saves.
		final AclEditor aclEntrys = new AclEditor("aclEntrys", para.getAclModel());
		this.add(aclEntrys);
		// select Sid
		// Starts empty, and the chosen sid is held only in this model until the button adds it.
		final Model<ISid> sid = new Model<>();
		final DropDownChoice<ISid> selectAdd = new DropDownChoice<ISid>("selectSid", sid,
				para.getAddAbleEntrys(), new ISidRender()){
			// Each selection change round-trips to the server and updates the sid model at once;
			// the add button skips form processing, so without this it would not see the choice.
			@Override
			protected boolean wantOnSelectionChangedNotifications()
			{
				return true;
			}
		};
		// No empty option is offered for this drop-down.
		selectAdd.setNullValid(false);
		this.add(selectAdd);

		// setDefaultFormProcessing(false) below lets the button add a row without validating or
		// updating the rest of the form.
		this.add(new Button("addButton"){

			private static final long serialVersionUID = 1L;

			@Override
			public void onSubmit()
			{

				final ISid sidObj = sid.getObject();
				if (sidObj != null)
				{
					boolean addable = true;
					// Compares with equals against each existing entry's sid; if a match is found,
					// nothing is added.
					for (final IACL_AccessControllEntry item : aclEntrys.getItems())
					{
						if (sidObj.equals(item.getSid()))
						{
							addable = false;
							break;
						}
					}
					// no duplicates
					if (addable)
					{
						// The entry is created from the sid alone; its permissions are then set
						// through the new row's drop-downs.
						aclEntrys.addItem(new ACL_AccessControlEntry(sidObj));
					}
				}

			}
		}.setDefaultFormProcessing(false));

	}

}

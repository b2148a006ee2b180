/*
 * Builds an admin page where a tree table lists navigation items and, for the item picked there,
 * shows panels that edit its role and user permissions. One NavigationModel holds the selection
 * and is shared by the tree panel and both ACL data providers. It is first set from the "page"
 * query parameter. Later the tree's select link calls onClick, which replaces the item in the
 * model. That click also repaints editwrap by Ajax, so both permission panels read their providers
 * again for the new item.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.pageManager;

import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclRolePermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclUserPermissionPanel;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationModel;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.StringValue;

@AuthorizeInstantiation
public class CerberusPageManagerPage extends BasePage implements ILinkDelegat<NavigationItem> {
	private static final long serialVersionUID = -8612229986784256219L;
	/**
	 * Key of the page parameter that carries the selected item's id; init reads it and onClick
	 * writes it.
	 */
	private static String PP_PAGENAME = "page";

	@SpringBean
	private IAuthenticationManager authMan;

	public IAuthenticationManager getAuthMan() {
		return this.authMan;
	}

	public void setAuthMan(final IAuthenticationManager authMan) {
		this.authMan = authMan;
	}

	/**
	 * The one selection model for the page; because every panel and provider holds this same
	 * instance, changing it points all of them at the new item at once.
	 */
	private final NavigationModel selectedPage = new NavigationModel();

	protected WebMarkupContainer editwrap;

	/**
	 * Each constructor calls init only after super, so getPageParameters sees what the base page
	 * was given.
	 */
	public CerberusPageManagerPage() {
		super();
		init();
	}

	public CerberusPageManagerPage(final IModel<?> model) {
		super(model);
		init();
	}

	public CerberusPageManagerPage(final PageParameters parameters) {
		super(parameters);
		init();
	}

	/**
	 * Restores the selection first, then adds the tree panel and the edit wrapper, so the
	 * components and providers are built with the selection already set.
	 */
	private void init() {
		// get query parameter
		final PageParameters pageParameters = getPageParameters();
		final StringValue stringValue = pageParameters.get(PP_PAGENAME);
		// if not empty select the page
		if (!stringValue.isEmpty()) {
			final String pageId = stringValue.toOptionalString();
			if (pageId != null) {
				this.selectedPage.setId(pageId);
			}
		}

		// page table
		add(new PagePanel("pagePanel", this, this.selectedPage));

		this.editwrap = new WebMarkupContainer("editwrap");
		// Needed so target.add(editwrap) in onClick can replace this container by its markup id in
		// an Ajax response.
		this.editwrap.setOutputMarkupId(true);

		// Both providers wrap the same selectedPage, so the role and user lists always refer to
		// the same item.
		final PageRoleAclDataProvider pageRoleAclDataProvider = new PageRoleAclDataProvider(this.selectedPage);
		this.editwrap.add(new AclRolePermissionPanel("roleAcls", pageRoleAclDataProvider));

		final PageUserAclDataProvider pageUserAclDataProvider = new PageUserAclDataProvider(this.selectedPage);
		this.editwrap.add(new AclUserPermissionPanel("userAcls", pageUserAclDataProvider));

		add(this.editwrap);
	}

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("CerberusPageManager");
	}

	/**
	 * Called from PagePanel's select column, which has already queued its own repaint; storing the
	 * id under "page" keeps the parameters in step with the model.
	 */
	@Override
	public void onClick(final AjaxRequestTarget target, final NavigationItem navItem) {
		// select new page
		this.selectedPage.setObject(navItem);
		// set query parameter
		getPageParameters().set(PP_PAGENAME, navItem.getId());
		// Without an Ajax target only the model changes, and the new selection shows on the next
		// full render.
		if (target != null) {
			target.add(this.editwrap);
		}
	}

}

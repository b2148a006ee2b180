/*
 * Abstract base for the application's pages that builds a shared layout in each of its three
 * constructors: a debug bar, a locale selector, a title from the subclass, the login name, sign-in
 * and sign-out links, a collapsible navigation tree and a feedback panel. Every constructor calls
 * the superclass constructor and then the same private init, so all pages get identical
 * components. The navigation item for the current page class is looked up in WicketApplication,
 * and the tree is expanded from that item up to the root. The feedback panel adds itself to every
 * Ajax request so messages refresh without a full page reload.
 */
package de.meltavel.timeDb.wicketView;

import de.meltavel.timeDb.wicketView.core.AbstractSatyrSession;
import de.meltavel.timeDb.wicketView.core.authorization.LoginNameModel;
import de.meltavel.timeDb.wicketView.core.authorization.SignInPage;
import de.meltavel.timeDb.wicketView.core.authorization.SignOutPage;
import de.meltavel.timeDb.wicketView.core.locale.LocalDropDownPanel;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationProvider;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationTree;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.devutils.debugbar.DebugBar;
import org.apache.wicket.event.IEvent;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.border.Border;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.protocol.https.RequireHttps;
import org.apache.wicket.request.mapper.parameter.PageParameters;

@RequireHttps
public abstract class BasePage extends WebPage {

	private static final long serialVersionUID = 4521395222718025225L;
	
	/**
	 * Immutable and shared by all pages; the same list feeds the locale drop-down and the public
	 * static getter.
	 */
	private static final List<Locale> supportedLocales = Collections.unmodifiableList(Arrays.asList(Locale.ENGLISH,Locale.GERMAN));

	/**
	 * A field initializer runs before the constructor body, so the panel already exists when init
	 * adds it. For any event whose payload is an AjaxRequestTarget it adds itself to that target,
	 * which works only because init gives it an output markup id.
	 */
	private final FeedbackPanel feedbackPanel = new FeedbackPanel("feedback"){

		private static final long serialVersionUID = 3227754508194589070L;

		@Override
		public void onEvent(IEvent event) {
			// re-render the feedback on every ajax request
			if(event.getPayload() instanceof AjaxRequestTarget){
				((AjaxRequestTarget) event.getPayload()).add(this);
			}
		}

	};

	public BasePage(){
		super();
		init();
	}

	public BasePage(IModel<?> model) {
		super(model);
		init();
	}

	public BasePage(PageParameters parameters) {
		super(parameters);
		init();
	}

	/**
	 * Called from init during BasePage construction, before the subclass's own fields are
	 * initialized, so implementations must not depend on them.
	 */
	public abstract IModel<String> getPageTitle();

	private void init() {
		// Components are added here
		add(new DebugBar("debug"));
		add(new LocalDropDownPanel("localeSelect", getSupportedLocale()));
		add(new Label("title", getPageTitle()));
		add(new Label("name", new LoginNameModel()));

		final Link<Void> signOutLink = new BookmarkablePageLink<>("signOutLink", SignOutPage.class);

		final Link<Void> signInLink = new Link<Void>("signInLink") {

			private static final long serialVersionUID = 1L;

			@Override
			public void onClick() {
				// A session that is not signed in is sent to a new SignInPage as the intercept
				// page; in both cases the link then hides itself and shows the sign-out link.
				final boolean signedIn = AbstractSatyrSession.get().isSignedIn();
				if (!signedIn) {
					redirectToInterceptPage(new SignInPage());
				}
				setVisible(false);
				signOutLink.setVisible(true);

			}
		};

		// The initial state depends on whether the session holds an authenticated user, so exactly
		// one of the two links is visible.
		if (AbstractSatyrSession.get().getAuthUser() != null) {
			signOutLink.setVisible(true);
			signInLink.setVisible(false);
		} else {
			signOutLink.setVisible(false);
			signInLink.setVisible(true);
		}

		add(signInLink);
		add(signOutLink);

		final NavigationTree tree = new NavigationTree("navTree", new NavigationProvider());
		// The tree is wrapped because a hidden component renders no markup and cannot be repainted
		// by Ajax on its own; the wrapper keeps a stable markup id.
		final WebMarkupContainer navWrap = new WebMarkupContainer("navWrap");
		navWrap.setOutputMarkupId(true);
		navWrap.add(tree);
		add(navWrap);

		add(new AjaxLink<Void>("hideNav") {

			@Override
			public void onClick(AjaxRequestTarget target) {
				// Toggles the tree. The wrapper and the link itself are repainted so the link's
				// arrow class follows the new state.
				tree.setVisible(!tree.isVisible());

				if (target != null) {
					target.add(navWrap);
					target.add(this);
				}
			}

			@Override
			protected void onComponentTag(ComponentTag tag) {
				super.onComponentTag(tag);

				// Evaluated on each render: a visible tree gives "triangleleft" and a hidden one
				// gives "triangleright".
				if (tree.isVisible()) {
					tag.put("class", "triangleleft");
				} else {
					tag.put("class", "triangleright");
				}
			}
		});
		// The result is null when this page class has no navigation item, and expandTree then does
		// nothing.
		NavigationItem thisPageNav = WicketApplication.getInstance().getNavItemByPageLink(this.getClass());
		expandTree(tree, thisPageNav);

		feedbackPanel.setOutputMarkupId(true);
		add(feedbackPanel);

	}

	/**
	 * Walks the parent chain recursively. For an item C whose parent is B, whose parent is A, it
	 * expands C, then B, then A, and stops at A's null parent.
	 */
	private void expandTree(NavigationTree tree, NavigationItem item) {
		if(item != null){
			tree.expand(item);
			expandTree(tree, item.getParent());
		}
	}

	public FeedbackPanel getFeedbackPanel() {
		return feedbackPanel;
	}

	public static List<Locale> getSupportedLocale() {
		return supportedLocales;
	}
	
	/**
	 * The markup needs an element with borderID that contains the component's element, because the
	 * component is nested inside the border and the border is added to the form.
	 */
	public void addToFormwithBorder(Form<?> form,FormComponent text,String borderID){
		Border border= new FormComponentFeedbackBorder(borderID);
		border.add(text);
		form.add(border);
	}

}

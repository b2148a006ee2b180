/*
 * A wizard that collects a new user and saves it through authMan. The constructor builds the step
 * sequence: a name and password step, then a details step listing the plugins with on/off
 * checkboxes, then the steps of each plugin sub-module made by the injected factories, and last a
 * confirmation step. Each plugin step shows only while its plugin's show flag is true. Every step
 * works on the single user object. onFinish saves the user, then runs each shown plugin's
 * onFinish. onCancel notifies every plugin; both paths lead back to CerberusUserManagerPage.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.satyr.cerberus.model.AuthenticationUser;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.extensions.wizard.StaticContentStep;
import org.apache.wicket.extensions.wizard.Wizard;
import org.apache.wicket.extensions.wizard.WizardModel;
import org.apache.wicket.extensions.wizard.WizardStep;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.EqualPasswordInputValidator;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.RefreshingView;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class NewUserWizard extends Wizard {

	@SpringBean
	private IAuthenticationManager authMan;

	public IAuthenticationManager getAuthMan() {
		return authMan;
	}

	public void setAuthMan(IAuthenticationManager authMan) {
		this.authMan = authMan;
	}

	/**
	 * The user being built. Several Model instances wrap this same object, so input from any step
	 * is visible to the other steps and to onFinish.
	 */
	private IUser user = new AuthenticationUser();

	/**
	 * One entry per factory, in factory order, holding that plugin's sub-module and its show flag.
	 */
	private final List<IModel<WizardPluginModel<IUser>>> plugins;

	@SpringBean
	private IWizardPluginProvider<IUser> factorysProvider;

	public IWizardPluginProvider<IUser> getFactorysProvider() {
		return factorysProvider;
	}

	public void setFactorysProvider(
			IWizardPluginProvider<IUser> factorysProvider) {
		this.factorysProvider = factorysProvider;
	}

	@SuppressWarnings("unchecked")
	public NewUserWizard(String id) {
		// The false argument turns off Wicket's default wizard CSS.
		super(id, false);
		// This call works inside the constructor because Wicket's Spring injection fills
		// @SpringBean fields while the Component constructor runs, inside super(...). A null list
		// from the provider would fail at the loop below.
		List<WizardStepFactory<IUser>> factorys = getFactorysProvider()
				.getFactorys();
		List<IModel<WizardPluginModel<IUser>>> plugins = new ArrayList<IModel<WizardPluginModel<IUser>>>();
		// Makes the wizard itself the compound model, so a component id such as "user.userName"
		// resolves to getUser().getUserName().
		setDefaultModel(new CompoundPropertyModel(this));

		WizardModel model = new WizardModel();

		Model<IUser> userModel = new Model<IUser>(this.user);
		model.add(new UserNameStep(userModel));
		model.add(new UserDetailsStep());

		// Plugin steps come after the details step, in factory order, and within each module in
		// getSteps order.
		for (WizardStepFactory<IUser> factory : factorys) {
			PluginSubModul<IUser> subModul = factory.createNew(userModel);
			WizardPluginModel<IUser> wizardPluginModel = new WizardPluginModel<IUser>(
					subModul);
			plugins.add(wizardPluginModel);
			for (WizardPluginStep<?, IUser> step : subModul.getSteps()) {

				WizardModel.ICondition condition;
				// A step that also has its own condition shows only when both the show flag and
				// that condition are true. Otherwise the show flag alone decides.
				if (step instanceof WizardModel.ICondition) {
					condition = new ChainedConditionModel(
							wizardPluginModel.getShow(), (WizardModel.ICondition) step);
				} else {
					condition = wizardPluginModel.getShow();
				}

				model.add(step, condition);
			}

		}

		model.add(new ConfirmationStep());

		// The final field is assigned only here, after the details step has been built. That step
		// reads it only when rendering, and by then it is set.
		this.plugins = plugins;

		// Must come after every model.add, because init hands the finished step list to the
		// wizard.
		init(model);
	}

	public IUser getUser() {
		return user;
	}

	@Override
	public void onCancel() {
		// Every plugin is notified, including plugins the user switched off.
		for (IModel<WizardPluginModel<IUser>> plugin : plugins) {
			WizardPluginModel<IUser> pluginModel = plugin.getObject();
			PluginSubModul<IUser> modul = pluginModel.getModul();
			modul.onCancel();
		}
		setResponsePage(CerberusUserManagerPage.class);
	}

	@Override
	public void onFinish() {
		// Plugins run only after the user itself was saved successfully.
		CerberusErrorCodes errorCode = authMan.saveUser(user);
		if (errorCode == CerberusErrorCodes.OK) {
			boolean saved = true;
			for (IModel<WizardPluginModel<IUser>> plugin : plugins) {
				WizardPluginModel<IUser> pluginModel = plugin.getObject();
				if (!pluginModel.getShow().getObject()) {
					// skip this plugin because it was never run
					continue;
				}
				PluginSubModul<IUser> modul = pluginModel.getModul();
				// A true result stops the loop, skips the remaining plugins and suppresses the
				// "saved" message and the redirect. For example, with three shown plugins where
				// the second returns true, the third never runs and the wizard stays on screen.
				if (modul.onFinish()) {
					saved = false;
					break;
				}
			}

			if (saved) {
				info(getString("saved"));
				setResponsePage(CerberusUserManagerPage.class);
			}
		} else {
			String localeKey = EnumLocalisationHelper
					.enumToLocString(errorCode);
			String enumString = getString(localeKey);
			error(enumString);
		}
	}

	/**
	 * Lists every plugin with a checkbox bound to its show flag, so ticking or unticking a plugin
	 * here adds or removes its steps further on.
	 */
	private final class UserDetailsStep extends WizardStep {

		public UserDetailsStep() {
			setTitleModel(new ResourceModel("user.Manager.UserDetailsStep.title"));
			setSummaryModel(new StringResourceModel(
					"user.Manager.UserDetailsStep.summary", this, new Model<IUser>(
							user)));
			RefreshingView<WizardPluginModel<IUser>> view = new RefreshingView<WizardPluginModel<IUser>>(
					"plugins") {

				private static final long serialVersionUID = 1L;

				@Override
				protected void populateItem(final Item<WizardPluginModel<IUser>> item) {
					WizardPluginModel<IUser> plugin = item.getModelObject();
					item.add(new Label("pluginLabel", plugin.getModul().getTitle()));
					item.add(new CheckBox("usePlugin", plugin.getShow()));
					item.add(AttributeModifier.replace("class",
							new AbstractReadOnlyModel<String>() {
								private static final long serialVersionUID = 1L;

								@Override
								public String getObject() {
									// Item index 1 gets "even" and index 0 gets "odd", so the
									// classes follow one-based row numbers.
									return (item.getIndex() % 2 == 1) ? "even"
											: "odd";
								}
							}));
				}

				@Override
				protected Iterator<IModel<WizardPluginModel<IUser>>> getItemModels() {
					// Yields the plugin entries in list order, each usable directly as an item
					// model.
					return plugins.iterator();
				}
			};

			add(view);

		}
	}

	private final class UserNameStep extends
			WizardPluginStep<IUser, IUser> {

		public UserNameStep(IModel<IUser> model) {
			super(model, new ResourceModel("username.title"),
					new ResourceModel("username.summary"));

			// The id "user.userName" binds through the wizard's compound model to the user's
			// userName property.
			TextField<String> userName = new TextField<String>("user.userName");
			userName.setRequired(true);
			addToFormwithBorder(userName, "userNameBorder", false);

			// password1 has its own throwaway model and serves only for comparison. password2 is
			// bound to user.password and stores the value, and the validator rejects input unless
			// both match.
			PasswordTextField password1 = new PasswordTextField("password1",
					new Model<String>());
			addToFormwithBorder(password1, "password1Border", false);

			PasswordTextField password2 = new PasswordTextField("user.password");
			addToFormwithBorder(password2, "passwordBorder", false);

			EqualPasswordInputValidator equalPasswordInputValidator = new EqualPasswordInputValidator(
					password1, password2);
			add(equalPasswordInputValidator);
			CheckBox enabled = new CheckBox("user.enabled");
			addToFormwithBorder(enabled, "enabledBorder", false);
		}
	}

	/**
	 * The true passed to super allows HTML in the content. The title and content resources get the
	 * user model, so their strings can refer to user properties.
	 */
	private final class ConfirmationStep extends StaticContentStep {
		public ConfirmationStep() {
			super(true);
			IModel<IUser> userModel = new Model<IUser>(user);
			setTitleModel(new ResourceModel("confirmation.title"));
			setSummaryModel(new StringResourceModel("confirmation.summary",
					this, userModel));
			setContentModel(new StringResourceModel("confirmation.content",
					this, userModel));
		}
	}

}

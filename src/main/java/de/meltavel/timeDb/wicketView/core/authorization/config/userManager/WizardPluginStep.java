/*
 * Base class for wizard steps that carry two models. One is a required base model of type P,
 * supplied by whoever builds the step; the other is the step's own typed model T, kept as the
 * component's default model. Each constructor rejects a null base model through Args.notNull after
 * the WizardStep constructor has run. Subclasses add form components through addToFormwithBorder,
 * which wraps each one in a feedback border, and report enum error codes as localised feedback
 * through error(Enum).
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.wicket.IGenericComponent;
import org.apache.wicket.extensions.wizard.WizardStep;
import org.apache.wicket.markup.html.border.Border;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

public abstract class WizardPluginStep<T, P> extends WizardStep implements IGenericComponent<T> {

	// Properties ***************************************************************

	private final IModel<P> baseModel;

	// constructors *************************************************************

	public WizardPluginStep(IModel<P> baseModel) {
		super();
		Args.notNull(baseModel, "baseModel");
		this.baseModel = baseModel;
	}

	public WizardPluginStep(IModel<P> baseModel, IModel<String> title, IModel<String> summary, IModel<T> model) {
		super(title, summary, model);
		Args.notNull(baseModel, "baseModel");
		this.baseModel = baseModel;
	}

	public WizardPluginStep(IModel<P> baseModel, IModel<String> title, IModel<String> summary) {
		super(title, summary);
		Args.notNull(baseModel, "baseModel");
		this.baseModel = baseModel;
	}

	public WizardPluginStep(IModel<P> baseModel, String title, String summary, IModel<T> model) {
		super(title, summary, model);
		Args.notNull(baseModel, "baseModel");
		this.baseModel = baseModel;
	}

	public WizardPluginStep(IModel<P> baseModel, String title, String summary) {
		super(title, summary);
		Args.notNull(baseModel, "baseModel");
		this.baseModel = baseModel;
	}

	// methods ******************************************************************

	@SuppressWarnings("rawtypes")
	public void addToFormwithBorder(FormComponent text, String borderID) {
		// Leaves both the border and the component without markup ids, so neither can be the
		// target of an Ajax update.
		addToFormwithBorder(text, borderID, false);
	}

	@SuppressWarnings("rawtypes")
	public void addToFormwithBorder(FormComponent text, String borderID, boolean outputMarkupId) {
		// The border shows the feedback messages of the component it wraps. Its id must match the
		// step's markup, and the component's id is then resolved inside the border.
		final Border border = new FormComponentFeedbackBorder(borderID);
		border.setOutputMarkupId(outputMarkupId);
		text.setOutputMarkupId(outputMarkupId);
		border.add(text);
		add(border);
	}

	public void error(Enum<?> errorCode) {
		// The enum is first turned into a resource key, which is then looked up in this step's
		// resources, so each error code needs an entry there.
		String localeKey = EnumLocalisationHelper.enumToLocString(errorCode);
		String enumString = this.getString(localeKey);
		this.error(enumString);
	}

	// Model methods ************************************************************
	@SuppressWarnings("unchecked")
	@Override
	public final IModel<T> getModel() {
		// Unchecked cast: the default model is whatever IModel<T> was passed to a constructor or
		// to setModel.
		return (IModel<T>) getDefaultModel();
	}

	@Override
	public final void setModel(IModel<T> model) {
		setDefaultModel(model);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final T getModelObject() {
		return (T) getDefaultModelObject();
	}

	@Override
	public final void setModelObject(T object) {
		setDefaultModelObject(object);
	}

	public IModel<P> getBaseModel() {
		return baseModel;
	}

}

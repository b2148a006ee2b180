/*
 * Form that wraps each added field in its own FormComponentFeedbackBorder, so that field's
 * validation messages render beside it; the border id must match markup nested inside this form.
 */
package de.meltavel.timeDb.wicketView.core.components;

import org.apache.wicket.markup.html.border.Border;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.model.IModel;

public class BorderForm<T> extends Form<T>{
	
	private static final long serialVersionUID = -6470488456619700498L;

	public BorderForm(String id) {
		super(id);
	}

	public BorderForm(String id, IModel<T> model) {
		super(id, model);
	}
	
	public void addToFormwithBorder(FormComponent text, String borderID){
		this.addToFormwithBorder(text,borderID,false);
	}
	/**
	 * Border and field share the outputMarkupId flag, so either both or neither render a DOM id
	 * for Ajax updates.
	 */
	public void addToFormwithBorder(FormComponent text, String borderID, boolean outputMarkupId){
		Border border = new FormComponentFeedbackBorder(borderID);
		border.setOutputMarkupId(outputMarkupId);
		text.setOutputMarkupId(outputMarkupId);
		border.add(text);
		this.add(border);
	}

}

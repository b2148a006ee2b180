/*
 * Shows an employee's surname, first name, description and disabled login name, each field wrapped
 * in a feedback border. The model is turned into a compound property model so the field ids
 * resolve as employee properties. Typed accessors expose that model as IEmployeeF.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.timeDb.middleTier.model.IEmployeeF;

import org.apache.wicket.Component;
import org.apache.wicket.IGenericComponent;
import org.apache.wicket.markup.html.border.Border;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;

public class EmployeeDetailPanel extends Panel implements IGenericComponent<IEmployeeF>{

    private static final long serialVersionUID = -4480507005955360359L;

    public EmployeeDetailPanel(String id, IModel<IEmployeeF> model) {
        super(id, model);
        // A model that is already compound is kept; any other is wrapped, so a plain selection
        // model gains property resolution while still being read through.
        if(! (model instanceof CompoundPropertyModel)) {
            setModel(new CompoundPropertyModel<IEmployeeF>(model));
        }
        final TextField<String> surname = new TextField<String>(
                "surname");
        addToFormwithBorder(surname, "surnameBorder");
        final TextField<String> firstname = new TextField<String>(
                "firstname");
        addToFormwithBorder(firstname, "firstnameBorder");
        final TextArea<String> descriptionArea = new TextArea<String>(
                "description");
        addToFormwithBorder(descriptionArea, "descriptionBorder");
        final TextField<String> loginname = new TextField<String>(
                "loginname");
        // Display only; the login name cannot be edited here.
        loginname.setEnabled(false);
        addToFormwithBorder(loginname, "loginnameBorder");
        
    }

    public void addToFormwithBorder(FormComponent text, String borderID) {
        addToFormwithBorder(text, borderID, false);
    }

    public void addToFormwithBorder(FormComponent text, String borderID,
            boolean outputMarkupId) {
        // The feedback border shows the wrapped field's validation messages next to it.
        final Border border = new FormComponentFeedbackBorder(borderID);
        // Border and field get markup ids only when asked, which Ajax updates of them would need.
        border.setOutputMarkupId(outputMarkupId);
        text.setOutputMarkupId(outputMarkupId);
        border.add(text);
        this.add(border);
    }

    @SuppressWarnings("unchecked")
    public final IModel<IEmployeeF> getModel() {
        // The cast relies on the model having been set through the typed constructor or setModel.
        return (IModel<IEmployeeF>) getDefaultModel();
    }

    public final void setModel(IModel<IEmployeeF> model) {
        setDefaultModel(model);
    }
    
    @Override
    public final IEmployeeF getModelObject() {
        return (IEmployeeF) getDefaultModelObject();
    }

    @Override
    public final void setModelObject(IEmployeeF object) {
        setDefaultModelObject(object);
    }


}

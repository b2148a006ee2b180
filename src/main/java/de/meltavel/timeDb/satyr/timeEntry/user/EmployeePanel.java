/*
 * Paged list of employees in which clicking a row selects that employee. Each row has a select
 * link, the login name and a form bound to that row's employee. The panel's model is the shared
 * selection. The select link hands its click back to onClick, which stores the row's employee
 * there and, on Ajax requests, repaints this panel and needsUpdate.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.wicketView.components.table.AjaxFallbackDeleagtionLink;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;

import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.IGenericComponent;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.navigation.paging.AjaxPagingNavigator;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.OddEvenItem;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.lang.Args;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmployeePanel extends Panel implements ILinkDelegat<IEmployeeF>, IGenericComponent<IEmployeeF>{

    private static final long serialVersionUID = 4721638585396585902L;
    private final static Logger log = LoggerFactory
            .getLogger(EmployeePanel.class);
    /**
     * Repainted together with this panel after a selection, so other views of the shared selection
     * refresh.
     */
    private final Component needsUpdate;

    /**
     * @param id
     * @param choices
     * @param selectedEmployee
     * @param needsUpdate 
     * @param titel 
     */
    public EmployeePanel(String id, IModel<List<IEmployeeF>> choices,IModel<IEmployeeF> selectedEmployee, Component needsUpdate, IModel<String> titel) {
        super(id, selectedEmployee);
        // These checks run after super has already taken the selection model; any null argument
        // throws.
        Args.notNull(selectedEmployee, "selectedEmployee");
        Args.notNull(choices, "choices");
        Args.notNull(needsUpdate, "needsUpdate");
        Args.notNull(titel, "titel");
        this.needsUpdate = needsUpdate;
        add(new Label("titel", titel));
        initEmployeePanel(choices);
        // Needed so that target.add(this) in onClick can repaint this panel.
        setOutputMarkupId(true);
    }

    private void initEmployeePanel(IModel<List<IEmployeeF>> choices) {
        // Ten employees per page; the provider slices the choices list accordingly.
        final DataView<IEmployeeF> employees = new DataView<IEmployeeF>(
                "employees", new EmployeeDataProvider(choices), 10) {

            private static final long serialVersionUID = 8231426899191289975L;

            protected void populateItem(final Item<IEmployeeF> item) {
                // The panel itself is the delegate, so a click on any row ends in onClick with
                // that row's employee.
                item.add(new AjaxFallbackDeleagtionLink("select", item
                        .getModel(), EmployeePanel.this));
                item.add(new Label("name", new PropertyModel<String>(item
                        .getModel(), "loginname")));
                item.add(new Form("delete", item.getModel()));
                final IEmployeeF selected = EmployeePanel.this.getModelObject();
                if(selected != null ) {
                    final IEmployeeF current = item.getModelObject();
                    // A row whose employee id compares == with the selected one gets the
                    // "selected" class; with nothing selected, no row is marked.
                    if(selected.getId() == current.getId()) {
                        item.add(new AttributeModifier("class", "selected"));
                    }
                }
            }

            protected Item<IEmployeeF> newItem(final String id,
                    final int index, final IModel<IEmployeeF> model) {
                // OddEvenItem gives the rows alternating odd and even CSS classes.
                return new OddEvenItem<IEmployeeF>(
                        id, index, model);
            }

        };
        add(employees);
        add(new AjaxPagingNavigator("paging", employees));
    }
    
    @Override
    public void onClick(AjaxRequestTarget target, IEmployeeF object) {
        setModelObject(object);
        // target is null when the click arrives without Ajax; then only the model is updated.
        if (target != null) {
            target.add(this);
            target.add(needsUpdate);
        }
    }

    @SuppressWarnings("unchecked")
    public final IModel<IEmployeeF> getModel() {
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

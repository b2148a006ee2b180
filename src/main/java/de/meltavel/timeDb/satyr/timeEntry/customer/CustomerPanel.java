/*
 * Lists customers ten per page, with a select link on each row, a paging navigator and a "new"
 * link. The panel's model holds the selected customer. Each row compares its customer with that
 * selection to mark itself, and the "new" link uses it to decide whether it shows. Row selection
 * and "new" both go through this panel's onClick, which re-renders the panel and forwards to the
 * delegate given at construction.
 */
package de.meltavel.timeDb.satyr.timeEntry.customer;

import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.wicketView.components.table.AjaxFallbackDeleagtionLink;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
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

public class CustomerPanel extends Panel implements ILinkDelegat<ICustomerF> {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 4721638585396585902L;

    private static final Logger log = LoggerFactory.getLogger(CustomerPanel.class);

    /**
     * Receives every selection. The page that builds this panel updates its shared selection model
     * there.
     */
    private final ILinkDelegat<ICustomerF> delgator;

    /**
     * @param id
     *            the id for this panel
     */
    public CustomerPanel(final String id, final ILinkDelegat<ICustomerF> delgator, final IModel<ICustomerF> selectedCustomer) {
        super(id, selectedCustomer);
        // Checked after super() because Java requires the superclass call first. A null model or
        // delegate still fails construction with IllegalArgumentException.
        Args.notNull(selectedCustomer, "selectedCustomer");
        Args.notNull(delgator, "delgator");
        this.delgator = delgator;
        initCustomerPanel();
        setOutputMarkupId(true);
    }

    private void initCustomerPanel() {
        final CustomerDataProvider customerDataProvider = new CustomerDataProvider();
        final DataView<ICustomerF> customers = new DataView<ICustomerF>("customers", customerDataProvider, 10L) {

            /**
             * Serial Version UID
             */
            private static final long serialVersionUID = 8231426899191289975L;

            @Override
            protected void populateItem(final Item<ICustomerF> item) {
                // The link gets this panel as its delegate, so row clicks pass through onClick
                // below.
                item.add(new AjaxFallbackDeleagtionLink("select", item.getModel(), CustomerPanel.this));

                item.add(new Label("name", new PropertyModel<String>(item.getModel(), "name")));
                item.add(new Form("delete", item.getModel()));
                // The selection is read each time a row is populated, so a repaint reflects the
                // current selection.
                final ICustomerF selected = (ICustomerF) CustomerPanel.this.getDefaultModelObject();
                if (selected != null) {
                    final ICustomerF current = item.getModelObject();
                    // == matches two null ids or the very same boxed instance; equals matches
                    // distinct objects holding the same value. With a selected id of null and a
                    // row id of 5 neither holds, and the row stays unmarked.
                    if (selected.getId() == current.getId()
                            || (selected.getId() != null && selected.getId().equals(current.getId()))) {
                        item.add(new AttributeModifier("class", "selected"));
                    }
                }
            }

            @Override
            protected Item<ICustomerF> newItem(final String id, final int index, final IModel<ICustomerF> model) {
                // OddEvenItem gives rows alternating odd and even classes for striping.
                return new OddEvenItem<ICustomerF>(id, index, model);
            }

        };

        add(customers);
        // The navigator pages the same DataView through Ajax.
        add(new AjaxPagingNavigator("pageRoles", customers));
        final AjaxFallbackLink<ITaskDepF> ajaxFallbackLink = new AjaxFallbackLink<ITaskDepF>("new") {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(final AjaxRequestTarget target) {
                // Null stands for "new customer". ManageCustomerPage's onClick answers it by
                // selecting a blank CustomerF.
                CustomerPanel.this.onClick(target, null);
            }

            @Override
            public boolean isVisible() {
                final ICustomerF selected = (ICustomerF) CustomerPanel.this.getDefaultModelObject();
                boolean visible = true;
                // Hidden while the selected customer has no id, such as the blank one just created
                // by "new", so "new" cannot be pressed again for it. With no selection at all, the
                // link stays visible.
                if (selected != null && selected.getId() == null) {
                    visible = false;
                }
                return visible;
            }
        };
        add(ajaxFallbackLink);
    }

    @Override
    public void onClick(final AjaxRequestTarget target, final ICustomerF object) {
        // On a non-Ajax fallback the target is null, so nothing is added for partial update. The
        // delegate is still called, with the null target.
        if (target != null) {
            target.add(this);
        }
        delgator.onClick(target, object);
    }
}

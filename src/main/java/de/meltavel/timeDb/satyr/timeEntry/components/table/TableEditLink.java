/*
 * Wraps one Ajax fallback link in a panel so that a table cell can show a clickable link. The
 * panel and the inner link share one model, and a click hands the row's current model object,
 * along with the request target, to the supplied ILinkColumn.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

/**
 * @param <T> {@link IModel#getObject()} type
 */
public class TableEditLink<T> extends Panel {

    private static final long serialVersionUID = -3592727491526563972L;
    
    private static final class AjaxFallbackLinkExtension<T> extends AjaxFallbackLink<T> {

        private final ILinkColumn<T> submitColumn;

        private AjaxFallbackLinkExtension(final String id, final IModel<T> model, final ILinkColumn<T> submitColumn) {
            super(id, model);
            this.submitColumn = submitColumn;
        }

        @Override
        public void onClick(final AjaxRequestTarget target) {
            // On a non-Ajax fallback request Wicket passes a null target, so the column's onClick
            // has to accept a null target.
            this.submitColumn.onClick(target, getModelObject());
        }

    }

    /**
     * Constructor
     * 
     * @param id
     *            See Component Model
     * @param model
     *            See Component Model
     * @param submitColumn
     *            See Component Model
     */
    public TableEditLink(final String id, final IModel<T> model, final ILinkColumn<T> submitColumn) {
        super(id, model);
        // The markup id lets Ajax handlers re-render this panel by adding it to a request target.
        setOutputMarkupId(true);

        add(new AjaxFallbackLinkExtension<T>("panelLink", model, submitColumn));
    }

}

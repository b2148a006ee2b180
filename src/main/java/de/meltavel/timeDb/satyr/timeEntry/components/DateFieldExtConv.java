package de.meltavel.timeDb.satyr.timeEntry.components;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.extensions.yui.calendar.DateField;
import org.apache.wicket.markup.html.WebMarkupContainer;

/**
 * DateField bound by its id; convertInput is public, so a model can read the typed date before the
 * form is submitted.
 */
public class DateFieldExtConv extends DateField {
    private static final long serialVersionUID = -2301797233946096384L;

    /**
     * @param tableWrap
     *            repainted when the date changes; may be null
     */
    public DateFieldExtConv(String id, final WebMarkupContainer tableWrap) {
        super(id);
        if (tableWrap != null) {
            getDateTextField().add(new AjaxFormComponentUpdatingBehavior("onchange") {
                private static final long serialVersionUID = 1L;

                @Override
                protected void onUpdate(AjaxRequestTarget target) {
                    target.add(tableWrap);
                }
            });
        }
    }

    @Override
    public void convertInput() {
        super.convertInput();
    }

}

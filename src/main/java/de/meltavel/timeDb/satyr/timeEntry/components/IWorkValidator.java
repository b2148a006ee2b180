/*
 * Cross-field check run at form level: validate finds the start and end fields by id anywhere
 * below the form, compares their converted Date inputs and reports the error on the end field. No
 * dependents are declared, so the form runs the check even when a field failed conversion; the
 * null checks then skip the comparison.
 */
package de.meltavel.timeDb.satyr.timeEntry.components;

import java.util.Date;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.validation.AbstractFormValidator;
import org.apache.wicket.util.visit.IVisit;
import org.apache.wicket.util.visit.IVisitor;

/**
 * Rejects a work entry whose end time lies before its start time (resource key "IWorkValidator").
 */
public class IWorkValidator extends AbstractFormValidator {

    private static final long serialVersionUID = -1466426716101003186L;

    /**
     * The fields are looked up in validate, so there are no fixed dependents.
     */
    @Override
    public FormComponent<?>[] getDependentFormComponents() {
        return null;
    }

    @Override
    public void validate(final Form<?> form) {
        // The search covers nested children, such as fields inside borders, and takes the first
        // component with that id.
        final FormComponent<?> start = find(form, "starttime");
        final FormComponent<?> end = find(form, "endtime");
        // A form without either field is not checked at all.
        if (start == null || end == null)
            return;
        final Date startTime = (Date) start.getConvertedInput();
        final Date endTime = (Date) end.getConvertedInput();
        // before is strict, so equal times pass: 09:00 to 09:00 is accepted, while 09:00 to 08:59
        // is rejected.
        if (startTime != null && endTime != null && endTime.before(startTime))
            error(end);
    }

    private static FormComponent<?> find(final Form<?> form, final String id) {
        return form.visitChildren(FormComponent.class, new IVisitor<FormComponent<?>, FormComponent<?>>() {
            @Override
            public void component(final FormComponent<?> component, final IVisit<FormComponent<?>> visit) {
                // stop ends the traversal and makes the component the result of visitChildren;
                // with no match the result is null.
                if (id.equals(component.getId()))
                    visit.stop(component);
            }
        });
    }
}

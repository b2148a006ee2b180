package de.meltavel.timeDb.satyr.timeEntry.components;

import de.meltavel.timeDb.middleTier.model.IBaseF;

import org.apache.wicket.markup.html.form.IChoiceRenderer;

/**
 * Shows the name. The id is the choice id, so a reloaded object preselects its choice.
 */
public class BaseRenderer<T extends IBaseF> implements IChoiceRenderer<T> {

    private static final long serialVersionUID = 2381407796424522398L;

    @Override
    public Object getDisplayValue(final T object) {
        return object.getName();
    }

    @Override
    public String getIdValue(final T object, final int index) {
        return String.valueOf(object.getId());
    }
}

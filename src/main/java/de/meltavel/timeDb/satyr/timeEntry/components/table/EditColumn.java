package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.wicket.model.IModel;

/**
 * The wicketView edit column, also usable where an {@link ILinkColumn} is expected; both declare
 * the same onClick.
 */
public abstract class EditColumn<T, S> extends de.meltavel.timeDb.wicketView.components.table.EditColumn<T, S>
        implements ILinkColumn<T> {

    private static final long serialVersionUID = 4310994346101717215L;

    public EditColumn(final IModel<String> displayModel) {
        super(displayModel);
    }
}

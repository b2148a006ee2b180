/*
 * A Wicket YUI TimeField subclass whose two constructors and convertInput override only pass
 * through to the parent, so it behaves as a plain TimeField.
 */
package de.meltavel.timeDb.satyr.timeEntry.components;

import java.util.Date;

import org.apache.wicket.extensions.yui.calendar.TimeField;
import org.apache.wicket.model.IModel;

public class TimeFieldExtConv extends TimeField {
    private static final long serialVersionUID = 60141150890126858L;

    public TimeFieldExtConv(String id, IModel<Date> model) {
	super(id, model);
    }

    public TimeFieldExtConv(String id) {
	super(id);
    }

    @Override
    public void convertInput() {
	super.convertInput();
    }

}

package de.meltavel.timeDb.satyr.timeEntry.components;

import org.apache.wicket.util.io.IClusterable;

/**
 * Receives the submit of a form that delegates it.
 */
public interface IonSubmit extends IClusterable {

    void onSubmit();
}

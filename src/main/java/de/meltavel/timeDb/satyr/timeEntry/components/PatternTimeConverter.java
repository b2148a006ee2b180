package de.meltavel.timeDb.satyr.timeEntry.components;

import org.apache.wicket.datetime.PatternDateConverter;

/**
 * Prints and parses with the pattern, without shifting by the client's time zone.
 */
public class PatternTimeConverter extends PatternDateConverter {

    private static final long serialVersionUID = 3316524357421358146L;

    public PatternTimeConverter(String pattern) {
        super(pattern, false);
    }
}

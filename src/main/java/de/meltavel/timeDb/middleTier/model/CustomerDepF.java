/*
 * Extends the customer entity with a division string visible only within this package.
 */
package de.meltavel.timeDb.middleTier.model;

public class CustomerDepF extends CustomerF {

	String division;
}

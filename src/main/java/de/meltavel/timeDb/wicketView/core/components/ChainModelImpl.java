/*
 * Concrete ChainingModel that delegates to a wrapped IModel, or else holds the object directly.
 */
package de.meltavel.timeDb.wicketView.core.components;

import org.apache.wicket.model.ChainingModel;

public class ChainModelImpl<T> extends ChainingModel<T> {
	private static final long serialVersionUID = 449790366000734485L;

	public ChainModelImpl(Object modelObject) {
		super(modelObject);
		
	}
}

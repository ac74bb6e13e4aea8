/*
 * Spinner that steps through the given observable list. Its commit step is empty, so typed editor
 * text is never turned into a value.
 */
package com.evberen.common.javafx.components.unitsspinner;

import javafx.collections.ObservableList;
import javafx.scene.control.SpinnerValueFactory;

public class ListSpinner<T> extends AbstractSpinner<T>
{

	public ListSpinner(ObservableList<T> items) {
		SpinnerValueFactory.ListSpinnerValueFactory<T> valueFactory = new SpinnerValueFactory.ListSpinnerValueFactory<T>(items);
		setValueFactory(valueFactory);
	}

	@Override
	protected void doCommit() {
	}

}

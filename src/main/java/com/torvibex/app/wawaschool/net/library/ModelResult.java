package com.torvibex.app.wawaschool.net.library;

/**
 * A server answer {HasError, ErrorMessage, Model}; the list results extend it with their Model type.
 */
public class ModelResult<T> {

	private boolean HasError;
	private String ErrorMessage;
	private T Model;

	public boolean isSuccess() {
		return !HasError;
	}

	public boolean getHasError() {
		return HasError;
	}

	public void setHasError(boolean hasError) {
		HasError = hasError;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public T getModel() {
		return Model;
	}

	public void setModel(T model) {
		Model = model;
	}
}

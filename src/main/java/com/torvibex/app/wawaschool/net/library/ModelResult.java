package com.torvibex.app.wawaschool.net.library;

import com.torvibex.app.wawaschool.net.NetResult;

/**
 * A server answer {HasError, ErrorMessage, Model}; the list results extend it with their Model type.
 */
public class ModelResult<T> extends NetResult {

	private T Model;

	public boolean isSuccess() {
		return !getHasError();
	}

	public T getModel() {
		return Model;
	}

	public void setModel(T model) {
		Model = model;
	}
}

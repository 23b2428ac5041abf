/*
 * Holds a server answer's error flag and message, either filled field by field through the
 * no-argument constructor and setters, or built at once with the two-argument constructor.
 */
package com.torvibex.app.wawaschool.net;

/**
 * The status part of a server answer: {HasError, ErrorMessage}.
 */
public class NetResult {

	private boolean HasError;
	private String ErrorMessage;

	public NetResult() {
	}

	public NetResult(boolean hasError, String errorMessage) {
		HasError = hasError;
		ErrorMessage = errorMessage;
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
}

package com.torvibex.app.wawaschool.net;

/**
 * A failed server answer {HasError, ErrorMessage}, parsed from the message of a request's error.
 */
public class NetErrorResult extends NetResult {

	public boolean isHasError() {
		return getHasError();
	}
}

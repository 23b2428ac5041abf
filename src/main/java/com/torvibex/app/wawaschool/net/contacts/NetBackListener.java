package com.torvibex.app.wawaschool.net.contacts;

/**
 * Caller side of a contacts API request: the translated answer, the server's error message, and
 * the end of the request.
 */
public interface NetBackListener {

	void onSuccess(Object result);

	void onError(String errorMessage);

	void onFinish();
}

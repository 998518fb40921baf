package com.pririzo.util;

/**
 * OKHTTPTool's answer, on the main thread. T is the type a 2xx body is parsed into with Gson;
 * a callback that names no type gets the body as a String.
 */
public interface OKHttpDataResponse<T> {
	void onSuccess(T data);

	void onError(Exception e);
}

/*
 * Maps a Throwable to a short Chinese message meant for display.
 */
package com.fennonor.network.http;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public class ErrorMessages {

	/**
	 * 错误提示
	 * */
	public static String describeError(Throwable exception) {
		// The default for unmatched types appends the exception message, so a null message gives
		// "未知错误null".
		String errorMsg = "未知错误"+exception.getMessage();
		// Order matters: UnknownHostException and SocketTimeoutException are IOException
		// subclasses. They must be tested before the general IOException branch, or they would get
		// the data-read message.
		if (exception instanceof UnknownHostException) {
			errorMsg = "网络不可用";
		} else if (exception instanceof SocketTimeoutException) {
			errorMsg = "请求网络超时";
		} else if (exception instanceof IOException) {
			errorMsg = "数据读取错误";
		} else if (exception instanceof JsonParseException
				|| exception instanceof ParseException
				|| exception instanceof JSONException
				|| exception instanceof JsonIOException) {
			errorMsg = "数据解析错误";
		}
		return errorMsg;
	}
}

/*
 * Only parseNetworkResponse differs from StringRequest. The body bytes become a String through
 * UTF-8, so a reply without a charset is not read with Volley's ISO-8859-1 default.
 */
package com.nortadex.onefirstmai.util.web;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.Charset;

/**
 * StringRequest 的 UTF-8 版：回复一律按 UTF-8 读取，不看服务器给的字符集
 */
public class StringUTF8Request extends StringRequest {

	public StringUTF8Request(int method, String url,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// No step here can fail, so this method only ever returns a success response.
		String parsed = new String(response.data, Charset.forName("UTF-8"));
		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}
}

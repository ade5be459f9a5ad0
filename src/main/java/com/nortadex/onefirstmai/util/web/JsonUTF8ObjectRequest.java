/*
 * A Volley JSON request whose parseNetworkResponse decodes the body as UTF-8 whatever charset the
 * headers give, then parses it into a JSONObject. Cache headers are still read from the response,
 * so Volley's caching works as usual.
 */
package com.nortadex.onefirstmai.util.web;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonObjectRequest 的 UTF-8 版：回复一律按 UTF-8 读取后解析成 JSONObject
 */
public class JsonUTF8ObjectRequest extends JsonObjectRequest {

	public JsonUTF8ObjectRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, Charset.forName("UTF-8"));
			return Response.success(new JSONObject(json),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException e) {
			// Malformed JSON becomes a ParseError, so it reaches errorListener rather than
			// listener.
			return Response.error(new ParseError(e));
		}
	}
}

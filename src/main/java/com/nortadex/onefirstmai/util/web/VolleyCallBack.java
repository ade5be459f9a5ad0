/*
 * Receives the outcome of a NetWorkRequest call, with the caller's tag passed back.
 */
package com.nortadex.onefirstmai.util.web;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyCallBack {
	  void success(JSONObject response, int tag);
	  void fail(final VolleyError volleyError, int tag);
}

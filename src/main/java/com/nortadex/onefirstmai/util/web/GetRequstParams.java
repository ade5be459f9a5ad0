/*
 * Appends a query string to the caller's buffer and returns the result without its trailing
 * ampersand.
 */
package com.nortadex.onefirstmai.util.web;

import java.util.Map;

public class GetRequstParams {

	public static String getUrl(StringBuffer params, Map<String,Object> param) {
		String paramURL = "";
		// An empty map leaves the buffer untouched and returns "".
		if (param.size() != 0) {
			params.append("?");
			for (String name : param.keySet()) {
				params.append(name).append("=")
							.append(param.get(name)).append("&");
			}
			// For buffer "/a" and {k=1}, this returns "/a?k=1", while the buffer itself keeps
			// "/a?k=1&".
			int distance = params.lastIndexOf("&");
			paramURL = params.substring(0, distance);
		}
		return paramURL;
	}

}

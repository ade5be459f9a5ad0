/*
 * String-based result callback that passes the caller's tag back on success or failure.
 */
package com.nortadex.onefirstmai.util.web;

public interface XUtilsCallBack {
    void success(String response, int tag);
    void fail(String response, int tag);
}

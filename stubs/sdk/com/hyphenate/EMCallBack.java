// Stand-in for the Hyphenate IM SDK's callback interface: EMClient reports the end of a login or
// logout through it.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

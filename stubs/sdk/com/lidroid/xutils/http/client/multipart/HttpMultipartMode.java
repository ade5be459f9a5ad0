// Stand-in for xUtils 2's multipart mode; MultipartEntity maps it to httpmime's mode of the same
// name.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    BROWSER_COMPATIBLE
}

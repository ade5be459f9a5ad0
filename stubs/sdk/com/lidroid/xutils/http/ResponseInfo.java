// Stand-in for xUtils 2's reply holder: result is the body that HttpUtils read.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}

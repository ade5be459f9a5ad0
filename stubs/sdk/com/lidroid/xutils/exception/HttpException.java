// Stand-in for xUtils 2's request failure: a reply status of 300 or more, or the I/O error that
// ended the request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}

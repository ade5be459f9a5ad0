// Stand-in for the Hyphenate IM SDK's checked exception: thrown by the in-memory chat client when
// a call cannot be done (no login, unknown or duplicate user, full group).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}

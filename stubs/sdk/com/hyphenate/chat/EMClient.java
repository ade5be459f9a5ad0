// Stand-in for the Hyphenate IM SDK's client (a chat server's client): one process-wide instance
// that keeps the accounts and the session in memory and reaches no server.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    // Error codes handed to EMCallBack.onError.
    static final int ERROR_INVALID_USER = 1;
    static final int ERROR_WRONG_PASSWORD = 2;

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (isEmpty(username) || isEmpty(password)) {
            throw new HyphenateException("username and password must not be empty");
        }
        if (accounts.containsKey(username)) {
            throw new HyphenateException("user already exists: " + username);
        }
        accounts.put(username, password);
    }

    // An account that was created here must be given its password; any other name is accepted.
    // The callback runs on the calling thread before login returns.
    public void login(String username, String password, EMCallBack callback) {
        String error = null;
        int code = 0;
        synchronized (this) {
            String kept = accounts.get(username);
            if (isEmpty(username) || isEmpty(password)) {
                code = ERROR_INVALID_USER;
                error = "username and password must not be empty";
            } else if (kept != null && !kept.equals(password)) {
                code = ERROR_WRONG_PASSWORD;
                error = "wrong password for " + username;
            } else {
                currentUser = username;
            }
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }

    // unbindToken would tell the push service to forget this device; there is none here.
    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    // Ends the session at once; 0 is success.
    public synchronized int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    // The logged-in user, or a HyphenateException when there is no session.
    String requireUser() throws HyphenateException {
        String user = getCurrentUser();
        if (user == null) {
            throw new HyphenateException("not logged in");
        }
        return user;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

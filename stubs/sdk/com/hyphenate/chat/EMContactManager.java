// Stand-in for the Hyphenate IM SDK's contact manager: friend requests and contacts are kept in
// memory between the users of this process.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    private final EMClient client;
    // invitee -> users who asked to be friends with them
    private final Map<String, Set<String>> invitations = new HashMap<>();
    private final Map<String, Set<String>> contacts = new HashMap<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    // Records a request from the logged-in user to username; reason would be shown to them.
    public synchronized void addContact(String username, String reason) throws HyphenateException {
        String me = client.requireUser();
        if (EMClient.isEmpty(username)) {
            throw new HyphenateException("no user given");
        }
        if (username.equals(me)) {
            throw new HyphenateException("cannot add yourself");
        }
        invitations.computeIfAbsent(username, k -> new LinkedHashSet<>()).add(me);
    }

    // The logged-in user takes username as a friend; a pending request from them is used up.
    public synchronized void acceptInvitation(String username) throws HyphenateException {
        String me = client.requireUser();
        if (EMClient.isEmpty(username)) {
            throw new HyphenateException("no user given");
        }
        Set<String> pending = invitations.get(me);
        if (pending != null) {
            pending.remove(username);
        }
        contacts.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(username);
        contacts.computeIfAbsent(username, k -> new LinkedHashSet<>()).add(me);
    }
}

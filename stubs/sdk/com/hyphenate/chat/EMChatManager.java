// Stand-in for the Hyphenate IM SDK's chat manager: no chat server carries the messages. A sent
// message is put at once into the conversations of everyone it is for (both users of a one-to-one
// chat, every member of a group), which are kept in memory for this process.
package com.hyphenate.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final EMClient client;
    // owner's user name + "/" + the other user or the group id -> their conversation
    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    // No conversation is kept on disk, so there is nothing to load.
    public void loadAllConversations() {
    }

    // The sender is the logged-in user; without a login the message reaches no one.
    public void sendMessage(EMMessage message) {
        message.from = client.getCurrentUser();
        if (message.from == null) {
            return;
        }
        boolean group = message.chatType == EMMessage.ChatType.GroupChat;
        List<String> owners = group ? client.groupManager().members(message.to)
                : Arrays.asList(message.from, message.to);
        synchronized (this) {
            for (String owner : owners) {
                String peer = group || owner.equals(message.from) ? message.to : message.from;
                conversations.computeIfAbsent(owner + "/" + peer, k -> new EMConversation()).add(message);
            }
        }
    }

    // The logged-in user's conversation with a user or group, or null when none was held.
    public synchronized EMConversation getConversation(String username) {
        return conversations.get(client.getCurrentUser() + "/" + username);
    }
}

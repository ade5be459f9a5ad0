// Stand-in for the Hyphenate IM SDK's chat manager: there is no message store here.
package com.hyphenate.chat;

public class EMChatManager {

    EMChatManager() {
    }

    // No conversation is kept on disk, so there is nothing to load.
    public void loadAllConversations() {
    }
}

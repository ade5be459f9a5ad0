// Stand-in for the Hyphenate IM SDK's message: a text message to a user or a group, made by
// createTxtSendMessage; EMChatManager.sendMessage sets its sender and delivers it in memory.
package com.hyphenate.chat;

public class EMMessage {

    public enum ChatType { Chat, GroupChat }

    final String to;
    String from;
    ChatType chatType = ChatType.Chat;
    private final EMTextMessageBody body;

    private EMMessage(String to, EMTextMessageBody body) {
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(username, new EMTextMessageBody(content));
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    // The SDK's type here is EMMessageBody; a text message's body is always an EMTextMessageBody.
    public EMTextMessageBody getBody() {
        return body;
    }
}

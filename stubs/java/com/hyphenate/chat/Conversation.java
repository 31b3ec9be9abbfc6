package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK's Conversation: the messages with one other party, in the
 * order they were kept, held in memory.
 */
public class Conversation {

    private final String id;
    private final List<Message> messages = new ArrayList<Message>();

    Conversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    public synchronized List<Message> getAllMessages() {
        return new ArrayList<Message>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized int unreadMessagesCount() {
        int count = 0;
        for (Message message : messages) {
            if (message.direct() == Message.Direct.RECEIVE && message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (Message message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    /** The service account behind this conversation; none here. */
    public OfficialAccount officialAccount() {
        return null;
    }

    synchronized void addMessage(Message message) {
        for (Message kept : messages) {
            if (kept.messageId() != null && kept.messageId().equals(message.messageId())) {
                return;
            }
        }
        messages.add(message);
    }
}

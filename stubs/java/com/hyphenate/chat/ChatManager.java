package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.ValueCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK's ChatManager, working on this machine: conversations and
 * their messages are kept in memory. Messages sent from the chat screen are kept and reported
 * through onMessageSent; messages from the service side arrive through {@link #receiveMessages}
 * (what the server would push; here a test calls it), are kept as unread and reported through
 * onMessage / onCmdMessage. The tenant's welcome text is {@link #enterpriseWelcome}.
 */
public class ChatManager {

    /** Told of messages received, pass-through commands, status changes and messages sent. */
    public interface MessageListener {

        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }

    /** The welcome text getEnterpriseWelcome gives; empty or null means the tenant has none. */
    public static String enterpriseWelcome = "您好，欢迎咨询，请问有什么可以帮您？";

    private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

    ChatManager() {
    }

    /** The conversation with id, made empty on first use; null for a null id. */
    public synchronized Conversation getConversation(String id) {
        if (id == null) {
            return null;
        }
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, Conversation> getAllConversations() {
        return new LinkedHashMap<String, Conversation>(conversations);
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized void markAllConversationsAsRead() {
        for (Conversation conversation : conversations.values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    /** Gives the tenant's welcome text on the main thread. */
    public void getEnterpriseWelcome(final ValueCallBack<String> callBack) {
        final String welcome = enterpriseWelcome;
        ChatClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (welcome == null || welcome.length() == 0) {
                    callBack.onError(404, "no welcome message");
                } else {
                    callBack.onSuccess(welcome);
                }
            }
        });
    }

    /** Keeps a message in its conversation without telling anyone. */
    public void saveMessage(Message message) {
        Conversation conversation = getConversation(message.conversationId());
        if (conversation != null) {
            conversation.addMessage(message);
        }
    }

    /** Keeps a message the user sends and reports it sent. */
    public void sendMessage(Message message) {
        message.setFrom(ChatClient.getInstance().currentUserName());
        message.setMessageTime(System.currentTimeMillis());
        message.setStatus(Message.Status.SUCCESS);
        saveMessage(message);
        for (MessageListener listener : listeners) {
            listener.onMessageSent();
        }
    }

    /** Messages arriving from the service side: kept (unread) and reported to the listeners. */
    public void receiveMessages(List<Message> messages) {
        List<Message> normal = new ArrayList<Message>();
        List<Message> cmd = new ArrayList<Message>();
        for (Message message : messages) {
            if (message.getType() == Message.Type.CMD) {
                cmd.add(message);
            } else {
                message.setUnread(true);
                message.setStatus(Message.Status.SUCCESS);
                saveMessage(message);
                normal.add(message);
            }
        }
        for (MessageListener listener : listeners) {
            if (!normal.isEmpty()) {
                listener.onMessage(normal);
            }
            if (!cmd.isEmpty()) {
                listener.onCmdMessage(cmd);
            }
        }
    }
}

package com.hyphenate.chat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Hyphenate chat SDK's Message: one chat message, kept in memory by ChatManager.
 * Extension attributes are JSON objects or strings by name ("weichat" carries the helpdesk's
 * agent and event data, see MessageHelper).
 */
public class Message {

    public enum Direct { SEND, RECEIVE }

    public enum Type { TXT, IMAGE, CMD }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private final Type type;
    private final Direct direct;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private Status status = Status.CREATE;
    private EMMessageBody body;
    private boolean unread;
    private boolean needToScore;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private Message(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static Message createReceiveMessage(Type type) {
        Message message = new Message(type, Direct.RECEIVE);
        message.unread = true;
        return message;
    }

    public static Message createSendMessage(Type type) {
        return new Message(type, Direct.SEND);
    }

    public static Message createTxtSendMessage(String content, String to) {
        Message message = createSendMessage(Type.TXT);
        message.setBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    public static Message createImageSendMessage(String localUrl, String to) {
        Message message = createSendMessage(Type.IMAGE);
        message.setBody(new EMImageMessageBody(localUrl));
        message.setTo(to);
        return message;
    }

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public String messageId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String from() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String to() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The other side of the chat: the sender of a received message, the receiver of a sent one. */
    public String conversationId() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMessageTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public EMMessageBody body() {
        return body;
    }

    public void setBody(EMMessageBody body) {
        this.body = body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isNeedToScore() {
        return needToScore;
    }

    public void setIsNeedToScore(boolean needToScore) {
        this.needToScore = needToScore;
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** The JSON attribute of that name, or null when there is none. */
    public JSONObject getJSONObjectAttribute(String name) {
        Object value = attributes.get(name);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}

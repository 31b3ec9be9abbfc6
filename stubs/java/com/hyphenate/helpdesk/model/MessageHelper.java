package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Hyphenate helpdesk SDK's MessageHelper: reads the helpdesk data a message
 * carries in its "weichat" attribute: {"agent": {"userNickname", "avatar"}} for the agent,
 * {"event": {...}} for a notification, {"ctrlType": "inviteEnquiry"} for a rating invite.
 */
public class MessageHelper {

    public static AgentInfo getAgentInfo(Message message) {
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        JSONObject agent = weichat == null ? null : weichat.optJSONObject("agent");
        if (agent == null) {
            return null;
        }
        return new AgentInfo(agent.optString("userNickname", null), agent.optString("avatar", null));
    }

    public static boolean isNotificationMessage(Message message) {
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        return weichat != null && weichat.has("event");
    }

    /** Marks message as an invite to rate the service, with summary as its text. */
    public static void createInviteCommentMsg(Message message, String summary) {
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        if (weichat == null) {
            weichat = new JSONObject();
        }
        try {
            weichat.put("ctrlType", "inviteEnquiry");
            weichat.put("ctrlArgs", new JSONObject().put("summary", summary));
        } catch (JSONException e) {
            return;
        }
        message.setAttribute("weichat", weichat);
    }

    public static boolean isInviteCommentMsg(Message message) {
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        return weichat != null && "inviteEnquiry".equals(weichat.optString("ctrlType"));
    }
}

package com.hyphenate.helpdesk.model;

/**
 * Stand-in for the Hyphenate helpdesk SDK's AgentInfo: the nickname and avatar of the agent who
 * sent a message.
 */
public class AgentInfo {

    private final String nickname;
    private final String avatar;

    public AgentInfo(String nickname, String avatar) {
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}

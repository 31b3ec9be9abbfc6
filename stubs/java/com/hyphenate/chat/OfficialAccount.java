package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate helpdesk SDK's OfficialAccount: the service account a conversation
 * belongs to, if any.
 */
public class OfficialAccount {

    private final String name;

    public OfficialAccount(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

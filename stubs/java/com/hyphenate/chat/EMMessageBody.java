package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's message body: the content of one Message.
 */
public abstract class EMMessageBody {
}

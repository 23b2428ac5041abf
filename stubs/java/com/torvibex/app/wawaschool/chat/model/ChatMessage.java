/*
 * Stand-in for the chat module's message (see ChatHelper): the time it was sent, by which the
 * message centre orders chats among pushed messages. The stand-in receives no chat messages, so
 * there are none.
 */
package com.torvibex.app.wawaschool.chat.model;

public class ChatMessage {
    public long time;
}

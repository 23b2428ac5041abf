/*
 * Stand-in for the chat module's homework chat screen (see ChatHelper); no chat service runs, so
 * it is never shown.
 */
package com.torvibex.app.wawaschool.chat.activity;

public class HomeworkChatFragment extends ChatFragment {
}

/*
 * Stand-in for the chat module's homework chat screen (see ChatHelper): the plain chat screen of
 * ChatFragment, for the group of a homework task.
 */
package com.torvibex.app.wawaschool.chat.activity;

public class HomeworkChatFragment extends ChatFragment {
}

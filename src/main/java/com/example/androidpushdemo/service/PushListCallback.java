/*
 * Handles a list loaded by a sync. It first deletes stored types missing from the list, then
 * stores each listed message and shows a notification for new or changed ones. When anything
 * changed, it posts a CallbackNotifier so that clients are told on the main handler's thread.
 */
package com.example.androidpushdemo.service;

import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.MessagesCallback;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.pojo.Message;

import java.util.List;

class PushListCallback implements MessagesCallback {
    final OnlineService service;

    PushListCallback(OnlineService paramOnlineService) {
        this.service = paramOnlineService;
    }

    @Override
    public void onMessagesLoaded(Object receiver) {
        if (receiver != null) {
            // The object is cast to a list of Message without checking the element type.
            List<Message> messages = (List<Message>) receiver;
            if (messages != null) {
                // Starts true when cleanup deleted any row, so clients are told even if every
                // message later fails.
                boolean localBoolean = this.service.cleanupStaleMessages(messages);
                for (Message message : messages) {
                    try {
                        MessageDTO messageDto = this.service.pushMessageDao
                                .getPushedMessage(message.getType());
                        // An unknown type counts as a change, but it gets a notification only when
                        // the message has unread items.
                        if (messageDto == null) {
                            localBoolean = true;
                            if (message.getNewCount() > 0) {
                                this.service.notifyWawaTong(message);
                                localBoolean = true;
                            }
                        } else {
                            // An id that differs from the stored row's id means the message
                            // changed, so it is shown; for example stored "a" and loaded "b". The
                            // row is rewritten either way.
                            if (!message.getId().equals(messageDto.getId()))
                                this.service.notifyWawaTong(message);
                            localBoolean = true;
                        }
                    } catch (Exception localException) {
                        LogUtils.d(this.service.logTag, "failed to handle message type "
                                + message.getType() + ": " + localException);
                    }
                    LogUtils.d(
                            this.service.logTag,
                            new StringBuilder(String.valueOf(this.service.logTag))
                                    .append(" ====== ").append("type: ")
                                    .append(message.getType()).append(", count: ")
                                    .append(message.getNewCount()).toString());
                    // The flag is never reset inside the loop, so once it is set every later
                    // message is stored too; a message that throws before the flag is first set is
                    // not stored.
                    if (localBoolean)
                        this.service.pushMessageDao.addOrUpdatePushMessage(message
                                .toMessageDTO());
                }
                if (localBoolean)
                    this.service.mainHandler.post(new CallbackNotifier(this));
            }
        }
    }
}

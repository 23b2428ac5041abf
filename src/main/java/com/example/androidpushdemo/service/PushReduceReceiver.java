/*
 * Lowers the stored unread count of one message type when a PushMsgReduce broadcast arrives, then
 * tells registered clients through notifyCallbacks(null).
 */
package com.example.androidpushdemo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvibex.app.wawaschool.db.dto.MessageDTO;

class PushReduceReceiver extends BroadcastReceiver {
    final OnlineService service;

    PushReduceReceiver(OnlineService paramOnlineService) {
        this.service = paramOnlineService;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if ("PushMsgReduce".equals(paramIntent.getAction())) {
            // Missing extras default to 0, so with no type the type is 0, and with no count
            // nothing changes.
            int type = paramIntent.getIntExtra("type", 0);
            int reduceCount = paramIntent.getIntExtra("reduceCount", 0);
            if (this.service.pushMessageDao != null)
                try {
                    MessageDTO messageDto = this.service.pushMessageDao.getPushedMessage(type);
                    if (messageDto != null) {
                        int newCout = messageDto.getNewCount() - reduceCount;
                        // The count never goes negative: 3 reduced by 5 is stored as 0.
                        if (newCout <= 0)
                            newCout = 0;
                        messageDto.setNewCount(newCout);
                        // Unknown types and any storage failure leave both the storage and the
                        // clients untouched.
                        this.service.pushMessageDao.addOrUpdatePushMessage(messageDto);
                        this.service.notifyCallbacks(null);
                    }
                } catch (Exception localException) {
                }
        }
    }
}

/*
 * Long-running service that keeps a push connection open, stores pushed messages as one row per
 * type, shows notifications and relays events to bound clients. onCreate schedules a five-minute
 * wakeup alarm, opens the connection, creates the message store and sync helper, then registers a
 * receiver that lowers unread counts. Pushed text arrives through PushConnection and synced lists
 * through PushListCallback, and both end in notifyCallbacks. The alarm and connectivity receivers
 * send commands to onStartCommand, which takes the wake lock that PushConnection.b releases.
 */
package com.example.androidpushdemo.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.androidpushdemo.receiver.TickAlarmReceiver;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.adapter.PushMessageAdapter;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.MessagesCallback;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.db.PushMessageDao;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.pojo.Message;
import com.lqwawa.apps.weike.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OnlineService extends Service {

    /**
     * Kept so that onDestroy can cancel the same repeating alarm.
     */
    protected PendingIntent tickPendingIntent;
    /**
     * Partial wake lock created in onCreate; TICK and RESET acquire it, and releaseWakeLock frees
     * it.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Replaced on every startConnection call; the old object gets f() first.
     */
    PushConnection connection;
    PushMessageHelper sessionManager;
    PushMessageDao pushMessageDao;
    protected TickAlarmReceiver tickReceiver = new TickAlarmReceiver();
    /**
     * Created while the service is constructed, so runnables posted here run on the main thread,
     * where a service is built.
     */
    Handler mainHandler = new Handler();
    String logTag = "OnlineService";
    /**
     * Clients registered through the binder; notifyCallbacks walks this list.
     */
    RemoteCallbackList<IPushCallback> callbacks = new RemoteCallbackList<IPushCallback>();
    /**
     * Given to the sync helper in onCreate.
     */
    private MessagesCallback listCallback = new PushListCallback(this);
    private PushServiceStub binder = new ServiceCallbackStub(this);
    Handler heartbeatHandler = new HeartbeatHandler(this);
    PushReduceReceiver pushReduceReceiver = new PushReduceReceiver(this);

    /**
     * Parses the JSON and builds a tap intent into RootActivity that carries the Message. The
     * notification id and the PendingIntent request code are both the message type, so a newer
     * message of the same type replaces the older notification and its intent. Any failure is
     * swallowed and nothing is shown.
     */
    private void showPushNotification(int paramInt, String paramString) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            Message message = JSON.parseObject(paramString, Message.class);
            Intent intent = new Intent(this, RootActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("IsPushMessageAction", true);
            intent.putExtra("Message", message);
            // FLAG_CANCEL_CURRENT drops the earlier intent for this type, so a tap carries the
            // latest Message extra.
            PendingIntent contentIntent = PendingIntent.getActivity(this, message.getType(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (message != null) {
                MessageDTO dto = message.toMessageDTO();
                new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(dto.getTime()));
                Notification localNotification = new Notification(PushMessageAdapter.getIconResId(dto), "", System.currentTimeMillis());
                localNotification.contentIntent = contentIntent;
                localNotification = new Notification.Builder(this).setSmallIcon(PushMessageAdapter.getIconResId(dto)).setWhen(localNotification.when).setContentTitle(dto.getTitle()).setContentText(dto.getSubTitle()).setContentIntent(contentIntent).build();
                localNotification.defaults = Notification.DEFAULT_ALL;
                localNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
                localNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                localNotification.when = System.currentTimeMillis();
                // Creating a channel whose id already exists only updates it, so repeating this
                // for each notification does no harm; the notification is then rebuilt with that
                // channel.
                if (Build.VERSION.SDK_INT >= 26) { // a notification needs its channel since Android 8
                    notificationManager.createNotificationChannel(new NotificationChannel("push", getString(R.string.push_msg), NotificationManager.IMPORTANCE_DEFAULT));
                    localNotification = Notification.Builder.recoverBuilder(this, localNotification).setChannelId("push").build();
                }
                notificationManager.notify(message.getType(), localNotification);
            }
        } catch (Exception e) {
        }
    }

    void notifyWawaTong(Message paramMessage) {
        // Only messages with a positive getIsWawaTong() and a type other than 1 get a
        // notification; all others are ignored here.
        if ((paramMessage != null) && (paramMessage.getIsWawaTong() > 0) && (paramMessage.getType() != 1))
            showPushNotification(0, JSON.toJSONString(paramMessage));
    }

    /**
     * Keeps one stored row per message type. An existing row gets its new count raised by one and
     * its id set to the pushed id, so a stored count of 3 becomes 4. An unknown type is inserted
     * from the message itself. Parse or storage errors are logged, and no notification is shown.
     */
    void handlePushMessage(String paramString) {
        try {
            Message localMessage = JSON.parseObject(paramString, Message.class);
            if (localMessage != null) {
                MessageDTO messageDTO = this.pushMessageDao.getPushedMessage(localMessage.getType());
                if (messageDTO != null) {
                    messageDTO.setNewCount(1 + messageDTO.getNewCount());
                    messageDTO.setId(localMessage.getId());
                    this.pushMessageDao.addOrUpdatePushMessage(messageDTO);
                } else {
                    this.pushMessageDao.addOrUpdatePushMessage(localMessage.toMessageDTO());
                }
                notifyWawaTong(localMessage);
            }
        } catch (Exception localException) {
            Log.e(this.logTag, "", localException);
        }
    }

    // Deletes stored messages whose type no longer appears in the given list.
    boolean cleanupStaleMessages(List<Message> paramList) {
        // A null list deletes nothing and returns false. An empty list deletes every stored row,
        // because no type can match. Stored types 1, 2 and 5 checked against list types 1 and 5
        // delete type 2 and return true.
        boolean bool = false;
        if (paramList != null)
            try {
                List<MessageDTO> dtoList = this.pushMessageDao.getPushedMessage(false);
                if (dtoList != null) {
                    // With no stored rows there is nothing to delete.
                    if (dtoList.size() <= 0)
                        return false;
                    for (MessageDTO dto : dtoList) {
                        int found = 0;
                        if (paramList.size() > 0) {
                            Iterator<Message> iterator = paramList.iterator();
                            while (true) {
                                boolean hasNext = iterator.hasNext();
                                found = 0;
                                if (!hasNext)
                                    break;
                                Message message = iterator.next();
                                int dtoType = dto.getType();
                                int messageType = message.getType();
                                if (dtoType != messageType)
                                    continue;
                                found = 1;
                                break;
                            }
                        }
                        if (found == 0) {
                            this.pushMessageDao.deletePushMessage(dto.getType());
                            bool = true;
                        }
                    }
                }
            } catch (Exception localException) {
            }
        return bool;
    }

    /**
     * Sends callObj to every registered client; null carries no text and is sent after stored
     * counts change. beginBroadcast and finishBroadcast must be paired, so a failing client is
     * logged and skipped rather than ending the loop.
     */
    final void notifyCallbacks(String callObj) {
        int i = this.callbacks.beginBroadcast();
        Log.i(this.logTag, "mCallbacks.beginBroadcast() is " + i);
        for (int j = 0; j < i; j++) {
            try {
                this.callbacks.getBroadcastItem(j).onMessage(callObj);
            } catch (RemoteException localRemoteException) {
                Log.e(this.logTag, "", localRemoteException);
                continue;
            }
        }
        this.callbacks.finishBroadcast();
    }

    /**
     * Starts a sync through the helper, which was built with listCallback in onCreate.
     */
    private void restartSessionTimer() {
        if (this.sessionManager != null)
            this.sessionManager.syncPushMessages();
    }

    private void registerPushReceiver() {
        // Only the PushMsgReduce action is accepted, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        IntentFilter filter = new IntentFilter("PushMsgReduce");
        registerReceiver(pushReduceReceiver, filter, RECEIVER_NOT_EXPORTED);
    }

    private void unregisterPushReceiver() {
        // Pairs with registerPushReceiver in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(pushReduceReceiver);
    }

    protected void startConnection() {
        // The previous connection gets f(), with its failures ignored, before it is replaced, so
        // only the newest connection stays referenced.
        if (connection != null)
            try {
                connection.f();
            } catch (Exception localException1) {
            }
        try {
            MyApplication localMyApplication = (MyApplication) getApplication();
            // The key is the 16-byte MD5 of the application's push client id.
            connection = new PushConnection(this, NetworkUtils.md5(localMyApplication.getPushClientId()), 1, "relay.example", 9966);
            connection.a(50);
            connection.e();
        } catch (Exception localException2) {
            // Any failure, including a missing algorithm or encoding, is shown to the user as a
            // long toast with the exception message.
            Toast.makeText(getApplicationContext(), "操作失败：" + localException2.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    protected void releaseWakeLock() {
        // Checks isHeld first, because releasing a wake lock that is not held throws.
        if ((this.wakeLock != null) && (this.wakeLock.isHeld()))
            this.wakeLock.release();
    }

    protected void scheduleTickAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent tickIntent = new Intent(this, TickAlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on each call, so
        // a second call replaces the alarm instead of adding another.
        this.tickPendingIntent = PendingIntent.getBroadcast(this, 0, tickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Fires once right away, then every 300 × 1000 = 300000 ms (five minutes), waking the
        // device each time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 300 * 1000, this.tickPendingIntent);
    }

    protected void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are posted with the message type as id, so this removes only the one for
        // type 0.
        notificationManager.cancel(0);
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        LogUtils.d(
                this.logTag,
                new StringBuilder(String.valueOf(this.logTag))
                        .append(" ====== ").append("onBind").toString());
        // Clients get a ServiceCallbackStub, which lets them sync and register callbacks.
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        scheduleTickAlarm();
        LogUtils.d(this.logTag, new StringBuilder(String.valueOf(this.logTag)).append(" ====== ").append("onCreate").toString());
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created before startConnection, because the connection's b() callback releases it.
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "OnlineService");
        startConnection();
        this.pushMessageDao = new PushMessageDao(this);
        // The helper receives listCallback, so synced lists are handled by PushListCallback.
        this.sessionManager = PushMessageHelper.init(this, this.listCallback);
        restartSessionTimer();
        registerPushReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the tick alarm, so TickAlarmReceiver stops sending TICK.
        if (this.tickPendingIntent != null)
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(this.tickPendingIntent);
        if (connection != null)
            try {
                connection.f();
            } catch (Exception localException) {
            }
        cancelNotification();
        releaseWakeLock();
        unregisterPushReceiver();
        LogUtils.d(this.logTag,
                new StringBuilder(String.valueOf(this.logTag)).append(" ====== ")
                        .append("onDestroy").toString());
    }

    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        String cmd = "";
        // A sticky restart delivers a null intent, which does nothing here; a missing CMD is
        // treated as empty and matches no command.
        if (paramIntent != null) {
            cmd = paramIntent.getStringExtra("CMD");
            if (cmd == null)
                cmd = "";
            // TICK only takes the wake lock; the connection's b() callback releases it.
            if ((cmd.equals("TICK")) && (this.wakeLock != null) && (!this.wakeLock.isHeld()))
                this.wakeLock.acquire();
            // RESET takes the wake lock, replaces the connection and resyncs stored messages.
            if (cmd.equals("RESET")) {
                if ((this.wakeLock != null) && (!this.wakeLock.isHeld()))
                    this.wakeLock.acquire();
                startConnection();
                restartSessionTimer();
            }
            if (cmd.equals("TOAST")) {
                String str = paramIntent.getStringExtra("TEXT");
                // A blank or missing TEXT shows nothing.
                if ((str != null) && (str.trim().length() != 0))
                    Toast.makeText(this, str, Toast.LENGTH_LONG).show();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent paramIntent) {
        LogUtils.d(
                this.logTag,
                new StringBuilder(String.valueOf(this.logTag))
                        .append(" ====== ").append("onUnbind").toString());
        return super.onUnbind(paramIntent);
    }
}

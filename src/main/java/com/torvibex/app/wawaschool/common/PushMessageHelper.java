/*
 * Coordinates push messaging through one shared helper object that holds the context, the message
 * callback and a local message store, and uses them to sync stored message state with the server.
 * init must run before syncPushMessages, because that method reads the context and store that init
 * sets; getInstance alone leaves them null. Static login restores cached messages at launch,
 * starts OnlineService, then sends device and user registration, and the callbacks for those
 * requests schedule a delayed service reset. logout sends the exit registration, stops the
 * service, clears the store and removes all notifications.
 */
package com.torvibex.app.wawaschool.common;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.androidpushdemo.service.OnlineService;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.db.PushMessageDao;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.PushedMessageInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageHelper {
	static String TAG = "PushMessageHelper";
	
	private Context context;
	/**
	 * Created lazily by getInstance or init and then reused for the rest of the process.
	 */
	private static PushMessageHelper instance;
	/**
	 * Package-visible so that PushServiceListener can deliver parsed messages; when it is null,
	 * the loaded results are dropped.
	 */
	MessagesCallback callback;
	private PushMessageDao pushMessageDao;
	
	public static PushMessageHelper getInstance() {
		if (instance == null) {
			instance = new PushMessageHelper();
		}
		
		return instance;
	}
	
	/**
	 * Calling init again replaces the context, callback and store on the existing instance, so the
	 * callback from the last caller wins.
	 */
	public static PushMessageHelper init(Context context, 
			MessagesCallback callback) {
		if (instance == null) {
			instance = new PushMessageHelper();
		}
		
		instance.context = context;
		instance.callback = callback;
		instance.pushMessageDao = new PushMessageDao(
				context);
		return instance;
	}

	public static void cancelNotification(Context applicationContext, int notifyId) {
        // 获取NotificationManager实例
        NotificationManager notifyManager = (NotificationManager) applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.cancel(notifyId);
	}
	
	/**
	 * Reports the local delete state of stored messages to the server, and PushServiceListener
	 * hands the reply to callback. The JSON body carries MemberId (left out when no user is set),
	 * VersionCode 1 and DelPushList.
	 */
	public void syncPushMessages() {
		String requestUrl = "http://api.example/api/mobile/Chat/InstantChat/GetPushService/GetPushService";
		if (requestUrl != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			UserInfo userInfo = ((MyApplication)context.getApplicationContext()).getUserInfo();
			if (userInfo != null) {
				params.put("MemberId", userInfo.getMemberId());
			}
			params.put("VersionCode", 1);
			
			List<PushedMessageInfo> delPushInfoList = new ArrayList<PushedMessageInfo>();
			// A failure while reading the store is swallowed, and the request still goes out with
			// an empty or partial DelPushList.
			try {
				List<MessageDTO> messages = pushMessageDao.getWawaTongPushedMessage();
				for(MessageDTO dto : messages) {
					// The type is sent as a string and the delete flag as 1 or 0; for example, a
					// deleted message of type 3 becomes (id, "3", 1).
					delPushInfoList.add(new PushedMessageInfo(dto.getId(), "" + dto.getType(), dto.isDelete()? 1 : 0));
				}
			} catch(Exception e) {
				
			}
			
			params.put("DelPushList", delPushInfoList);
			String jsonString = JSON.toJSONString(params);
			LogUtils.d("Online", jsonString);
			PostByJsonStringParamsModelRequest request = null;
			request = new PostByJsonStringParamsModelRequest(
					requestUrl, jsonString,
					new PushServiceListener(this));
			request.addHeader("Accept-Encoding", "*");
			request.start(context);
		}
	}

	/**
	 * When register is true, the member id is given as the userid value; when it is false, the
	 * literal "exit" is given instead, which is what logout passes.
	 */
	private static void sendUserRegistration(Context context, boolean register) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.a("appid", "YOUR_PUSH_APP_ID");
		String userId = ((MyApplication)context.getApplicationContext()).getToken();
		params.a("action", "regid");
		params.a("token", userId);
		
		LogUtils.d(TAG, "uuid: >>>>>>>>>>>>>> register userid " + (((MyApplication)context.getApplicationContext()).getMemberId()));
		
		if (register) {
			params.a("userid", ((MyApplication)context.getApplicationContext()).getMemberId());
		} else {
			params.a("userid", "exit");
		}		
		
		// A reply without an error makes RegisterUserCallback schedule a delayed OnlineService
		// reset.
		httpUtils.send(HttpMethod.POST, "http://push.example/register.ashx", params, 
				new RegisterUserCallback(context));
	}
	
	/**
	 * login calls this before sendUserRegistration, but both requests are sent asynchronously and
	 * neither waits for the other.
	 */
	private static void registerDevice(Context context) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.a("action", "regdevice");
		params.a("appid", "YOUR_PUSH_APP_ID");
		String userId = ((MyApplication)context.getApplicationContext()).getToken();
		LogUtils.d(TAG, "uuid: >>>>>>>>>>>>>> " + userId);
		params.a("token", userId);
		httpUtils.send(HttpMethod.POST, "http://push.example/register.ashx", params, 
				new RegisterDeviceCallback(
						context));
	}
	
	/**
	 * Decrements the unread count of one stored message, then broadcasts a view update and
	 * re-syncs with the server. Nothing happens when the message is missing or its count is
	 * already 0, and any exception is swallowed.
	 */
	public static void markPushedMessageRead(Context context,
			int messageId) {
		if (context != null) {
			try {
				PushMessageDao pushMessageDao = new PushMessageDao(context);
				MessageDTO messageDTO = pushMessageDao
						.getPushedMessage(messageId);
				if (messageDTO != null) {
					if (messageDTO.getNewCount() > 0) {
						messageDTO.setNewCount(messageDTO.getNewCount() - 1);
						pushMessageDao.addOrUpdatePushMessage(messageDTO);
						messageDTO = pushMessageDao.getPushedMessage(messageId);
						
						// The broadcast is sent only after the store has been written, so anyone
						// re-reading the store sees the decremented count.
						Intent intent = new Intent("Update_PushMessage_Views");
						context.sendBroadcast(intent);
						
						// This relies on init having run earlier, because syncPushMessages uses
						// the instance's context and store.
						getInstance().syncPushMessages();
					}
				}
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * new Handler() binds to the looper of the calling thread, so this must be called on a thread
	 * that has one; the reset runs 3000 ms later.
	 */
	static void resetOnlineServiceDelayed(Context context) {
		Handler handler = new Handler();
		handler.postDelayed(new ResetServiceTask(context), 3000);
	}
	
	private static void cancelAllNotifications(Context applicationContext) {
	    NotificationManager notifyManager = (NotificationManager) applicationContext
			        .getSystemService(Context.NOTIFICATION_SERVICE);
	    notifyManager.cancelAll();
	}
	
	/**
	 * Rebuilds the store from a JSON cache keyed by "push_message" plus the member id. The store
	 * is cleared first, so an empty or missing cache leaves it empty.
	 */
	private static void restoreMessages(Context context) {
		PushMessageDao pushMessageDao = new PushMessageDao(context);
		pushMessageDao.clear();
		
		String key = "push_message" + ((MyApplication)context.getApplicationContext()).getMemberId();
		String strMessages = CacheUtils.getString(context, key);
		List<MessageDTO> messages = null;
		if (!TextUtils.isEmpty(strMessages)) {
			messages = JSON.parseArray(strMessages, MessageDTO.class);
			if (messages != null) {
				for(MessageDTO messageDTO : messages) {
					pushMessageDao.addOrUpdatePushMessage(messageDTO);
				}
			}
		}   
	}
	
	/**
	 * Does nothing when no member id is set. With launching true, the cached messages are restored
	 * before the service starts, so the store is already filled when the service runs.
	 */
	public static void login(Context context, boolean launching) {
		String userId = ((MyApplication)context.getApplicationContext()).getMemberId();
		LogUtils.d(TAG, "login: ))))))))))))))))))) " + userId);
		if (!TextUtils.isEmpty(userId)) {
			if (context != null) {
				if (launching) {
					restoreMessages(context);
				}
				Intent intent = new Intent((MyApplication)
						context.getApplicationContext(), OnlineService.class);
				((MyApplication)context.getApplicationContext()).startService(intent);
			}
			registerDevice(context);
			sendUserRegistration(context, true);
		}
	}
	
	/**
	 * Because the local store and all notifications are cleared here, stored messages stay gone
	 * until a later launch-time login restores them from the cache.
	 */
	public static void logout(Context context) {
		if (context != null) {
			String userId = ((MyApplication)context.getApplicationContext()).getMemberId();
			LogUtils.d(TAG, "logout: ))))))))))))))))))) " + userId);
			sendUserRegistration(context, false);
			Intent intent = new Intent((MyApplication)
					context.getApplicationContext(), OnlineService.class);
			((MyApplication)context.getApplicationContext()).stopService(intent);
			PushMessageDao pushMessageDao = new PushMessageDao(context);
			pushMessageDao.clear();
			cancelAllNotifications(context);
		}
	}
	
}

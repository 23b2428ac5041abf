/*
 * The push part of the stand-in server (`Push.register(server)`).
 *
 * register.ashx (form fields action, appid, token, userid): "regdevice" keeps the device's token
 * in state.pushDevices {token: appid}; "regid" binds the token to a member in state.pushUsers
 * {token: userid}, and userid "exit" removes the binding. Both answer {HasError}.
 * GetPushService (JSON {MemberId, VersionCode, DelPushList: [{id, type, isDelete}]}, as fastjson
 * writes the app's PushedMessageInfo): the member's messages of the message centre in
 * state.pushMessages {memberId: [{Id, Type, Title, SubTitle, CreateTime, NewCount, IsWawaTong}]},
 * one per type; the types the app reports deleted (isDelete 1) leave the list first, for good.
 * The notices' message (Type 1) counts the member's unread received notices (MessageCentre's
 * state.notices, which UpdateRead marks read); the other types keep their stored NewCount.
 * Answers {HasError: false, InformationList: [...]}.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.Map;

public final class Push {

	public static final String DEVICES = "pushDevices";
	public static final String USERS = "pushUsers";
	public static final String MESSAGES = "pushMessages";

	private Push() {
	}

	public static void register(final StubServer server) {
		server.on("/register.ashx", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				String action = params.get("action");
				String token = params.get("token");
				if (token == null || token.length() == 0 || params.get("appid") == null) {
					return result(true);
				}
				if ("regdevice".equals(action)) {
					object(server, DEVICES).put(token, params.get("appid"));
				} else if ("regid".equals(action) && params.get("userid") != null) {
					if ("exit".equals(params.get("userid"))) {
						object(server, USERS).remove(token);
					} else {
						object(server, USERS).put(token, params.get("userid"));
					}
				} else {
					return result(true);
				}
				return result(false);
			}
		});
		server.on("/api/mobile/Chat/InstantChat/GetPushService/GetPushService", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				JSONArray messages = object(server, MESSAGES).getJSONArray(request.getString("MemberId"));
				if (messages == null) {
					messages = new JSONArray();
				}
				JSONArray deleted = request.getJSONArray("DelPushList");
				for (int i = 0; deleted != null && i < deleted.size(); i++) {
					JSONObject info = deleted.getJSONObject(i);
					if (info.getIntValue("isDelete") == 1) {
						for (Iterator<Object> it = messages.iterator(); it.hasNext();) {
							if (((JSONObject) it.next()).getString("Type").equals(info.getString("type"))) {
								it.remove();
							}
						}
					}
				}
				for (Object item : messages) {
					if ("1".equals(((JSONObject) item).getString("Type"))) {
						((JSONObject) item).put("NewCount", MessageCentre.unreadNotices(server, request.getString("MemberId")));
					}
				}
				JSONObject answer = new JSONObject();
				answer.put("HasError", false);
				answer.put("InformationList", messages);
				return answer.toJSONString();
			}
		});
	}

	private static JSONObject object(StubServer server, String key) {
		JSONObject object = server.state().getJSONObject(key);
		if (object == null) {
			object = new JSONObject();
			server.state().put(key, object);
		}
		return object;
	}

	private static String result(boolean hasError) {
		JSONObject answer = new JSONObject();
		answer.put("HasError", hasError);
		return answer.toJSONString();
	}
}

/*
 * The contacts part of the stand-in server. The state holds: personalContacts {memberId:
 * [{MemberId, NoteName, NickName, HeadPicUrl}]}, a member's friends; friendApplies [{MemberId,
 * NewFriendId}], friend requests (the count of a member's new friends is the number of requests
 * to them); mailLists {mailListId: [{MemberId, RealName, HeadPicUrl}]}, the members of a contacts
 * group; advisories {advisoryId: [{Sender, Receiver, Content, CreatedOn, CreatePerson,
 * ReceivePerson}]}, the messages of a school advisory, oldest first. Names come from state.users
 * (RealName of the user with that MemberId).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Contacts {

	public static final String PERSONAL_CONTACTS = "personalContacts";
	public static final String FRIEND_APPLIES = "friendApplies";
	public static final String MAIL_LISTS = "mailLists";
	public static final String ADVISORIES = "advisories";

	private Contacts() {
	}

	public static void register(final StubServer server) {
		server.on("/api/mobile/WaWatong/PersonalMailList/PersonalMailList/GetPersonalMailList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				String keyword = request.getString("Keyword");
				JSONArray found = new JSONArray();
				for (Object item : list(server, PERSONAL_CONTACTS, request.getString("MemberId"))) {
					JSONObject friend = (JSONObject) item;
					if (keyword == null || friend.getString("NoteName").contains(keyword)) {
						found.add(friend);
					}
				}
				JSONObject model = new JSONObject();
				model.put("PersonalMailListList", found);
				return StubServer.ok(model);
			}
		});
		server.on("/api/mobile/WaWatong/ApplyJoinPersonal/PersonalApplyDetaile/GetNewApplyCount", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				String memberId = call.json().getString("MemberId");
				JSONArray applies = server.state().getJSONArray(FRIEND_APPLIES);
				int count = 0;
				for (int i = 0; applies != null && i < applies.size(); i++) {
					if (applies.getJSONObject(i).getString("NewFriendId").equals(memberId)) {
						count++;
					}
				}
				JSONObject model = new JSONObject();
				model.put("Count", count);
				return StubServer.ok(model);
			}
		});
		server.on("/api/mobile/WaWatong/ClassMailList/ClassMailListDetail/GetClassMailListDetailList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject model = new JSONObject();
				model.put("ClassMailListDetailList", list(server, MAIL_LISTS, call.json().getString("ClassMailListId")));
				return StubServer.ok(model);
			}
		});
		server.on("/api/mobile/School/SchoolAdvisory/SchoolAdvisoryComment/GetCommentList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				JSONObject pager = request.getJSONObject("Pager");
				int pageIndex = pager.getIntValue("PageIndex");
				int pageSize = pager.getIntValue("PageSize");
				JSONArray messages = list(server, ADVISORIES, request.getString("Id"));
				JSONArray page = new JSONArray();
				for (int i = messages.size() - 1 - pageIndex * pageSize; i >= 0 && page.size() < pageSize; i--) {
					page.add(messages.get(i));
				}
				JSONObject answerPager = new JSONObject();
				answerPager.put("PageIndex", pageIndex);
				answerPager.put("PageSize", pageSize);
				answerPager.put("RowsCount", messages.size());
				answerPager.put("FirstRowIndex", pageIndex * pageSize);
				JSONObject model = new JSONObject();
				model.put("Pager", answerPager);
				model.put("CommentList", page);
				return StubServer.ok(model);
			}
		});
		server.on("/api/mobile/School/SchoolAdvisory/SchoolAdvisoryComment/SaveComment", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				String memberId = request.getString("MemberId");
				if (memberId == null) {
					return StubServer.fail("not logged in");
				}
				JSONObject message = new JSONObject();
				message.put("Sender", name(server, memberId));
				message.put("CreatePerson", memberId);
				String receiver = request.getString("ReceivePerson");
				if (receiver != null) {
					message.put("Receiver", name(server, receiver));
					message.put("ReceivePerson", receiver);
				}
				message.put("Content", request.getString("Content"));
				message.put("CreatedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				JSONArray messages = list(server, ADVISORIES, request.getString("Id"));
				messages.add(message);
				JSONObject model = new JSONObject();
				model.put("RowsCount", messages.size());
				return StubServer.ok(model);
			}
		});
	}

	/** The array under that key of the state's object of that name, made when missing. */
	static JSONArray list(StubServer server, String name, String key) {
		JSONObject all = server.state().getJSONObject(name);
		if (all == null) {
			all = new JSONObject();
			server.state().put(name, all);
		}
		JSONArray list = key == null ? null : all.getJSONArray(key);
		if (list == null) {
			list = new JSONArray();
			if (key != null) {
				all.put(key, list);
			}
		}
		return list;
	}

	/** The RealName of the user with that member id, or the id. */
	static String name(StubServer server, String memberId) {
		JSONObject users = server.state().getJSONObject("users");
		for (String user : users == null ? java.util.Collections.<String>emptySet() : users.keySet()) {
			if (memberId.equals(users.getJSONObject(user).getString("MemberId"))) {
				return users.getJSONObject(user).getString("RealName");
			}
		}
		return memberId;
	}
}

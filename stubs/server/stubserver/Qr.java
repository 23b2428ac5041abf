/*
 * The QR code part of the stand-in server. A scanned code names an id and its kind (input_type):
 * 0 a class of a school's grades, 1 a school and 3 a school's subscription number (the school of
 * that Id), all in state.schools as Subscribe keeps them, 2 a member in state.users (by MemberId).
 * Scanning answers the one found as {schoolInfo: [{Id, Sname, LogoUrl}], classInfo: [{ClassId,
 * Cname (grade and class name), Sname, HeadPicUrl}], memberInfo}. The applications are kept where the app reads them back:
 * a class application as a waiting role in the member's RoleList (the account's role
 * list) and in state.classApplies [{MemberId, ClassId, Role, ValidationMessage}]; a friend request
 * in state.friendApplies (the contacts' new-friends count); a subscription in
 * state.subscriptions [{MemberId, SchoolId}].
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class Qr {

	public static final String CLASS_APPLIES = "classApplies";
	public static final String SUBSCRIPTIONS = "subscriptions";

	/** Role names by role (0 teacher, 1 student, 2 parent), as the account's role list names them. */
	private static final String[] ROLE_NAMES = {"Teacher", "Student", "Parent"};

	private Qr() {
	}

	public static void register(final StubServer server) {
		server.on("/api/mobile/Scan/Scan/Scan/Scanning", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				String id = params.get("id");
				JSONObject model = new JSONObject();
				JSONObject found = null;
				String key = "schoolInfo";
				switch (Integer.parseInt(params.get("input_type"))) {
				case 0:
					found = classInfo(server, id);
					key = "classInfo";
					break;
				case 1:
				case 3:
					found = schoolInfo(server, id);
					break;
				case 2:
					JSONObject user = member(server, id);
					if (user != null) {
						found = new JSONObject();
						found.put("Id", id);
						found.put("NickName", user.getString("RealName"));
						found.put("HeadPicUrl", user.getString("HeaderPic"));
					}
					key = "memberInfo";
					break;
				}
				if (found == null) {
					return StubServer.fail("This QR code is not known");
				}
				JSONArray items = new JSONArray();
				items.add(found);
				model.put(key, items);
				return StubServer.ok(model);
			}
		});
		server.on("/api/mobile/WaWatong/ApplyJoinClass/ApplyJoinClassDetaile/SaveApplyJoinClass", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				JSONObject user = member(server, params.get("MemberId"));
				JSONObject classInfo = classInfo(server, params.get("ClassId"));
				int role = Integer.parseInt(params.get("role"));
				if (user == null || classInfo == null || role < 0 || role >= ROLE_NAMES.length) {
					return StubServer.fail("Cannot apply to this class");
				}
				JSONObject apply = new JSONObject();
				apply.put("MemberId", params.get("MemberId"));
				apply.put("ClassId", params.get("ClassId"));
				apply.put("Role", role);
				apply.put("ValidationMessage", params.get("ValidationMessage"));
				list(server, CLASS_APPLIES).add(apply);
				addRole(user, role, classInfo.getString("Sname") + " " + classInfo.getString("Cname"));
				return StubServer.ok(apply);
			}
		});
		server.on("/api/mobile/WaWatong/ApplyJoinPersonal/PersonalApplyDetaile/SaveApplyNewFriends", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				if (member(server, params.get("MemberId")) == null || member(server, params.get("NewFriendId")) == null) {
					return StubServer.fail("Cannot send this friend request");
				}
				JSONObject apply = new JSONObject();
				apply.put("MemberId", params.get("MemberId"));
				apply.put("NewFriendId", params.get("NewFriendId"));
				apply.put("ValidationMessage", params.get("ValidationMessage"));
				list(server, Contacts.FRIEND_APPLIES).add(apply);
				return StubServer.ok(apply);
			}
		});
		server.on("/api/mobile/SubscribeNo/SubscribeNo/SubscribeNo/SaveSubscribeNo", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				if (member(server, params.get("MemberId")) == null
						|| Subscribe.school(server, params.get("SchoolId")) == null) {
					return StubServer.fail("Cannot subscribe to this school");
				}
				JSONObject subscription = new JSONObject();
				subscription.put("MemberId", params.get("MemberId"));
				subscription.put("SchoolId", params.get("SchoolId"));
				if (!list(server, SUBSCRIPTIONS).contains(subscription)) {
					list(server, SUBSCRIPTIONS).add(subscription);
				}
				return StubServer.ok(subscription);
			}
		});
	}

	/** The state's list of that name, made when missing. */
	private static JSONArray list(StubServer server, String name) {
		JSONArray list = server.state().getJSONArray(name);
		if (list == null) {
			list = new JSONArray();
			server.state().put(name, list);
		}
		return list;
	}

	/** The school of that Id as Scanning gives it, or null. */
	private static JSONObject schoolInfo(StubServer server, String id) {
		JSONObject school = Subscribe.school(server, id);
		if (school == null) {
			return null;
		}
		JSONObject info = new JSONObject();
		info.put("Id", id);
		info.put("Sname", school.getString("SchoolName"));
		info.put("LogoUrl", school.getString("LogoUrl"));
		return info;
	}

	/** The class of that ClassId in the schools' grades as Scanning gives it, or null. */
	private static JSONObject classInfo(StubServer server, String classId) {
		for (Object school : list(server, Subscribe.SCHOOLS)) {
			for (Object grade : TvServer.array((JSONObject) school, "Grades")) {
				for (Object item : TvServer.array((JSONObject) grade, "Classes")) {
					JSONObject stored = (JSONObject) item;
					if (stored.getString("ClassId").equals(classId)) {
						JSONObject info = new JSONObject();
						info.put("ClassId", classId);
						info.put("Cname", ((JSONObject) grade).getString("LevelGName") + " " + stored.getString("ClassName"));
						info.put("Sname", ((JSONObject) school).getString("SchoolName"));
						info.put("HeadPicUrl", stored.getString("HeadPicUrl"));
						return info;
					}
				}
			}
		}
		return null;
	}

	/** The user of state.users with that MemberId, or null. */
	private static JSONObject member(StubServer server, String memberId) {
		JSONObject users = server.state().getJSONObject("users");
		for (Object user : users == null ? java.util.Collections.emptySet() : users.values()) {
			if (memberId != null && memberId.equals(((JSONObject) user).getString("MemberId"))) {
				return (JSONObject) user;
			}
		}
		return null;
	}

	/** Adds a waiting role at applyName to the user's RoleList. */
	private static JSONObject addRole(JSONObject user, int role, String applyName) {
		JSONArray roles = user.getJSONArray("RoleList");
		if (roles == null) {
			roles = new JSONArray();
			user.put("RoleList", roles);
		}
		JSONObject roleInfo = new JSONObject();
		roleInfo.put("Role", ROLE_NAMES[role]);
		roleInfo.put("State", 0);
		roleInfo.put("ApplyName", applyName);
		roles.add(roleInfo);
		return roleInfo;
	}
}

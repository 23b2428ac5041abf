/*
 * The account part of the stand-in server. state.users holds the accounts by user name (the seed
 * file's): {MemberId, Password, RealName, Email, Mobile, Sex, Birthday, HeaderPic, Roles, State,
 * QRCode, SchoolList, RoleList:[{Role, State, ApplyName}]}; state.relations the parent-child
 * bindings {Id, ParentId, ChildId, RelationType, State}; state.feedbacks the feedback sent.
 * Login signs in with StubServer.signIn; the other endpoints find the account by MemberId and
 * answer from, or change, that state.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public final class Account {

	public static final String USERS = "users";
	public static final String RELATIONS = "relations";
	public static final String FEEDBACKS = "feedbacks";

	/** Role names by RoleType (0 teacher, 1 student, 2 parent). */
	private static final String[] ROLE_NAMES = {"Teacher", "Student", "Parent"};

	private static final String API = "/api/mobile/Setting/";

	private Account() {
	}

	public static void register(final StubServer server) {
		server.on(API + "Account/Login/Login", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				JSONObject user = server.signIn(params.get("UserName"), params.get("Password"));
				return user == null ? StubServer.fail("Wrong user name or password") : StubServer.ok(user);
			}
		});
		server.on(API + "Account/Password/SendPasswordEmail", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				String email = call.params().get("Email");
				for (Object user : users(server).values()) {
					if (email != null && email.equalsIgnoreCase(((JSONObject) user).getString("Email"))) {
						return StubServer.ok(shown((JSONObject) user));
					}
				}
				return StubServer.fail("No account has this email");
			}
		});
		server.on(API + "Account/Password/ModifyPassword", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				JSONObject user = member(server, params.get("MemberId"));
				if (user == null || !user.getString("Password").equals(params.get("OldPassword"))) {
					return StubServer.fail("The old password is wrong");
				}
				user.put("Password", params.get("NewPassword"));
				return StubServer.ok(shown(user));
			}
		});
		server.on(API + "Feedback/Feedback/Save", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				JSONArray feedbacks = list(server, FEEDBACKS);
				JSONObject feedback = new JSONObject();
				feedback.put("Id", String.valueOf(feedbacks.size() + 1));
				feedback.put("MemberId", params.get("MemberId"));
				feedback.put("Content", params.get("Content"));
				feedbacks.add(feedback);
				return StubServer.ok(feedback);
			}
		});
		server.on(API + "Account/UserInfo/Load", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject user = member(server, call.params().get("MemberId"));
				return user == null ? StubServer.fail("No such member") : StubServer.ok(shown(user));
			}
		});
		server.on(API + "Account/UserInfo/Save", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				JSONObject user = member(server, params.get("MemberId"));
				if (user == null) {
					return StubServer.fail("No such member");
				}
				for (String field : new String[] {"RealName", "Sex", "Email", "Mobile", "Birthday"}) {
					if (params.containsKey(field)) {
						user.put(field, params.get(field));
					}
				}
				return StubServer.ok(shown(user));
			}
		});
		// The avatar upload answers {headUrl} as it is, not wrapped in {HasError, Model}; the picture
		// is served at that path of the file server.
		server.on("/Files/Upload/UploadHeadPic.aspx", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject user = member(server, call.params().get("MemberId"));
				List<StubServer.Part> parts = call.parts();
				if (user == null || parts.isEmpty() || parts.get(0).data.length == 0) {
					call.setStatus(400);
					return StubServer.fail("No picture");
				}
				String headUrl = "UploadFiles/HeadPic/" + user.getString("MemberId") + "_"
						+ parts.get(0).data.length + ".jpg";
				user.put("HeaderPic", headUrl);
				server.keep("/" + headUrl, parts.get(0).data);
				JSONObject answer = new JSONObject();
				answer.put("headUrl", headUrl);
				return answer.toJSONString();
			}
		});
		server.on(API + "Account/Role/RoleList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				String memberId = call.params().get("MemberId");
				JSONObject user = member(server, memberId);
				if (user == null) {
					return StubServer.fail("No such member");
				}
				JSONObject model = new JSONObject();
				model.put("MemberId", memberId);
				model.put("RoleList", roles(user));
				return StubServer.ok(model);
			}
		});
		server.on(API + "Account/Role/AddRole", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				JSONObject user = member(server, params.get("MemberId"));
				int type = Integer.parseInt(params.get("RoleType"));
				if (user == null || type < 0 || type >= ROLE_NAMES.length) {
					return StubServer.fail("Cannot add this role");
				}
				JSONObject role = new JSONObject();
				role.put("Role", ROLE_NAMES[type]);
				role.put("State", 0);
				role.put("ApplyName", params.get("SchoolName"));
				roles(user).add(role);
				return StubServer.ok(role);
			}
		});
		server.on(API + "Account/Relation/RelationList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				String memberId = call.params().get("MemberId");
				JSONArray found = new JSONArray();
				for (Object item : list(server, RELATIONS)) {
					JSONObject relation = (JSONObject) item;
					if (memberId.equals(relation.getString("ParentId"))
							|| memberId.equals(relation.getString("ChildId"))) {
						JSONObject shown = new JSONObject();
						shown.put("Id", relation.getString("Id"));
						shown.put("State", relation.getIntValue("State"));
						shown.put("ChildId", relation.getString("ChildId"));
						shown.put("RelationType", relation.getIntValue("RelationType"));
						shown.put("ParentRealName", realName(server, relation.getString("ParentId")));
						shown.put("ChildRealName", realName(server, relation.getString("ChildId")));
						found.add(shown);
					}
				}
				JSONObject model = new JSONObject();
				model.put("MemberId", memberId);
				model.put("RelationList", found);
				return StubServer.ok(model);
			}
		});
		// CheckState 1 approves and 2 refuses the child's binding (or unbinding) application;
		// 3 is the child asking to unbind. The answer's CheckState is the binding's outcome: 1
		// bound, 2 gone, 3 waiting for the parent.
		server.on(API + "Account/Relation/CheckRelation", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				String id = params.get("Id");
				int check = Integer.parseInt(params.get("CheckState"));
				JSONArray relations = list(server, RELATIONS);
				JSONObject relation = null;
				for (Object item : relations) {
					if (id.equals(((JSONObject) item).getString("Id"))) {
						relation = (JSONObject) item;
					}
				}
				if (relation == null) {
					return StubServer.fail("No such binding");
				}
				int state = relation.getIntValue("State");
				int outcome;
				if (check == 3) {
					outcome = 3;
				} else if (state == 3) {
					// The parent answers an unbinding: approving it ends the binding.
					outcome = check == 1 ? 2 : 1;
				} else {
					outcome = check == 1 ? 1 : 2;
				}
				if (outcome == 2) {
					relations.remove(relation);
				} else {
					relation.put("State", outcome);
				}
				JSONObject answer = new JSONObject();
				answer.put("Id", id);
				answer.put("CheckState", outcome);
				return StubServer.ok(answer);
			}
		});
	}

	private static JSONObject users(StubServer server) {
		JSONObject users = server.state().getJSONObject(USERS);
		if (users == null) {
			users = new JSONObject();
			server.state().put(USERS, users);
		}
		return users;
	}

	private static JSONArray list(StubServer server, String key) {
		JSONArray list = server.state().getJSONArray(key);
		if (list == null) {
			list = new JSONArray();
			server.state().put(key, list);
		}
		return list;
	}

	private static JSONObject member(StubServer server, String memberId) {
		for (Object user : users(server).values()) {
			if (memberId != null && memberId.equals(((JSONObject) user).getString("MemberId"))) {
				return (JSONObject) user;
			}
		}
		return null;
	}

	private static String realName(StubServer server, String memberId) {
		JSONObject user = member(server, memberId);
		return user == null ? null : user.getString("RealName");
	}

	private static JSONArray roles(JSONObject user) {
		JSONArray roles = user.getJSONArray("RoleList");
		if (roles == null) {
			roles = new JSONArray();
			user.put("RoleList", roles);
		}
		return roles;
	}

	/** The account as the replies after the login give it: without password and role list. */
	private static JSONObject shown(JSONObject user) {
		JSONObject shown = (JSONObject) user.clone();
		shown.remove("Password");
		shown.remove("RoleList");
		return shown;
	}
}

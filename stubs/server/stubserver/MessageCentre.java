/*
 * The message centre part of the stand-in server: what members send each other, kept in the
 * state and listed per member, page by page ({Pager: {PageIndex, PageSize, RowsCount,
 * FirstRowIndex}}).
 *
 * state.sentCourses: {CourseId, Title, DateTime, Thumbnail, AuthorName, AuthorPic, Author, Content,
 * ResourceType, MicroID, Resourceurl, ShareAddress, PlayerNumber, Type, SenderId, Receivers: [member
 * ids], ReadBy: [member ids]}. Course/Search lists a member's received (LoadType 0) or sent
 * (LoadType 2) courses, IsRead for the member; the cloud space's DeleteCreateSpace (CloudSpace)
 * removes a course by its CourseId.
 * state.dayReviews: {LQ_commentsId, Title, Date, SenderId, RealName, HeadPic, MemberID (the
 * receiver), ClassId, ResourceType, Resourceurl, MicroID, Thumbnail, IsRead "0"/"1"}. DayReview/Search
 * lists the received (LoadType 0) or sent (2) ones.
 * state.tasks: {TaskSenderId, DocId, DocType "3" today's or "7" long-term, Title, CreateDate,
 * SenderId, SenderName, ClassName, HeadPicUrl, SyncId, Thumbnail, ResourceType, Resourceurl, MicroID,
 * Content, Receivers, ReadBy}. SearchTask lists a member's received tasks of the DocType; the detail
 * page mobileHtml/DetailView.aspx?Type=7&Id=<TaskSenderId> is a plain HTML page of a long-term
 * task's title, sender and content.
 * state.notices: {Id, Title, Thumbnail, Resourceurl, CreateOn, SenderId, SendName, SendLogo,
 * Receivers: [{MemberId, MemberName, HeadUrl, IsRead}]}. Announ SearchSend lists the sent ones and
 * SearchReceive the received ones (HasRead for the member, ReadedNum of ReadCount recipients),
 * SearchPersonal the recipients of one, UpdateRead marks it read for a recipient.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class MessageCentre {

	public static final String COURSES = "sentCourses";
	public static final String DAY_REVIEWS = "dayReviews";
	public static final String TASKS = "tasks";
	public static final String NOTICES = "notices";

	private static final String ANNOUN = "/api/mobile/JiaXiaoTong/Announ/Announ/";

	private MessageCentre() {
	}

	public static void register(final StubServer server) {
		server.on("/api/mobile/School/Course/Course/Search", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				String member = request.getString("MemberId");
				boolean sent = request.getIntValue("LoadType") == 2;
				JSONArray found = new JSONArray();
				for (Object item : list(server, COURSES)) {
					JSONObject course = (JSONObject) item;
					if (sent ? member.equals(course.getString("SenderId"))
							: course.getJSONArray("Receivers").contains(member)) {
						JSONObject row = without(course, "SenderId", "Receivers", "ReadBy");
						row.put("IsRead", sent || readBy(course).contains(member));
						found.add(row);
					}
				}
				return StubServer.ok(page(request, found, "CourseList"));
			}
		});
		server.on("/api/mobile/JiaXiaoTong/DayReview/DayReview/Search", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				String member = request.getString("MemberId");
				String key = request.getIntValue("LoadType") == 2 ? "SenderId" : "MemberID";
				JSONArray found = new JSONArray();
				for (Object item : list(server, DAY_REVIEWS)) {
					JSONObject review = (JSONObject) item;
					if (member.equals(review.getString(key))) {
						found.add(without(review, "SenderId"));
					}
				}
				return StubServer.ok(page(request, found, "ReceiveList"));
			}
		});
		server.on("/api/mobile/School/Task/Task/SearchTask", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				String member = request.getString("MemberId");
				JSONArray found = new JSONArray();
				for (Object item : list(server, TASKS)) {
					JSONObject task = (JSONObject) item;
					if (task.getString("DocType").equals(request.getString("DocType"))
							&& task.getJSONArray("Receivers").contains(member)) {
						JSONObject row = without(task, "SenderId", "Receivers", "ReadBy", "DocType");
						row.put("IsRead", readBy(task).contains(member));
						found.add(row);
					}
				}
				return StubServer.ok(page(request, found, "TaskList"));
			}
		});
		server.on("/mobileHtml/DetailView.aspx", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				Map<String, String> params = call.params();
				JSONObject task = "7".equals(params.get("Type"))
						? find(list(server, TASKS), "TaskSenderId", params.get("Id")) : null;
				if (task == null) {
					call.setStatus(404);
					return StubServer.fail("no detail " + call.query);
				}
				String page = "<html><head><meta charset=\"UTF-8\"><title>" + html(task, "Title")
						+ "</title></head><body><h1>" + html(task, "Title") + "</h1><p>" + html(task, "SenderName")
						+ "</p><p>" + html(task, "Content") + "</p></body></html>";
				return call.send(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
			}
		});
		server.on(ANNOUN + "SearchSend", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				JSONArray found = new JSONArray();
				for (Object item : list(server, NOTICES)) {
					JSONObject notice = (JSONObject) item;
					if (request.getString("MemberId").equals(notice.getString("SenderId"))) {
						found.add(noticeRow(notice, 1));
					}
				}
				return StubServer.ok(page(request, found, "SendList"));
			}
		});
		server.on(ANNOUN + "SearchReceive", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				JSONArray found = new JSONArray();
				for (Object item : list(server, NOTICES)) {
					JSONObject notice = (JSONObject) item;
					JSONObject receiver = receiver(notice, request.getString("MemberId"));
					if (receiver != null) {
						found.add(noticeRow(notice, receiver.getIntValue("IsRead")));
					}
				}
				return StubServer.ok(page(request, found, "ReceiveList"));
			}
		});
		server.on(ANNOUN + "SearchPersonal", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject notice = find(list(server, NOTICES), "Id", call.json().getString("Id"));
				if (notice == null) {
					return StubServer.fail("no notice");
				}
				JSONArray receivers = notice.getJSONArray("Receivers");
				int read = readCount(notice);
				JSONObject model = new JSONObject();
				model.put("ReadNum", read);
				model.put("FalseNum", receivers.size() - read);
				model.put("PersonalList", receivers);
				return StubServer.ok(model);
			}
		});
		server.on(ANNOUN + "UpdateRead", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				JSONObject notice = find(list(server, NOTICES), "Id", request.getString("Id"));
				JSONObject receiver = notice == null ? null : receiver(notice, request.getString("MemberId"));
				if (receiver == null) {
					return StubServer.fail("not a recipient");
				}
				receiver.put("IsRead", 1);
				return StubServer.ok(null);
			}
		});
	}

	static JSONArray list(StubServer server, String key) {
		JSONArray list = server.state().getJSONArray(key);
		if (list == null) {
			list = new JSONArray();
			server.state().put(key, list);
		}
		return list;
	}

	private static JSONArray readBy(JSONObject item) {
		JSONArray readBy = item.getJSONArray("ReadBy");
		return readBy != null ? readBy : new JSONArray();
	}

	private static JSONObject without(JSONObject item, String... keys) {
		JSONObject row = new JSONObject(new java.util.LinkedHashMap<String, Object>(item));
		for (String key : keys) {
			row.remove(key);
		}
		return row;
	}

	/** The item's text under that key, escaped for HTML (empty when there is none). */
	private static String html(JSONObject item, String key) {
		String text = item.getString(key);
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static JSONObject find(JSONArray list, String key, String value) {
		for (Object item : list) {
			if (value != null && value.equals(((JSONObject) item).getString(key))) {
				return (JSONObject) item;
			}
		}
		return null;
	}

	/** Removes the course of that CourseId; false when there is none. */
	static boolean removeCourse(StubServer server, String courseId) {
		JSONObject course = find(list(server, COURSES), "CourseId", courseId);
		return course != null && list(server, COURSES).remove(course);
	}

	private static JSONObject receiver(JSONObject notice, String member) {
		return find(notice.getJSONArray("Receivers"), "MemberId", member);
	}

	/** How many of the notices the member received are unread. */
	static int unreadNotices(StubServer server, String member) {
		int unread = 0;
		for (Object item : list(server, NOTICES)) {
			JSONObject receiver = receiver((JSONObject) item, member);
			unread += receiver != null && receiver.getIntValue("IsRead") == 0 ? 1 : 0;
		}
		return unread;
	}

	private static int readCount(JSONObject notice) {
		int read = 0;
		for (Object receiver : notice.getJSONArray("Receivers")) {
			read += ((JSONObject) receiver).getIntValue("IsRead") != 0 ? 1 : 0;
		}
		return read;
	}

	private static JSONObject noticeRow(JSONObject notice, int hasRead) {
		JSONObject row = without(notice, "SenderId", "Receivers");
		row.put("HasRead", hasRead);
		row.put("ReadedNum", readCount(notice));
		row.put("ReadCount", notice.getJSONArray("Receivers").size());
		return row;
	}

	/** The page the request's Pager asks for, under listKey, with the answer's Pager. */
	private static JSONObject page(JSONObject request, List<Object> found, String listKey) {
		JSONObject pager = request.getJSONObject("Pager");
		int pageIndex = pager.getIntValue("PageIndex");
		int pageSize = pager.getIntValue("PageSize");
		int from = Math.min(found.size(), pageIndex * pageSize);
		JSONObject answerPager = new JSONObject();
		answerPager.put("PageIndex", pageIndex);
		answerPager.put("PageSize", pageSize);
		answerPager.put("RowsCount", found.size());
		answerPager.put("FirstRowIndex", from);
		JSONObject model = new JSONObject();
		model.put("Pager", answerPager);
		model.put(listKey, new JSONArray(found.subList(from, Math.min(found.size(), from + pageSize))));
		model.put("ErrorMessage", null);
		return model;
	}
}

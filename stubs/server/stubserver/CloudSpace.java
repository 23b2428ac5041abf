/*
 * The cloud space part of the stand-in server. state.createSpace holds the members' entries, as the
 * seed file and the uploads fill it: {Id, Title, Type, ResourceType, MicroID, Resourceurl,
 * ShareAddress, Thumbnail, Author, AuthorName, AuthorPic, DateTime, Description, Knowledge,
 * MemberId, PlayerNumber, CreateType}. GetCreateSpaceList answers a page of the asking member's
 * entries (with a Keyword, only those whose Title holds it) with its Pager; DeleteCreateSpace
 * removes an entry, or else a course a member sent (MessageCentre); AddCollect keeps a collected
 * course in state.collects [{MemberId, MicroID, Title, ...}] and refuses one the member holds;
 * addViewCount counts a play of a video course: PlayerNumber of the entries with that MicroID,
 * viewcount of the course server's courses (CourseInfo) with that id in TvServer's tvRecommend,
 * tvHelp and tvCourses and CourseLists' courses.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class CloudSpace {

	public static final String ENTRIES = "createSpace";
	public static final String COLLECTS = "collects";

	private CloudSpace() {
	}

	public static void register(final StubServer server) {
		server.on("/api/mobile/WorkSpace/CreateSpace/CreateSpace/GetCreateSpaceList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				JSONObject pager = request.getJSONObject("Pager");
				int pageIndex = pager.getIntValue("PageIndex");
				int pageSize = pager.getIntValue("PageSize");
				String keyword = request.getString("Keyword");
				JSONArray found = new JSONArray();
				for (Object item : entries(server)) {
					JSONObject entry = (JSONObject) item;
					if (entry.getString("MemberId").equals(request.getString("MemberId"))
							&& (keyword == null || entry.getString("Title").contains(keyword))) {
						found.add(entry);
					}
				}
				JSONObject answerPager = new JSONObject();
				answerPager.put("PageIndex", pageIndex);
				answerPager.put("PageSize", pageSize);
				answerPager.put("RowsCount", found.size());
				answerPager.put("FirstRowIndex", pageIndex * pageSize);
				int from = Math.min(found.size(), pageIndex * pageSize);
				JSONObject model = new JSONObject();
				model.put("Pager", answerPager);
				model.put("VideoSpaceList", found.subList(from, Math.min(found.size(), from + pageSize)));
				return StubServer.ok(model);
			}
		});
		server.on("/api/mobile/WorkSpace/CreateSpace/CreateSpace/DeleteCreateSpace", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				String id = call.json().getString("Id");
				JSONArray entries = entries(server);
				for (int i = 0; i < entries.size(); i++) {
					if (id.equals(entries.getJSONObject(i).getString("Id"))) {
						entries.remove(i);
						return StubServer.ok(id);
					}
				}
				if (MessageCentre.removeCourse(server, id)) {
					return StubServer.ok(id);
				}
				return StubServer.fail("no entry " + id);
			}
		});
		server.on("/api/mobile/WorkSpace/CreateSpace/CreateSpace/AddCollect", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject collect = call.json();
				JSONArray collects = Publish.array(server.state(), COLLECTS);
				for (int i = 0; i < collects.size(); i++) {
					JSONObject old = collects.getJSONObject(i);
					if (old.getString("MemberId").equals(collect.getString("MemberId"))
							&& old.getString("MicroID").equals(collect.getString("MicroID"))) {
						return StubServer.fail("already collected");
					}
				}
				collects.add(collect);
				return StubServer.ok(collects.size());
			}
		});
		server.on("/kukewebservice/common/addViewCount", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				String courseId = JSON.parseObject(call.params().get("j")).getString("courseId");
				int total = 0;
				for (Object item : entries(server)) {
					JSONObject entry = (JSONObject) item;
					if (courseId.equals(entry.getString("MicroID"))) {
						entry.put("PlayerNumber", entry.getIntValue("PlayerNumber") + 1);
						total = entry.getIntValue("PlayerNumber");
					}
				}
				JSONObject state = server.state();
				List<Object> courses = new ArrayList<Object>(TvServer.array(state, "tvRecommend"));
				courses.addAll(TvServer.array(state, "tvHelp"));
				courses.addAll(TvServer.array(state, CourseLists.COURSES));
				for (Object channel : Publish.object(state, Publish.TV_COURSES).values()) {
					courses.addAll((JSONArray) channel);
				}
				for (Object item : courses) {
					JSONObject course = (JSONObject) item;
					if (courseId.equals(course.getString("id"))) {
						course.put("viewcount", course.getIntValue("viewcount") + 1);
						total = course.getIntValue("viewcount");
					}
				}
				JSONObject answer = new JSONObject();
				answer.put("code", 0);
				answer.put("total", total);
				return answer.toJSONString();
			}
		});
	}

	static JSONArray entries(StubServer server) {
		JSONArray entries = server.state().getJSONArray(ENTRIES);
		if (entries == null) {
			entries = new JSONArray();
			server.state().put(ENTRIES, entries);
		}
		return entries;
	}
}

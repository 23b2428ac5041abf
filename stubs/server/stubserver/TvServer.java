/*
 * Stand-in for the TV and course list servers (tests and the start only): the WawaTV config lists
 * (channels, and the items of a channel), the recommended courses, the courses of a channel (as
 * the TV copy of a published course puts them there) and the help courses.
 * Everything is computed from the StubServer's state:
 *   tvChannels   [ {id, configvalue, valueurl, haveItem} ]      config list type 100
 *   tvConfigs    { "<titleId>": [ configs ] }                   config list of a title (channel)
 *   tvRecommend  [ CourseInfo ]                                 recommended courses
 *   tvCourses    { "<channelId>": [ CourseInfo ] }              courses of a channel
 *   tvHelp       [ CourseInfo ]                                 help courses
 *   spaceCourses [ {Id, MicroID, Title, CatalogId, CreatedOn, ResourceType, Resourceurl, ...} ]
 *                the courses of the school spaces: the recent list (newest first, with a
 *                Keyword in the Title) and the course list of a catalog (paged by its Pager)
 *   lessons      { "<Id>": {CourseName, RoomName, ClassNames, StuCount, Date, StuList, TeacherList,
 *                HomeworkList, HandoutList} }  the lessons of the week schedules (of a SchoolId)
 * CourseInfo: {id, nickname, imgurl, createname, createtime, viewcount, resourceurl, resourceType,
 * xueduan}. Lists answer {code:0, total, data:[page]} for the page {pageIndex, pageSize} of "j".
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class TvServer {

	public static final String TV_CHANNELS = "tvChannels";
	public static final String TV_CONFIGS = "tvConfigs";

	private TvServer() {
	}

	public static void register(StubServer server) {
		server.on("/webservice/tv/getConfigList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject j = j(call);
				JSONObject state = call.server.state();
				JSONArray configs = j.containsKey("titleId")
						? array(state.getJSONObject(TV_CONFIGS), j.getString("titleId"))
						: array(state, TV_CHANNELS);
				JSONObject answer = new JSONObject();
				answer.put("code", 0);
				answer.put("data", configs);
				return answer.toJSONString();
			}
		});
		server.on("/kukewebservice/wawatv/getRecommendWawaTVList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				return page(array(call.server.state(), "tvRecommend"), j(call));
			}
		});
		server.on("/kukewebservice/wawatv/getHelpWawaTVList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				return page(filter(array(call.server.state(), "tvHelp"), j(call)), j(call));
			}
		});
		server.on("/kukewebservice/wawatv/getWawaTVListByType", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject j = j(call);
				JSONArray courses = filter(array(call.server.state().getJSONObject("tvCourses"),
						j.getString("courseType")), j);
				if (j.getIntValue("channelType") == 2) {
					courses = instant(courses);
				}
				return page(courses, j);
			}
		});
		registerSpaceCourses(server);
		server.on("/api/mobile/Workbench/School/WeekShedule/Load", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject lessons = call.server.state().getJSONObject("lessons");
				JSONObject lesson = lessons == null ? null : lessons.getJSONObject(call.params().get("Id"));
				if (lesson == null || !String.valueOf(lesson.getString("SchoolId")).equals(call.params().get("SchoolId"))) {
					return StubServer.fail("no such lesson");
				}
				return StubServer.ok(lesson);
			}
		});
	}

	static void registerSpaceCourses(StubServer server) {
		server.on("/api/mobile/WeikeSection/SpaceDetial/SpaceDetial/GetRecentList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				String keyword = call.json().getString("Keyword");
				List<JSONObject> courses = new ArrayList<JSONObject>();
				JSONArray all = array(call.server.state(), "spaceCourses");
				for (int i = 0; i < all.size(); i++) {
					JSONObject course = all.getJSONObject(i);
					if (keyword == null || String.valueOf(course.getString("Title")).contains(keyword)) {
						courses.add(course);
					}
				}
				Collections.sort(courses, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						return String.valueOf(b.getString("CreatedOn")).compareTo(String.valueOf(a.getString("CreatedOn")));
					}
				});
				JSONObject model = new JSONObject();
				model.put("SpaceDetialList", courses);
				return StubServer.ok(model);
			}
		});
		server.on("/api/mobile/WeikeSection/SpaceDetial/SpaceDetial/GetCatalogCourseList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				JSONObject pager = request.getJSONObject("Pager");
				int pageIndex = pager.getIntValue("PageIndex");
				int pageSize = pager.getIntValue("PageSize");
				JSONArray courses = new JSONArray();
				JSONArray all = array(call.server.state(), "spaceCourses");
				for (int i = 0; i < all.size(); i++) {
					if (String.valueOf(all.getJSONObject(i).getString("CatalogId")).equals(request.getString("CatalogId"))) {
						courses.add(all.get(i));
					}
				}
				JSONObject model = new JSONObject();
				model.put("SpaceDetialList", courses.subList(Math.min(courses.size(), pageIndex * pageSize),
						Math.min(courses.size(), (pageIndex + 1) * pageSize)));
				JSONObject answerPager = new JSONObject();
				answerPager.put("PageIndex", pageIndex);
				answerPager.put("PageSize", pageSize);
				answerPager.put("RowsCount", courses.size());
				model.put("Pager", answerPager);
				return StubServer.ok(model);
			}
		});
	}

	static JSONObject j(StubServer.Call call) {
		String j = call.params().get("j");
		return j == null ? new JSONObject() : JSON.parseObject(j);
	}

	static JSONArray array(JSONObject parent, String key) {
		JSONArray array = parent == null || key == null ? null : parent.getJSONArray(key);
		return array != null ? array : new JSONArray();
	}

	/** The courses whose title holds the keyword and whose stage is xueduan, when asked. */
	static JSONArray filter(JSONArray courses, JSONObject j) {
		String keyword = j.getString("keyword");
		JSONArray result = new JSONArray();
		for (int i = 0; i < courses.size(); i++) {
			JSONObject course = courses.getJSONObject(i);
			if (keyword != null && !String.valueOf(course.getString("nickname")).contains(keyword)) {
				continue;
			}
			if (j.containsKey("xueduan") && j.getIntValue("xueduan") != course.getIntValue("xueduan")) {
				continue;
			}
			result.add(course);
		}
		return result;
	}

	/** Instant items name the course fields title, datetime, authorname, playnumber, thumbnailurl. */
	static JSONArray instant(JSONArray courses) {
		JSONArray result = new JSONArray();
		for (int i = 0; i < courses.size(); i++) {
			JSONObject course = courses.getJSONObject(i);
			JSONObject item = new JSONObject();
			item.put("id", course.get("id"));
			item.put("resourceurl", course.get("resourceurl"));
			item.put("resourceType", course.get("resourceType"));
			item.put("title", course.get("nickname"));
			item.put("datetime", course.get("createtime"));
			item.put("authorname", course.get("createname"));
			item.put("playnumber", course.get("viewcount"));
			item.put("thumbnailurl", course.get("imgurl"));
			result.add(item);
		}
		return result;
	}

	static String page(JSONArray all, JSONObject j) {
		int pageIndex = j.getIntValue("pageIndex");
		int pageSize = j.containsKey("pageSize") ? j.getIntValue("pageSize") : 20;
		JSONArray data = new JSONArray();
		for (int i = pageIndex * pageSize; i < all.size() && i < (pageIndex + 1) * pageSize; i++) {
			data.add(all.get(i));
		}
		JSONObject answer = new JSONObject();
		answer.put("code", 0);
		answer.put("total", all.size());
		answer.put("data", data);
		return answer.toJSONString();
	}
}

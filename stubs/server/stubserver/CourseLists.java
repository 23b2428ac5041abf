/*
 * Stand-in for the course server's account lists and upload config (tests and the start only): a member's own
 * courses (getMyCourseByMemberId), the public course list (getLastOrExcelCourseList: newest
 * first, of a grade and subject when asked, without the WawaTV courses when noWawaTV) and the
 * config list of the upload form (common/getconfiglist). Computed from the StubServer's state:
 *   courses        [ CourseInfo + {memberId, grade, subj, wawaTV} ]
 *   courseConfigs  [ {id, configValue, configType, level} ]
 * Lists answer {code:0, total, data:[page]} for the page {pageIndex, pageSize} of "j".
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;

public final class CourseLists {

	public static final String COURSES = "courses";

	private CourseLists() {
	}

	public static void register(StubServer server) {
		server.on("/kukewebservice/account/getMyCourseByMemberId", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject j = TvServer.j(call);
				JSONArray courses = new JSONArray();
				for (Object o : TvServer.array(call.server.state(), COURSES)) {
					JSONObject course = (JSONObject) o;
					if (course.getString("memberId") != null
							&& course.getString("memberId").equals(j.getString("memberId"))) {
						courses.add(course);
					}
				}
				return TvServer.page(courses, j);
			}
		});
		server.on("/kukewebservice/account/getLastOrExcelCourseList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject j = TvServer.j(call);
				JSONArray courses = new JSONArray();
				for (Object o : TvServer.array(call.server.state(), COURSES)) {
					JSONObject course = (JSONObject) o;
					if ((j.getBooleanValue("noWawaTV") && course.getBooleanValue("wawaTV"))
							|| (j.containsKey("grade") && !j.getString("grade").equals(course.getString("grade")))
							|| (j.containsKey("subj") && !j.getString("subj").equals(course.getString("subj")))) {
						continue;
					}
					courses.add(course);
				}
				Collections.sort(courses, new Comparator<Object>() {
					@Override
					public int compare(Object a, Object b) {
						return String.valueOf(((JSONObject) b).getString("createtime"))
								.compareTo(String.valueOf(((JSONObject) a).getString("createtime")));
					}
				});
				return TvServer.page(courses, j);
			}
		});
		server.on("/kukewebservice/common/getconfiglist", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject answer = new JSONObject();
				answer.put("data", TvServer.array(call.server.state(), "courseConfigs"));
				return answer.toJSONString();
			}
		});
	}
}

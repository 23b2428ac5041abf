/*
 * The publishing part of the stand-in server. The state holds:
 *   uploadedFiles [{Url, Field, FileName, Size, Entries}]  files sent to the file server (Entries:
 *                 the names inside a zip); the server keeps each file's bytes and serves them at
 *                 its Url, and a zip's entries below its Url without ".zip" (where the player
 *                 reads a course)
 *   createSpace   the cloud space entries (CloudSpace), which an upload to the personal space adds to
 *                 (ResourceType 1, played, for a package that holds a course_index.xml; else 2)
 *   tvCourses     {"<channelId>": [CourseInfo]}            what was copied to a channel (copyToTVNew):
 *                 {id, nickname, imgurl, createname, createtime, viewcount, resourceurl,
 *                 resourceType, xueduan (the category)}
 *   outlines      {"<SchoolId>": [{Id, BookName, CoverUrl, Type<n>: value id}]}  book outlines
 *   syllabusTypes {"<SchoolId>": [{Type, TypeName, DetailList: [{Id, Name}]}]}   their filters
 *   catalogs      {"<OutlineId>": [{Id, Name, Children}]}                         their catalogs
 *   schoolSpace   [what was sent to a school's catalog, with the time]
 *   notes         [notes sent to members: {Title, Item: {FromId, ToId, DocContentList}}]
 *   savedTasks    [tasks saved from the page editor (SaveTask): the HomeworkDetail sent]
 * Names of members come from state.users (RealName of the user with that MemberId).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class Publish {

	public static final String FILES = "uploadedFiles";
	public static final String TV_COURSES = "tvCourses";
	public static final String OUTLINES = "outlines";
	public static final String SYLLABUS_TYPES = "syllabusTypes";
	public static final String CATALOGS = "catalogs";
	public static final String SCHOOL_SPACE = "schoolSpace";
	public static final String NOTES = "notes";
	public static final String SAVED_TASKS = "savedTasks";

	private Publish() {
	}

	public static void register(final StubServer server) {
		server.on("/Files/Upload/Upload.aspx", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) throws IOException {
				JSONObject answer = new JSONObject();
				for (StubServer.Part part : call.parts()) {
					if (part.fileName == null || part.data.length == 0) {
						continue;
					}
					JSONArray files = array(server.state(), FILES);
					String path = "/UploadFiles/" + (files.size() + 1) + "/" + part.fileName;
					String url = "http://file.edu-service.example" + path;
					server.keep(path, part.data);
					JSONObject file = new JSONObject();
					file.put("Url", url);
					file.put("Field", part.name);
					file.put("FileName", part.fileName);
					file.put("Size", part.data.length);
					if (part.fileName.endsWith(".zip")) {
						file.put("Entries", entries(server, path.substring(0, path.length() - 4) + "/", part.data));
						answer.put("zipUrl", url);
					} else {
						answer.put("picUrl", url);
					}
					files.add(file);
				}
				if (!answer.containsKey("zipUrl")) {
					call.setStatus(400);
					return StubServer.fail("no package");
				}
				return answer.toJSONString();
			}
		});
		server.on("/api/mobile/WorkSpace/CreateSpace/CreateSpace/UploadPersonalSpace", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject upload = call.json();
				JSONArray docs = upload.getJSONArray("DocContentList");
				if (upload.getString("MemberId") == null || docs == null || docs.isEmpty()) {
					return StubServer.fail("nothing to upload");
				}
				JSONArray entries = CloudSpace.entries(server);
				// One past the highest number an entry holds, so an id stays unique after a delete.
				int number = 1;
				for (Object item : entries) {
					number = Math.max(number, Integer.parseInt(((JSONObject) item).getString("MicroID")) - 4999);
				}
				JSONObject entry = new JSONObject();
				entry.put("Id", "u" + number);
				entry.put("MicroID", String.valueOf(5000 + number));
				entry.put("Title", upload.getString("Title"));
				entry.put("Type", upload.getIntValue("Type"));
				entry.put("ResourceType", isCourse(server, docs.getJSONObject(0).getString("CUrl")) ? 1 : 2);
				entry.put("Resourceurl", docs.getJSONObject(0).getString("CUrl"));
				entry.put("Thumbnail", docs.getJSONObject(0).getString("CPicUrl"));
				entry.put("ShareAddress", "http://www.coursehub.example/share/u" + number);
				entry.put("MemberId", upload.getString("MemberId"));
				entry.put("AuthorName", realName(server, upload.getString("MemberId")));
				entry.put("DateTime", now());
				entry.put("DocContentList", docs);
				entries.add(entry);
				return StubServer.ok(entry);
			}
		});
		server.on("/api/mobile/School/Task/Task/SaveTask", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject task = call.json();
				JSONArray docs = task.getJSONArray("DocContentList");
				if (docs == null || docs.isEmpty()) {
					return StubServer.fail("nothing to upload");
				}
				array(server.state(), SAVED_TASKS).add(task);
				return StubServer.ok(task);
			}
		});
		server.on("/kukewebservice/wawatv/copyToTVNew", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject j = j(call);
				JSONObject entry = null;
				for (Object item : CloudSpace.entries(server)) {
					if (((JSONObject) item).getString("MicroID").equals(j.getString("courseId"))) {
						entry = (JSONObject) item;
					}
				}
				JSONObject answer = new JSONObject();
				if (entry == null || !j.containsKey("courseType")) {
					answer.put("code", 1);
					return answer.toJSONString();
				}
				JSONObject course = new JSONObject();
				course.put("id", Integer.parseInt(entry.getString("MicroID")));
				course.put("nickname", j.getString("nickName"));
				course.put("imgurl", entry.getString("Thumbnail"));
				course.put("createname", entry.getString("AuthorName"));
				course.put("createtime", now());
				course.put("viewcount", 0);
				course.put("resourceurl", entry.getString("Resourceurl"));
				course.put("resourceType", entry.getIntValue("ResourceType"));
				course.put("memberId", j.getString("memberId"));
				if (j.containsKey("xueduan")) {
					course.put("xueduan", Integer.parseInt(j.getString("xueduan").split(",")[0]));
				}
				array(object(server.state(), TV_COURSES), j.getString("courseType")).add(course);
				answer.put("code", 0);
				return answer.toJSONString();
			}
		});
		server.on("/api/mobile/WeikeSection/Outline/Outline/GetOutlineList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				JSONArray found = new JSONArray();
				for (Object item : array(object(server.state(), OUTLINES), request.getString("SchoolId"))) {
					JSONObject outline = (JSONObject) item;
					boolean match = true;
					for (String key : request.keySet()) {
						if (key.startsWith("Type") && !request.getString(key).equals(outline.getString(key))) {
							match = false;
						}
					}
					if (match) {
						found.add(outline);
					}
				}
				JSONObject pager = request.getJSONObject("Pager");
				int pageIndex = pager.getIntValue("PageIndex");
				int pageSize = pager.getIntValue("PageSize");
				pager.put("RowsCount", found.size());
				int from = Math.min(found.size(), pageIndex * pageSize);
				JSONObject model = new JSONObject();
				model.put("Pager", pager);
				model.put("OutlineList", found.subList(from, Math.min(found.size(), from + pageSize)));
				return StubServer.ok(model);
			}
		});
		server.on("/api/mobile/WeikeSection/Outline/Outline/GetSyllabusTypeList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject model = new JSONObject();
				model.put("SyllabusTypeList", array(object(server.state(), SYLLABUS_TYPES),
						call.json().getString("SchoolId")));
				return StubServer.ok(model);
			}
		});
		server.on("/api/mobile/WeikeSection/Outline/Outline/GetCatalogList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject model = new JSONObject();
				model.put("CatalogList", array(object(server.state(), CATALOGS), call.json().getString("OutlineId")));
				return StubServer.ok(model);
			}
		});
		StubServer.Endpoint toSchool = new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject sent = call.json();
				if (sent.getString("SchoolId") == null || sent.getString("SectionId") == null) {
					return StubServer.fail("no catalog");
				}
				sent.put("DateTime", now());
				array(server.state(), SCHOOL_SPACE).add(sent);
				return StubServer.ok(sent);
			}
		};
		server.on("/api/mobile/WeikeSection/SpaceCheck/CheckAdd/UploadSchoolSpace", toSchool);
		server.on("/api/mobile/WeikeSection/SpaceCheck/CheckAdd/Save", toSchool);
		server.on("/api/mobile/Enjoy_Mind/Enjoy_Mind/EnjoyMind/Save", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject note = call.json();
				if (note.getJSONObject("Item") == null || note.getJSONObject("Item").getString("ToId") == null) {
					return StubServer.fail("no receiver");
				}
				array(server.state(), NOTES).add(note);
				return StubServer.ok(note);
			}
		});
	}

	static JSONObject j(StubServer.Call call) {
		String j = call.params().get("j");
		return j == null ? new JSONObject() : JSON.parseObject(j);
	}

	/** The array under key, made (and kept) when missing. */
	static JSONArray array(JSONObject parent, String key) {
		JSONArray array = parent.getJSONArray(key);
		if (array == null) {
			array = new JSONArray();
			parent.put(key, array);
		}
		return array;
	}

	/** The object under key, made (and kept) when missing. */
	static JSONObject object(JSONObject parent, String key) {
		JSONObject object = parent.getJSONObject(key);
		if (object == null) {
			object = new JSONObject();
			parent.put(key, object);
		}
		return object;
	}

	/** The names inside the zip, whose files the server keeps below folder. */
	static JSONArray entries(StubServer server, String folder, byte[] zip) throws IOException {
		JSONArray names = new JSONArray();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
			names.add(entry.getName());
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				data.write(buffer, 0, n);
			}
			server.keep(folder + entry.getName(), data.toByteArray());
		}
		in.close();
		return names;
	}

	/** Whether the uploaded package at that URL holds a course (course_index.xml). */
	static boolean isCourse(StubServer server, String url) {
		for (Object item : array(server.state(), FILES)) {
			JSONObject file = (JSONObject) item;
			if (file.getString("Url").equals(url) && file.getJSONArray("Entries") != null) {
				return file.getJSONArray("Entries").contains("course_index.xml");
			}
		}
		return false;
	}

	static String realName(StubServer server, String memberId) {
		JSONObject users = server.state().getJSONObject("users");
		if (users != null) {
			for (String name : users.keySet()) {
				JSONObject user = users.getJSONObject(name);
				if (memberId.equals(user.getString("MemberId"))) {
					return user.getString("RealName");
				}
			}
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

/*
 * The school subscription part of the stand-in server. The state holds: schools [{Id,
 * SchoolName, LogoUrl, ClassMailListId, ClassName, Grades: [{LevelGId, LevelGName, Classes:
 * [{ClassId, ClassName, ClassMailListId, HeadPicUrl, GroupId}]}]}], each school with its own
 * contacts group (ClassMailListId, ClassName) and its grades and classes; subscriptions [{MemberId,
 * SchoolId}] (made by Qr's SaveSubscribeNo from a school's QR code); teacherApplies
 * [{MemberId, SchoolId, SchoolName}], applications to join a school as a teacher. A member
 * belongs to a group when Contacts' mailLists lists them under its ClassMailListId.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;

import javax.imageio.ImageIO;

public final class Subscribe {

	public static final String SCHOOLS = "schools";
	public static final String SUBSCRIBE_NO = Qr.SUBSCRIPTIONS;
	public static final String TEACHER_APPLIES = "teacherApplies";

	/** The link a group's QR code holds (and the app shares). */
	public static final String INFORMATION_URL = "http://www.campus.example/mobileHtml/ORCodeInformation.aspx?Id=";

	private Subscribe() {
	}

	public static void register(final StubServer server) {
		server.on("/api/mobile/School/School/School/SubscribeListNew", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = call.json();
				String memberId = request.getString("MemberId");
				JSONObject school = school(server, request.getString("SchoolId"));
				if (school == null) {
					return StubServer.fail("no such school");
				}
				JSONObject schoolGroup = group(server, school, 1, memberId);
				schoolGroup.put("ClassName", school.getString("ClassName"));
				JSONArray grades = new JSONArray();
				JSONArray stored = school.getJSONArray("Grades");
				for (int i = 0; stored != null && i < stored.size(); i++) {
					JSONObject grade = stored.getJSONObject(i);
					JSONArray classes = new JSONArray();
					JSONArray storedClasses = grade.getJSONArray("Classes");
					for (int j = 0; storedClasses != null && j < storedClasses.size(); j++) {
						JSONObject item = group(server, storedClasses.getJSONObject(j), 0, memberId);
						for (String key : new String[] { "ClassId", "ClassName", "HeadPicUrl", "GroupId" }) {
							item.put(key, storedClasses.getJSONObject(j).getString(key));
						}
						classes.add(item);
					}
					JSONObject answerGrade = new JSONObject();
					answerGrade.put("LevelGId", grade.getString("LevelGId"));
					answerGrade.put("LevelGName", grade.getString("LevelGName"));
					answerGrade.put("ClassList", classes);
					grades.add(answerGrade);
				}
				JSONObject model = new JSONObject();
				model.put("School", schoolGroup);
				model.put("GradeList", grades);
				return StubServer.ok(model);
			}
		});
		server.on("/api/mobile/Setting/SchoolApply/TeacherApply/Save", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject request = request(call);
				String memberId = request.getString("MemberId");
				String schoolId = request.getString("SchoolId");
				JSONObject school = school(server, schoolId);
				if (memberId == null) {
					return StubServer.fail("not logged in");
				}
				if (school == null) {
					return StubServer.fail("no such school");
				}
				if (member(server, school.getString("ClassMailListId"), memberId)) {
					return StubServer.fail("already a teacher of " + school.getString("SchoolName"));
				}
				JSONArray applies = array(server, TEACHER_APPLIES);
				for (int i = 0; i < applies.size(); i++) {
					JSONObject apply = applies.getJSONObject(i);
					if (memberId.equals(apply.getString("MemberId")) && schoolId.equals(apply.getString("SchoolId"))) {
						return StubServer.fail("already applied to " + school.getString("SchoolName"));
					}
				}
				JSONObject apply = new JSONObject();
				apply.put("MemberId", memberId);
				apply.put("SchoolId", schoolId);
				apply.put("SchoolName", request.getString("SchoolName"));
				applies.add(apply);
				return StubServer.ok(null);
			}
		});
		server.on("/api/mobile/SubscribeNo/SubscribeNo/SubscribeNo/GetSubscribeNoList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				String memberId = call.json().getString("MemberId");
				if (memberId == null) {
					return StubServer.fail("not logged in");
				}
				JSONArray list = new JSONArray();
				JSONArray subscriptions = array(server, SUBSCRIBE_NO);
				for (int i = 0; i < subscriptions.size(); i++) {
					JSONObject subscription = subscriptions.getJSONObject(i);
					JSONObject school = school(server, subscription.getString("SchoolId"));
					if (memberId.equals(subscription.getString("MemberId")) && school != null) {
						JSONObject item = new JSONObject();
						item.put("SchoolId", subscription.getString("SchoolId"));
						item.put("SchoolName", school.getString("SchoolName"));
						item.put("LogoUrl", school.getString("LogoUrl"));
						list.add(item);
					}
				}
				JSONObject model = new JSONObject();
				model.put("SubscribeNoList", list);
				return StubServer.ok(model);
			}
		});
		server.on("/api/mobile/WaWatong/ClassMailList/ClassMailList/Get2DCode", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				String id = call.json().getString("Id");
				if (!groupExists(server, id)) {
					return StubServer.fail("no contacts group " + id);
				}
				JSONObject model = new JSONObject();
				model.put("QRCode", "QRCode/ORCode.png?Id=" + id);
				return StubServer.ok(model);
			}
		});
		server.on("/QRCode/ORCode.png", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) throws Exception {
				String id = URLDecoder.decode(call.query.substring(call.query.indexOf("Id=") + 3), "UTF-8");
				if (!groupExists(server, id)) {
					call.setStatus(404);
					return StubServer.fail("no contacts group " + id);
				}
				BitMatrix matrix = new QRCodeWriter().encode(INFORMATION_URL + id, BarcodeFormat.QR_CODE, 200, 200);
				BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < matrix.getWidth(); x++) {
					for (int y = 0; y < matrix.getHeight(); y++) {
						image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
					}
				}
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				return call.send(png.toByteArray(), "image/png");
			}
		});
	}

	/** The JSON body, or the form parameters of a form post. */
	static JSONObject request(StubServer.Call call) {
		String type = call.headers.getFirst("Content-Type");
		if (type != null && type.startsWith("application/json")) {
			return call.json();
		}
		return new JSONObject(new java.util.LinkedHashMap<String, Object>(call.params()));
	}

	static JSONObject school(StubServer server, String schoolId) {
		JSONArray schools = server.state().getJSONArray(SCHOOLS);
		for (int i = 0; schools != null && schoolId != null && i < schools.size(); i++) {
			if (schoolId.equals(schools.getJSONObject(i).getString("Id"))) {
				return schools.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONArray array(StubServer server, String name) {
		JSONArray array = server.state().getJSONArray(name);
		if (array == null) {
			array = new JSONArray();
			server.state().put(name, array);
		}
		return array;
	}

	static boolean member(StubServer server, String mailListId, String memberId) {
		JSONObject mailLists = server.state().getJSONObject(Contacts.MAIL_LISTS);
		JSONArray members = mailLists == null || mailListId == null ? null : mailLists.getJSONArray(mailListId);
		for (int i = 0; members != null && i < members.size(); i++) {
			if (members.getJSONObject(i).getString("MemberId").equals(memberId)) {
				return true;
			}
		}
		return false;
	}

	/** A group of the subscription list: its type, contacts group and whether the member is in it. */
	static JSONObject group(StubServer server, JSONObject stored, int type, String memberId) {
		JSONObject group = new JSONObject();
		group.put("Type", type);
		group.put("ClassMailListId", stored.getString("ClassMailListId"));
		group.put("IsJoin", member(server, stored.getString("ClassMailListId"), memberId));
		return group;
	}

	/** Whether a school or a class has the contacts group of that id. */
	static boolean groupExists(StubServer server, String id) {
		for (Object school : array(server, SCHOOLS)) {
			if (id.equals(((JSONObject) school).getString("ClassMailListId"))) {
				return true;
			}
			for (Object grade : TvServer.array((JSONObject) school, "Grades")) {
				for (Object item : TvServer.array((JSONObject) grade, "Classes")) {
					if (id.equals(((JSONObject) item).getString("ClassMailListId"))) {
						return true;
					}
				}
			}
		}
		return false;
	}
}

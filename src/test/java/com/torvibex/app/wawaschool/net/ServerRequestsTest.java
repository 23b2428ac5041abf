/*
 * Checks the app's request classes against a local stub server. Each test registers a handler for
 * one path, sends a request through the real network code and reads the outcome from a callback or
 * return value. The network layer is pointed at the stub server through a system property in
 * setUp, and the handlers match by path, so the hosts named in the URLs do not decide where
 * requests go.
 */
package com.torvibex.app.wawaschool.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own server and
	 * handlers.
	 */
	private final StubServer server = new StubServer();
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		System.setProperty(com.duowan.mobile.netroid.Netroid.SERVER_PROPERTY, server.start());
	}

	@After
	public void tearDown() {
		System.clearProperty(com.duowan.mobile.netroid.Netroid.SERVER_PROPERTY);
		server.stop();
	}

	@Test
	public void modelRequestReachesServerAndListenerGetsTheModel() {
		// The handler echoes the body's MemberId and the Accept-Encoding header inside a task
		// list, so one answer shows that both arrived.
		server.on("/api/mobile/School/Task/Task/SearchTask", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				JSONObject task = new JSONObject();
				task.put("MemberId", call.json().getString("MemberId"));
				task.put("Encoding", call.headers.getFirst("Accept-Encoding"));
				JSONObject model = new JSONObject();
				model.put("TaskList", Collections.singletonList(task));
				return StubServer.ok(model);
			}
		});
		final AtomicReference<Object> result = new AtomicReference<Object>();
		PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
				"http://www.school-app.example/api/mobile/School/Task/Task/SearchTask",
				"{\"MemberId\":\"m7\"}", new Listener() {
					@Override
					public void onSuccess(Object response) {
						result.set(response);
					}
				});
		// The header is added before start(), and the handler's echo of "*" shows it was sent.
		request.addHeader("Accept-Encoding", "*");
		request.start(context);
		await(result);

		// The success listener receives the model as a raw JSON string, which is parsed here.
		JSONObject task = JSON.parseObject((String) result.get()).getJSONArray("TaskList").getJSONObject(0);
		assertEquals("m7", task.getString("MemberId"));
		assertEquals("*", task.getString("Encoding"));
	}

	@Test
	public void errorsReachTheErrorCallback() {
		server.on("/api/mobile/Scan/Scan/Scan/Scanning", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				// An empty id gets status 500 with an empty body; any other id gets the server's
				// error envelope with a message naming it.
				String id = call.params().get("id");
				if (id.isEmpty()) {
					call.setStatus(500);
					return "";
				}
				return StubServer.fail("unknown code " + id);
			}
		});
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "");
		NetroidError httpError = send(params);
		// A failure at the HTTP level reaches onError with the network response and its status
		// code.
		assertEquals(500, httpError.networkResponse.statusCode);

		params.put("id", "q1");
		// The same map is sent again with id "q1". The error envelope then arrives as the error's
		// message text and is parsed into NetErrorResult.
		NetErrorResult result = JSON.parseObject(send(params).getMessage(), NetErrorResult.class);
		assertTrue(result.isHasError());
		assertEquals("unknown code q1", result.getErrorMessage());
	}

	@Test
	public void fileUploadArrivesAsMultipartWithItsFile() throws Exception {
		server.on("/Files/Upload/Upload.aspx", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				// Echoes the first multipart part's field name, file name and content, plus the
				// flag query parameter, as a JSON answer.
				StubServer.Part part = call.parts().get(0);
				JSONObject answer = new JSONObject();
				answer.put("name", part.name);
				answer.put("fileName", part.fileName);
				answer.put("text", new String(part.data));
				answer.put("flag", call.params().get("flag"));
				return answer.toJSONString();
			}
		});
		File file = File.createTempFile("course", ".zip");
		FileOutputStream out = new FileOutputStream(file);
		// CRLF also separates multipart headers and boundaries, so a CRLF inside the data checks
		// that the file bytes come through unchanged.
		out.write("zip\r\nbytes".getBytes());
		out.close();

		// The map key becomes the part's field name, and the part's file name is the temporary
		// file's own name. postFile returns the response body as a string.
		String result = FileApi.postFile("http://file.edu-service.example/Files/Upload/Upload.aspx?flag=zip",
				Collections.singletonMap("course.zip", file));

		JSONObject answer = JSON.parseObject(result);
		assertEquals("course.zip", answer.getString("name"));
		assertEquals(file.getName(), answer.getString("fileName"));
		assertEquals("zip\r\nbytes", answer.getString("text"));
		assertEquals("zip", answer.getString("flag"));
		file.delete();
	}

	/**
	 * Posts the map as form parameters and returns the error the listener receives. Only onError
	 * is overridden, so a success leaves the reference empty and await fails.
	 */
	private NetroidError send(Map<String, String> params) {
		final AtomicReference<NetroidError> error = new AtomicReference<NetroidError>();
		new PostByMapParamsModelRequest("http://www.schoolapp.example/api/mobile/Scan/Scan/Scan/Scanning",
				params, new Listener() {
					@Override
					public void onError(NetroidError e) {
						error.set(e);
					}
				}).start(context);
		await(error);
		return error.get();
	}

	/**
	 * Polls every 10 ms for up to 30 seconds, idling the main looper so callbacks delivered there
	 * run, then asserts a value arrived. An interrupted sleep fails the test.
	 */
	private static void await(AtomicReference<?> reference) {
		long end = System.currentTimeMillis() + 30000;
		while (reference.get() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertNotNull(reference.get());
	}
}

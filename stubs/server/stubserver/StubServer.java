/*
 * Stand-in for the app's school, course, file and push servers (compiled for tests and the start
 * only): a JDK HttpServer on 127.0.0.1 with a free port, keeping its data in memory. Point the app
 * at it with the system property app.server.url = start(). Each endpoint class registers the endpoints
 * the app calls with on(path, endpoint); an endpoint computes its answer from the call and the state
 * (a JSON text, or bytes given to Call.send).
 * The state is a JSON object, read at construction from an optional seed file. Sign-in is plain:
 * signIn checks a name and password against the "users" object of the state.
 * Files: a path that no endpoint answers is served from the bytes kept there (keep: what was
 * uploaded), else from the file at that path under stubs/server/files (the files the seed's URLs
 * name), where "<folder>.zip" is that folder zipped.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

	/** Computes the answer of one endpoint. */
	public interface Endpoint {
		String answer(Call call) throws Exception;
	}

	/** One part of a multipart/form-data body. */
	public static final class Part {
		public final String name;
		public final String fileName;
		public final byte[] data;

		Part(String name, String fileName, byte[] data) {
			this.name = name;
			this.fileName = fileName;
			this.data = data;
		}
	}

	/** What a client sent to an endpoint; setStatus changes the answer's HTTP status. */
	public static final class Call {
		public final StubServer server;
		public final String method;
		public final String path;
		public final String query;
		public final Headers headers;
		public final byte[] body;
		int status = 200;
		byte[] data;
		String type = "application/json; charset=UTF-8";

		Call(StubServer server, HttpExchange exchange, byte[] body) {
			this.server = server;
			this.method = exchange.getRequestMethod();
			this.path = exchange.getRequestURI().getPath();
			this.query = exchange.getRequestURI().getRawQuery();
			this.headers = exchange.getRequestHeaders();
			this.body = body;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		/** Answers with these bytes of that content type (an image, say) instead of a text. */
		public String send(byte[] data, String type) {
			this.data = data;
			this.type = type;
			return null;
		}

		public String text() {
			return new String(body, StandardCharsets.UTF_8);
		}

		public JSONObject json() {
			return JSON.parseObject(text());
		}

		/** The query parameters and, for a form-encoded body, the body's parameters. */
		public Map<String, String> params() {
			Map<String, String> params = new LinkedHashMap<String, String>();
			decode(query, params);
			String type = headers.getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				decode(text(), params);
			}
			return params;
		}

		/** The parts of a multipart/form-data body. */
		public List<Part> parts() {
			List<Part> parts = new ArrayList<Part>();
			String type = headers.getFirst("Content-Type");
			int at = type == null ? -1 : type.indexOf("boundary=");
			if (at < 0) {
				return parts;
			}
			String delimiter = "--" + type.substring(at + 9).trim();
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String chunk : all.split(java.util.regex.Pattern.quote(delimiter))) {
				int end = chunk.indexOf("\r\n\r\n");
				if (end < 0 || !chunk.endsWith("\r\n")) {
					continue;
				}
				String head = chunk.substring(0, end);
				byte[] data = chunk.substring(end + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				parts.add(new Part(attribute(head, "name"), attribute(head, "filename"), data));
			}
			return parts;
		}

		private static String attribute(String head, String name) {
			int at = head.indexOf(" " + name + "=\"");
			if (at < 0) {
				at = head.indexOf(";" + name + "=\"");
			}
			if (at < 0) {
				return null;
			}
			int start = at + name.length() + 3;
			return head.substring(start, head.indexOf('"', start));
		}

		private static void decode(String text, Map<String, String> into) {
			if (text == null || text.length() == 0) {
				return;
			}
			try {
				for (String pair : text.split("&")) {
					int eq = pair.indexOf('=');
					into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
							eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			} catch (IOException e) {
				throw new IllegalArgumentException(e);
			}
		}
	}

	/** The folder of the files the seed's URLs name, served at their paths below it. */
	public static final File FILES = new File("stubs/server/files");

	private final JSONObject state;
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private HttpServer server;

	public StubServer() {
		state = new JSONObject();
	}

	/** Starts from the JSON object in the seed file, when the file exists. */
	public StubServer(File seed) throws IOException {
		state = seed != null && seed.isFile()
				? JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
				: new JSONObject();
	}

	/** The in-memory data; endpoints run one at a time and may change it. */
	public JSONObject state() {
		return state;
	}

	/** Registers the endpoint that answers requests for this path (any host, any query). */
	public void on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** Keeps the bytes sent to the server, served at that path from now on. */
	void keep(String path, byte[] data) {
		files.put(path, data);
	}

	/** The bytes served at that path: kept, or of stubs/server/files; null when there are none. */
	byte[] file(String path) throws IOException {
		File file = new File(FILES, path);
		if (files.containsKey(path)) {
			return files.get(path);
		} else if (file.isFile()) {
			return Files.readAllBytes(file.toPath());
		}
		Path folder = new File(FILES, path.replaceAll("\\.zip$", "")).toPath();
		if (!path.endsWith(".zip") || !Files.isDirectory(folder)) {
			return null;
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		for (Path each : Files.walk(folder).filter(Files::isRegularFile).toArray(Path[]::new)) {
			out.putNextEntry(new ZipEntry(folder.relativize(each).toString()));
			out.write(Files.readAllBytes(each));
		}
		out.close();
		return zip.toByteArray();
	}

	/** The user of that name in state.users when the password matches, else null. */
	public JSONObject signIn(String name, String password) {
		JSONObject users = state.getJSONObject("users");
		JSONObject user = users == null || name == null ? null : users.getJSONObject(name);
		if (user == null || password == null || !password.equals(user.getString("Password"))) {
			return null;
		}
		return user;
	}

	/** Starts listening on 127.0.0.1 with a free port and gives the base URL. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		Call call = new Call(this, exchange, body.toByteArray());
		Endpoint endpoint = endpoints.get(call.path);
		byte[] file = endpoint == null ? file(call.path) : null;
		String answer;
		if (file != null) {
			String type = URLConnection.guessContentTypeFromName(call.path);
			answer = call.send(file, type != null ? type : "application/octet-stream");
		} else if (endpoint == null) {
			call.status = 404;
			answer = fail("no endpoint " + call.path);
		} else {
			try {
				synchronized (state) {
					answer = endpoint.answer(call);
				}
			} catch (Exception e) {
				call.status = 500;
				answer = fail(String.valueOf(e));
			}
		}
		byte[] data = call.data != null ? call.data
				: answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", call.type);
		exchange.sendResponseHeaders(call.status, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	/** The answer {HasError:false, Model} that the app's servers give. */
	public static String ok(Object model) {
		JSONObject answer = new JSONObject();
		answer.put("HasError", false);
		answer.put("Model", model);
		return JSON.toJSONString(answer, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
	}

	/** The answer {HasError:true, ErrorMessage} that the app's servers give. */
	public static String fail(String message) {
		JSONObject answer = new JSONObject();
		answer.put("HasError", true);
		answer.put("ErrorMessage", message);
		return answer.toJSONString();
	}
}

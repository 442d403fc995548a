/*
 * Stand-in for the business registry service the app asks at Api.COMPANY_VALIDATE
 * (.../bigdata-business-inquiries-view/business/inquiries/enterpriseInquiries/businessAuthentica.xf
 * ?name=<company>&busiRegistrationNo=<number>&token=<token>): answers whether that company name and
 * registration number belong together, as {"result":1,"message":"..."} (1 = match, 0 = no match,
 * -1 = no token). Its data is its own file, stubs/adservice/registry.json (system property
 * "adservice.registry"). A plain-JVM HTTP server on its own port (default 8866); ADService.start
 * starts it too. The app puts the company name and number into the URL percent-encoded; this one
 * reads HTTP/1.1 off a ServerSocket itself: one request per connection, GET or POST, query and form fields.
 */
package adservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static adservice.State.str;

public class BusinessRegistry {
	public static final int DEFAULT_PORT = 8866;
	static final String PATH = "/bigdata-business-inquiries-view/business/inquiries/enterpriseInquiries/businessAuthentica.xf";

	private static ServerSocket server;
	private static List<JsonObject> companies;

	/** Starts the registry unless running; returns the port. */
	public static synchronized int start(int port) {
		if (server != null) {
			return server.getLocalPort();
		}
		load();
		try {
			server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new UncheckedIOException("cannot listen on port " + port, e);
		}
		final ServerSocket ss = server;
		Thread t = new Thread(() -> {
			while (!ss.isClosed()) {
				try (Socket s = ss.accept()) {
					s.setSoTimeout(5000);
					handle(s);
				} catch (IOException | RuntimeException e) {
					if (!ss.isClosed()) {
						e.printStackTrace();
					}
				}
			}
		}, "business-registry");
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	private static synchronized void load() {
		if (companies != null) {
			return;
		}
		String path = System.getProperty("adservice.registry", "stubs/adservice/registry.json");
		try {
			String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("companies")) {
				list.add(e.getAsJsonObject());
			}
			companies = list;
		} catch (IOException e) {
			throw new IllegalStateException("cannot read registry " + path, e);
		}
	}

	/** The registry's answer for a name and registration number. */
	static synchronized JsonObject check(String name, String number) {
		load();
		JsonObject byName = State.find(companies, "name", name.trim());
		JsonObject o = new JsonObject();
		if (byName == null) {
			o.addProperty("result", 0);
			o.addProperty("message", "未查询到该企业的工商登记信息");
		} else if (!str(byName, "regNo").equalsIgnoreCase(number.trim())) {
			o.addProperty("result", 0);
			o.addProperty("message", "企业名称与工商注册号不一致");
		} else if (!"存续".equals(str(byName, "status"))) {
			o.addProperty("result", 0);
			o.addProperty("message", "该企业登记状态为：" + str(byName, "status"));
		} else {
			o.addProperty("result", 1);
			o.addProperty("message", "企业工商信息核验通过");
		}
		return o;
	}

	/** Whether the registry holds a company in business under this name and number. */
	static boolean matches(String name, String number) {
		return check(name, number).get("result").getAsInt() == 1;
	}

	/** One request: the head up to the blank line, a body of Content-Length bytes, one answer. */
	private static void handle(Socket s) throws IOException {
		InputStream in = s.getInputStream();
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0) {
			head.write(c);
			byte[] h = head.toByteArray();
			int n = h.length;
			if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
				break;
			}
		}
		String[] lines = new String(head.toByteArray(), StandardCharsets.UTF_8).split("\r\n");
		String[] request = lines[0].split(" ");
		int length = 0;
		for (String line : lines) {
			if (line.toLowerCase().startsWith("content-length:")) {
				length = Integer.parseInt(line.substring(15).trim());
			}
		}
		byte[] body = new byte[length];
		for (int off = 0; off < length;) {
			int n = in.read(body, off, length - off);
			if (n < 0) {
				break;
			}
			off += n;
		}
		String target = request.length > 1 ? request[1] : "";
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		Map<String, String> p = ADService.fields();
		ADService.parse(p, q < 0 ? "" : target.substring(q + 1));
		ADService.parse(p, new String(body, StandardCharsets.UTF_8));
		JsonObject o;
		String status;
		if (!PATH.equals(path)) {
			status = "404 Not Found";
			o = new JsonObject();
		} else if (p.get("token").trim().isEmpty()) {
			status = "200 OK";
			o = new JsonObject();
			o.addProperty("result", -1);
			o.addProperty("message", "token无效");
		} else {
			status = "200 OK";
			o = check(p.get("name"), p.get("busiRegistrationNo"));
		}
		byte[] out = o.toString().getBytes(StandardCharsets.UTF_8);
		OutputStream os = s.getOutputStream();
		os.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nCache-Control: no-cache\r\n"
				+ "Content-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		os.write(out);
		os.flush();
	}
}

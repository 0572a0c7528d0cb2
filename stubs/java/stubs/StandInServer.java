/*
 * Stand-in server, not the real one. A small HTTP server (the JDK's com.sun.net.httpserver) for
 * the calls the app makes: the tests start it on a loopback port and point SharedPrefData's server
 * URL at it; by hand it starts with
 *   mvn -B -q test-compile exec:java -Dexec.mainClass=stubs.StandInServer -Dexec.classpathScope=test -Dport=8080
 * It serves the states of a country from states.tsv (stubs/data), and stands in plainly for the
 * sign-in service under splan-web/signinEasy/, keeping its members in memory.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes every request on the loopback port by its path: the state lookup filters the rows of
 * states.tsv by their first column, and each sign-in call is picked by the first path segment
 * after the sign-in prefix. The first checkSiginInMem for an e-mail gives that member the next id
 * counting up from 1001, so a fresh server hands out 1001, 1002 and so on. An unknown member or
 * call name gets 401, a body that is not JSON gets 400, and other paths get 404.
 */
public class StandInServer {

	private static final String SIGN_IN = "/splan-web/signinEasy/";

	private final HttpServer server;
	private final List<String[]> states = new ArrayList<String[]>();
	/** Members by memId; each is {firstName, lastName, emailId, memPhoto}. */
	private final Map<String, String[]> members = new HashMap<String, String[]>();
	private final Map<String, String> memIdByEmail = new HashMap<String, String>();

	public StandInServer(int port) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				StandInServer.class.getResourceAsStream("/states.tsv"), StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.startsWith("#") && line.length() > 0) {
				states.add(line.split("\t"));
			}
		}
		in.close();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (JSONException e) {
				reply(exchange, 400, "{}");
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException, JSONException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		if (path.equals("/hotelshow_event/XPAPI/user.php") && query != null && query.startsWith("operation=getState&country_id=")) {
			reply(exchange, 200, states(query.substring(query.indexOf("country_id=") + 11)).toString());
		} else if (path.startsWith(SIGN_IN)) {
			String[] call = path.substring(SIGN_IN.length()).split("/");
			JSONObject body = exchange.getRequestMethod().equals("POST")
					? new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
					: new JSONObject();
			JSONObject answer = signIn(call, body);
			if (answer == null) {
				reply(exchange, 401, "{}");
			} else {
				reply(exchange, 200, answer.toString());
			}
		} else {
			reply(exchange, 404, "{}");
		}
	}

	/** A known country: status 1, message 6 and its states; any other: status 0, no data. */
	private JSONObject states(String countryId) throws JSONException {
		JSONArray data = new JSONArray();
		for (String[] state : states) {
			if (state[0].equals(countryId)) {
				data.put(new JSONObject().put("state_id", state[1]).put("state_name", state[2]));
			}
		}
		if (data.length() == 0) {
			return new JSONObject().put("status", 0).put("message", 0);
		}
		return new JSONObject().put("status", 1).put("message", 6).put("data", data);
	}

	/** The sign-in service's answer, or null where it refuses the call (an unknown member). */
	private JSONObject signIn(String[] call, JSONObject body) throws JSONException {
		if (call[0].equals("checkSiginInMem")) {
			String email = body.optString("emailId");
			if (email.length() == 0) {
				return new JSONObject().put("error", "E-mail is required");
			}
			String memId = memIdByEmail.get(email);
			if (memId == null) {
				memId = String.valueOf(1001 + members.size());
				memIdByEmail.put(email, memId);
				members.put(memId, new String[] { body.optString("firstName"), body.optString("lastName"), email, null });
			}
			return new JSONObject().put("success", "Member found").put("memId", memId);
		}
		String memId = call[0].equals("verifySignIn") ? body.optString("memId") : call.length > 1 ? call[1] : "";
		String[] member = members.get(memId);
		if (member == null) {
			return null;
		}
		if (call[0].equals("verifySignIn")) {
			return new JSONObject().put("success", "Signed in").put("qrCode", memId + "-" + body.optString("signInVerifyCode"))
					.put("qrCodeImage", "");
		} else if (call[0].equals("memberProfile")) {
			JSONObject schema = new JSONObject()
					.put("firstName", field("First name", "Enter your first name"))
					.put("lastName", field("Last name", "Enter your last name"))
					.put("emailId", field("E-mail", "Enter your e-mail"));
			JSONObject profile = new JSONObject()
					.put("data", new JSONObject().put("firstName", member[0]).put("lastName", member[1]).put("emailId", member[2]))
					.put("form", new JSONArray().put(new JSONObject().put("schema", schema)));
			return member[3] == null ? profile : profile.put("memPhoto", member[3]);
		} else if (call[0].equals("updateMemberProfile")) {
			members.put(memId, new String[] { body.optString("firstName"), body.optString("lastName"),
					body.optString("emailId", member[2]), body.has("memPhoto") ? body.getString("memPhoto") : member[3] });
			return new JSONObject().put("success", "Profile updated");
		}
		return null;
	}

	private static JSONObject field(String label, String placeholder) throws JSONException {
		return new JSONObject().put("label", label).put("editorAttrs",
				new JSONObject().put("data-required-message", label + " is required").put("placeholder", placeholder));
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(Integer.getInteger("port", 8080));
		System.out.println("Stand-in server at " + server.url());
	}
}

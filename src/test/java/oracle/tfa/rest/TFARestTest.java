/*
 * Exercises the REST endpoints end to end over HTTP against an embedded Jetty server that runs
 * stubs/tfactl, using a private copy of the example settings. Each test signs in with its own
 * cookie store so sessions don't carry between tests, and tests that edit the settings file rely
 * on Properties rereading it on every call.
 */
package oracle.tfa.rest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandler;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.RestHost;

/** The jobs over HTTP, through the stand-in host and stubs/tfactl, on a copy of the example settings. */
class TFARestTest {

	/**
	 * Tests write to this copy, never to the example file it comes from.
	 */
	private static final Path settings = Path.of("target/test-tfarest.properties");

	private static Server server;

	private static String base;

	private HttpClient client;

	private CookieManager cookies;

	@BeforeAll
	static void start() throws Exception {
		// REPLACE_EXISTING makes every run start from the example contents, and the system
		// property must be set before anything touches Properties, since its auth flag is read
		// once at class load.
		Files.copy(Path.of("stubs/tfarest.properties"), settings, StandardCopyOption.REPLACE_EXISTING);
		System.setProperty("tfa.rest.config", settings.toString());
		// Port 0 lets the OS pick a free port; the real one is read back from the first connector
		// to build base.
		server = RestHost.start(0);
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/tfactl/";
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	private <T> HttpResponse<T> send(String path, String body, BodyHandler<T> handler) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
		// A body turns the request into a form-encoded POST, even when the body is JSON; otherwise
		// it is a GET.
		if (body != null) {
			request.POST(HttpRequest.BodyPublishers.ofString(body)).header("Content-Type", "application/x-www-form-urlencoded");
		}
		return client.send(request.build(), handler);
	}

	private String get(String path) throws Exception {
		// Trimming drops the trailing newline of command output so exact equality checks work.
		return send(path, null, BodyHandlers.ofString()).body().trim();
	}

	private String post(String path, String body) throws Exception {
		return send(path, body, BodyHandlers.ofString()).body().trim();
	}

	/** Signs in with a new session; another instance's sign-in leaves this one's session alone. */
	private String signIn(String user, String password) throws Exception {
		// Fresh cookies and client mean no session carries over; tests that skip sign-in must set
		// client themselves before get or post.
		cookies = new CookieManager();
		client = HttpClient.newBuilder().cookieHandler(cookies).build();
		return post("login", "user=" + user + "&password=" + password);
	}

	@Test
	void signInRenewsSessionAndShowsItsDetailsAgain() throws Exception {
		signIn("admin", "wrong");
		// The failed sign-in already holds a session cookie; a successful one must replace it.
		String before = cookies.getCookieStore().getCookies().toString();
		assertTrue(post("login", "user=admin&password=secret").contains("<BR>User Name : admin\n<BR>User Role : admin"));
		assertNotEquals(before, cookies.getCookieStore().getCookies().toString());
		String details = get("login");
		assertTrue(details.contains("User Name : admin") && details.contains("Client IP Address : 127.0.0.1"), details);
	}

	@Test
	void wrongOrEmptyFieldFailsWithForm() throws Exception {
		for (String password : new String[] { "wrong", "" }) {
			String page = signIn("admin", password);
			assertTrue(page.contains("Failed to Login") && page.contains("name=\"password\""), page);
		}
		// A client without cookies sees the plain form, not the failure text from the earlier
		// attempts.
		client = HttpClient.newHttpClient();
		assertFalse(get("login").contains("Failed to Login"));
	}

	@Test
	void tfactlNeedsSignIn() throws Exception {
		client = HttpClient.newHttpClient();
		// Without a session, tfactl endpoints answer with a link to the login page.
		assertTrue(get("run/alertsummary").startsWith("Please <b><i><a href=\"" + base + "login\">Login Here"));
	}

	@Test
	void unknownResourcesAnswerJson() throws Exception {
		signIn("admin", "secret");
		// An unknown domain gives FAILED with the name in brackets, while unknown or missing
		// actions inside a known domain give CLIENT_ERROR.
		assertEquals("{\"status\":\"FAILED\",\"message\":\"Resource [nosuch] not found\"}", get("nosuch"));
		assertEquals("{\"status\":\"CLIENT_ERROR\",\"message\":\"Resource nosuch not found\"}", get("run/nosuch"));
		assertEquals("{\"status\":\"CLIENT_ERROR\",\"message\":\"Please enter resource name for RUN to process\"}", get("run"));
	}

	@Test
	void missingTfactlIsServerError() throws Exception {
		signIn("admin", "secret");
		String saved = Files.readString(settings);
		// Pointing tfactl at a missing file makes the process start fail; the finally restores the
		// settings so later tests still find tfactl.
		Files.writeString(settings, saved.replace("tfactl=stubs/tfactl", "tfactl=target/no-such-tfactl"));
		try {
			assertTrue(get("run/alertsummary").startsWith("{\"status\":\"SERVER_ERROR\",\"message\":\"Failed to connect to TFA Server : Cannot run program"));
		} finally {
			Files.writeString(settings, saved);
		}
	}

	@Test
	void runStreamsEachTool() throws Exception {
		signIn("admin", "secret");
		for (String tool : new String[] { "alertsummary", "calog", "changes", "events", "history", "summary", "orachk" }) {
			assertTrue(get("run/" + tool).startsWith("Ran tool " + tool), tool);
		}
	}

	@Test
	void diagcollectPrintAndDownload() throws Exception {
		signIn("admin", "secret");
		// The second word of each diagcollect output is taken as the new collection's id.
		String first = get("diagcollect").split(" ")[1];
		String second = get("diagcollect/database").split(" ")[1];
		String collections = get("print/collections");
		assertTrue(collections.contains("\"id\":\"" + first + "\"") && collections.contains("\"id\":\"" + second + "\""), collections);
		assertEquals("{\"status\":\"CLIENT_ERROR\",\"message\":\"Please enter resource name for PRINT to process\"}", get("print"));

		HttpResponse<byte[]> zip = send("download/" + second, null, BodyHandlers.ofByteArray());
		assertEquals("attachment; filename=\"tfa_" + second + ".zip\"", zip.headers().firstValue("Content-Disposition").orElse(null));
		// A zip file starts with the bytes P and K.
		assertArrayEquals(new byte[] { 'P', 'K' }, new byte[] { zip.body()[0], zip.body()[1] });
		// Download with an unknown id and without an id both give FAILED.
		assertEquals("{\"status\":\"FAILED\",\"message\":\"Failed to download collection for ID nosuch\"}", get("download/nosuch"));
		assertEquals("{\"status\":\"FAILED\",\"message\":\"Please enter Collection ID to download collection zip\"}", get("download"));
	}

	@Test
	void setRunsTfactlSet() throws Exception {
		signIn("admin", "secret");
		// The expected text is tfactl's own output, streamed unchanged.
		assertEquals("Successfully set autodiagcollect=ON", get("set/autodiagcollect=ON"));
		assertEquals("{\"status\":\"CLIENT_ERROR\",\"message\":\"Please enter parameter for SET to process\"}", get("set"));
	}

	@Test
	void addUpdateAndDeleteUser() throws Exception {
		signIn("admin", "secret");
		post("user/add", "{\"userName\":\"bob\",\"password\":\"pw1\"}");
		assertTrue(Files.readString(settings).contains("user.bob.password=pw1"));
		// New users get the role user, shown on their sign-in page.
		assertTrue(new TFARestTest().signIn("bob", "pw1").contains("User Role : user"));

		String saved = Files.readString(settings);
		// Malformed JSON must leave the settings file byte for byte as it was.
		post("user/update", "not json");
		assertEquals(saved, Files.readString(settings));

		post("user/update", "{\"userName\":\"bob\",\"password\":\"pw2\"}");
		// After the update only the new password works.
		assertTrue(new TFARestTest().signIn("bob", "pw1").contains("Failed to Login"));
		assertTrue(new TFARestTest().signIn("bob", "pw2").contains("User Role : user"));

		get("user/delete/bob");
		// After the delete by GET, sign-in fails and no user.bob key remains in the file.
		assertTrue(new TFARestTest().signIn("bob", "pw2").contains("Failed to Login"));
		assertFalse(Files.readString(settings).contains("user.bob"));
	}
}

/*
 * Checks the server calls against a MockWebServer, with the device id set to dev-7. Withdraw posts
 * a form and anti-addiction posts JSON; errors and cut connections reach the game through the
 * Failed callbacks; OKHTTPTool parses typed answers with Gson and sends GET params as a query.
 * Answers come back through the main looper, so awaitReceived polls for them.
 */
package com.pririzo;

import static org.junit.Assert.*;

import android.provider.Settings;

import com.pririzo.util.OKHTTPTool;
import com.pririzo.util.OKHttpDataResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class ServerTest extends LaunchedAppTest {
	final MockWebServer server = new MockWebServer();

	/**
	 * Target type for the Gson parse in postJsonParsesTheAnswerIntoTheCallbackType; its field name
	 * matches the JSON key.
	 */
	static class Item {
		String name;
	}

	@Before
	public void startServer() throws Exception {
		// A fixed port, which the server urls in the configuration must point to for the path
		// assertions to hold.
		server.start(18089);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-7");
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
	}

	static List<String> awaitReceived(String method) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about 5 seconds, idling the looper each round
		// so posted callbacks run.
		for (int i = 0; i < 500 && received(method).isEmpty(); i++) {
			Thread.sleep(10);
			idle();
		}
		return received(method);
	}

	@Test
	public void withdrawPostsAFormAndTheGameGetsTheAnswer() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"coins\":5}"));
		UBridge.Withdraw(1, 2);
		// takeRequest blocks until the post arrives.
		RecordedRequest request = server.takeRequest();
		String form = request.getBody().readUtf8();
		assertEquals("/withdraw", request.getPath());
		// Withdraw sends its fields form-encoded.
		assertTrue(form.contains("fromChannel=1") && form.contains("toChannel=2") && form.contains("udid=dev-7"));
		assertEquals(List.of("{\"coins\":5}"), awaitReceived("callback_withdraw"));
	}

	@Test
	public void antiAddictionPostsTheDeviceId() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"adult\":true}"));
		UBridge.RegisterAntiAddictionService();
		RecordedRequest request = server.takeRequest();
		assertEquals("/antiAddiction", request.getPath());
		// This request's body is JSON, unlike withdraw's form.
		assertEquals("{\"udid\":\"dev-7\"}", request.getBody().readUtf8());
		assertEquals(List.of("{\"adult\":true}"), awaitReceived("callback_antiAddiction"));
	}

	@Test
	public void serverErrorsAndFailedConnectionsReachTheGame() throws Exception {
		server.enqueue(new MockResponse().setResponseCode(500));
		UBridge.Withdraw(1, 2);
		// A 500 answer fails with the status message "Server Error", which the game gets on
		// callback_withdrawFailed.
		assertEquals(List.of("Server Error"), awaitReceived("callback_withdrawFailed"));
		// With the server down, the connection itself fails.
		server.shutdown();
		UBridge.RegisterAntiAddictionService();
		assertTrue(awaitReceived("callback_antiAddictionFailed").get(0).contains("Failed to connect"));
	}

	@Test
	public void cutOffBodyReachesTheGame() throws Exception {
		// The connection drops while the body is being sent, so reading it fails and exactly one
		// Failed message is expected.
		server.enqueue(new MockResponse().setBody("{}").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
		UBridge.Withdraw(1, 2);
		assertEquals(1, awaitReceived("callback_withdrawFailed").size());
	}

	@Test
	public void postJsonParsesTheAnswerIntoTheCallbackType() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"name\":\"gem\"}"));
		OKHTTPTool.post(server.url("/item").toString(), "{\"id\":3}", new OKHttpDataResponse<Item>() {
			public void onSuccess(Item data) {
				// data is already an Item, parsed because the callback names that type.
				activity.SendMessageToUnity("item", data.name);
			}

			public void onError(Exception e) {
			}
		});
		RecordedRequest request = server.takeRequest();
		assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
		assertEquals("{\"id\":3}", request.getBody().readUtf8());
		assertEquals(List.of("gem"), awaitReceived("item"));
	}

	@Test
	public void doGetSendsTheParamsAsQuery() throws Exception {
		server.enqueue(new MockResponse().setBody("[1,2]"));
		HashMap<String, String> params = new HashMap<>();
		params.put("page", "2");
		// toUnity's untyped callback gets the raw body "[1,2]".
		OKHTTPTool.doGet(server.url("/list").toString(), params, ((BaseActivity) activity).toUnity("list"));
		RecordedRequest request = server.takeRequest();
		// The params become the query string.
		assertEquals("GET /list?page=2 HTTP/1.1", request.getRequestLine());
		assertEquals(List.of("[1,2]"), awaitReceived("list"));
	}
}

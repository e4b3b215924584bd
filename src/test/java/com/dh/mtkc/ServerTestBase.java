/*
 * Starts an ApiServer before each test on a port it picks, points the JVM's HTTP proxy properties
 * at that port, and stops the server and clears the properties after each test. Subclasses use
 * login, uploadImages and publish to create users, images and goods through the same client calls
 * the app makes. They open screens with start and then wait for background results with waitFor or
 * waitForWorkers, which pump the main looper because worker threads deliver their results there.
 */
package com.dh.mtkc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import apistub.ApiServer;

import com.dh.mtkc.constant.ConstantValues;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.engine.ShipperGoodsSend;
import com.dh.mtkc.entity.UserInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.HttpClientUtil;
import net.NetUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the API stand-in server on a free port and points the device's HTTP proxy setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	protected ApiServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new ApiServer();
		// Port 0 leaves the choice to the server, and the returned number is the one the proxy
		// port property must carry.
		int port = server.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// Runs after the proxy properties are set, so whatever NetUtil records about the network
		// reflects them; a test that changes the port later calls it again.
		NetUtil.checkNet(app);
	}

	@After
	public void stopServer() {
		server.stop();
		// Clearing the properties keeps one test's port out of the next test, which gets a new
		// server and a new port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Registers a user as UserRegister does, logs in as UserLogin does and stores it as the logged-in user. */
	protected UserInfo login(String mobile, String type) {
		// The registration below reads the code back with server.lastCode, so SendYzm must come
		// first for the same mobile.
		GetJsonData.SendYzm(mobile);
		new HttpClientUtil().sendGet(ConstantValues.SERVICE_URI + ConstantValues.JK_REGISTER
				+ ConstantValues.MOBILE + mobile + "&" + ConstantValues.PASSWORD + "123456&"
				+ ConstantValues.CODE + server.lastCode(mobile) + "&" + ConstantValues.TYPE + type);
		UserInfo user = GetJsonData.UserLogin(mobile + "&", "123456");
		// Saving makes this user the one the screens read as logged in, and the last login wins,
		// so tests log in the user who should drive the screen last.
		new SharedData(app).saveUserData(user);
		return user;
	}

	/** Uploads a placeholder image file for each key (face, jsz, xsz, ...), as the certification screens do. */
	protected static void uploadImages(int userid, String... keys) throws Exception {
		for (String key : keys) {
			// Each file holds only the key's bytes; the upload must still answer HTTP 200 or the
			// test fails.
			File f = File.createTempFile(key, ".jpg");
			f.deleteOnExit();
			Files.write(f.toPath(), key.getBytes());
			assertEquals(200, GetJsonData.sendIcon(userid, f, key));
		}
	}

	/** Publishes goods as SippingActivity does (form POST to goods/add); kv holds name, value pairs. Returns the id. */
	protected static String publish(String... kv) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Pairs are read two at a time, so ("a","1","b","2") gives a=1 and b=2, while an
		// odd-length kv throws ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < kv.length; i += 2) {
			params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		assertEquals(200, ShipperGoodsSend.sendPost("http://api.example/api/index.php/goods/add", params));
		// Called straight after sendPost, with nothing in between, so the id belongs to this
		// publish.
		return ShipperGoodsSend.returnId();
	}

	/** Runs the main looper until the condition holds (worker threads post their results there). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// The 15 s deadline is checked only after the looper is idled and the condition is tested,
		// so a condition that is already true returns even past it; between passes the loop sleeps
		// 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until no worker thread declared in type is left, then runs what they posted to the main thread. */
	protected static void waitForWorkers(Class<?> type) throws Exception {
		// Threads are matched by class name: an inner or anonymous Thread subclass of type has a
		// name starting with the outer name plus $, such as DriverPersonalFragment$1. A plain
		// Thread running a Runnable is not matched.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(type.getName() + "$")));
		// A last idle runs whatever the final worker posted after the previous pass.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// already on screen.
		return Robolectric.buildActivity(type, intent).setup();
	}
}

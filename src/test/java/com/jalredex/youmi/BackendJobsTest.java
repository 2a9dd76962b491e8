/*
 * Runs app flows against a local StubServer whose address goes into the interface domain pref
 * before each test. The flows start real screens with Robolectric and use waitFor for the network
 * results. Each test then checks both what the server received, through receivedOn, and which
 * screen was started next. The flows reach from launch and login to device reports, exit logging,
 * the server-driven permission gate and request signing.
 */
package com.jalredex.youmi;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import app.util.ApiClient;
import app.util.PermissionRequester;
import app.util.RequestSigner;
import app.util.SharedPrefs;
import app.util.UserPrefs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.net_ym.requests.CommonRequestData;
import com.jalredex.youmi.ui_ym.activity.LoginYMActivity;
import com.jalredex.youmi.ui_ym.activity.MainYMActivity;
import com.jalredex.youmi.ui_ym.activity.WelcomeYMActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.jalredex.youmi.Phone.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The jobs that talk to the backend stand-in: splash, login, rejected token, device report, exit log, permission gate, signature. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 takes any free port, so the pref is written only after start.
        server = new StubServer(0).start();
        SharedPrefs.putString(app, "sp_app_interface_domain", server.url());
        Phone.startStepService();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    private MainYMActivity startMain() {
        // setup drives the activity through create, start and resume, so work begun in those
        // callbacks is already under way on return.
        return Robolectric.buildActivity(MainYMActivity.class).setup().get();
    }

    private String nextScreen() {
        // Removes the intent it reads; if nothing was started this throws a NullPointerException.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherShowsTheServersSplashThenOpensMain() throws Exception {
        WelcomeYMActivity welcome = Robolectric.buildActivity(WelcomeYMActivity.class).setup().get();
        // The welcome screen finishes only after the splash step, so this waits for it.
        waitFor(welcome::isFinishing);
        assertEquals(1, server.receivedOn(AppYMUrl.APP_GET_AD).size());
        // The splash container is visible only when the server's answer was shown.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.fl_splash_container).getVisibility());
        assertEquals(MainYMActivity.class.getName(), nextScreen());
    }

    @Test
    public void loginScreenSignsInAndTheTaskTabOpens() throws Exception {
        MainYMActivity main = startMain();
        // Before login this tab click starts the login screen, which the next line captures.
        main.findViewById(R.id.rl_tab1).performClick();
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        LoginYMActivity login = Robolectric.buildActivity(LoginYMActivity.class, toLogin).setup().get();
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);

        // The server maps the token the app stored back to a user it issued, so the login really
        // went through it.
        StubServer.User user = server.usersByToken.get(UserPrefs.getUserToken());
        assertNotNull(user);
        assertEquals(user.userid, UserPrefs.getUserId());
        assertEquals(MainYMActivity.class.getName(), nextScreen());
        // After login the same tab click switches tabs instead of opening login; idling runs the
        // posted work before currentTab is read.
        main.findViewById(R.id.rl_tab1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.currentTab);
    }

    @Test
    public void rejectedTokenOpensLogin() throws Exception {
        // The server does not know this token, so any call made with it is rejected.
        SharedPrefs.putString(app, "SP_USER_TOKEN", "stale");
        MainYMActivity main = startMain();
        // Any call with the token would do; the permission gate call is used here.
        PermissionRequester.requestPermissionsFromServer(main, 2005, new String[]{Manifest.permission.READ_PHONE_STATE}, "AndroidYMJsUtils", null);
        // Peek leaves the intent on the queue for nextScreen to take.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginYMActivity.class.getName(), nextScreen());
    }

    @Test
    public void deviceReportIsSentOnlyWhenAllIdsAreKnown() throws Exception {
        SharedPrefs.putBoolean(app, "SP_RE_REPORT", true);
        SharedPrefs.putString(app, "SP_EQUIPMENTID", "eq-1");
        SharedPrefs.putString(app, "SP_SHUMENG_ID", "sm-1");
        // Two starts in one test: the first lacks an oaid, the second has all three ids.
        startMain(); // no oaid yet: nothing is sent
        SharedPrefs.putString(app, "SP_MSA_OAID", "oa-1");
        startMain();
        waitFor(() -> !server.receivedOn(AppYMUrl.APP_RE_REEQUIPMENT).isEmpty());
        // Gives a duplicate report from either start time to arrive, so counting exactly one means
        // something.
        Thread.sleep(200);
        List<JsonObject> reports = server.receivedOn(AppYMUrl.APP_RE_REEQUIPMENT);
        assertEquals(1, reports.size());
        assertEquals("eq-1", reports.get(0).get("equipmentid").getAsString());
        assertEquals("sm-1", reports.get(0).get("smid").getAsString());
        assertEquals("oa-1", reports.get(0).get("oaid").getAsString());
    }

    @Test
    public void backTwiceLogsExit() throws Exception {
        MainYMActivity main = startMain();
        main.onBackPressed();
        main.onBackPressed();
        waitFor(() -> !server.receivedOn(AppYMUrl.EVENT_LOG).isEmpty());
        // The event name sits inside the body's data object.
        assertEquals("exit", server.receivedOn(AppYMUrl.EVENT_LOG).get(0).getAsJsonObject("data").get("event").getAsString());
    }

    @Test
    public void permissionIsAskedUntilTheUserDeniesIt() throws Exception {
        StubServer.User user = server.addUser("u");
        SharedPrefs.putString(app, "SP_USER_TOKEN", user.token);
        SharedPrefs.putString(app, "SP_USER_ID", user.userid);
        MainYMActivity main = startMain();
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        // A one-element array, so the lambda can count callback runs.
        int[] done = {0};

        PermissionRequester.requestPermissionsFromServer(main, 2005, perms, "AndroidYMJsUtils", () -> done[0]++);
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(2005, asked.requestCode);
        // The callback has not run while the request is still pending.
        assertEquals(0, done[0]);

        main.onRequestPermissionsResult(2005, perms, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial runs the callback within onRequestPermissionsResult and then reports the
        // denial to the server.
        assertEquals(1, done[0]);
        waitFor(() -> server.receivedOn(AppYMUrl.PERMISSION_DENIED_REPORT).size() == 1);

        // Denied before: the server says not to prompt, so it is not asked again.
        PermissionRequester.requestPermissionsFromServer(main, 2005, perms, "AndroidYMJsUtils", () -> done[0]++);
        waitFor(() -> done[0] == 2);
        // The callback ran the second time but the last request is the same object, so no new
        // request was made.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void serverRefusesAWrongSignatureAndAcceptsRequestSigners() throws Exception {
        CommonRequestData<Map<String, String>> requestData = new CommonRequestData<>();
        requestData.setData(Collections.singletonMap("event", "open"));
        // A well-formed but wrong 32-character signature is refused with 403, surfaced as an
        // HttpException.
        Object[] wrong = post(requestData, "0123456789abcdef0123456789abcdef");
        assertEquals(403, ((HttpException) wrong[0]).getCode());
        // Signing the body's incb value with RequestSigner is accepted.
        Object[] signed = post(requestData, RequestSigner.signData(requestData.getIncb()));
        assertTrue(signed[0] instanceof String);
        // Only the signed post was logged; the refused one left no record.
        assertEquals(1, server.receivedOn(AppYMUrl.EVENT_LOG).size());
    }

    /** Posts the body to EVENT_LOG with this sppid; returns {the answer or the error}. */
    private Object[] post(Object body, String sppid) throws InterruptedException {
        RequestParams params = new RequestParams(AppYMUrl.getHOST() + AppYMUrl.EVENT_LOG);
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(new Gson().toJson(body));
        // Holds either the answer string or the Throwable; callers tell them apart with instanceof
        // or a cast.
        Object[] outcome = new Object[1];
        ApiClient.getInstance().postRequest(params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                outcome[0] = result;
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                outcome[0] = ex;
            }

            @Override
            public void onFinished() {
            }
        });
        // onFinished stores nothing, so this waits for onSuccess or onFailed.
        waitFor(() -> outcome[0] != null);
        return outcome;
    }
}

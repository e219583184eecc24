/*
 * Drives MainActivity under Robolectric and judges it only by the log, which ShadowLog records and
 * logged reads back tag by tag. UCGameSdk posts every result to the main looper instead of
 * delivering it at once. So each action that waits for an answer ends with idle, either directly
 * or through click and call. start records every controller so destroyActivities can end those
 * activities. It also resets the paid flag that switchPay may have set on the single object
 * defaultSdk returns.
 */
package com.fenmenex.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Starts MainActivity as Android does and makes the game's calls as its scripts make them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @After
    public void destroyActivities() throws Exception {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        // Clearing lets a test call this method part-way through without the @After run destroying
        // the same activities twice.
        started.clear();
        switchPay(false);
    }

    private MainActivity start(int gameId) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        started.add(controller);
        // buildActivity has made the instance but not run onCreate yet, so the gameId set here is
        // the one onCreate sees during setup.
        controller.get().gameId = gameId;
        return controller.setup().get();
    }

    private static void idle() {
        // Runs what UCGameSdk posted to the main looper; until then no receiver, and so no log,
        // has seen the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag; under "Unity", what reached the game as "gameObject.method(message)". */
    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // The button's listener only posts the SDK event, so idle must follow to deliver it.
        idle();
    }

    private static void signIn(MainActivity activity) {
        activity.Login();
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private static void call(MainActivity activity, String name) throws Exception {
        Method method = MainActivity.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(activity);
        idle();
    }

    /** Only a test may switch the billing stand-in to paid. */
    private static void switchPay(boolean paid) throws Exception {
        // paid is private in UCGameSdk. pay reads it on every call and posts the success event
        // when it is true and the failure event otherwise.
        Field field = UCGameSdk.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.set(UCGameSdk.defaultSdk(), paid);
    }

    @Test
    public void startInitialisesTheSdk() throws Exception {
        MainActivity activity = start(1163904);
        assertEquals("com.fenmenex.aligames", activity.getPackageName());
        assertEquals(List.of("init success"), logged("初始化成功"));
        // The checks below expect exactly one message each, which holds only if a destroyed
        // activity receives no further events.
        destroyActivities();

        // A ParamInfo with gameId 0 fails the "above 0" test, so initSdk leaves the SDK
        // uninitialised and posts the failure with that reason.
        activity = start(0);
        assertEquals(List.of("init failed:gameId must be above 0"), logged("c初始化失败"));
        // check throws AliNotInitException before login builds its dialog, so no dialog exists and
        // the game gets the exception's text.
        activity.Login();
        idle();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(List.of("SdkMsgRecver.onLoginFailed(cn.gundam.sdk.shell.exception.AliNotInitException: "
                + "the SDK is not initialised)"), logged("Unity"));
    }

    @Test
    public void loginSendsTheSessionOrTheReason() {
        MainActivity activity = start(1163904);
        signIn(activity);
        activity.Login();
        click(AlertDialog.BUTTON_NEGATIVE);
        List<String> game = logged("Unity");
        // The init result goes under its own tag, so only the two login answers appear here.
        assertEquals(2, game.size());
        assertTrue(game.get(0), game.get(0).matches("SdkMsgRecver\\.onLoginSucc\\(\\{\"sid\":\"[-0-9a-f]{36}\"\\}\\)"));
        assertEquals("SdkMsgRecver.onLoginFailed(sign-in cancelled)", game.get(1));
    }

    @Test
    public void playLogsTheOrderAndItsResult() throws Exception {
        MainActivity activity = start(1163904);
        String sign = "0123456789abcdef0123456789abcdef";
        activity.Play("info", "6", "http://localhost/notify", "order-1", "account-1", sign);
        idle();
        List<String> log = logged(MainActivity.TAG);
        // The amount "6" parses to 6.0f; the line shows amount, order id, pay way 1 and the
        // pay-way name.
        assertTrue(log.get(0), log.get(0).matches("充值失败: 6\\.0,[-0-9a-f]{36},1,stand-in pay\n"));
        assertEquals("pay fail", log.get(1));

        switchPay(true);
        activity.Play("info", "6", "http://localhost/notify", "order-2", "account-1", sign);
        idle();
        log = logged(MainActivity.TAG);
        assertTrue(log.get(2), log.get(2).startsWith("充值成功: 6.0,"));
        assertEquals("pay succ", log.get(3));

        // An empty amount makes pay throw IllegalArgumentException before anything is posted, so
        // the count stays at 4.
        activity.Play("info", "", "http://localhost/notify", "order-3", "account-1", sign);
        idle();
        assertEquals(4, logged(MainActivity.TAG).size());
    }

    @Test
    public void logoutTellsWhetherSomeoneWasSignedIn() throws Exception {
        MainActivity activity = start(1163904);
        // initSdk at start cleared the session id, so this logout posts the failure event.
        call(activity, "logout");
        signIn(activity);
        // Index 1 now holds the sign-in success; with a session id set, logout clears it and posts
        // success.
        call(activity, "logout");
        List<String> game = logged("Unity");
        assertEquals("SdkMsgRecver.onLogoutFailed(logout failed)", game.get(0));
        assertEquals("SdkMsgRecver.onLogoutSucc(logout success)", game.get(2));
    }

    @Test
    public void exitGoesHomeOrCancels() throws Exception {
        MainActivity activity = start(1163904);
        call(activity, "exit");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("SdkMsgRecver.onExitCanceled(exit cancelled)"), logged("Unity"));

        call(activity, "exit");
        click(AlertDialog.BUTTON_POSITIVE);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void aDestroyedActivityReceivesNoEvent() throws Exception {
        start(1163904);
        destroyActivities();
        signIn(start(1163904));
        // The first activity was destroyed before sign-in, so only the second may receive the
        // success event.
        assertEquals(1, logged("Unity").stream().filter(m -> m.startsWith("SdkMsgRecver.onLoginSucc")).count());
    }
}

// Stand-in for the game SDK (sign-in and billing service): not rebuilt, it lets MainActivity's calls run.
// Sign-in and exit are plain dialogs; as a billing stand-in, pay always answers unpaid. Every result is an
// event, posted to the main thread and handed to the registered receivers' @Subscribe methods.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {

    private static final UCGameSdk SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean initialised;
    private String sessionId;
    private boolean paid;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("initSdk needs an activity");
        }
        Object gameParams = params == null ? null : params.get("gameParams");
        initialised = gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0;
        sessionId = null;
        if (initialised) {
            post(1);
        } else {
            post(2, gameParams instanceof ParamInfo ? "gameId must be above 0" : "gameParams missing");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setCancelable(false)
                .setPositiveButton("Sign in", (dialog, which) -> {
                    sessionId = UUID.randomUUID().toString();
                    post(4, sessionId);
                })
                .setNegativeButton("Cancel", (dialog, which) -> post(5, "sign-in cancelled"))
                .show();
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        String amount = required(params, "amount");
        required(params, "cpOrderId");
        required(params, "accountId");
        if (!required(params, "sign").matches("[0-9a-fA-F]{32}")) {
            throw new IllegalArgumentException("sign is not an MD5 digest");
        }
        float orderAmount;
        try {
            orderAmount = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("amount is not a number: " + amount);
        }
        if (!(orderAmount > 0)) {
            throw new IllegalArgumentException("amount must be above 0: " + amount);
        }
        OrderInfo order = new OrderInfo(UUID.randomUUID().toString(), orderAmount, 1, "stand-in pay");
        post(paid ? 7 : 8, order);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        if (sessionId != null) {
            sessionId = null;
            post(13);
        } else {
            post(14);
        }
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        new AlertDialog.Builder(activity)
                .setTitle("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", (dialog, which) -> post(15, "exit chosen"))
                .setNegativeButton("Cancel", (dialog, which) -> post(16, "exit cancelled"))
                .show();
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (!initialised) {
            throw new AliNotInitException("the SDK is not initialised");
        }
        if (activity == null) {
            throw new AliLackActivityException("an activity is needed");
        }
    }

    private static String required(SDKParams params, String name) {
        Object value = params == null ? null : params.get(name);
        if (value == null || value.toString().isEmpty()) {
            throw new IllegalArgumentException(name + " is empty");
        }
        return value.toString();
    }

    private void post(int event, Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                for (Class<?> type = receiver.getClass(); type != SDKEventReceiver.class; type = type.getSuperclass()) {
                    for (Method method : type.getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe != null && subscribe.event() == event) {
                            try {
                                method.setAccessible(true);
                                method.invoke(receiver, args);
                            } catch (ReflectiveOperationException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }
}

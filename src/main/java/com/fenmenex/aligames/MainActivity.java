/*
 * Bridges a Unity game to the UC game SDK from the Unity player activity. onCreate initialises the
 * SDK for a fixed gameId in landscape, then registers eventReceiver, whose @Subscribe methods are
 * chosen by SDK event number and mostly forward results to the Unity object "SdkMsgRecver" through
 * UnitySendMessage. Login, Play, logout and exit call the SDK's default instance with this
 * activity and catch its checked exceptions. onDestroy unregisters the same receiver instance, so
 * the field is the one piece of state shared across the lifecycle.
 */
package com.fenmenex.aligames;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    static final String TAG = "demo";

    // 请修改这个值为您申请的gameId
    int gameId = 1163904;

    /**
     * Initialisation runs before the receiver is registered, and both happen on every creation of
     * this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ucSdkInit();
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
    }

    /**
     * Created when the activity is constructed, so it exists before onCreate registers it;
     * onDestroy must unregister this same object.
     */
    SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            Log.e("初始化成功","init success");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String desc) {
            Log.e("c初始化失败","init failed:"+desc);
        }

        // Wraps the sid in JSON so Unity parses one format, e.g. sid "abc" is sent as
        // {"sid":"abc"}; a JSONException from put is thrown out of the handler.
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) throws JSONException {
            Log.d(TAG, "login success");
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sid",sid);
            UnityPlayer.UnitySendMessage("SdkMsgRecver","onLoginSucc", jsonObject.toString());
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {
            Log.d(TAG, "login failed:"+desc);
            UnityPlayer.UnitySendMessage("SdkMsgRecver","onLoginFailed", desc);
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Log.d(TAG, "logout success");
            UnityPlayer.UnitySendMessage("SdkMsgRecver","onLogoutSucc", "logout success");
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Log.d(TAG, "logout failed");
            UnityPlayer.UnitySendMessage("SdkMsgRecver","onLogoutFailed", "logout failed");
        }

        // Sends the user to the home screen, then kills this process, so no message reaches Unity
        // and nothing after killProcess runs.
        @Subscribe(event = 15)
        private void onExit(String desc) {
            Log.d(TAG, "exit:"+desc);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String desc) {
            Log.d(TAG, "exit cancel:"+desc);
            UnityPlayer.UnitySendMessage("SdkMsgRecver","onExitCanceled", desc);
        }

        // The order may be null, in which case only "pay succ" is logged; otherwise amount, id,
        // pay way and its name are joined with commas. This and the next handler only log and send
        // nothing to Unity.
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo order) {
            if(order != null) {
                String orderDetail = order.getOrderAmount() + "," +
                        order.getOrderId() + "," +
                        order.getPayWay() + "," +
                        order.getPayWayName();
                Log.d(TAG, "充值成功: " + orderDetail + "\n");
            }

            Log.i(TAG,"pay succ");
        }

        // Same null check and comma-joined detail as the success handler, logged as a failure.
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo order) {
            if(order != null) {
                String orderDetail = order.getOrderAmount() + "," +
                        order.getOrderId() + "," +
                        order.getPayWay() + "," +
                        order.getPayWayName();
                Log.d(TAG, "充值失败: " + orderDetail + "\n");
            }

            Log.i(TAG,"pay fail");
        }
    };

    /**
     * The game settings travel inside SDKParams under the key "gameParams" as a ParamInfo holding
     * gameId and landscape orientation.
     */
    public void ucSdkInit() {
        Log.e("初始化","---------");
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(gameId);
        gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        try {
            // If this throws AliLackActivityException, the SDK stays uninitialised. Later Play and
            // exit calls then only print AliNotInitException; Login and logout also tell Unity.
            UCGameSdk.defaultSdk().initSdk(this, sdkParams);
        } catch (AliLackActivityException ex) {
            // please invoke this interface in Activity
            ex.printStackTrace();
        }
    }

    /**
     * Both exceptions are reported to Unity through the same onLoginFailed method the SDK failure
     * event uses, with the exception text as the message, so Unity sees one failure path.
     */
    public void Login(){
        Log.e("Login","---------");
        try {
            Log.e("Login","---------");
            UCGameSdk.defaultSdk().login(this, null);
        } catch (AliLackActivityException ex) {
            ex.printStackTrace();
            UnityPlayer.UnitySendMessage("SdkMsgRecver","onLoginFailed", ex.toString());
        } catch (AliNotInitException ex) {
            ex.printStackTrace();
            UnityPlayer.UnitySendMessage("SdkMsgRecver","onLoginFailed", ex.toString());
        }
    }
	
    /**
     * The caller's strings go into SDKParams unchanged, while signType is always "MD5" and sign
     * must be supplied by the caller. Every exception here, including IllegalArgumentException
     * from pay, is only printed, so Unity gets no callback when the request cannot start.
     */
    public void Play(String callbackInfo,String amount,String notifyUrl,String cpOrderId,String accountId,String sign){
        Log.e("Play","---------");
        SDKParams sdkParams=new SDKParams();
        sdkParams.put("callbackInfo",callbackInfo);
        sdkParams.put("amount",amount);
        sdkParams.put("notifyUrl",notifyUrl);
        sdkParams.put("cpOrderId",cpOrderId);
        sdkParams.put("accountId",accountId);
        sdkParams.put("signType","MD5");
        sdkParams.put("sign",sign);
        try {
            Log.e("Play","---------");
            UCGameSdk.defaultSdk().pay(this, sdkParams);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (AliLackActivityException ex) {
            ex.printStackTrace();
        } catch (AliNotInitException ex) {
            ex.printStackTrace();
        }

    }	
	

    /**
     * Failures send the same fixed text to Unity's onLogoutFailed as the SDK's logout-failed event
     * does.
     */
    private void logout(){
        try {
            Log.e("logout","---------");
            UCGameSdk.defaultSdk().logout(this,null);
        } catch (AliLackActivityException ex) {
            ex.printStackTrace();
            UnityPlayer.UnitySendMessage("SdkMsgRecver","onLogoutFailed", "logout failed");
        } catch (AliNotInitException ex) {
            ex.printStackTrace();
            UnityPlayer.UnitySendMessage("SdkMsgRecver","onLogoutFailed", "logout failed");
        }
    }

    /**
     * Only a successful SDK exit flow reaches onExit or onExitCanceled; a thrown exception is
     * printed and the app keeps running.
     */
    private void exit(){
        try {
            Log.e("exit","---------");
            UCGameSdk.defaultSdk().exit(this, null);
        } catch (AliLackActivityException ex) {
            ex.printStackTrace();
        } catch (AliNotInitException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy(){
        // The receiver is removed before the superclass tears the activity down, so no SDK event
        // is delivered to a destroyed activity through this receiver.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
        super.onDestroy();
    }
}

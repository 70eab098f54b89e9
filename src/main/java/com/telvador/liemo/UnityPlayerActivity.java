/*
 * Hosts the Unity player as a full-screen view and bridges the game to the U8 SDK for login,
 * payment, role data, floating menu, exit and anti-addiction queries, and runs an anti-cheat
 * client with a server check at launch. Most public bridge methods post a numeric message code to
 * the main-thread handler, which switches on it and calls the matching SDK method. Some bridges
 * first store data in the fields type, params or gameRoleInfo2, which the handler reads later, so
 * the store must come before the post. SDK results come back through the listener set in
 * setSDKListener, which forwards them to the Unity object "U8SDKhelper" with UnitySendMessage.
 */
package com.telvador.liemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.facebook.applinks.AppLinkData;
import com.google.gson.Gson;
import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.naver.glink.android.sdk.Glink;
import com.u8.sdk.GameRoleInfo;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;

import io.fabric.sdk.android.Fabric;

/**
 * Activity that owns the Unity view and is also the anti-cheat client's callback target, because
 * initXignCode passes this to initialize.
 */
public class UnityPlayerActivity extends Activity implements XigncodeClientSystem.Callback {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Created in onCreate; every input and lifecycle override dereferences it, so they rely on
     * onCreate having run first.
     */
    protected UnityPlayer mUnityPlayer;

    /**
     * Appended to the "AntiPlugServer" SDK parameter to form the URL that getSeed posts to.
     */
    private static final String GETSEED_URL = "/ifacec/AntiPlug/getSeed.php";

    /**
     * Appended to the same server address to form the URL that validateXign posts to.
     */
    private static final String VALIDATECOOKIE_URL = "/ifacec/AntiPlug/check.php";

    /**
     * Written by LoginU8(String) and read by loginSDKWithParameter when message 110 is handled; a
     * second call before then overwrites it.
     */
    private String type;

    // loopj 1.4.4 holds a response handler only weakly, so the pending one is kept here until its answer
    private AsyncHttpResponseHandler antiPlugHandler;

    /**
     * First step of the server check: posts with no parameters, and on success turns the response
     * into a cookie and passes it to validateXign. A failure is only logged, so the check stops
     * there without any warning.
     */
    private void getSeed() {
        new AsyncHttpClient().post(this, U8SDK.getInstance().getSDKParams().getString("AntiPlugServer") + GETSEED_URL, null, antiPlugHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                Log.i(TAG, "onFailure: " + content);
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i(TAG, "onSuccess: " + content);
                // The response body is given to the anti-cheat client as-is, and the string it
                // returns becomes the cookie sent in the second request.
                String cookie2 = XigncodeClient.getInstance().getCookie2(content);
                validateXign(cookie2);
            }
        });
    }

    /**
     * Second step: sends the cookie as the form field "cookie" and reads the reply as an integer.
     * A reply of 0 shows the warning dialog and schedules shutdown; any other number does nothing.
     * Assigning the new handler replaces getSeed's handler, which has already answered by then.
     */
    private void validateXign(String cookie) {
        RequestParams params = new RequestParams();
        params.put("cookie", cookie);
        new AsyncHttpClient().post(this, U8SDK.getInstance().getSDKParams().getString("AntiPlugServer") + VALIDATECOOKIE_URL, params, antiPlugHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                Log.i(TAG, "onFailure: " + content);
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The body is read as a decimal integer, e.g. "0" takes the shutdown path and "1"
                // returns silently.
                int code = Integer.valueOf(content);
                if (code == 0) {
                    OnHackDetected(0, "Server validate failed!!!");
                    Message msg = Message.obtain();
                    // 404 is the handler's shutdown code; the 10000 ms delay keeps the warning on
                    // screen for ten seconds before the process ends.
                    msg.what = 404;
                    handler.sendMessageDelayed(msg, 10000);
                }
            }
        });
    }

    /**
     * Returns 0 without sending the packet anywhere.
     */
    @Override
    public int SendPacket(byte[] packet) {
        return 0;
    }

    /**
     * Formats the code as eight uppercase hex digits, zero-padded, e.g. 255 becomes "000000FF".
     * The dialog is built inside runOnUiThread because callers may run on a network callback
     * thread. It only warns; the game stops only through the 404 message posted by validateXign.
     */
    @Override
    public void OnHackDetected(int code, String reason) {
        final String detectReason = String.format("%08X", code);
        runOnUiThread(new Runnable() { //ui线程给客户端安检
            public void run() {
                new AlertDialog.Builder(UnityPlayerActivity.this).setTitle("경고").setMessage("불법프로그램 점검：잘못된 코드입니다" + detectReason + "，잘못된 정보입니다" + reason)
                        .setPositiveButton("확인", null).show();
            }
        });
    }

    /**
     * A nonzero initialize result is shown through OnHackDetected, but getSeed runs in either
     * case, so the server check goes ahead even when initialization failed.
     */
    private void initXignCode() {
        int ec = XigncodeClient.getInstance().initialize(this, "UeFcdrystNal", "", this);
        if (ec != 0) {
            OnHackDetected(ec, "InitFail");
        }
        getSeed();
    }

    /**
     * Log lines from the anti-cheat client are discarded.
     */
    @Override
    public void OnLog(String log) {
    }

    /**
     * Set by EnterGame and read when message 103 is handled. It stays null until a parse succeeds,
     * in which case EnterGameSDK returns early. A failed parse leaves the previous value in place.
     */
    GameRoleInfo gameRoleInfo2 = null;
    /**
     * Starts as an empty PayParams; Pay replaces it, and sdkPay sends whatever is current when
     * message 2 is handled.
     */
    PayParams params = new PayParams();

    //接受当前字符，信息存在gameRoleInfo2中
    public void EnterGame(String roleInfoJson) {
        Log.d(TAG, "GameRoleInfo:" + roleInfoJson);
        try {
            gameRoleInfo2 = new Gson().fromJson(roleInfoJson, GameRoleInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, e.getMessage());
        }
        // Posted even when parsing failed, so the handler then submits the last good role or
        // nothing.
        Message msg = new Message();
        msg.what = 103;
        handler.sendMessage(msg);
    }

    //信息传给SDK
    public void EnterGameSDK(GameRoleInfo gameRoleInfo) {
        UserExtraData userExtraData = new UserExtraData();
        // The check comes after the UserExtraData is created, so a null role only wastes that
        // object and submits nothing.
        if (null == gameRoleInfo) {
            return;
        }
        if (Integer.parseInt(gameRoleInfo.getDataType()) == 4) {
            userExtraData.setDataType(6);
        } else if (Integer.parseInt(gameRoleInfo.getDataType()) == 2) {
            userExtraData.setDataType(2);
        } else if (Integer.parseInt(gameRoleInfo.getDataType()) == 1) {
            userExtraData.setDataType(3);
        } else if (Integer.parseInt(gameRoleInfo.getDataType()) == 3) {
            userExtraData.setDataType(4);
        }
        userExtraData.setServerName(gameRoleInfo.getServerName());
        // The server ID arrives as a string in the JSON and is converted to the int the SDK
        // expects.
        userExtraData.setServerID(Integer.parseInt(gameRoleInfo.getServerID()));
        userExtraData.setRoleID(gameRoleInfo.getGameRoleID());
        userExtraData.setRoleName(gameRoleInfo.getGameRoleName());
        userExtraData.setRoleLevel(gameRoleInfo.getGameRoleLevel());
        Log.d(TAG, "unity参数：ServerName:" + gameRoleInfo.getServerName() + "-----" + userExtraData.getServerName());
        U8User.getInstance().submitExtraData(userExtraData);
    }

    //接收弹窗是否存在信息
    public void IsThereAnExit() {
        Message msg = new Message();
        msg.what = 107;
        handler.sendMessage(msg);
    }

    //弹窗信息传到SDK
    public void IsThereAnExitSDK() {
        // Replies "1" when the SDK reports an exit dialog and "0" otherwise.
        if (U8User.getInstance().IsThereAnExit()) {
            UnityPlayer.UnitySendMessage("U8SDKhelper", "IsThereAnExitSDKCallback", "1");
        } else {
            UnityPlayer.UnitySendMessage("U8SDKhelper", "IsThereAnExitSDKCallback", "0");
        }
    }

    /**
     * Posts 104, which logs out through the SDK on the main thread.
     */
    public void LogOut() {
        Log.i(TAG, "LogOut: ");
        Message msg = new Message();
        msg.what = 104;
        handler.sendMessage(msg);
    }

    /**
     * Reports "1" to LogOutCallBack straight after calling logout, without waiting for the SDK's
     * result; the listener's onLogout separately sends OnLogOutCallback.
     */
    private void logOutSDK() {
        U8User.getInstance().logout();
        UnityPlayer.UnitySendMessage("U8SDKhelper", "LogOutCallBack", "1");
    }

    /**
     * Posts 1, which calls the SDK login with no type; the String overload posts 110 instead.
     */
    public void LoginU8() {
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    //登录消息传送方法
    public void LoginU8(String type) {
        this.type = type;
        Message msg = new Message();
        msg.what = 110;
        handler.sendMessage(msg);
    }

    private void loginSDK() {
        U8User.getInstance().login();
    }

    private void loginSDKWithParameter() {
        U8User.getInstance().login(type);
    }

    /**
     * Parses the JSON into params before posting 2. A malformed string makes fromJson throw here,
     * so no message is posted and no payment starts.
     */
    public void Pay(String strParams) {
        Log.d(TAG, "PayParams:" + strParams);

        params = new Gson().fromJson(strParams, PayParams.class);

        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    private void sdkPay() {
        U8Pay.getInstance().pay(params);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loginSDK();
                    break;
                case 2:
                    sdkPay();
                    break;
                // Codes 3 and 4 expect a String in msg.obj and cast it directly.
                case 3:
                    String strRoleName = (String) msg.obj;
                    createRolsSdk(strRoleName);
                    break;
                case 4:
                    String strLevel = (String) msg.obj;
                    levelUpSdk(strLevel);
                    break;
                case 101:
                    startFloatSdk();
                    break;
                case 102:
                    stopFloatSdk();
                    break;
                case 103:
                    EnterGameSDK(gameRoleInfo2);
                    break;
                case 104:
                    logOutSDK();
                    break;
                case 105:
                    switchLoginSDK();
                    break;
                case 106:
                    exitSDK();
                    break;
                case 107:
                    IsThereAnExitSDK();
                    break;
                case 108:
                    queryAntiAddictionSDK();
                    break;
                case 109:
                    ShowCafeSDK();
                    break;
                case 110: // 带参数的登录动作
                    loginSDKWithParameter();
                    break;
                // Finishes the activity, then ends the process with status 0.
                case 404:
                    finish();
                    System.exit(0);
                    break;
            }
        }
    };

    private void exitSDK() {
        U8User.getInstance().exit();
    }

    private void createRolsSdk(String strRoleName) {
        U8User.getInstance().changeRoleName(strRoleName);
    }

    //角色升级信息接受方法
    public void levelUp(String strLevel) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = strLevel;
        handler.sendMessage(msg);
    }

    public void levelUpSdk(String strLevel) {
        U8User.getInstance().changePlayerLevel(strLevel);
    }

    /**
     * Posts 108, which asks the SDK for its anti-addiction state.
     */
    public void queryAntiAddiction() {
        Message msg = new Message();
        msg.what = 108;
        handler.sendMessage(msg);
    }

    public void queryAntiAddictionSDK() {
        U8User.getInstance().queryAntiAddiction();
    }

    /**
     * Posts 101, which starts the SDK's floating menu; stopFloat posts 102 to stop it.
     */
    public void startFloat() {
        Message msg = new Message();
        msg.what = 101;
        handler.sendMessage(msg);
    }

    private void startFloatSdk() {
        U8User.getInstance().startFloating();
    }

    public void stopFloat() {
        Message msg = new Message();
        msg.what = 102;
        handler.sendMessage(msg);
    }

    private void stopFloatSdk() {
        U8User.getInstance().stopFloating();
    }

    /**
     * Posts 105, which starts the SDK's account switch.
     */
    public void switchLogin() {
        Message msg = new Message();
        msg.what = 105;
        handler.sendMessage(msg);
    }

    private void switchLoginSDK() {
        U8User.getInstance().switchLogin();
    }

    /**
     * Posts 109, handled by ShowCafeSDK.
     */
    public void ShowCafe() {
        Message msg = new Message();
        msg.what = 109;
        handler.sendMessage(msg);
    }

    /**
     * Opens the home screen only when isShowGlink returns false; when it returns true, nothing
     * happens.
     */
    public void ShowCafeSDK() {
        if (!Glink.isShowGlink(this)) {
            Log.i(TAG, "ShowCafeSDK: is true");
            Glink.startHome(this);
        }
    }

    /**
     * Posts 106, which calls the SDK's exit.
     */
    public void exit() {
        Message msg = new Message();
        msg.what = 106;
        handler.sendMessage(msg);
    }


    /**
     * Registers a single listener. Each callback moves to the main thread before touching Unity or
     * showing a toast. onResult switches over its code through the main-thread runner.
     */
    private void setSDKListener() {
        U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
            @Override
            public void onResult(int code, final String msg) {
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("U8SDK", "onResult:" + msg);
                        // Codes 1, 2, 5, 23 and 24 are only logged; code 8 forwards msg to
                        // OnLogOutCallback; any other code is shown as a toast, e.g. code 10
                        // appears as a short toast.
                        switch (code) {
                            case 1:
                                Log.d("U8SDK", "初始化成功");
                                break;
                            case 2:
                                Log.d("U8SDK", "初始化失败");
                                break;
                            case 5:
                                Log.d("U8SDK", "登录失败");
                                break;
                            case 8:
                                Log.d("U8SDK", "登出成功");
                                UnityPlayer.UnitySendMessage("U8SDKhelper", "OnLogOutCallback", msg);
                                break;
                            case 23:
                                Log.d("U8SDK", "分享成功");
                                break;
                            case 24:
                                Log.d("U8SDK", "分享失败");
                                break;
                            default:
                                Toast.makeText(UnityPlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
            }

            // Init results are ignored; init outcomes are only logged, through onResult codes 1
            // and 2.
            @Override
            public void onInitResult(InitResult result) {
            }

            // The result string is passed unchanged to OnLoginSuccessCallback.
            @Override
            public void onLoginResult(final String result) {
                // 登录结果回调
                Log.d("U8SDK", "The sdk login result is " + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("U8SDKhelper", "OnLoginSuccessCallback", result);
                    }
                });
            }

            @Override
            public void onSwitchAccount() {
                // 切换账号成功回调
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UnityPlayerActivity.this, "切换帐号成功", Toast.LENGTH_SHORT).show();
                        UnityPlayer.UnitySendMessage("U8SDKhelper", "onSwitchAccountCallback", "切换账号");
                    }
                });

            }

            // Only shows a toast; nothing reaches Unity for this variant.
            @Override
            public void onSwitchAccount(String oldToken) {
                // 切换账号并登录成功的回调
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UnityPlayerActivity.this, "切换帐号并登录成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onLogout() {
                // 登出成功回调
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(UnityPlayerActivity.this, "退出帐号成功", Toast.LENGTH_SHORT).show();
                        UnityPlayer.UnitySendMessage("U8SDKhelper", "OnLogOutCallback", "退出");
                    }
                });

            }

            // The PayResult is serialized to JSON with Gson so the game receives it as a single
            // string.
            @Override
            public void onPayResult(final PayResult result) {
                // 支付结果回调
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("U8SDKhelper", "onPayResultCallback", new Gson().toJson(result));
                    }
                });
            }

            // Only shows a toast, including the token on success; nothing reaches Unity.
            @Override
            public void onAuthResult(final UToken authResult) {
                // token验证结果回调
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (authResult.isSuc()) {
                            Toast.makeText(UnityPlayerActivity.this, "获取Token成功:" + authResult.getToken(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UnityPlayerActivity.this, "获取Token失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }

    /**
     * Fetches any deferred app link. With none, it does nothing. Otherwise it reads the native URL
     * from the argument bundle, hands it to IgawCommon as the referral, and opens it with a
     * browsable ACTION_VIEW intent. Any exception, such as a missing bundle or no app to open the
     * URL, is printed and the launch continues.
     */
    private void initFBAD() {
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData == null) return;
                try {
                    Bundle argumentBundle = appLinkData.getArgumentBundle();
                    String nativeUrl = argumentBundle.getString("com.facebook.platform.APPLINK_NATIVE_URL");
                    Log.i(TAG, "onDeferredAppLinkDataFetched: " + nativeUrl);
                    IgawCommon.setReferralUrlForFacebook(UnityPlayerActivity.this, nativeUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(nativeUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Other actions take normal dispatch, which ends in onKeyDown or onKeyUp, and those also
     * inject into the player.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the Unity player
        return event.getAction() == KeyEvent.ACTION_MULTIPLE ? mUnityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);
    }

    /**
     * The SDK sees the result before the base class, so screens it launched get their answers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player is told after the activity has applied the new configuration.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, as Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Answers());
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // init runs before onCreate and before the listener is set; initXignCode comes later, and
        // getSeed reads the server address from these SDK parameters.
        U8SDK.getInstance().init(this);

        U8SDK.getInstance().onCreate();
        setSDKListener();
        initFBAD();

        initXignCode();
    }

    /**
     * The player quits first, then the SDK and the anti-cheat client clean up, and the base class
     * runs last.
     */
    @Override
    protected void onDestroy() {
        mUnityPlayer.quit();
        U8SDK.getInstance().onDestroy();

        XigncodeClient.getInstance().cleanup();

        super.onDestroy();
    }

    /**
     * Generic motion, key and touch events all go straight to the player, and its result is
     * returned as the handled flag.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        U8SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * The SDK and anti-cheat client pause before the base class; the player pauses last.
     */
    @Override
    protected void onPause() {
        U8SDK.getInstance().onPause();

        XigncodeClient.getInstance().onPause();

        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    public void onRestart() {
        U8SDK.getInstance().onRestart();
        super.onRestart();
    }

    /**
     * Only the base behaviour runs; nothing is restored here, and onSaveInstanceState likewise
     * saves nothing of its own.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Mirrors onPause: SDK, IgawLiveOps and anti-cheat resume first, then the base class, then the
     * player.
     */
    @Override
    protected void onResume() {
        U8SDK.getInstance().onResume();
        IgawLiveOps.resume(this);

        XigncodeClient.getInstance().onResume();

        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        U8SDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes reach the player after the base class has handled them.
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

}

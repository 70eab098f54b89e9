/*
 * Handles user login for the host game through Google, Facebook or Naver, and sets up the Naver
 * cafe widget. loginCustom shows a spinner, records the channel name and starts that channel's
 * sign-in. Google and Facebook tokens are exchanged for a Firebase credential, and a fresh
 * Firebase ID token is then passed to Utils.onLoginResult with a "|flag|user" text. Naver instead
 * reads the user profile. Every failure goes through loginFailed to U8SDK.onLoginResult. An
 * activity callback registered with U8SDK routes sign-in results and connects the Google client on
 * start and disconnects it on stop, and logout uses the recorded channel name.
 */
package com.tortara.neowizonstudio.vanvan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.naver.glink.android.sdk.Glink;
import com.naver.glink.android.sdk.NaverIdLogin;
import com.tortara.neowizonstudio.vanvan.util.Utils;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.u8.sdk.IActivityCallback;
import com.u8.sdk.IUser;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the channel state: the chosen loginType, the spinner, and the Google,
 * Facebook, Naver and Firebase clients.
 */
public class RhUser implements IUser {
    private final String TAG="RhUser";
    /**
     * Request code tag: onActivityResult sends results with this code to Google sign-in and every
     * other code to the Facebook CallbackManager.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleApiClient mGoogleApiClient;
    private CallbackManager mCallbackManager;
    private Activity mContext;
    private OAuthLogin mOAuthLogin;
    /**
     * Channel name from the last loginCustom call; logout picks its branch from it, and it is
     * empty until then, which sends logout to its default branch.
     */
    private String loginType="";
    private FirebaseAuth mAuth;
    private ProgressDialog dialog;
    /**
     * Order matters: initDialog runs first because loginCustom and loginFailed use the dialog, and
     * the activity callback reads mGoogleApiClient and mCallbackManager, which initData creates.
     */
    public RhUser(Activity mContext){
        this.mContext=mContext;
        initDialog();
        initNaverCafer();
        initData();
        setActivityCallback();

    }

    private void initDialog(){
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("로그인 중입니다");
        dialog.setCancelable(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }
    private void initData(){
        // Each client is built only while its field is null, so calling initData again reuses the
        // ones already made.
        if (mGoogleApiClient==null) {
            // GoogleSignInOptions 구성
            // gso 에는 앱에 간단한 사용자 프로필을 요청하는 등의 구성이 들어있음.
            GoogleSignInOptions gso = new
                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .requestId()
                    .build();
            // The connection callbacks do nothing; connecting is driven by onStart and onStop in
            // the activity callback.
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(@Nullable Bundle bundle) {
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        if (mCallbackManager==null) {
            // Facebook results reach this manager only through the forwarding in onActivityResult.
            mCallbackManager = CallbackManager.Factory.create();
        }

        //Naver 登录
        if (mOAuthLogin==null) {
            mOAuthLogin = OAuthLogin.getInstance();
            String OAUTH_CLIENT_ID = "YOUR_NAVER_CLIENT_ID";
            String OAUTH_CLIENT_SECRET = "YOUR_NAVER_CLIENT_SECRET";
            String OAUTH_CLIENT_NAME = "VanVan";
            mOAuthLogin.init(mContext, OAUTH_CLIENT_ID, OAUTH_CLIENT_SECRET, OAUTH_CLIENT_NAME);
        }
        //firebase 初始化
        if (mAuth==null) {
            // Firebase is initialised before FirebaseAuth.getInstance is called.
            FirebaseApp.initializeApp(mContext);
            mAuth = FirebaseAuth.getInstance();
        }
    }
    /**
     * 네이버 cafer 初始化
      */
    private void initNaverCafer(){
        String clientId = "YOUR_NAVER_CLIENT_ID";
        String clientSecret = "YOUR_NAVER_CLIENT_SECRET";
        int cafeId = 29186016;
        // Sets up the Naver cafe widget with the client credentials and cafe ID; the setters below
        // turn on video recording, screenshots and transparency.
        Glink.init(mContext, clientId, clientSecret, cafeId);
        Glink.setUseVideoRecord(mContext, true);
        Glink.setUseScreenshot(mContext, true);
        Glink.setTransparentable(mContext, true);

        // Widget screenshot button: captures the window to a PNG and opens the image post editor
        // with its file URI, which is null when no capture was made.
        Glink.setOnWidgetScreenshotClickListener(new Glink.OnWidgetScreenshotClickListener() {
            @Override
            public void onScreenshotClick() {
                /*
                 *  screenshot() 함수는 자신이 구현한 화면 캡쳐를 처리하는 메소드이며,
                 *  캡쳐한 이미지의 uri를 반환합니다.
                 */
                String uri = screenshot(mContext);
                Glink.startImageWrite(mContext, uri);
            }
        });

        // A finished recording opens the video post editor with the recorded file's URI.
        Glink.setOnRecordFinishListener(new Glink.OnRecordFinishListener() {
            @Override
            public void onRecordFinished(String uri) {
                Glink.startVideoWrite(mContext, uri);
            }
        });

        // The join, post, comment and vote listeners only show a short Korean toast.
        Glink.setOnJoinedListener(new Glink.OnJoinedListener() {
            @Override
            public void onJoined() {
                Toast.makeText(mContext, "카페에 가입하였습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        Glink.setOnPostedArticleListener(new Glink.OnPostedArticleListener() {
            @Override
            public void onPostedArticle(int menuId, int imageCount, int videoCount) {
                Toast.makeText(mContext, "게시글이 작성되었습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        Glink.setOnPostedCommentListener(new Glink.OnPostedCommentListener() {
            @Override
            public void onPostedComment(int articleId) {
                Toast.makeText(mContext, "댓글이 작성되었습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        Glink.setOnVotedListener(new Glink.OnVotedListener() {
            @Override
            public void onVoted(int articleId) {
                Toast.makeText(mContext, "투표가 완료 되었습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        Glink.setOnWidgetScreenshotClickListener(new Glink.OnWidgetScreenshotClickListener() {
            @Override
            public void onScreenshotClick() {
                String uri = screenshot(mContext);
                Glink.startImageWrite(mContext, uri);
            }
        });
    }
    /**
     * 注册Activity回调：处理登录返回结果并随生命周期连接/断开GoogleApiClient
     */
    private void setActivityCallback(){
        // Ties this object to the host activity's lifecycle; only onActivityResult, onStart and
        // onStop do any work.
        U8SDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == RC_SIGN_IN) {
                    // The Google result is unpacked from the intent; success passes the account on
                    // to the Firebase exchange, and anything else ends in loginFailed.
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    if (result.isSuccess()) {
                        // Google Sign In was successful, authenticate with Firebase
                        GoogleSignInAccount account = result.getSignInAccount();
                        handleGoogleAccessToken(account);
                    } else {
                        loginFailed("Google登录失败");
                    }
                }else {
                    // Every other request code goes to Facebook, which then fires the callback
                    // registered in fbLogin.
                    mCallbackManager.onActivityResult(requestCode,resultCode,data);
                }
            }

            @Override
            public void onCreate() {

            }

            @Override
            public void onStart() {
                // The client connects here and disconnects in onStop; logout signs out of Google
                // only while the client is connected.
                mGoogleApiClient.connect();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onStop() {
                mGoogleApiClient.disconnect();
            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onBackPressed() {

            }
        });
    }

    /**
     * 由于继承IUser之后需实现的方法
     */
    @Override
    public void changeRoleName(String name) {
    }
    @Override
    public void changePlayerLevel(String level) {

    }
    @Override
    public void exit() {

    }

    /**
     * The branches are empty, so every name, including exit, showAccountCenter and logout, gets
     * false.
     */
    @Override
    public boolean isSupportMethod(String method) {
        if ("exit".equalsIgnoreCase(method)) {
        } else if ("showAccountCenter".equalsIgnoreCase(method)) {
        } else if ("logout".equalsIgnoreCase(method)) {
        }

        return false;
    }

    @Override
    public void login() {
        // Starts SdkActivity and returns at once; no login result is produced here.
        Intent intent = new Intent();
        intent.setClass(mContext, SdkActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 渠道登录
     */
    @Override
    public void loginCustom(String customData) {
        // The spinner is shown first and is closed by showSuccess or loginFailed.
        dialog.show();
        Log.i(TAG, "loginCustom: ");
        this.loginType=customData;
        // Matching is exact and case-sensitive; any other value matches no case, so only the
        // dialog is shown. A null customData throws NullPointerException at the switch.
        switch (loginType) {
            case "Google":
                signInGoogle();
                break;
            case "Facebook":
                fbLogin();
                break;
            case "Naver":
                signInNaver();
                break;
        }
    }
    /**
     * fb登录获取令牌 然后使用令牌登录firebase
     *
     */
    private void fbLogin() {
        Log.i(TAG, "fbLogin: ");
        LoginManager loginManager = LoginManager.getInstance();
        // The callback is registered on the shared LoginManager before the login starts, so the
        // result forwarded through mCallbackManager reaches it.
        loginManager.registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.i(TAG, "onSuccess: is ture");
                        handleFacebookAccessToken(loginResult.getAccessToken());
                    }
                    @Override
                    public void onCancel() {
                        loginFailed("Facebook登录失败");
                    }
                    @Override
                    public void onError(FacebookException exception) {
                        Log.i(TAG, "onError: "+exception.toString());
                        loginFailed("Facebook登录失败");
                    }
                });
        // Requests the email and public_profile read permissions; cancel and error both end in
        // loginFailed.
        loginManager.logInWithReadPermissions(mContext, Arrays.asList("email", "public_profile"));
    }
    /**
     * fb已登录令牌传入
     */
    private void handleFacebookAccessToken(AccessToken token) {
        // The Facebook access token is exchanged for a Firebase credential; on success the
        // Firebase user is reported with flag "2".
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        //登录firebase进行验证；但是我们这里需要AuthCredential也就是验证凭据
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(mContext, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            loginSuccess(mAuth.getCurrentUser(),"2");
                        } else {
                            Log.i(TAG, "facebook错误信息: "+task.getException());
                            loginFailed("Facebook登录失败");
                        }
                    }
                });
    }

    @Override
    public void switchLogin() {
    }
    /**
     * 是否显示账号中心
     */
    @Override
    public boolean showAccountCenter() {
        return false;
    }
    /**
     * 渠道注销
     */
    @Override
    public void logout() {
        // Signs out of the channel named by loginType; after any branch, the default included,
        // U8SDK.onResult is called with 8 and "1".
        Log.i(TAG, "logout: 渠道注销调用成功");
        switch (loginType) {
            case "Google":
                // Firebase is signed out first, then Google only if the client is connected; the
                // Google result is only logged.
                FirebaseAuth.getInstance().signOut();
                //google的注销还需要在登出账号
                if (mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient)
                            .setResultCallback(new ResultCallback<Status>() {
                                @Override
                                public void onResult(@NonNull Status status) {
                                    if (status.isSuccess()) {
                                        Log.i(TAG, "onResult: 退出成功");
                                    }
                                }
                            });

                }
                Log.i(TAG, "logout: Firebase");
                break;
            case "Facebook":
                FirebaseAuth.getInstance().signOut();
                // Facebook needs both the Firebase session and the Facebook session ended.
                LoginManager.getInstance().logOut();
                Log.i(TAG, "logout: Firebase");
                break;
            case "Naver":
                // The Naver path never signed in to Firebase, so only the Naver OAuth session is
                // logged out.
                OAuthLogin.getInstance().logout(mContext);
                Log.i(TAG, "logout: Naver");
                break;
            default:
                Log.i(TAG, "logout: 无该渠道注销");
                break;
        }
        //渠道SDK注销后通知U8SDK完成注销
        U8SDK.getInstance().onResult(8,"1");
    }
    /**
     * 提交游戏玩家信息
     */
    @Override
    public void submitExtraData(UserExtraData data) {

        Gson gson = new Gson();
        // The player data is serialised to JSON with Gson and only logged; nothing is sent.
        String gamePlayerInfo=gson.toJson(data);
        Log.i(TAG, "submitExtraData: userInfo:"+gamePlayerInfo);
    }
    @Override
    public void stopFloating() {
    }

    @Override
    public void realNameRegister() {
    }
    @Override
    public void queryAntiAddiction() {
    }
    @Override
    public boolean IsThereAnExit() {
        return false;
    }
    @Override
    public boolean IsThereAnLogout() {
        return false;
    }
    @Override
    public void startFloating() {
    }
    /**
     * 游戏自定义实现截屏功能
     */
    private String screenshot(Activity activity) {
        // Root view of the content area, so the capture covers the whole window.
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        // 게임 화면
        view.setDrawingCacheEnabled(true);

        Bitmap bitmap = null;
        // The cache is built only on API level DONUT or newer; below that, bitmap stays null.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.DONUT){
            view.buildDrawingCache(true);
            bitmap = view.getDrawingCache(true);
        }
        // No drawing cache (e.g. a view too large for it): nothing is saved and no URI is given.
        if (bitmap == null) {
            view.setDrawingCacheEnabled(false);
            return null;
        }
        // The current time in milliseconds makes the name unique, as in screenshot<millis>.png,
        // and the file goes in the app's private files directory.
        String savedFilename ="screenshot" + System.currentTimeMillis() + ".png";
        OutputStream output = null;
        String uri = null;
        try {
            File file = new File(activity.getFilesDir(), savedFilename);
            file.createNewFile();
            // The file: URI is taken once the file exists, so an IOException from opening or
            // writing the stream still returns it, while one from createNewFile returns null.
            uri = file.toURI().toString();
            output = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The drawing cache is turned off on both exits, which releases the cached bitmap.
        view.setDrawingCacheEnabled(false);
        return uri;
    }

    /**
     * 调用google进行登录
     */
    private void signInGoogle() {
        Log.i(TAG, "signInGoogle: ");
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The result comes back through onActivityResult with RC_SIGN_IN.
        mContext.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * 调用naver进行登录
     */
    private void signInNaver() {
        // The outcome arrives in mOAuthLoginHandler.
        mOAuthLogin.startOauthLoginActivity(mContext, mOAuthLoginHandler);
    }

    /**
     * 接收google登录成功返回的token
     */
    private void handleGoogleAccessToken(GoogleSignInAccount account) {
        //这个获取token还有code 等
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        //登录fierbase
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(mContext, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // The Google ID token became a Firebase credential; success reports the
                        // Firebase user with flag "1".
                        if (task.isSuccessful()) {
                            loginSuccess(mAuth.getCurrentUser(),"1");
                        } else {
                            loginFailed("Google登录失败");
                        }
                    }
                });

    }
    /**
     * naver登录回调
     */
    @SuppressLint("HandlerLeak")
    private OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler() {
        @Override
        public void run(boolean success) {
            // Success goes to the no-argument loginSuccess, which reads the Naver profile; failure
            // reports the last error code and description.
            if (success) {
                loginSuccess();
            } else {
                String errorCode = mOAuthLogin.getLastErrorCode(mContext).getCode();
                String errorDesc = mOAuthLogin.getLastErrorDesc(mContext);
                loginFailed("Naver登录失败, errorCode:" + errorCode + ", errorDesc:" + errorDesc);
            }
        }
    };
    private void loginSuccess() {
        // Naver path: the profile reply is JSON whose response field is parsed again to get the
        // email.
        NaverIdLogin.getProfile(mContext, new NaverIdLogin.OnGetProfileListener() {

            @Override
            public void onResult(String message) {
                Log.i(TAG, message);

                try {
                    JSONObject info = new JSONObject(message);
                    String response = info.getString("response");
                    JSONObject res = new JSONObject(response);
                    String UserInfo = res.getString("email");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("flag", "0");
                    params.put("response", response);
                    Log.i(TAG, "onResult: response:"+response);
                    Utils.onLoginResult(params,"|3|"+UserInfo);
                    Glink.syncGameUserId(mContext, res.getString("email"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the dialog closes and the loading toast shows even when
                // the profile JSON could not be parsed.
                showSuccess();
            }
        });
    }
    /**
     * Closes the spinner started in loginCustom; used by all three channels.
     */
    private void showSuccess() {
        //登陆成功后进入游戏逻辑
        dialog.cancel();
        Toast.makeText(mContext, "Loading… ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Firebase登录成功回调
     *
     */
    private void loginSuccess(FirebaseUser user,String flag) {
        String userInfo;
        // Falls back to the phone number when the email is null or empty; if both are missing, the
        // concatenation below gives "|1|null" for flag "1".
        userInfo=user.getEmail();
        //没有邮箱时使用电话号码
        if (userInfo==null||userInfo.equals(""))userInfo=user.getPhoneNumber();
        Log.i(TAG, "loginSuccess: email:"+userInfo);
        final String result="|"+flag+"|"+userInfo;
        // getIdToken(true) forces a fresh token from the server. The result is reported
        // asynchronously, after showSuccess below has already closed the dialog. If the token
        // request fails, the login fails with the error text.
        user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            public void onComplete(@NonNull Task<GetTokenResult> task) {
                if (task.isSuccessful()) {
                    String idToken = task.getResult().getToken();
                    // The Firebase paths put flag "1" in the map, where Naver uses "0", together
                    // with the fresh ID token and the Firebase UID.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("idToken",idToken);
                    params.put("Uid",user.getUid());
                    params.put("flag", "1");
                    Log.i(TAG, "onComplete: Uid:"+user.getUid());
                    Utils.onLoginResult(params,result);
                }else {
                    loginFailed(""+task.getException());
                }
            }
        });
        //登录Glink
        Glink.syncGameUserId(mContext, mAuth.getCurrentUser().getEmail());

        showSuccess();
        Log.d("RhUser", "onComplete: "+mAuth.getCurrentUser().getUid());
    }
    /**
     * 登录异常回调
     */
    private void loginFailed(String result) {
        // Closes the spinner, shows a Korean error toast and passes the reason text to
        // U8SDK.onLoginResult as the login result.
        dialog.cancel();
        Toast.makeText(mContext, "로그인 오류", Toast.LENGTH_SHORT).show();
        Log.i(TAG, "loginFailed: "+result);
        U8SDK.getInstance().onLoginResult(result);
    }

}

/*
 * Drives the game activity's login entry points the way Unity calls them, and checks what comes
 * back as UnityPlayer messages and RhUser log lines. Each channel login is answered by the test in
 * the user's place. assertLoginResult then splits the returned string into its JSON part and a
 * pipe-separated tail, recomputes the MD5 sign from developer_config.properties and returns the
 * extension for channel-specific checks.
 */
package com.telvador.liemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;

import com.nhn.android.naverlogin.OAuthLogin;
import com.tortara.neowizonstudio.vanvan.SdkActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Properties;

/** The login screen, channel login, role data, logout, the exit query and the empty channel calls. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginScreenButtonStartsThatLogin() {
        // With no channel named, LoginU8 is expected to start SdkActivity, which open() builds
        // from the intent the game activity started.
        unity.LoginU8();
        idle();
        SdkActivity screen = open(unity, SdkActivity.class).get();
        // The button id is looked up by resource name at run time. The Naver button should close
        // SdkActivity and start the Naver login action from the game activity.
        screen.findViewById(screen.getResources().getIdentifier("btn_naver", "id", screen.getPackageName())).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(OAuthLogin.LOGIN_ACTION, shadowOf(unity).getNextStartedActivity().getAction());
    }

    @Test
    public void googleLoginReachesUnity() throws Exception {
        unity.LoginU8("Google");
        idle();
        signIn("g@example.com");
        // The tail begins with |channel|account, and the tests expect 1 for Google, 2 for Facebook
        // and 3 for Naver.
        JSONObject extension = assertLoginResult(unityMessage("OnLoginSuccessCallback"), "|1|g@example.com");
        assertEquals("1", extension.getString("flag"));
        assertTrue(extension.getString("idToken").length() > 0);
    }

    @Test
    public void facebookLoginReachesUnity() throws Exception {
        unity.LoginU8("Facebook");
        idle();
        signIn("f@example.com");
        assertEquals("1", assertLoginResult(unityMessage("OnLoginSuccessCallback"), "|2|f@example.com").getString("flag"));
    }

    @Test
    public void naverLoginReachesUnity() throws Exception {
        unity.LoginU8("Naver");
        idle();
        // Naver login answers through the OAuthLogin singleton's own screen, not an activity
        // result, so the test answers it there.
        OAuthLogin.getInstance().answerLoginScreen("n@example.com");
        JSONObject extension = assertLoginResult(unityMessage("OnLoginSuccessCallback"), "|3|n@example.com");
        assertEquals("0", extension.getString("flag"));
        assertEquals("n@example.com", new JSONObject(extension.getString("response")).getString("email"));
    }

    @Test
    public void naverLoginWithoutEmailReachesUnity() throws Exception {
        unity.LoginU8("Naver");
        idle();
        // An empty email still counts as a success and leaves the account part of the tail empty,
        // giving |3|.
        OAuthLogin.getInstance().answerLoginScreen("");
        assertLoginResult(unityMessage("OnLoginSuccessCallback"), "|3|");
        idle();
        assertEquals("Loading… ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledSignInReachesUnityAsFailure() {
        unity.LoginU8("Google");
        idle();
        signIn(null);
        // A cancel comes back through the same OnLoginSuccessCallback method with a failure text.
        // signIn has already idled, so the newest message is in place when unityMessage takes the
        // last one.
        assertEquals("Google登录失败", unityMessage("OnLoginSuccessCallback"));
        unity.LoginU8("Facebook");
        idle();
        signIn(null);
        assertEquals("Facebook登录失败", unityMessage("OnLoginSuccessCallback"));
        unity.LoginU8("Naver");
        idle();
        OAuthLogin.getInstance().answerLoginScreen(null);
        idle();
        assertEquals("Naver登录失败, errorCode:user_cancel, errorDesc:user cancelled", unityMessage("OnLoginSuccessCallback"));
    }

    @Test
    public void enterGameMapsDataTypesAndDropsBadJson() {
        unity.EnterGame("{not json");
        idle();
        assertTrue(!logged("RhUser", "submitExtraData"));
        // Each pair is the dataType Unity sends and the one expected in userInfo: 4 becomes 6, 2
        // stays 2, 1 becomes 3, 3 becomes 4.
        String[][] types = {{"4", "6"}, {"2", "2"}, {"1", "3"}, {"3", "4"}};
        for (String[] type : types) {
            unity.EnterGame("{\"dataType\":\"" + type[0] + "\",\"serverID\":\"3\",\"serverName\":\"S3\","
                    + "\"gameRoleID\":\"r1\",\"gameRoleName\":\"Hero\",\"gameRoleLevel\":\"5\"}");
            idle();
            // serverID must turn from a string into a number while roleLevel stays a string. The
            // assert message names the input type that failed.
            assertTrue(type[0], logged("RhUser", "submitExtraData: userInfo:{\"dataType\":" + type[1]
                    + ",\"serverID\":3,\"serverName\":\"S3\",\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"5\"}"));
        }
    }

    @Test
    public void logOutAfterLoginTellsUnity() {
        unity.LoginU8("Google");
        idle();
        signIn("g@example.com");
        unity.LogOut();
        assertEquals("1", unityMessage("OnLogOutCallback"));
        assertEquals("1", unityMessage("LogOutCallBack"));
        assertTrue(logged("RhUser", "onResult: 退出成功"));
    }

    @Test
    public void isThereAnExitAnswersNo() {
        unity.IsThereAnExit();
        assertEquals("0", unityMessage("IsThereAnExitSDKCallback"));
    }

    @Test
    public void emptyChannelCallsReachTheChannel() {
        unity.levelUp("10");
        unity.queryAntiAddiction();
        unity.startFloat();
        unity.stopFloat();
        unity.switchLogin();
        unity.exit();
        idle();
        // startApp empties the message list before the activity is built, so this also expects the
        // start itself to send nothing.
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    /** Checks the result string that Utils.onLoginResult builds and its MD5 sign; returns its extension. */
    private JSONObject assertLoginResult(String result, String flagAndAccount) throws Exception {
        int end = result.indexOf("}|") + 1;
        assertEquals(flagAndAccount + "|1|" + Build.VERSION.SDK_INT + "|N", result.substring(end));
        JSONObject login = new JSONObject(result.substring(0, end));
        Properties settings = new Properties();
        settings.load(unity.getAssets().open("developer_config.properties"));
        String signed = "appID=" + settings.getProperty("U8AppID") + "channelID=" + settings.getProperty("U8ChannelID")
                + "extension=" + login.getString("extension") + settings.getProperty("U8GameKey");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"));
        // BigInteger with signum 1 reads the digest as positive, and %032x pads it to 32 lowercase
        // hex digits, so a digest with a leading zero byte still matches.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), login.getString("sign"));
        assertEquals(settings.getProperty("U8AppID"), login.getString("appID"));
        return new JSONObject(login.getString("extension"));
    }
}

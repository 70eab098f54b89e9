/*
 * Static helpers for the SDK bridge: recolouring a view background, building and reporting a
 * signed login result, hashing, and a root check. onLoginResult copies the extension map into JSON
 * and signs it with an MD5 over the app ID, channel ID, extension JSON and game key read from
 * U8SDK parameters. It then joins the signed JSON with the token code, a type flag, the API level
 * and the root flag. encrypt and hex turn the signature string into lowercase hex, and isRoot
 * supplies the Y/N field.
 */
package com.tortara.neowizonstudio.vanvan.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.u8.sdk.U8SDK;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utils
 */
public class Utils {

    public static String TAG="Utils";

    public static GradientDrawable changeBtnDrawable(View view, String color) {
        // The cast needs the view's background to be a GradientDrawable, such as one inflated from
        // a shape drawable; the returned object is that same background after recolouring.
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setColor(Color.parseColor(color));
        return gradientDrawable;
    }

    public static void onLoginResult(Map<String,String> extensionMap,String tokenCode){
        JSONObject extensionObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                extensionObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fields are joined with no separator between a value and the next key, and the game key
        // is appended last without a name, e.g. appID=1channelID=2extension={}KEY.
        String sign = new StringBuffer()
                .append("appID=").append(U8SDK.getInstance().getSDKParams().getString("U8AppID"))
                .append("channelID=").append(U8SDK.getInstance().getSDKParams().getString("U8ChannelID"))
                .append("extension=").append(extensionObject.toString())
                .append(U8SDK.getInstance().getSDKParams().getString("U8GameKey")).toString();

        JSONObject mapObject = new JSONObject();
        try {
            mapObject.put("appID", U8SDK.getInstance().getSDKParams().getString("U8AppID"));
            mapObject.put("channelID", U8SDK.getInstance().getSDKParams().getString("U8ChannelID"));
            mapObject.put("extension", extensionObject.toString());
            mapObject.put("sign", encrypt(sign, "MD5"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sdk = Build.VERSION.SDK_INT + "";
        String root=Utils.isRoot()?"Y":"N";
        // Each result is the JSON text followed directly by the token, then pipe-separated fields;
        // with API level 28 on an unrooted device the guest form ends "|1|28|N". The guest form
        // (flag 1) is passed to U8SDK, while the form with flag 2 is only logged and split.
        String loginResultGuest = mapObject.toString()+tokenCode+"|"+"1"+"|"+sdk+"|"+root;
        String loginResultLogin = mapObject.toString()+tokenCode+"|"+"2"+"|"+sdk+"|"+root;
        Log.i(TAG,"onLoginResult: "+loginResultLogin);
        U8SDK.getInstance().onLoginResult(loginResultGuest);
        // split takes a regex, so the pipe must be escaped. The fields after the token give at
        // least three parts, whatever the token holds.
        String[] split = loginResultLogin.split("\\|");
        Log.i("Utils","onLoginResult: "+split[0]+"     "+split[1]+"     "+split[2]);

    }

    /***
     * 计算摘要（默认MD5）
     * @param src 源数据
     * @param hash 摘要算法
     */
    private static String encrypt(String src, String hash) {
        String encrypt = null;
        // A null or blank source yields null rather than a digest, a blank algorithm name falls
        // back to MD5, and any failure, such as an unknown algorithm name, is logged and leaves
        // the result null.
        if(src == null || src.trim().length() == 0){
            return encrypt;
        }

        if(hash == null || hash.trim().length() == 0){
            hash = "MD5";
        }

        try {
            MessageDigest md = MessageDigest.getInstance(hash);
            md.reset();
            md.update(src.getBytes(Charset.forName("UTF-8")));
            byte[] digest = md.digest();
            encrypt = hex(digest);
        } catch (Exception e) {
            Log.e("encrypt error.", e.getMessage());
        }
        return encrypt;
    }

    /**
     * 二进制数转十六进制字符串
     */
    private static String hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; ++i) {
            // OR-ing 0x100 forces three hex digits so the last two keep a leading zero: byte 0x0A
            // gives "10a", then "0a"; byte -1 gives 0xFF|0x100, "1ff", then "ff".
            String hex = Integer.toHexString(bytes[i] & 0xFF | 0x100);
            sign.append(hex.substring(1, 3));
        }
        return sign.toString();
    }

    public static boolean isRoot(){
        boolean bool = false;

        try{
            // Only the two fixed su paths are checked; an exception from the file check leaves the
            // result false.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())){
                bool = false;
            }else{
                bool = true;
            }
        }catch (Exception e){

        }
        return bool;
    }
}

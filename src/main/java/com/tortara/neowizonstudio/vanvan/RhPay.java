/*
 * Places a payment order with the game server and then starts Google payment for it. pay splits
 * the product description into a display part and a type, prepares a spinner and calls getOrder.
 * getOrder posts the order fields together with an RSA signature to the configured order URL. Its
 * asynchronous reply handler, on success, shows the spinner and passes the user, product and order
 * ID with the type to GooglePayUtil.init; every failure ends in a toast. The type field and the
 * static dialog are set in pay and read later by that handler.
 */
package com.tortara.neowizonstudio.vanvan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.RSAUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each pay call replaces the type and dialog fields, so a second pay call made before the first
 * order reply arrives changes what that first reply uses.
 */
public class RhPay implements IPay {
    private Activity mContext;
    private static final String TAG="RhPay";
    /**
     * Second '|' field of the product description from the latest pay call; the order callback
     * reads it and passes it to GooglePayUtil.init.
     */
    private String type = "";
    /**
     * Public and static, so it can be reached without a RhPay reference; rebuilt on every pay call
     * and shown only after an order ID arrives.
     */
    public static ProgressDialog dialog;
    public RhPay(Activity context){
        mContext=context;
    }
    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports every optional method name as unsupported.
        return false;
    }

    @Override
    public void pay(PayParams data) {
        String productDesc = data.getProductDesc();
        // Precondition: productDesc contains a '|' with text after it. "A|B" gives {"A","B"}, but
        // "A" or "A|" gives only {"A"} (split drops trailing empty strings), and desc[1] then
        // throws ArrayIndexOutOfBoundsException.
        String[] desc = productDesc.split("\\|");
        // From here on, the POST fields and the signature use only the part before the first '|'.
        data.setProductDesc(desc[0]);
        type = desc[1];
        dialog = new ProgressDialog(mContext);
        dialog.setTitle("알림");
        dialog.setMessage("결제 중입니다");
        dialog.setCancelable(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        getOrder(data);
    }
    /**
     * 请求服务器获取订单号
     */
    private void getOrder(final PayParams orderInfo){
        // The order endpoint is read from the SDK parameters under GetOrderID.
        String payUrl = U8SDK.getInstance().getSDKParams().getString("GetOrderID");
        RequestParams paramsPost = new RequestParams();

        paramsPost.put("userID", orderInfo.getU8UserId());
        paramsPost.put("productName",orderInfo.getProductName());
        paramsPost.put("productDesc", orderInfo.getProductDesc());
        paramsPost.put("money",orderInfo.getPrice()+"");
        paramsPost.put("extension",orderInfo.getExtension());
        paramsPost.put("productID",orderInfo.getProductId());
        paramsPost.put("roleID", orderInfo.getRoleId());
        paramsPost.put("roleName", orderInfo.getRoleName());
        paramsPost.put("serverID", orderInfo.getServerId());
        paramsPost.put("serverName", orderInfo.getServerName());

        // The signed text is built apart from the POST fields, in its own fixed order. The
        // U8GameKey value is appended right after the extension value with no '&' or name, so
        // extension "abc" and key "K" end the text with "&extension=abcK".
        StringBuilder orderParamData = new StringBuilder();
        orderParamData.append("userID=").append(orderInfo.getU8UserId()).append("&")
                .append("productID=").append(orderInfo.getProductId()).append("&")
                .append("productName=").append(orderInfo.getProductName()).append("&")
                .append("productDesc=").append(orderInfo.getProductDesc()).append("&")
                .append("money=").append(orderInfo.getPrice()+"").append("&")
                .append("roleID=").append( orderInfo.getRoleId() ).append("&")
                .append("roleName=").append(orderInfo.getRoleName()).append("&")
                .append("serverID=").append( orderInfo.getServerId() ).append("&")
                .append("serverName=").append(orderInfo.getServerName()).append("&")
                .append("extension=").append(orderInfo.getExtension())
                .append(U8SDK.getInstance().getSDKParams().getString("U8GameKey"));
        String orderSign= null;

        String orderStr = null;
        try {
            // The whole string is URL-encoded before signing, separators included, so '&' becomes
            // %26 and '=' becomes %3D in the text that is signed.
            orderStr = URLEncoder.encode(orderParamData.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // RSA signature over the encoded text, using the OrderSignKey parameter; only the
        // signature is posted, not the encoded text itself.
        orderSign = RSAUtils.sign(orderStr, U8SDK.getInstance().getSDKParams().getString("OrderSignKey"), "UTF-8");

        // RequestParams URL-encodes the value, so a '+' in the RSA signature text reaches the
        // server as %2B and decodes back to '+'.
        paramsPost.put("sign",orderSign);

        AsyncHttpClient clientPost = new AsyncHttpClient();
        // Asynchronous POST: getOrder returns at once, and the handler below runs when the reply
        // arrives.
        clientPost.post(mContext,payUrl,paramsPost,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "获取订单返回数据：" + content);
                // Both values stay empty if the reply is not JSON or lacks state, data or orderID,
                // which leads to the error toast below.
                String state = "";
                String orderID = "";
                try {
                    JSONObject jsonOrder = new JSONObject(content);
                    state = jsonOrder.getString("state");
                    // data is read as text and parsed a second time to reach orderID.
                    String data = jsonOrder.getString("data");
                    JSONObject json = new JSONObject(data);
                    orderID = json.getString("orderID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (state.equals("1")) {//获取订单成功，开始支付
                    Log.i(TAG, "验证成功");
                    if (!"".equals(orderID) && orderID.length() > 0) {
                        GooglePayUtil google = GooglePayUtil.getInstence();
                        // Only the user ID, the product name and ID, and the server's order ID go
                        // to the payment helper; price and role fields do not.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("userID",orderInfo.getU8UserId());
                        map.put("productName",orderInfo.getProductName());
                        map.put("productID",orderInfo.getProductId());
                        map.put("orderID",orderID);
                        Log.i(TAG, "productID: "+orderInfo.getProductId());
                        // The spinner appears only now, just before the payment helper starts.
                        dialog.show();
                        google.init(mContext, map,type);
                    } else {
                        Log.i(TAG, "onSuccess: 获取订单错误");
                        Toast.makeText(mContext, "결제 주문 오류", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.i(TAG, "onSuccess: 获取订单失败");
                    Toast.makeText(mContext, "결제 주문 오류", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A network or HTTP failure only shows a toast; the dialog was never shown on this
                // path.
                Log.d(TAG, "服务器验证失败");
                Toast.makeText(mContext, "결제 주문 오류", Toast.LENGTH_SHORT).show();
            }
        });
    }

}

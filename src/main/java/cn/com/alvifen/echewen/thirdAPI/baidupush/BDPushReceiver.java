/*
 * Handles callbacks from the Baidu push SDK. A successful bind saves the returned user, app,
 * channel and request ids in the PUSHSERVER shared preferences. Bind, tag and unbind results are
 * logged and then passed to updateContent, which writes fixed log lines. A clicked notification
 * carrying custom JSON is turned into a launch of FHomeActivity, with msgtype choosing a MYKEY
 * code and extra data. Pass-through messages and arrived notifications only log and parse their
 * custom JSON.
 */
package cn.com.alvifen.echewen.thirdAPI.baidupush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.util.FHomeActivity;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BDPushReceiver extends PushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = BDPushReceiver.class.getSimpleName();

    /**
     * 调用PushManager.startWork后，绑定请求的结果通过onBind返回。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        // Only errorCode 0 writes ids, so a failed bind leaves any earlier values in place. commit
        // writes synchronously and returns whether the write succeeded.
        if (errorCode == 0) {
            // 绑定成功
            SharedPreferences pushPrefs = context.getSharedPreferences("PUSHSERVER", Context.MODE_PRIVATE);
            SharedPreferences.Editor pushPrefsEditor = pushPrefs.edit();
            pushPrefsEditor.putString("userID",userId);
            pushPrefsEditor.putString("appID",appid);
            pushPrefsEditor.putString("channelID",channelId);
            Log.i("ffzh","绑定成功ID"+channelId);
            pushPrefsEditor.putString("requestID",requestId);
            pushPrefsEditor.commit();

        }
        // Reached on success and failure alike.
        updateContent(context, responseString);
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);
        Log.i("ffzh","接收透传消息的函数"+messageString);

        // 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                // Invalid JSON raises JSONException, which is caught and printed, so the callback
                // still returns normally.
                customJson = new JSONObject(customContentString);

                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description
                + "\" customContent=" + customContentString;

        // 自定义内容获取方式，msgtype对应通知推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                // Nothing is started when customContentString is empty or not valid JSON, because
                // the launch lies inside this try block.
                customJson = new JSONObject(customContentString);
                // Starting empty sends a missing msgtype to the default branch, which sets MYKEY
                // "0".
                String msgType = "";
                if (!customJson.isNull("msgtype")) {
                    msgType = customJson.getString("msgtype");
                }

                String typeValue = null;
                String shopURL = null;
                String shopImage = null;
                String peijianStr = null;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.putExtra("TITLE",title);
                intent.putExtra("DESCRIPTION",description);
                // msgtype "0" sends MYKEY "1" and "1" sends "0", while 2 to 5 pass through
                // unchanged. Types 2, 3 and 5 read typevalue and type 4 reads webUrl with
                // getString, which throws JSONException when the key is absent. In that case no
                // activity is started.
                switch (msgType){
                    case "0":
                        intent.putExtra("MYKEY","1");
                        break;
                    case "1":
                        intent.putExtra("MYKEY","0");
                        break;
                    case "2":
                        intent.putExtra("MYKEY","2");
                        typeValue = customJson.getString("typevalue");
                        // Wraps the pushed id in a ShopInfo with fixed name and address strings
                        // and passes it as a serializable extra under SENDERSHOPINFO.
                        ShopInfo shopInfo = new ShopInfo();
                        shopInfo.setShopID(typeValue);
                        shopInfo.setShopName("测试");
                        shopInfo.setShopAddress("示例商户地址");
                        bundle.putSerializable("SENDERSHOPINFO",shopInfo);
                        intent.putExtras(bundle);
                        break;
                    case "3":
                        intent.putExtra("MYKEY","3");
                        shopImage = customJson.getString("typevalue");
                        intent.putExtra("banner",shopImage);
                        break;
                    case "4":
                        shopURL = customJson.getString("webUrl");
                        intent.putExtra("MYKEY","4");
                        intent.putExtra("SHAREIMAGE","");
                        intent.putExtra("SHOWURL",shopURL);
                        break;
                    case "5":
                        intent.putExtra("MYKEY","5");
                        peijianStr = customJson.getString("typevalue");
                        intent.putExtra("peijianMessage",peijianStr);
                        Log.i("ffzh","BD--推送配件");
                        break;
                    default:
                        intent.putExtra("MYKEY","0");
                        break;
                }

                // ISPUSHOPEN is set to true for every msgtype, including the default branch.
                intent.putExtra("ISPUSHOPEN",true);
                intent.setClass(context.getApplicationContext(),FHomeActivity.class);
                // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed
                // to start from it. CLEAR_TOP with SINGLE_TOP reuses an existing FHomeActivity,
                // removing the activities above it and delivering the intent to it instead of
                // stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);//设置不在主页，即可点击按钮跳转
                context.getApplicationContext().startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        // The tag results are only logged; nothing is stored or retried.
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示列举tag成功；非0表示失败。
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        // Unlike the other tag callbacks, this message leaves out requestId.
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Unbinding does not clear the ids that onBind saved in PUSHSERVER, so they remain until
        // the next successful bind overwrites them.
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    private void updateContent(Context context, String logString) {
        Log.i("ffzh","updateContent--逻辑代码");
        Log.d(TAG, "updateContent");
    }

    /**
     * Runs when a notification is shown. It only logs and parses, and opening the app is left to
     * onNotificationClicked.
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
        Log.i("ffzh","接收通知到达的函数"+notifyString);

        // 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                System.out.println("通知到达");
                // A malformed custom string raises JSONException, which is printed, so arrival
                // handling never fails outward.
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

// Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind
// it. This is billing: a payment request is answered as NOT paid (errCode -2, cancelled by the user)
// unless a test has called setPaid(true). Like WeChat, the answer comes back by starting
// "<package of the context>.wxapi.WXPayEntryActivity", which reads it with handleIntent.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/** Factory of the WeChat handle. */
public final class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    private static volatile boolean paid;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    /** For tests only: whether WeChat pays the requests sent from now on (default false). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static final class Api implements IWXAPI {

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String id) {
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            if (req == null) {
                return false;
            }
            // No field of the order is checked here, not even sign; WeChat reports an error for an
            // order whose signature does not match.
            String pkg = context.getPackageName();
            Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                    .putExtra(EXTRA_ERR_CODE, paid ? 0 : -2);
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            handler.onResp(resp);
            return true;
        }
    }
}

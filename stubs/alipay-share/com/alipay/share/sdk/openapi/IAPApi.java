// Stand-in for the Alipay share SDK (not served): the app's handle on Alipay. The stand-in device
// has no Alipay app, so nothing can be sent and no response ever comes back.
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {
    boolean isZFBAppInstalled();

    boolean isZFBSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}

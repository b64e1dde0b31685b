// Stand-in for the Alipay share SDK (not served): the share-message request.
package com.alipay.share.sdk.openapi;

public final class SendMessageToZFB {
    private SendMessageToZFB() {
    }

    public static class Req extends BaseReq {
        /** 0 friends (session), 1 timeline. */
        public int scene;
        public APMediaMessage message;
    }

    public static class Resp extends BaseResp {
    }
}

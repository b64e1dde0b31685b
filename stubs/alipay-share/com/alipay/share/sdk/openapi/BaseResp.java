// Stand-in for the Alipay share SDK (not served): Alipay's answer; errCode 0 is success.
package com.alipay.share.sdk.openapi;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}

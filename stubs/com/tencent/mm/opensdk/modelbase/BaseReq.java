// Stand-in for the WeChat OpenSDK (wechat-sdk-android): the base of a request to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}

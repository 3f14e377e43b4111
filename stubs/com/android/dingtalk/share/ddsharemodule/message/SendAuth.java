// Stand-in for the DingTalk share SDK (ddsharesdk): the sign-in request and its answer.
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendAuth {

    public static class Req extends BaseReq {
        /** The first DingTalk API level that signs in. */
        static final int SUPPORT_VERSION = 20171227;

        public String scope;
        public String state;

        public int getSupportVersion() {
            return SUPPORT_VERSION;
        }
    }

    /** The answer: the code of a granted sign-in (null otherwise) and the request's state. */
    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}

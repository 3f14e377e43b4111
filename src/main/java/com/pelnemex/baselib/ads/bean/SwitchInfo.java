package com.pelnemex.baselib.ads.bean;

/**
 * The ad switches of one product, as the ad switch service sends them:
 * {"status":200,"data":{"splash":{"open":1,"code_id":"..."}}}.
 */
public class SwitchInfo {
    /**
     * Only a status of 200 makes AdSwitchLoader store these switches.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The splash ad's switch, or null when the service sent none.
     */
    public DataBean.SwitchValueBean getSplashSwitch() {
        return data == null ? null : data.splash;
    }

    public static class DataBean {
        private SwitchValueBean splash;

        public static class SwitchValueBean {
            private int open;
            private String code_id;

            public boolean isOpen() {
                // Only 1 counts as open. 0, a missing field or any other number means closed.
                return open == 1;
            }

            public String getCode_id() {
                return code_id;
            }
        }
    }
}

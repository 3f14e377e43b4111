package com.pelnemex.account.bean;

import java.util.List;

/**
 * One analytics event of the login screens: its id and its named values.
 */
public class LogRecordBean {
    private String log_event_id;
    private List<LogContentBean> log_content;

    public void setLog_event_id(String log_event_id) {
        this.log_event_id = log_event_id;
    }

    /**
     * The list is stored as passed and not copied, so later changes by the caller show here.
     */
    public void setLog_content(List<LogContentBean> log_content) {
        this.log_content = log_content;
    }

    /**
     * One named value of an event. It is fixed once built, so a changed value needs a new
     * instance.
     */
    public static class LogContentBean {
        private final String key;
        private final String value;

        public LogContentBean(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}

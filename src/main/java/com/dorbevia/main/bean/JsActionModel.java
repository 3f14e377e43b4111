/*
 * Describes one message sent from page script to native code. action chooses the handler and is
 * compared with the ACTION_ constants, and log_id names the callback to answer. The other fields
 * and the nested DataBean carry each action's arguments. The class holds values only: nothing here
 * checks that action is one of the constants or that the arguments an action needs are present.
 */
package com.dorbevia.main.bean;

/**
 * js 与native交互的实体类
 */
public class JsActionModel {

    /**
     * 所有的js与native交互方法
     */
    public static final String ACTION_LOGOUT = "logout";  // 退出登录
    public static final String ACTION_JUMP_VIP = "jumpVip";  // 跳转vip页
    public static final String ACTION_EXPORT_PDF = "exportPDF";  // 导出pdf图
    public static final String ACTION_EXPORT_JPG = "exportJPG"; // 导出jpg图
    public static final String ACTION_OPEN_FEEDBACK = "openFeedback"; // 反馈
    public static final String ACTION_OPEN_TERMS = "openTerms"; // 服务协议和隐私协议
    public static final String ACTION_OPEN_SECURITY = "openSecurity"; // 隐私安全
    public static final String ACTION_OPEN_UNREGISTER = "openUnregister"; // 注销用户
    public static final String ACTION_JUMP_QQ_GROUP = "jumpQQGroup"; // 跳转到QQ群
    public static final String ACTION_UPLOAD_AI_LOG = "uploadAiLog"; // 上传AI日志
    public static final String ACTION_SHARE = "share"; // 分享
    public static final String ACTION_SHOW_AWARD_VIDEO = "showAwardVideo";// 观看激励视频
    public static final String ACTION_SHOWOUTLINE = "showOutLine";  // 显示大纲

    private String action; // 对应的方法
    private String log_id; // 回调接口的id

    private String source;
    /**
     * Stays null until setData is called, so handlers must check it before reading DataBean
     * fields.
     */
    private DataBean data;
    private String url;
    private String type;
    /**
     * isVip and isOpen are plain ints that default to 0, so an absent value cannot be told apart
     * from an explicit 0.
     */
    private int isVip;
    private int isOpen;
    private String file_name;

    public String getAction() {
        return action;
    }

    public DataBean getData() {
        return data;
    }

    public String getFile_name() {
        return file_name;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints only action, log_id, source and data. url, type, isVip, isOpen and file_name never
     * appear in this output, so logs built from it will not show them.
     */
    @Override
    public String toString() {
        return "JsActionModel{" +
                "action='" + action + '\'' +
                ", log_id='" + log_id + '\'' +
                ", source='" + source + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One argument shape shared by every action. Each handler reads only the fields it needs, and
     * the others keep their defaults: null for strings and 0 for index, page and tag_id.
     */
    public static class DataBean {
        private String groupNumber; // qq群号
        private int index;
        private int page;
        private String shareCover; // 分享的封面
        private int tag_id;
        private String text;
        private String title; // 分享标题
        private String url; // 分享的跳转链接

        public String getGroupNumber() {
            return groupNumber;
        }

        public int getIndex() {
            return index;
        }

        public int getPage() {
            return page;
        }

        public String getShareCover() {
            return shareCover;
        }

        public int getTag_id() {
            return tag_id;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setGroupNumber(String groupNumber) {
            this.groupNumber = groupNumber;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setShareCover(String shareCover) {
            this.shareCover = shareCover;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Unlike the outer toString, this one prints every field of the class.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "title='" + title + '\'' +
                    ", text='" + text + '\'' +
                    ", shareCover='" + shareCover + '\'' +
                    ", url='" + url + '\'' +
                    ", index=" + index +
                    ", page=" + page +
                    ", tag_id=" + tag_id +
                    ", groupNumber='" + groupNumber + '\'' +
                    '}';
        }
    }

}

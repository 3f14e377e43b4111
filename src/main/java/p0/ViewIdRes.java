package p0;

import com.pelnemex.mindmap.R;

public final class ViewIdRes {
    public static final int iv_left = R.id.iv_left;
    public static final int rl_title_bar = R.id.rl_title_bar;
    public static final int status_bar = R.id.status_bar;
    public static final int tv_right = R.id.tv_right;
    public static final int tv_title = R.id.tv_title;
    public static final int et_account = R.id.et_account;
    public static final int et_password = R.id.et_password;
    public static final int iv_check_box = R.id.iv_check_box;
    public static final int iv_clear_account_icon = R.id.iv_clear_account_icon;
    public static final int iv_clear_password_icon = R.id.iv_clear_password_icon;
    public static final int iv_set_pwd_icon = R.id.iv_set_pwd_icon;
    public static final int layout_account_reset = R.id.layout_account_reset;
    public static final int ll_login = R.id.ll_login;
    public static final int ll_policy_cn = R.id.ll_policy_cn;
    public static final int ptv_toast = R.id.ptv_toast;
    public static final int tv_login = R.id.tv_login;
    public static final int tv_policy = R.id.tv_policy;
    public static final int tv_msg_login = R.id.tv_msg_login;
    public static final int tv_psd_login = R.id.tv_psd_login;
    public static final int tv_reset_psd = R.id.tv_reset_psd;
}

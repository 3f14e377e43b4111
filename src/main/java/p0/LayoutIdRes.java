package p0;

import com.pelnemex.mindmap.R;

public final class LayoutIdRes {
    public static final int layout_account_title = R.layout.layout_account_title;
    public static final int layout_account_login_pwd_cn = R.layout.layout_account_login_pwd_cn;
    public static final int layout_account_reset_password = R.layout.layout_account_reset_password;
}

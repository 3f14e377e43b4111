package com.pelnemex.mindmap.ddshare;

import com.pelnemex.auth.ui.activity.DDShareBaseActivity;

/**
 * 钉钉分享回调入口
 */
public class DDShareActivity extends DDShareBaseActivity {
}

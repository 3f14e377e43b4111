// Stand-in for the GDT (Tencent) ad SDK's portrait ad screen: the app only checks for it by class.
package com.qq.e.ads;

import android.app.Activity;

public class PortraitADActivity extends Activity {
}

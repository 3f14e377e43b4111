// Stand-in for the Pangle (ByteDance) ad SDK: no ad network here; plain local ads, real events.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;

    public enum RitScenes { CUSTOMIZE_SCENES }
}

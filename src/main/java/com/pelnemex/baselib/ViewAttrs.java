/*
 * Republishes this library's TextViewPlus styleable array and its attribute indexes as public
 * constants, so other code can read the width and height set for each of the four compound
 * drawables without naming R.
 */
package com.pelnemex.baselib;

public final class ViewAttrs {
    /**
     * The index constants below are positions into this array in the TypedArray that
     * obtainStyledAttributes returns.
     */
    public static final int[] TextViewPlus = R.styleable.TextViewPlus;
    public static final int TextViewPlus_leftWidth = R.styleable.TextViewPlus_leftWidth;
    public static final int TextViewPlus_leftHeight = R.styleable.TextViewPlus_leftHeight;
    public static final int TextViewPlus_rightWidth = R.styleable.TextViewPlus_rightWidth;
    public static final int TextViewPlus_rightHeight = R.styleable.TextViewPlus_rightHeight;
    public static final int TextViewPlus_topWidth = R.styleable.TextViewPlus_topWidth;
    public static final int TextViewPlus_topHeight = R.styleable.TextViewPlus_topHeight;
    public static final int TextViewPlus_bottomWidth = R.styleable.TextViewPlus_bottomWidth;
    public static final int TextViewPlus_bottomHeight = R.styleable.TextViewPlus_bottomHeight;
}

/*
 * A text view that resizes its left, top, right and bottom compound drawables to sizes given in
 * XML attributes. The constructor lets the base class load the drawables, then reads the eight
 * width and height attributes into fields and gives each drawable new bounds when both of its
 * sizes are set. The drawables are then set again so the new bounds take effect.
 */
package com.pelnemex.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelnemex.baselib.ViewAttrs;

/**
 * 支持通过属性设置 compound drawable 尺寸的 TextView
 */
public class TextViewPlus extends AppCompatTextView {
    /**
     * -1 means "not set"; a side is resized only when both its width and height differ from -1.
     */
    private int leftWidth = -1;
    private int leftHeight = -1;
    private int rightWidth = -1;
    private int rightHeight = -1;
    private int topWidth = -1;
    private int topHeight = -1;
    private int bottomWidth = -1;
    private int bottomHeight = -1;

    public TextViewPlus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr);
    }


    /**
     * getIndexCount covers only the attributes actually present, so attributes missing from the
     * XML leave their fields at -1.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(attrs, ViewAttrs.TextViewPlus, defStyleAttr, 0);
        if (a != null) {
            int attr_count = a.getIndexCount();
            for (int i = 0; i < attr_count; i++) {
                int attr = a.getIndex(i);

                if (attr == ViewAttrs.TextViewPlus_bottomWidth) {
                    bottomWidth = a.getDimensionPixelSize(attr, -1);
                } else if (attr == ViewAttrs.TextViewPlus_bottomHeight) {
                    bottomHeight = a.getDimensionPixelSize(attr, -1);
                } else if (attr == ViewAttrs.TextViewPlus_leftWidth) {
                    leftWidth = a.getDimensionPixelSize(attr, -1);
                } else if (attr == ViewAttrs.TextViewPlus_leftHeight) {
                    leftHeight = a.getDimensionPixelSize(attr, -1);
                } else if (attr == ViewAttrs.TextViewPlus_rightWidth) {
                    rightWidth = a.getDimensionPixelSize(attr, -1);
                } else if (attr == ViewAttrs.TextViewPlus_rightHeight) {
                    rightHeight = a.getDimensionPixelSize(attr, -1);
                } else if (attr == ViewAttrs.TextViewPlus_topWidth) {
                    topWidth = a.getDimensionPixelSize(attr, -1);
                } else if (attr == ViewAttrs.TextViewPlus_topHeight) {
                    topHeight = a.getDimensionPixelSize(attr, -1);
                }
            }

            // The array follows the base class's left, top, right, bottom order, so the loop index
            // matches the cases in setDrawableBounds, where 0 is left and 3 is bottom.
            Drawable[] drawables = this.getCompoundDrawables();
            int i = 0;
            for (Drawable drawable : drawables) {
                this.setDrawableBounds(drawable, i);
                i += 1;
            }
            // setCompoundDrawables uses each drawable's current bounds instead of its intrinsic
            // size, which keeps the sizes just set; a side without both sizes keeps the bounds it
            // already had.
            this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);

            // The TypedArray must be returned once reading is done; this is reached only if no
            // step before it throws.
            a.recycle();
        }
    }

    /**
     * A null drawable means that side is empty and is skipped. With leftWidth 20 and leftHeight
     * still -1, the left drawable is not resized.
     */
    private void setDrawableBounds(Drawable drawable, int index) {
        if (drawable == null) {
            return;
        }
        int width = -1;
        int height = -1;

        switch (index) {
            case 0:
                width = leftWidth;
                height = leftHeight;
                break;
            case 1:
                width = topWidth;
                height = topHeight;
                break;
            case 2:
                width = rightWidth;
                height = rightHeight;
                break;
            case 3:
                width = bottomWidth;
                height = bottomHeight;
                break;
        }
        if (width != -1 && height != -1) {
            // setBounds takes right then bottom, so width is the right edge and height the bottom
            // edge. A 20 by 40 setting gives a 20 wide, 40 tall drawable.
            drawable.setBounds(0, 0, width, height);
        }

    }

}

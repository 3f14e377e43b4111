/*
 * Finds the icon, title and subtitle views under a given root by id and exposes them as public
 * fields; bind simply calls the constructor.
 */
package com.dorbevia.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevia.main.IdRes;

public class ItemHolder {
    public TextView subtitle;
    public ImageView icon;
    public TextView title;

    public ItemHolder(View root) {
        icon = root.findViewById(IdRes.icon);
        title = root.findViewById(IdRes.title);
        subtitle = root.findViewById(IdRes.subtitle);
    }

    public static ItemHolder bind(View root) {
        return new ItemHolder(root);
    }
}

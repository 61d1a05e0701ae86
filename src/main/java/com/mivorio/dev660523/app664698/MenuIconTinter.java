package com.mivorio.dev660523.app664698;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Tints menu item icons.
 */
public final class MenuIconTinter {


    /**
     * Tints a menu item with specified color.
     * @param menuItem The menu item to be tinted.
     * @param color The color in int.
     */
    public static void tintMenuIcon(MenuItem menuItem, int color) {
        // A null item, or an item without an icon, is left unchanged.
        if (menuItem == null) {
            return;
        }

        Drawable icon = menuItem.getIcon();
        if (icon != null) {
            Drawable drawable = DrawableCompat.wrap(icon);
            // mutate() keeps the tint from reaching other drawables that share this icon's state.
            DrawableCompat.setTint(drawable.mutate(), color);
            menuItem.setIcon(drawable);
        }
    }
}

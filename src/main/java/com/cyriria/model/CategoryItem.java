/*
 * Pairs a grid category's title with its icon resource id; both are fixed at construction.
 */
package com.cyriria.model;

public class CategoryItem {
    private String title = "";
    private int iconResId;

    public CategoryItem(int resourceId, String title) {
        this.iconResId=resourceId;
        this.title=title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}

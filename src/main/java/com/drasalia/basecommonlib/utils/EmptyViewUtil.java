package com.drasalia.basecommonlib.utils;

import android.view.View;

import java.util.List;

/** Switches between a list and its "no data" view. */
public class EmptyViewUtil {
    public static void showEmptyView(View emptyView, View listView) {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /** The empty view when list is empty, else the list. */
    public static void updateEmptyView(List<?> list, View emptyView, View listView) {
        boolean empty = list == null || list.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}

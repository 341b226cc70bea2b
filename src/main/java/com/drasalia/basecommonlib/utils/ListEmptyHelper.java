package com.drasalia.basecommonlib.utils;

import android.view.View;

import java.util.List;

/** The "no data" state of a list screen. */
public class ListEmptyHelper {
    public static void showEmptyState(List<?> list, View emptyView, View listView) {
        EmptyViewUtil.updateEmptyView(list, emptyView, listView);
    }
}

package com.drasalia.usercenter.matisse.internal.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.drasalia.usercenter.matisse.internal.entity.Item;
import com.drasalia.usercenter.matisse.internal.entity.SelectionSpec;
import com.drasalia.usercenter.matisse.internal.utils.PathResolver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The picked items, in the order picked; saved in and restored from a Bundle. */
public class SelectedItemCollection {
    public static final String STATE_SELECTION = "state_selection";

    private final Context context;
    private final Set<Item> items = new LinkedHashSet<>();

    public SelectedItemCollection(Context context) {
        this.context = context;
    }

    public void restore(Bundle bundle) {
        if (bundle != null) {
            overwriteSelection(bundle.getParcelableArrayList(STATE_SELECTION), 0);
        }
    }

    public void saveState(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(items));
    }

    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        saveState(bundle);
        return bundle;
    }

    /** Only images are picked here, so the collection type (image, video, mixed) is not kept. */
    public void overwriteSelection(ArrayList<Item> selection, int collectionType) {
        items.clear();
        if (selection != null) {
            items.addAll(selection);
        }
    }

    /** Adds the item; in single-selection mode it replaces the one picked before. False when the limit is reached. */
    public boolean add(Item item) {
        SelectionSpec spec = SelectionSpec.getInstance();
        if (spec.isSingleSelectionMode()) {
            items.clear();
        } else if (items.size() >= spec.maxSelectable) {
            return false;
        }
        items.add(item);
        return true;
    }

    public void remove(Item item) {
        items.remove(item);
    }

    public boolean isSelected(Item item) {
        return items.contains(item);
    }

    public int count() {
        return items.size();
    }

    public List<Item> asList() {
        return new ArrayList<>(items);
    }

    public List<Uri> asListOfUris() {
        List<Uri> uris = new ArrayList<>();
        for (Item item : items) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    public List<String> asListOfPaths() {
        List<String> paths = new ArrayList<>();
        for (Item item : items) {
            paths.add(PathResolver.getPath(context, item.getContentUri()));
        }
        return paths;
    }
}

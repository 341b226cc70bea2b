package com.drasalia.usercenter.matisse.internal.ui;

/** Preview of the picked images themselves. */
public class SelectedPreviewActivity extends AlbumPreviewActivity {
    @Override
    protected void loadItems() {
        items.addAll(selection.asList());
    }
}

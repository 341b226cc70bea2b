package com.drasalia.usercenter.matisse.internal.ui.adapter;

import com.drasalia.usercenter.matisse.internal.model.SelectedItemCollection;

/** What the media grid asks of the screen that hosts it. */
public interface MediaAdapterContracts {
    interface SelectedItemProvider {
        SelectedItemCollection getSelectedItemCollection();
    }

    interface CaptureRequester {
        void startCapture();
    }

    interface SelectionChangeListener {
        void onSelectionChanged();
    }
}

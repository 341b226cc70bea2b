package com.drasalia.usercenter.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.drasalia.usercenter.R;
import com.drasalia.usercenter.matisse.MimeType;
import com.drasalia.usercenter.matisse.engine.impl.MatisseImageEngine;

import java.util.Set;

/** The settings of the current selection, shared by the picker's screens. */
public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypes;
    public int themeId;
    public int requestedOrientation;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int maxSelectable;
    public int gridExpectedSize;
    public float thumbnailScale;
    public MatisseImageEngine imageEngine;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public void reset() {
        mimeTypes = MimeType.ofImage();
        themeId = R.style.MatissePicker;
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        capture = false;
        captureStrategy = null;
        maxSelectable = 1;
        gridExpectedSize = 0;
        thumbnailScale = 0.5f;
        imageEngine = new MatisseImageEngine();
    }

    public boolean hasRequestedOrientation() {
        return requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public boolean isSingleSelectionMode() {
        return maxSelectable == 1;
    }
}

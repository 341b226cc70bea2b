package com.drasalia.usercenter.matisse;

import android.app.Activity;
import android.content.Intent;

import com.drasalia.usercenter.matisse.engine.impl.MatisseImageEngine;
import com.drasalia.usercenter.matisse.internal.entity.CaptureStrategy;
import com.drasalia.usercenter.matisse.internal.entity.SelectionSpec;
import com.drasalia.usercenter.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

/**
 * The image picker: Matisse.from(activity).choose(...)...forResult(code) opens MatisseActivity with
 * these settings; obtainResult gives the picked files' paths.
 */
public final class Matisse {
    private final Activity activity;
    private final SelectionSpec spec = SelectionSpec.getInstance();

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** The paths of the picked images, in order. */
    public static List<String> obtainResult(Intent data) {
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }

    /** Starts a new selection of these types (the settings of an earlier one are dropped). */
    public Matisse choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        spec.reset();
        spec.mimeTypes = mimeTypes;
        return this;
    }

    /** Selected cells show their order; the picker shows a tick either way. */
    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse capture(boolean capture) {
        spec.capture = capture;
        return this;
    }

    public Matisse captureStrategy(CaptureStrategy captureStrategy) {
        spec.captureStrategy = captureStrategy;
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse gridExpectedSize(int size) {
        spec.gridExpectedSize = size;
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        spec.requestedOrientation = orientation;
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        spec.thumbnailScale = scale;
        return this;
    }

    public Matisse imageEngine(MatisseImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}

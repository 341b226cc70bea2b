package com.drasalia.basecommonlib.callback;

/** The no-op TextWatcher under the name the registration screens use. */
public class TextWatcherAdapter extends SimpleTextWatcher {
}

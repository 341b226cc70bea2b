package com.drasalia.basecommonlib.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A dialog whose content is the layout of setLayout(), handed to initView() once inflated. */
public abstract class BaseFragmentDialog extends DialogFragment implements View.OnClickListener {

    public abstract int setLayout();

    public abstract void initView(View viewHolder);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container, false);
        initView(view);
        return view;
    }
}

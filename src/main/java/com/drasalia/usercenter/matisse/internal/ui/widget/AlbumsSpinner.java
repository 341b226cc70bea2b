package com.drasalia.usercenter.matisse.internal.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.drasalia.usercenter.matisse.internal.entity.Album;

/** The album chooser: a text showing the current album that opens the album list below the anchor. */
public class AlbumsSpinner {
    private final ListPopupWindow popup;
    private CursorAdapter adapter;
    private TextView selected;
    private AdapterView.OnItemSelectedListener listener;

    public AlbumsSpinner(Context context) {
        popup = new ListPopupWindow(context);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(view.getContext(), position);
            popup.dismiss();
            if (listener != null) {
                listener.onItemSelected(parent, view, position, id);
            }
        });
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedTextView(TextView textView) {
        selected = textView;
        selected.setOnClickListener(v -> {
            if (adapter != null && adapter.getCount() > 0) {
                popup.show();
            }
        });
    }

    public void setPopupAnchorView(View view) {
        popup.setAnchorView(view);
    }

    public void setAdapter(CursorAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
    }

    public void setSelection(Context context, int position) {
        popup.setSelection(position);
        Cursor cursor = adapter.getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            selected.setText(Album.valueOf(cursor).displayName);
        }
    }
}

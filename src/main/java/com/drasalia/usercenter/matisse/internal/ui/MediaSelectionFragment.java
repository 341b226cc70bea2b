package com.drasalia.usercenter.matisse.internal.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.drasalia.usercenter.R;
import com.drasalia.usercenter.matisse.internal.entity.Album;
import com.drasalia.usercenter.matisse.internal.entity.Item;
import com.drasalia.usercenter.matisse.internal.entity.SelectionSpec;
import com.drasalia.usercenter.matisse.internal.model.AlbumCollection;
import com.drasalia.usercenter.matisse.internal.model.SelectedItemCollection;
import com.drasalia.usercenter.matisse.internal.ui.adapter.MediaAdapterContracts;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of one album's images (after a camera cell in the all-images album when capture is on).
 * Tapping an image previews it; its check box picks it. The host activity provides the selection
 * and hears of changes (MediaAdapterContracts, MediaItemCallbacks).
 */
public class MediaSelectionFragment extends Fragment {
    private static final String EXTRA_ALBUM = "extra_album";

    private final List<Item> items = new ArrayList<>();
    private RecyclerView.Adapter<MediaHolder> adapter;
    private Album album;

    public interface MediaItemCallbacks {
        void onMediaClick(Album album, Item item, int adapterPosition);
    }

    public static MediaSelectionFragment newInstance(Album album) {
        MediaSelectionFragment fragment = new MediaSelectionFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ALBUM, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        album = getArguments().getParcelable(EXTRA_ALBUM);
        SelectionSpec spec = SelectionSpec.getInstance();
        if (album.isAll() && spec.capture) {
            items.add(new Item(Item.CAPTURE_ID));
        }
        try (Cursor cursor = AlbumCollection.queryMedia(getContext(), album)) {
            while (cursor != null && cursor.moveToNext()) {
                items.add(Item.valueOf(cursor));
            }
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int spanCount = spec.gridExpectedSize > 0 ? Math.max(1, Math.round(width / (float) spec.gridExpectedSize)) : 3;
        int cellSize = width / spanCount;
        adapter = new RecyclerView.Adapter<MediaHolder>() {
            @NonNull
            @Override
            public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_grid, parent, false);
                cell.getLayoutParams().height = cellSize;
                return new MediaHolder(cell);
            }

            @Override
            public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
                holder.bind(items.get(position), (int) (cellSize * spec.thumbnailScale));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recyclerView.setAdapter(adapter);
    }

    /** Redraws the check boxes after the selection changed elsewhere (a preview). */
    public void refreshSelection() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private SelectedItemCollection selection() {
        return ((MediaAdapterContracts.SelectedItemProvider) getActivity()).getSelectedItemCollection();
    }

    private class MediaHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final View captureLabel;
        private final CheckBox check;

        MediaHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            captureLabel = itemView.findViewById(R.id.tv_capture);
            check = itemView.findViewById(R.id.cb_check);
        }

        void bind(Item item, int thumbnailSize) {
            Context context = itemView.getContext();
            captureLabel.setVisibility(item.isCapture() ? View.VISIBLE : View.GONE);
            check.setVisibility(item.isCapture() ? View.GONE : View.VISIBLE);
            if (item.isCapture()) {
                thumbnail.setImageDrawable(null);
                itemView.setOnClickListener(v -> ((MediaAdapterContracts.CaptureRequester) getActivity()).startCapture());
                return;
            }
            SelectionSpec.getInstance().imageEngine.loadThumbnail(context, Math.max(1, thumbnailSize), thumbnail, item.getContentUri());
            check.setOnCheckedChangeListener(null);
            check.setChecked(selection().isSelected(item));
            check.setOnCheckedChangeListener((button, checked) -> {
                if (!checked) {
                    selection().remove(item);
                } else if (!selection().add(item)) {
                    button.setChecked(false);
                    Toast.makeText(context, "最多只能选择" + SelectionSpec.getInstance().maxSelectable + "张", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((MediaAdapterContracts.SelectionChangeListener) getActivity()).onSelectionChanged();
                refreshSelection();
            });
            itemView.setOnClickListener(v -> ((MediaItemCallbacks) getActivity()).onMediaClick(album, item, getAdapterPosition()));
        }
    }
}

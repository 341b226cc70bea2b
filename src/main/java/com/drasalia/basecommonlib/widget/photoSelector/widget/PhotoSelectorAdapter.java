/*
 * Shows a list of photo file paths as thumbnails in a RecyclerView, each with a delete badge, and
 * in mode 1 adds one trailing cell that opens the photo picker. The adapter keeps the caller's
 * list by reference and edits it in place. addPhotos, setPhotos and the delete buttons change that
 * list and then call notifyDataSetChanged, while getItemCount and bindPhoto read it. Tapping a
 * thumbnail opens PhotoPreview at that index, and an optional OnPhotoChangeListener hears of
 * removals and replacements. With mode left at its default of 0, items are counted but bindPhoto
 * sets nothing on them.
 */
package com.drasalia.basecommonlib.widget.photoSelector.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.utils.PermissionRequester;
import com.drasalia.basecommonlib.widget.photoSelector.PhotoPreview;
import com.drasalia.basecommonlib.widget.photoSelector.PhotoSelectorConfig;
import com.drasalia.basecommonlib.widget.photoSelector.PhotoSelectorLauncher;

import java.io.File;
import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoSelectorAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private ArrayList<String> selectedPhotos;
    private Context context;
    private OnPhotoChangeListener listener;
    private View.OnClickListener clickListener;
    /**
     * Picks the branch taken in bindPhoto and whether getItemCount adds a slot. Values other than
     * 1 and 2 leave every holder unbound.
     */
    private int mode;// 1: 末尾带添加按钮  2: 仅可删除

    /**
     * Inner padding in pixels for every thumbnail, computed once from 8dp in either constructor.
     */
    int padding;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The list is stored, not copied, so removals and additions made through this adapter show up
     * in the caller's list.
     */
    public PhotoSelectorAdapter(Context context, ArrayList<String> selectedPhotos, View.OnClickListener clickListener) {
        this.selectedPhotos = selectedPhotos;
        this.context = context;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
        padding = dpToPx(8);
    }

    /**
     * selectedPhotos must be non-null, since getItemCount dereferences it on the first layout.
     */
    public PhotoSelectorAdapter(Context context, ArrayList<String> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
        this.context = context;
        inflater = LayoutInflater.from(context);
        padding = dpToPx(8);
    }

    /**
     * Null or empty input is ignored, so no refresh is triggered for it.
     */
    public void addPhotos(ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            this.selectedPhotos.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 8dp at density 2.75
     * gives 22.0 + 0.5 = 22.5, which truncates to 22.
     */
    public int dpToPx(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * viewType is ignored, so every row, including the add cell, uses the same layout.
     */
    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.__picker_item_photo, parent, false);
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(view);


        return photoViewHolder;
    }

    /**
     * The listener gets the incoming list before the stored list is cleared and refilled. A null
     * argument leaves the stored list empty.
     */
    public void setPhotos(ArrayList<String> selectedPhotos) {
        if (listener != null) {
            listener.onPhotosChanged(selectedPhotos);
        }
        this.selectedPhotos.clear();
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            this.selectedPhotos.addAll(selectedPhotos);
        }
        notifyDataSetChanged();
    }

    /**
     * Each click handler captures position at bind time. Calling notifyDataSetChanged after a
     * removal rebinds every row, so the captured indices line up with the list again.
     */
    public void bindPhoto(PhotoViewHolder holder, final int position) {


        if (mode == 1) {
            holder.photoView.setPadding(padding, padding, padding, padding);
            // In mode 1 the last position has no list entry because getItemCount adds one. That
            // cell acts as the add button, and its delete badge is hidden.
            if (position == getItemCount() - 1) {
                holder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both storage permissions are needed before the picker opens. Otherwise a
                        // request with code 112 is made and the tap does nothing more.
                        boolean permission = EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                        if (permission) {//有存储权限
                            // The check uses ==, so only a list whose size equals maxCount exactly
                            // is blocked with the toast.
                            if (selectedPhotos != null && selectedPhotos.size() == PhotoSelectorConfig.maxCount) {
                                Toast.makeText(context, "已选了" + PhotoSelectorConfig.maxCount + "张图片", Toast.LENGTH_SHORT).show();
                            } else {
                                // Entries whose path contains "share-app" or "account-transaction"
                                // count against the limit. If maxCount were 9 and two such entries
                                // were present, pickWithLimit would get 7.
                                boolean isCount = false;
                                int count = 0;
                                for (int i = 0; i < selectedPhotos.size(); i++) {
                                    if (selectedPhotos.get(i).contains("share-app") || selectedPhotos.get(i).contains("account-transaction")) {
                                        isCount = true;
                                        count += 1;
                                    }
                                }
                                if (isCount) {
                                    PhotoSelectorLauncher.pickWithLimit((Activity) context, selectedPhotos, PhotoSelectorConfig.maxCount - count);

                                } else {
                                    PhotoSelectorLauncher.pick((Activity) context, selectedPhotos);

                                }
                            }
                        } else {//没有存储权限
                            // The permission request needs an Activity, so with any other Context
                            // the tap has no effect.
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                PermissionRequester.getInstance().requestPermissions(activity, "八门神器申请存储权限", 112,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                            }
                        }

                    }
                });
                holder.deleteView.setVisibility(View.GONE);

            } else {
                // Paths containing either marker get no image set by this adapter, though the
                // delete badge and preview still apply to them.
                String imgPath = selectedPhotos.get(position);
                if (!imgPath.contains("share-app") && !imgPath.contains("account-transaction")) {

                    // From API 24 on, a content URI from FileProvider is used, with the package
                    // name plus ".FileProvider" as authority. getUriForFile throws if no provider
                    // with that authority covers the file.
                    if (Build.VERSION.SDK_INT >= 24) {
                        holder.photoView.setImageURI(FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(imgPath)));
                    } else {
                        holder.photoView.setImageURI(Uri.fromFile(new File(imgPath)));
                    }

                }
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size check skips the removal if the list has already shrunk past
                        // this index. The listener is still told about the position.
                        if (selectedPhotos.size() > position) {
                            selectedPhotos.remove(position);
                        }
                        if (listener != null) {
                            listener.onPhotoRemoved(position);
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview gets the live list, the current mode and the tapped index.
                        PhotoPreview.builder().setPhotos(selectedPhotos).setMode(mode).setCurrentItem(position).start((Activity) context);


                    }
                });

            }

        } else if (mode == 2) {
            // Mode 2 has no add cell, so every position maps to a list entry and every path is
            // loaded, marker paths included.
            holder.photoView.setPadding(padding, padding, padding, padding);

            if (Build.VERSION.SDK_INT >= 24) {
                holder.photoView.setImageURI(FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(selectedPhotos.get(position))));
            } else {
                holder.photoView.setImageURI(Uri.fromFile(new File(selectedPhotos.get(position))));
            }
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPhotos.remove(position);
                    if (listener != null) {
                        listener.onPhotoRemoved(position);
                    }
                    notifyDataSetChanged();
                }
            });
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPreview.builder().setPhotos(selectedPhotos).setMode(mode).setCurrentItem(position).start((Activity) context);
                }
            });
        }

    }


    /**
     * Opens the picker directly, without the permission check or marker counting done by the add
     * cell. Any exception, such as a failed cast of context to Activity, is caught and dropped.
     */
    public void showPhotoPicker() {


        try {

            if (selectedPhotos != null && selectedPhotos.size() == PhotoSelectorConfig.maxCount) {
                Toast.makeText(context, "已选了" + PhotoSelectorConfig.maxCount + "张图片", Toast.LENGTH_SHORT).show();
            } else {
                PhotoSelectorLauncher.pick((Activity) context, selectedPhotos);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Finds the item views once and hides the selection mark, cover and delete badge. bindPhoto
     * then shows the badge where a photo can be removed.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {//照片的viewholder
        private ImageView photoView;
        private View selectedView;
        public View coverView;
        public View deleteView;// 用于删除照片

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
            selectedView.setVisibility(View.GONE);
            coverView = itemView.findViewById(R.id.cover);
            coverView.setVisibility(View.GONE);
            deleteView = itemView.findViewById(R.id.v_delete);
            deleteView.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {


        // Mode 1 reserves one trailing slot for the add cell, so three photos give four items.
        return mode == 1 ? selectedPhotos.size() + 1 : selectedPhotos.size();
    }

    public void setListener(OnPhotoChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onPhotoRemoved gets the index the item had when it was bound. onPhotosChanged gets the
     * argument passed to setPhotos, which may be null.
     */
    public interface OnPhotoChangeListener {
        void onPhotoRemoved(int position);

        void onPhotosChanged(ArrayList<String> selectedPhotos);
    }
}

/*
 * Lays out AppItemBean entries in a grid of three columns, grouped by each bean's letters, with an
 * optional header view across the whole first row. handData pads each group except the last with
 * nameless placeholder beans, so the next group starts on a new row. Placeholders bind as
 * invisible cells. During binding, the first cell of a group shows the group's letters as a tag.
 * The tag's visibility is worked out once and cached in the bean's uiStatus. A click goes to the
 * registered listener with the mData index, or otherwise opens GameScriptListActivity for that
 * game.
 */
package com.zaldetec.kaifaban.guagua.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.arouter.log.ALog;
import com.fennonor.utils.ScriptLauncher;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.activity.GameScriptListActivity;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.image.ImageLoader;
import com.drasalia.basecommonlib.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScriptMarkitAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ITEM = 0;
    /**
     * With a header set, only adapter position 0 has this type.
     */
    private static final int TYPE_HEAD = 1;

    private OnItemClickListener mOnItemClickListener;
    private List<AppItemBean> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private Map<String, String> hasItem;
    private View head;
    private Context mContext;
    private List<AppItemBean> checkedList = new ArrayList<>();
    private boolean showCheckBox;
    /**
     * When false, no padding is done and the tag row is hidden; the four-argument constructor then
     * leaves mData empty, so data must arrive through setList or updateList.
     */
    private boolean isHandData = true;
    private int currentSectionposition;

    public ScriptMarkitAdapter(Context context, List<AppItemBean> list, Map<String, String> hasItem) {
        handData(list);
        this.hasItem = hasItem;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public ScriptMarkitAdapter(Context context, List<AppItemBean> list, Map<String, String> hasItem, boolean isHandData) {
        this.isHandData = isHandData;
        if (isHandData) {
            handData(list);
        }
        this.hasItem = hasItem;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * 每排三个排版
     *
     * @param datas 原始数据
     */
    private void handData(List<AppItemBean> datas) {
        ALog.i("TAG", "handData: 0 data = " + datas.size());
        mData.clear();
        mData.addAll(datas);
        // With fewer than two items there is no group boundary to pad.
        if (mData.size() < 2) {
            ALog.i("TAG", "handData: 1");
            return;
        }
        ALog.i("TAG", "handData: 3");
        List<Integer> list = new ArrayList<>();
        // The bound is read again on every pass because inserts grow the list. The inserted beans
        // share item i's letters, so the comparisons at their indices match and the loop steps
        // past them to the next real boundary. Every bean's letters must be non-null.
        for (int i = 0; i < mData.size() - 1; i++) {
            ALog.i("TAG", "handData: 44");
            if (!mData.get(i).getLetters().equals(mData.get((i + 1)).getLetters())) {
                // i+1 is the number of cells before the boundary. Earlier groups are already
                // padded to whole rows, so its remainder mod 3 is how full the last row is.
                // Example: a 4-item group ending at index 3 gives 4%3=1, so two blanks go in at 4
                // and 5 and the next group starts at 6. Five items would add one blank, and three
                // items none.
                int j = (i + 1) % 3;
                ALog.i("TAG", "handData: 5 " + i + "取余" + j);
                switch (j) {
                    case 0:
                        ALog.i("TAG", "handData: mData.get(i).getLetters() = " + mData.get(i).getLetters() + "补0");
                        break;
                    case 1:
                        ALog.i("TAG", "handData: mData.get(i).getLetters() = " + mData.get(i).getLetters() + "补2");
                        // Both inserts go at i+1 while index i still holds the original item, so
                        // each copies the same letters.
                        mData.add(i + 1, getItemBean(mData.get(i).getLetters()));
                        mData.add(i + 1, getItemBean(mData.get(i).getLetters()));
                        break;
                    case 2:
                        ALog.i("TAG", "handData: mData.get(i).getLetters() = " + mData.get(i).getLetters() + "补1");
                        mData.add(i + 1, getItemBean(mData.get(i).getLetters()));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A placeholder has only letters set; its null name makes onBindViewHolder hide the cell.
     */
    private AppItemBean getItemBean(String str) {
        AppItemBean appItemBean = new AppItemBean();
        appItemBean.setLetters(str);
        return appItemBean;
    }

    public List<AppItemBean> getCheckedList() {
        return checkedList;
    }


    public void updateItemStatus(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }


    public void setList(List<AppItemBean> datas) {
        // Copied first, so later changes to the caller's list do not reach the adapter; no padding
        // is done here.
        List<AppItemBean> copy = new ArrayList<>(datas);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
    }

    public static class ScriptItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;
        ImageView ivIcon;
        TextView tvName;
        LinearLayout tvTagllt;
        TextView tv_script_num;
        ImageView tv_status;
        TextView appAdd;

        public ScriptItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ScriptHeadViewHolder extends RecyclerView.ViewHolder {

        public ScriptHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // The header uses the view given to addHead, so addHead must come before binding.
            return new ScriptHeadViewHolder(head);
        }
        View view = mInflater.inflate(R.layout.script_item, parent, false);
        ScriptItemViewHolder viewHolder = new ScriptItemViewHolder(view);

        viewHolder.tvTagllt = view.findViewById(R.id.item_app_tag_llt);
        viewHolder.tvTag = view.findViewById(R.id.item_app_tag);
        viewHolder.tv_script_num = view.findViewById(R.id.tv_script_num1);
        viewHolder.tv_status = view.findViewById(R.id.iv_status1);
        viewHolder.appAdd = view.findViewById(R.id.btn_detail1);
        viewHolder.tvName = view.findViewById(R.id.tv_game_name1);
        viewHolder.ivIcon = view.findViewById(R.id.iv_game_icon1);

        viewHolder.tvTagllt.setVisibility(isHandData ? View.VISIBLE : View.GONE);
        return viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The header spans the whole row and each item takes one cell; this only applies if a
        // GridLayoutManager is set before the adapter is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEAD ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (head != null) {
            // The header takes adapter position 0, so position becomes an index into mData.
            position = position - 1;
        }
        if (holder instanceof ScriptItemViewHolder) {
            ScriptItemViewHolder h = (ScriptItemViewHolder) holder;
            AppItemBean appItemBean = mData.get(position);
            if (appItemBean.getName() == null) {
                h.itemView.setVisibility(View.INVISIBLE);
            } else {
                h.itemView.setVisibility(View.VISIBLE);
            }
            int sectionStart = getPositionForSection(getSectionForPosition(position));
            // Values are only written while uiStatus is negative, so the first result sticks to
            // the bean: 0 (VISIBLE) for a group's first cell, 4 (INVISIBLE) for the rest of that
            // row or for the first grid row, and 8 (GONE) otherwise. A group starting at 6 gives
            // 6→0, 7 and 8→4, 9→8.
            if (position == sectionStart) {
                // The section start is looked up for every position, so bind order does not matter.
                currentSectionposition = position;
                if (appItemBean.uiStatus < 0)
                    appItemBean.uiStatus = 0;
                h.tvTag.setText(mData.get(position).getLetters());
            } else if (sectionStart + 1 == position ||
                    sectionStart + 2 == position || position < 3) {
                if (appItemBean.uiStatus < 0)
                    appItemBean.uiStatus = 4;
            } else {
                if (appItemBean.uiStatus < 0)
                    appItemBean.uiStatus = 8;
            }


            // uiStatus is passed straight in as a visibility value, which is why WrongConstant is
            // suppressed.
            h.tvTagllt.setVisibility(isHandData ? appItemBean.uiStatus : View.GONE);

            ALog.i("排版：isGone = " + (appItemBean.uiStatus == View.GONE) + ";position = " + position);

            if (mOnItemClickListener != null) {
                // The listener receives the mData index, which excludes the header.
                int clickPosition = position;
                h.itemView.setOnClickListener(v -> {
                    mOnItemClickListener.onItemClick(h.itemView, clickPosition);
                });
            }

            AppItemBean item = mData.get(position);
            h.tv_status.setImageResource(ScriptLauncher.getMarketVipBadge(item.getFeeState()));
            h.tv_script_num.setText("脚本:" + item.getScriptNum());
            ALog.i("TAG", "onBindViewHolder: name = " + item.getMainName());
            ALog.i("TAG", "onBindViewHolder: name = " + item.getName());
            h.tvName.setText(item.getMainName());
            if (!StringUtils2.isEmpty(item.getIcon())) {
                ImageLoader.loadImage(mContext, item.getIcon(), h.ivIcon);
            } else {
                // Clearing Glide stops a recycled cell from keeping the previous game's icon.
                Glide.with(mContext).clear(h.ivIcon);
            }
            if (mOnItemClickListener == null) {
                // Used only when no listener is registered; it opens the game's script list with
                // its id, name, package and icon.
                h.itemView.setOnClickListener(v -> GameScriptListActivity.Start.startGameScriptList(
                        mContext, item.getId(), StringUtils2.safeString(item.getName()), item.getPackageName(), null, item.getIcon()));
            }
        }
    }

    public void addHead(View head) {
        this.head = head;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every row is an item; with one, only position 0 (the value of
        // TYPE_ITEM) is the header.
        return head == null ? TYPE_ITEM : position == TYPE_ITEM ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return head == null ? mData.size() : mData.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void updateList(List<AppItemBean> datas) {
        // Keeps the caller's own list, with no copy and no padding.
        mData = datas;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // Takes an mData index, not an adapter position.
        return mData.get(position);
    }

    /**
     * 更具ascii码区分
     */
    public int getSectionForPosition(int position) {
        try {
            // Returns the char code of the first letter; null or empty letters, or a bad index,
            // are caught and give 1.
            return mData.get(position).getLetters().charAt(0);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * 更据A-Z的ascii码在列表中查找位置
     */
    public int getPositionForSection(int section) {
        try {
            // With a header, getItemCount is one more than mData's size, so a scan that finds no
            // match runs past the end, and the caught exception returns -1.
            for (int i = 0; i < getItemCount(); i++) {
                String mSections = mData.get(i).getLetters();
                if (mSections.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return -1;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}

/*
 * Feeds a RecyclerView of game entries grouped by the first character of each entry's letters
 * field, and shows that character on a tag bar at the start of each group. handData copies the
 * list and pads every group except the last with blank entries, so that each following group
 * starts at an index divisible by three. getItemViewType then marks the first three slots of each
 * group as head rows, which keep the tag bar. onBindViewHolder hides blanks and fills the other
 * rows with icon, name, fee badge and script count. Tapping a filled entry opens
 * GameScriptListActivity for it.
 */
package com.zaldetec.kaifaban.guagua.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.drasalia.basecommonlib.image.ImageLoader;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScriptMarkitNewAdapter extends RecyclerView.Adapter<ScriptMarkitNewAdapter.BaseScriptViewHolder> {
    private LayoutInflater mInflater;
    private List<AppItemBean> mData = new ArrayList<>();
    private List<AppItemBean> mData0;
    // 是否选中的列表
    private List<AppItemBean> checkedList = new ArrayList<AppItemBean>();
    private boolean showCheckBox;

    public List<AppItemBean> getCheckedList() {
        return checkedList;
    }


    /**
     * Stores the flag and forces every visible row to rebind.
     */
    public void updateItemStatus(boolean show) {
        showCheckBox = show;
        notifyDataSetChanged();
    }
    private OnItemClickListener mOnItemClickListener;
    // 标题索引的拼音
    private int currentSectionposition;

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_NOT_HEAD = 2;

    private Map<String,String> hasItem;

    /**
     * Defaults to true; only the four-argument constructor overwrites it.
     */
    private boolean isHandData = true;

    private Context mContext;

    public ScriptMarkitNewAdapter(Context context, List<AppItemBean> data, Map<String,String> hasItem, boolean isHandData) {
        this.isHandData = isHandData;
        mData0 = data;
        // When isHandData is false the list is not copied, so mData stays empty and the adapter
        // shows no rows until setList or updateList supplies them.
        if (isHandData){
            handData(data);
        }
        this.hasItem=hasItem;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Unlike the four-argument form, this constructor always pads the data.
     */
    public ScriptMarkitNewAdapter(Context context, List<AppItemBean> data, Map<String,String> hasItem) {
        mData0 = data;
        handData(data);
        this.hasItem=hasItem;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Padding places blanks between groups. A group of four at 0–3 gets two blanks at 4 and 5, so
     * the next group starts at 6.
     */
    private void handData(List<AppItemBean> data) {
        ALog.i("TAG", "handData: 0 data = "+data.size());
        mData.clear();
        mData.addAll(data);
        if (mData.size() < 2){
            ALog.i("TAG", "handData: 1");
        }else {
            ALog.i("TAG", "handData: 3");
            List<Integer> positionList = new ArrayList<>();
            // The bound is re-read on each pass, so inserted blanks are walked too. They share the
            // current group's letters, so no boundary is seen until the last blank meets the next
            // group.
            for (int i=0;i<mData.size()-1;i++){
                ALog.i("TAG", "handData: 44");
                // Every item needs non-null letters here, or a NullPointerException stops the
                // padding partway.
                if (!mData.get(i).getLetters().equals(mData.get(i+1).getLetters())){
                    // i+1 is where the next group starts: a start at 4 gives 1 and needs two
                    // blanks, a start at 5 gives 2 and needs one, and a start at 6 gives 0 and
                    // needs none.
                    int num = (i+1)%3;
                    ALog.i("TAG", "handData: 5 " + i + "取余" +num);
                    switch (num){
                        case 0:
                            ALog.i("TAG", "handData: mData.get(i).getLetters() = "+mData.get(i).getLetters()+"补0");
                            break;
                        case 1:
                            ALog.i("TAG", "handData: mData.get(i).getLetters() = "+mData.get(i).getLetters()+"补2");
                            // Both inserts go to the same index; the blanks are identical, so
                            // their order does not matter.
                            mData.add(i+1,getItemBean(mData.get(i).getLetters()));
                            mData.add(i+1,getItemBean(mData.get(i).getLetters()));
                            break;
                        case 2:
                            ALog.i("TAG", "handData: mData.get(i).getLetters() = "+mData.get(i).getLetters()+"补1");
                            mData.add(i+1,getItemBean(mData.get(i).getLetters()));
                            break;
                    }
                }
            }
        }
    }

    /**
     * The padding entry carries only the group's letters so that it belongs to that group;
     * onBindViewHolder treats any entry with a null name as a blank.
     */
    private AppItemBean getItemBean(String letter) {
        AppItemBean itemBean = new AppItemBean();
        itemBean.setLetters(letter);
        return itemBean;
    }

    /**
     * Copies without padding, so head rows are simply the first three rows of each group wherever
     * they fall.
     */
    public void setList(List<AppItemBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BaseScriptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the type only toggles the tag bar in the holder
        // constructors.
        View v = mInflater.inflate(R.layout.script_item,parent,false);
        if (viewType == TYPE_HEAD){
            return new HeadViewHolder(v);
        }else {
            return  new NotHeadViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        int firstPosition = getPositionForSection(section);
        // For a group starting at 6, positions 6, 7 and 8 give differences 0 to 2 and are head
        // rows; position 9 gives 3 and is not.
        if (position -  firstPosition <=2){
            return TYPE_HEAD;
        }else {
            return TYPE_NOT_HEAD;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseScriptViewHolder holder, int position) {
        // INVISIBLE keeps the blank's space in the layout, which holds the padded positions in
        // place; the early return skips all data binding.
        if(mData.get(position).getName() == null){
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);


        if (getItemViewType(position) == TYPE_HEAD){
            HeadViewHolder headViewHolder  = (HeadViewHolder) holder;
            currentSectionposition = getPositionForSection(getSectionForPosition(position));
            // Only the group's first row shows the character; the other head rows keep the bar but
            // with empty text.
            if (currentSectionposition == position) { // 为将要显示的位置才设置bar的值
                // 文字索引
                (headViewHolder).tvTag.setText(mData.get(position).getLetters());
            } else {
                // 非分组首项清空文字
                (headViewHolder).tvTag.setText("");
            }
        }

        if(mOnItemClickListener != null){
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(holder.itemView,position));
        }

        AppItemBean item = mData.get(position);
        // ScriptLauncher maps the fee state to a badge drawable.
        holder.tv_status
                .setImageResource(ScriptLauncher.getMarketVipBadge(item.getFeeState()));
        holder.tv_script_num.setText("脚本:"+item.getScriptNum());
        holder.tvName.setText(item.getMainName());
        // Clearing the view when there is no icon stops a recycled row from keeping the previous
        // entry's image.
        if (!StringUtils2.isEmpty(item.getIcon())) {
            ImageLoader.with(mContext, item.getIcon(), holder.ivIcon);
        } else {
            Glide.with(mContext).clear(holder.ivIcon);
        }

        // Opens the script list with the item's id, formatted name, package name and icon; the
        // null is passed as given.
        holder.itemView.setOnClickListener(view -> {
            GameScriptListActivity.Start.startGameScriptList(mContext, item.getId(),
                    StringUtils2.formatName(item.getName()),
                    item.getPackageName(), null, item.getIcon());
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holder for rows past a group's first three; it hides the tag bar.
     */
    public class NotHeadViewHolder extends BaseScriptViewHolder {
        public NotHeadViewHolder(View itemView) {
            super(itemView);
            tvTagllt.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for a group's first three rows; it keeps the tag bar shown.
     */
    public class HeadViewHolder extends BaseScriptViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
            tvTagllt.setVisibility(View.VISIBLE);
        }
    }

    public class BaseScriptViewHolder extends RecyclerView.ViewHolder {
        LinearLayout tvTagllt;
        TextView tvTag;
        TextView tvName;
        ImageView ivIcon;
        ImageView tv_status;
        TextView  tv_script_num;
        TextView appAdd;

        public BaseScriptViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTagllt=itemView.findViewById(R.id.item_app_tag_llt);
            tvTag=itemView.findViewById(R.id.item_app_tag);
            tv_script_num=itemView.findViewById(R.id.tv_script_num1);
            tv_status=itemView.findViewById(R.id.iv_status1);
            appAdd   = itemView.findViewById(R.id.btn_detail1);
            tvName  = itemView.findViewById(R.id.tv_game_name1);
            ivIcon = itemView.findViewById(R.id.iv_game_icon1);
        }
    }

    //点击事件对外的接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    //点击事件对外的接口
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }


    public void updateList(List<AppItemBean> newList) {
        // Keeps the caller's list itself, without copying or padding, so later changes to that
        // list appear on the next rebind.
        mData = newList;
        notifyDataSetChanged();
    }

    /**
     * 获取当前ITEM的数据
     *
     * @param position 自定义的索引
     * @return
     */
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * 获取当前position的item的首字母
     *
     * @param position 当前的position
     * @return
     */
    public int getSectionForPosition(int position) {
        // Returns the character code of the first character, not uppercased. Any failure, such as
        // null or empty letters or a bad position, is printed and gives 1.
        try {
            // 取当前位置的第一个字母
            return mData.get(position).getLetters().charAt(0);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * 根据letters字段的第一个字母锁定Position
     *
     * @param section
     * @return
     */
    public int getPositionForSection(int section) {
        // Linear scan that uppercases each entry's first character before comparing. It returns
        // the first matching index, or -1 when nothing matches or an entry fails before a match.
        // getItemViewType calls it for every position, so its cost grows with the list.
        try {
            for (int i = 0; i < getItemCount(); i++) {
                // 取当前位置的第一个字母(string)-->和传进来的index做比较
                if (mData.get(i).getLetters().toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}

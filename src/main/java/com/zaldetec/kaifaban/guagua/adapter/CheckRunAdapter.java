/*
 * Shows a list of "name=value" strings as rows, one of which can be highlighted. setData replaces
 * the list and redraws every row, and onBindViewHolder splits each entry on "=" to fill the name
 * text, the context text and an optional text colour. A row click first reports the position to
 * the listener, then selectItem moves the highlight by rebinding only the old and new rows. The
 * selected index is kept across setData calls.
 */
package com.zaldetec.kaifaban.guagua.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Util;

import java.util.List;

public class CheckRunAdapter extends RecyclerView.Adapter<CheckRunAdapter.CheckRunHolder> {

    /**
     * Each entry is "name=context", optionally followed by "=RGB(...)" to give both texts a custom
     * colour.
     */
    private List<String> data;
    private OnCheckRunItemClickListener onItemClickListener;
    /**
     * Both background colours are parsed by Util.getColor on every bind.
     */
    private String itemBackColor="RGB(255,255,255)";
    private String itemSelectBackColor="RGB(238, 238, 238)";

    /**
     * -1 means no row is highlighted; only selectItem changes it.
     */
    private int selectPosition=-1;

    @NonNull
    @Override
    public CheckRunHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckRunHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_script,parent,false));
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
        // selectPosition is not reset here, so the same index stays highlighted in the new data.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CheckRunHolder holder, int position) {
        // An entry without a second part shows an empty context. A name or value that itself
        // contains "=" produces extra parts.
        String[] strs=data.get(position).split("=");

        // Only the first row hides its arrow.
        holder.ivArrow.setVisibility(position==0?View.GONE:View.VISIBLE);

        holder.tvName.setText(strs[0]);
        holder.tvContext.setText(strs.length>1?strs[1]:"");

        // Custom colour needs exactly three parts: "Speed=5=RGB(...)" splits into three and the
        // third starts with "RGB(", so both texts take that colour; "Speed=5" falls to the
        // resource colours.
        if(strs.length==3&&(strs[2].startsWith("RGB(")||strs[2].startsWith("rgb("))){
            holder.tvName.setTextColor(Util.getColor(strs[2]));
            holder.tvContext.setTextColor(Util.getColor(strs[2]));
        }else{
            // Setting the default colours explicitly stops a recycled holder from keeping the
            // previous row's custom colour.
            holder.tvName.setTextColor(holder.itemView.getResources().getColor(com.torvenix.shahe.R.color.color_323232));
            holder.tvContext.setTextColor(holder.itemView.getResources().getColor(com.torvenix.shahe.R.color.color_C4C4C4));
        }
        boolean isSelect=selectPosition!=-1&&selectPosition==position;
        holder.itemView.setBackgroundColor(isSelect?Util.getColor(itemSelectBackColor):Util.getColor(itemBackColor));

        // The divider is hidden under the highlighted row.
        holder.vLine.setVisibility(isSelect?View.INVISIBLE:View.VISIBLE);
    }

    /**
     * Rebinds the old row, then the new one; choosing the already selected row notifies it twice.
     */
    public void selectItem(int position){
        int oldSelectPosition=selectPosition;
        selectPosition=position;
        if(oldSelectPosition!=-1){
            notifyItemChanged(oldSelectPosition);
        }

        notifyItemChanged(selectPosition);
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    class CheckRunHolder extends RecyclerView.ViewHolder{

        TextView tvName;
        TextView tvContext;
        ImageView ivArrow;
        View vLine;

        public CheckRunHolder(@NonNull View itemView) {
            super(itemView);
            tvName=itemView.findViewById(com.torvenix.shahe.R.id.tv_name);
            tvContext=itemView.findViewById(R.id.tv_context);
            ivArrow=itemView.findViewById(R.id.iv_arrow);
            vLine=itemView.findViewById(R.id.v_line);

            // The position is read at click time, so a moved row reports its current index; with
            // no listener set, a click does not select the row.
            itemView.setOnClickListener(view -> {
                if(onItemClickListener!=null) {
                    onItemClickListener.itemClick(getAdapterPosition(),itemView);
                    selectItem(getAdapterPosition());
                }
            });
        }
    }

    public void setItemClick(OnCheckRunItemClickListener listener){
        onItemClickListener=listener;
    }

    public interface OnCheckRunItemClickListener{
        void itemClick(int position,View view);
    }
}

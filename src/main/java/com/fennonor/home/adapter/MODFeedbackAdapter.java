/*
 * RecyclerView adapter for feedback rows: onCreateViewHolder inflates a row and makes this adapter
 * its click listener, onBindViewHolder tags the row with its position, and onClick forwards that
 * tag to the registered OnItemClickListener. Each holder gets its text and check box through
 * ButterKnife.bind.
 */
package com.fennonor.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renyu.assistant.R;

public class MODFeedbackAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context context;
    private OnItemClickListener itemClickListener = null;

    public MODFeedbackAdapter(Context context) {
        this.context=context;
    }

    /**
     * viewType is not used; every row comes from the same layout.
     */
    public MODFeedbackVH createFeedbackViewHolder(ViewGroup parent, int viewType) {
        MODFeedbackVH holder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_list_feedback, parent,false);
        holder = new MODFeedbackVH(view);
        // One listener serves all rows, so a row is told apart only by the tag set in
        // bindFeedbackViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    public void bindFeedbackViewHolder(MODFeedbackVH holder, int position) {
        // Rebinding a recycled row overwrites the tag, so a click reports the last position bound
        // to that row.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // The tag is unboxed, so a row clicked before it was ever bound would throw here.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    static class MODFeedbackVH extends RecyclerView.ViewHolder{
        @BindView(R.id.report_introduction)
        TextView reportIntroduction;
        @BindView(R.id.cb_report)
        CheckBox cbReport;

        public MODFeedbackVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns MODFeedbackVH.
        bindFeedbackViewHolder((MODFeedbackVH)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createFeedbackViewHolder(viewGroup,type);
    }
}

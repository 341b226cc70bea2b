/*
 * Binds each ScriptBean to one script card through CommonAdapter.convert. The card shows the
 * author avatar, or a default icon when none is given, plus the game icon, author name, a
 * formatted time, the description, the script name and a fee badge. The run button passes the
 * bound bean to clickInterface. setHideShowText then picks the short or full description once
 * layout has measured the full text's line count, and wires the "look all" and "shouqi" toggles to
 * switch between the two.
 */
package com.zaldetec.kaifaban.guagua.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonor.adapter.base.CommonAdapter;
import com.fennonor.adapter.base.CommonViewHolder;
import com.fennonor.utils.ScriptLauncher;
import com.renyu.assistant.R;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.image.ImageLoader;
import com.drasalia.basecommonlib.utils.StringUtils2;
import com.drasalia.basecommonlib.utils.TimeUtils;

import java.text.ParseException;
import java.util.List;

public class ScriptAdapter extends CommonAdapter<ScriptBean> {

    /**
     * Set through setClickInterface; while it is null the run button does nothing.
     */
    private ClickInterface<ScriptBean> clickInterface;

    public void setClickInterface(ClickInterface<ScriptBean> clickInterface) {
        this.clickInterface = clickInterface;
    }

    public ScriptAdapter(Context context, List<ScriptBean> datas, Bitmap bitmap, String hbid, long fileSize) {
        super(context, R.layout.item_script, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, ScriptBean scriptBean, int position) {
        Log.i("TAG", "ScriptAdapter: position =" + position);
        ImageView mIvAuthor = holder.itemView.findViewById(R.id.iv_author);
        ImageView mGameIcon = holder.itemView.findViewById(R.id.iv_game);
        ImageView status = holder.itemView.findViewById(R.id.iv_status);
        if (StringUtils2.isEmpty(scriptBean.getAvatar())) {
            ImageLoader.loadResource(mContext, com.torvenix.shahe.R.drawable.default_icon, mIvAuthor);
        } else {
            ImageLoader.loadAvatar(mContext, scriptBean.getAvatar(), mIvAuthor);
        }
        ImageLoader.loadImage(mContext, scriptBean.getGameIcon(), mGameIcon);

        // The nickname is preferred; an empty nickname falls back to the username.
        holder.setText(R.id.tv_author_name, TextUtils.isEmpty(scriptBean.getNickname()) ? scriptBean.getUsername() : scriptBean.getNickname());

        // The last modified time is used when present, otherwise the create time; if TimeUtils
        // cannot parse it, the raw create time is shown unformatted.
        try {
            holder.setText(R.id.tv_time, TimeUtils.formatTime(TextUtils.isEmpty(scriptBean.getLastModifiedTime()) ? scriptBean.getCreateTime() : scriptBean.getLastModifiedTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.setText(R.id.tv_time, scriptBean.getCreateTime());
        }

        // Turns each literal two-character backslash-n sequence into a real line break, so "a\\nb"
        // shows on two lines. The same text goes to both description views, and setHideShowText
        // decides which one is visible.
        String desc = scriptBean.getIntroduce().replace("\\n", "\n");
        holder.setText(R.id.tv_script_desc_all, desc);
        holder.setText(R.id.tv_script_desc, desc);
        holder.setText(R.id.tv_srcipt_name, scriptBean.getScriptName());
        // The listener is replaced on every bind and captures this bean, so a recycled card runs
        // the script it currently shows.
        holder.setOnClickListener(R.id.btn_run, v -> {
            if (clickInterface != null) {
                clickInterface.onClick(scriptBean);
            }
        });
        status.setImageResource(ScriptLauncher.getMarketVipBadge(scriptBean.getFeeState()));
        setHideShowText(holder);
    }

    /**
     * Line count is only known after layout, so the decision waits for a global layout pass on the
     * full description view. More than four lines shows the short view with "look all"; four or
     * fewer shows the short view with no toggle.
     */
    private void setHideShowText(CommonViewHolder holder) {
        TextView tv_script_desc_all = holder.itemView.findViewById(R.id.tv_script_desc_all);
        TextView tv_script_desc = holder.itemView.findViewById(R.id.tv_script_desc);
        TextView tv_look_all = holder.itemView.findViewById(R.id.tv_look_all);
        TextView tv_shouqi = holder.itemView.findViewById(R.id.tv_shouqi);

        tv_script_desc_all.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once per bind instead of on every later
                // layout pass.
                tv_script_desc_all.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int line = tv_script_desc_all.getLineCount();
                // For example, a six-line description shows the short view and "look all", while a
                // three-line one shows only the short view.
                if (line > 4) {
                    tv_script_desc.setVisibility(View.VISIBLE);
                    tv_look_all.setVisibility(View.VISIBLE);
                    tv_script_desc_all.setVisibility(View.GONE);
                    tv_shouqi.setVisibility(View.GONE);
                } else {
                    tv_script_desc.setVisibility(View.VISIBLE);
                    tv_script_desc_all.setVisibility(View.GONE);
                    tv_look_all.setVisibility(View.GONE);
                    tv_shouqi.setVisibility(View.GONE);
                }
            }
        });


        // Collapses back to the short view and offers "look all" again.
        tv_shouqi.setOnClickListener(v -> {
            tv_shouqi.setVisibility(View.GONE);
            tv_look_all.setVisibility(View.VISIBLE);
            tv_script_desc.setVisibility(View.VISIBLE);
            tv_script_desc_all.setVisibility(View.GONE);
        });


        // Expands to the full description and offers "shouqi" to collapse it.
        tv_look_all.setOnClickListener(v -> {
            tv_shouqi.setVisibility(View.VISIBLE);
            tv_look_all.setVisibility(View.GONE);
            tv_script_desc.setVisibility(View.GONE);
            tv_script_desc_all.setVisibility(View.VISIBLE);
        });
    }
}

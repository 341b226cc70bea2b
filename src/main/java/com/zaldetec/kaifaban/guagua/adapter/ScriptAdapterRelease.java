/*
 * Binds each ScriptBean to a release-list card through CommonAdapter.convert. Besides the avatar,
 * game icon, author, description, fee badge and run button, it shows a state text and colour from
 * AppSessionHelper, a file name taken from the script URL, and both the raw and formatted create
 * time. The run button passes the bound bean to clickInterface. setHideShowText chooses the
 * collapsed or full description at bind time by counting characters rather than measured lines,
 * then wires the two toggles.
 */
package com.zaldetec.kaifaban.guagua.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonor.adapter.base.CommonAdapter;
import com.fennonor.adapter.base.CommonViewHolder;
import com.fennonor.utils.ScriptLauncher;
import com.renyu.assistant.R;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.image.ImageLoader;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.StringUtils2;
import com.drasalia.basecommonlib.utils.TimeUtils;

import java.util.List;

public class ScriptAdapterRelease extends CommonAdapter<ScriptBean> {

    /**
     * Set through setClickInterface; while it is null the run button does nothing.
     */
    private ClickInterface<ScriptBean> clickInterface;

    public void setClickInterface(ClickInterface<ScriptBean> clickInterface) {
        this.clickInterface = clickInterface;
    }

    public ScriptAdapterRelease(Context context, List<ScriptBean> datas) {
        super(context, R.layout.item_script_release, datas);
        // datas must not be null, since its size is read here.
        Log.i("TAG", "ScriptAdapter: datas.size =" + datas.size());
    }

    @Override
    protected void convert(CommonViewHolder holder, ScriptBean scriptBean, int position) {
        Log.i("TAG", "ScriptAdapter: position =" + position);
        TextView tvStatus = holder.itemView.findViewById(R.id.tv_status);
        ImageView mIvAuthor = holder.itemView.findViewById(R.id.iv_author);
        ImageView mGameIcon = holder.itemView.findViewById(R.id.iv_game);
        ImageView status = holder.itemView.findViewById(R.id.iv_status);
        if (StringUtils2.isEmpty(scriptBean.getAvatar())) {
            ImageLoader.loadResource(mContext, com.torvenix.shahe.R.drawable.default_icon, mIvAuthor);
        } else {
            ImageLoader.loadAvatar(mContext, scriptBean.getAvatar(), mIvAuthor);
        }
        ImageLoader.loadImage(mContext, scriptBean.getGameIcon(), mGameIcon);
        holder.setText(R.id.tv_status, AppSessionHelper.getScriptStateText(scriptBean));
        // The status colour, like the text, comes from AppSessionHelper, based on this bean and
        // the context.
        tvStatus.setTextColor(AppSessionHelper.getScriptStateColor(scriptBean, mContext));
        holder.setText(R.id.tv_status, AppSessionHelper.getScriptStateText(scriptBean));
        // The nickname is shown as is, with no username fallback.
        holder.setText(R.id.tv_author_name, scriptBean.getNickname());
        // tv_time gets the raw create time string, while tv_create_time below gets the same value
        // through TimeUtils.formatDate.
        holder.setText(R.id.tv_time, scriptBean.getCreateTime());
        holder.setText(R.id.tv_script_desc_all, scriptBean.getIntroduce());
        holder.setText(R.id.tv_script_desc, scriptBean.getIntroduce());
        // The split runs only when the script URL is not empty, so a null URL is allowed.
        String[] folderName = TextUtils.isEmpty(scriptBean.getScriptUrl()) ? null : scriptBean.getScriptUrl().split("/");
        // The file name is the last "/" segment with every ".zip" removed, so
        // ".../scripts/demo.zip" gives "demo". An empty URL falls back to the script name.
        String scriptName = TextUtils.isEmpty(scriptBean.getScriptUrl()) ? scriptBean.getScriptName() : folderName[folderName.length - 1].replace(".zip", "");
        // The name is shown after a fixed label.
        holder.setText(R.id.tv_file_name, "文件名称：" + scriptName);
        holder.setText(R.id.tv_srcipt_name, scriptBean.getScriptName());
        holder.setText(R.id.tv_create_time, TimeUtils.formatDate(scriptBean.getCreateTime()));
        // The listener is replaced on every bind and captures this bean, so a recycled card runs
        // the script it currently shows.
        holder.setOnClickListener(R.id.btn_run, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterface != null) {
                    clickInterface.onClick(scriptBean);
                }
            }
        });
        status.setImageResource(ScriptLauncher.getMarketVipBadge(scriptBean.getFeeState()));
        setHideShowText(holder);
    }

    /**
     * The choice is made right away from the text just set in convert. More than 60 characters
     * shows the short view with "look all"; otherwise only the short view shows. For example, 61
     * characters gets the toggle and 60 does not.
     */
    private void setHideShowText(CommonViewHolder holder) {
        TextView tv_script_desc_all = holder.itemView.findViewById(R.id.tv_script_desc_all);
        TextView tv_script_desc = holder.itemView.findViewById(R.id.tv_script_desc);
        TextView tv_look_all = holder.itemView.findViewById(R.id.tv_look_all);
        TextView tv_shouqi = holder.itemView.findViewById(R.id.tv_shouqi);
        // length counts UTF-16 chars, so each Chinese character counts as one.
        if (tv_script_desc_all.getText().length() > 60) {
            tv_look_all.setVisibility(View.VISIBLE);
            tv_shouqi.setVisibility(View.GONE);
            tv_script_desc_all.setVisibility(View.GONE);
            tv_script_desc.setVisibility(View.VISIBLE);
        } else {
            tv_script_desc.setVisibility(View.VISIBLE);
            tv_script_desc_all.setVisibility(View.GONE);
            tv_look_all.setVisibility(View.GONE);
            tv_shouqi.setVisibility(View.GONE);
        }

        // Collapses back to the short view and offers "look all" again.
        tv_shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shouqi.setVisibility(View.GONE);
                tv_look_all.setVisibility(View.VISIBLE);
                tv_script_desc.setVisibility(View.VISIBLE);
                tv_script_desc_all.setVisibility(View.GONE);
            }
        });

        // Expands to the full description and offers "shouqi" to collapse it.
        tv_look_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shouqi.setVisibility(View.VISIBLE);
                tv_look_all.setVisibility(View.GONE);
                tv_script_desc.setVisibility(View.GONE);
                tv_script_desc_all.setVisibility(View.VISIBLE);
            }
        });
    }
}

/*
 * Help-center screen: initViews styles the action bar, fills the QQ contact rows, attaches an
 * empty adapter and asks the presenter for the help list. The answer arrives in onHelpLoaded,
 * which shows the non-empty groups or a hint text, or toasts an error. The activity is its own
 * click listener, and onClick opens QQ for the two contact rows. It opens through its router path
 * or through start().
 */
package com.lanberix.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanberix.assistant.R;
import com.lanberix.assistant.mvp.contract.HelpContract;
import com.lanberix.assistant.mvp.presenter.HelpPresenter;
import com.lanberix.assistant.adapter.HelpAdapter;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.api.AppApi;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.HelpBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MapUtils;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/HelpActivity")
public class HelpActivity extends SyvimexMvpActivity implements HelpContract.HelpView{

    private RecyclerView helpList;
    private TextView hintText;
    private HelpAdapter helpAdapter;

    @Override
    public BasePresenter initPresenter() {
        // createPresenter supplies a HelpPresenter, the type initViews casts mPresenter to.
        return createPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_help;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        // This id comes from the R class of the com.torvenix.shahe package, not from this app's R.
        BaseActionBar actionBar= (BaseActionBar) findViewById(com.torvenix.shahe.R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener( v ->{

            finish();
        });
        actionBar.setMiddleTitle(R.string.help_center,"#000000");
        hintText= (TextView) findViewById(R.id.tv_hint);
        helpList= (RecyclerView) findViewById(R.id.rv_help);
        ((TextView)findViewById(R.id.tv_qq_server)).setText(AppConfig.qqServer);
        ((TextView)findViewById(R.id.tv_qq_group)).setText(AppConfig.qqGroup);
        findViewById(R.id.rl_qq).setOnClickListener(this);
        findViewById(R.id.rl_qqs).setOnClickListener(this);
        // The adapter is attached before the request so onHelpLoaded always has one to fill.
        helpAdapter =new HelpAdapter();
        helpList.setAdapter(helpAdapter);
        ((HelpPresenter) mPresenter).getHelpList(MapUtils.createParams());
    }


    public HelpPresenter createPresenter() {
        return new HelpPresenter();
    }

    @Override
    public void onHelpLoaded(DataObject<List<HelpBean>> result) {
        // Status 1 is treated as success; any other status shows the server message, or the
        // network_err string when that message is empty.
        if (1==result.getStatus()) {
            if(result.getContent()!=null&&result.getContent().size()>0){
                List<HelpBean> data= result.getContent();
                //tab下面条目个数不为0的放一起
                List<HelpBean> showData=new ArrayList<>();
                for(int i=0;i<data.size();i++){
                    // Drops groups whose item list is empty: groups with 2, 0 and 5 items leave
                    // two groups to show. If every group is empty, the list is still shown, just
                    // with no rows.
                    if(data.get(i).getHelpCenterVos().size()>0){
                        showData.add(data.get(i));
                    }
                }
                helpList.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);
                helpAdapter.setData(showData);
            }else {
                helpList.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.show(TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.rl_qq){
            AppApi.jumpQQServer(context);
        }else if(id==R.id.rl_qqs){
            // Joins the same group number that initViews shows in tv_qq_group.
            AppApi.jumpQQGroup(context, AppConfig.qqGroup);
        }
    }
}

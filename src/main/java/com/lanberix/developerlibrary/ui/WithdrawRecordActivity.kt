/*
 * Shows a paged list of withdrawal records with a running total, fetching pages through the
 * presenter and rendering them in the result callbacks. setEvents sets up the action bar, the
 * refresh/load-more control and the adapter, then requests page 1 under a loading dialog. Refresh
 * resets pageNo to 1 and load-more increments it before calling loadRecords. onRecordsLoaded
 * replaces the adapter contents for page 1 and appends for later pages. Both failure paths undo a
 * load-more increment, so the same page is asked for again.
 */
package com.lanberix.developerlibrary.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.WithdrawalRecordAdapter
import com.lanberix.developerlibrary.mvp.contract.WithdrawRecordContract
import com.lanberix.developerlibrary.mvp.presenter.WithdrawRecordPresenter
import com.drasalia.basecommonlib.AppConfig
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.bean.UserWithdrawalsBean
import com.drasalia.basecommonlib.bean.WithdrawRecordBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.ui.CommonWebViewActivity
import kotlinx.android.synthetic.main.activity_withdraw_record.*

class WithdrawRecordActivity : SyvimexMvpActivity<WithdrawRecordPresenter>(),
        WithdrawRecordContract.View2{

    // Shared between the listeners and the callbacks: it is changed before each request and read
    // when the result arrives to choose between replacing and appending.
    private var pageNo = 1
    private val pageSize = 10
    private var adapter : WithdrawalRecordAdapter? = null

    override fun setEvents() {
        //初始化Action bar
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.withdraw_record, "#000000")
        action_bar.backBtn.setOnClickListener { finish() }
        //加载更多
        srl.setOnLoadMoreListener {
            // Advanced before the request. If it fails, onRecordsLoaded or onError steps it back:
            // a failed request for page 3 leaves pageNo at 2, so the next load-more asks for page
            // 3 again.
            pageNo ++
            mPresenter.loadRecords(pageNo,pageSize)
        }
        //刷新
        srl.setOnRefreshListener {
            // Back to 1 so that onRecordsLoaded replaces the list instead of appending to it.
            pageNo = 1
            mPresenter.loadRecords(pageNo,pageSize)
        }

        adapter = WithdrawalRecordAdapter()
        rv_record.layoutManager = LinearLayoutManager(context)
        rv_record.adapter = adapter

        // Every path through onRecordsLoaded and onError calls hideLoading, which dismisses this
        // dialog.
        showLoadingDialog("加载中")
        // The activity is the click listener, and onClick picks the action by view id.
        ll_service.setOnClickListener(this)
        mPresenter.loadRecords(pageNo,pageSize)
    }

    override fun layoutId(): Int {
        return R.layout.activity_withdraw_record
    }



    override fun onRecordsLoaded(recordBean: DataObject<WithdrawRecordBean>?) {
        hideLoading()
        // Any status other than 1 counts as a failure. The toast uses the server message and falls
        // back to network_err when that message is null or empty.
        if(recordBean == null || 1 != recordBean.status){
            if(pageNo > 1) pageNo --
            toast(if(recordBean == null) getString(R.string.network_err) else
                if(recordBean.msg.isNullOrEmpty()) getString(R.string.network_err) else recordBean.msg)
        }else{
            if(recordBean.content == null){
                srl.setEnableLoadMore(true)
            }else{
                if(recordBean.content.userWithdrawals.size == 0){
                    // An empty first page swaps the list for the hint text. An empty later page
                    // leaves the rows already shown.
                    if(pageNo == 1){
                        tv_hint.visibility = View.VISIBLE
                        rv_record.visibility = View.GONE
                    }
                    srl.setEnableLoadMore(true)

                }else{
                    tv_hint.visibility = View.GONE
                    rv_record.visibility = View.VISIBLE
                    adapter?.let {
                        // Page 1 replaces the adapter contents, and any later page is appended.
                        if(pageNo == 1){
                            it.setRecords(recordBean.content.userWithdrawals)
                        }else {
                            it.addRecords(recordBean.content.userWithdrawals)
                        }
                    }
                }
                // Runs for every non-null content, including an empty page, so the total always
                // reflects the latest response.
                tv_total_money.text = "总提现金额 ¥" + recordBean.content.totalAmountStr
            }
        }
    }

    private fun loadTestData(){
        val recordBean = DataObject<WithdrawRecordBean>()
        val listData = ArrayList<UserWithdrawalsBean>()
        for(index in 0..10){
            val status = when(index % 3){
                0->"待审核"
                1->"审核通过"
               else->"审核未通过"
            }
            val data = UserWithdrawalsBean(index,index,index % 3,"测试",index.toString(),status,"2020-05-02 12:03:55")
            listData.add(data)
        }
        recordBean.content = WithdrawRecordBean(100,"100元",listData)
        adapter?.let {
            if(pageNo == 1){
                it.setRecords(recordBean.content.userWithdrawals)
            }else {
                it.addRecords(recordBean.content.userWithdrawals)
            }
            tv_total_money.text = "总提现金额 ¥" + recordBean.content.totalAmountStr
        }
    }

    private fun finishRefreshAndLoad(){
        srl.finishRefresh()
        srl.finishLoadMore()
    }

    // Only ll_service is handled; it opens AppConfig.sHelpUrl in the shared web view, and other
    // ids do nothing.
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ll_service->{
                CommonWebViewActivity.start(context, AppConfig.sHelpUrl, "客服中心")
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    // Stops both the refresh and load-more indicators, so it works whichever gesture started the
    // request, as well as for the first load.
    override fun hideLoading() {
        finishRefreshAndLoad()
        dismissLoadingDialog()
    }

    override fun onError(throwable: Throwable?) {
        hideLoading()
        if(pageNo > 1) pageNo --
        toast(getString(R.string.network_err))
    }

    override fun initPresenter(): WithdrawRecordPresenter {
        return WithdrawRecordPresenter()
    }

    override fun initDatas() {

    }

    override fun initEventBus(): Boolean {
        return false
    }

    companion object {
        /** The records list shows every withdrawal, balance and points alike. */
        fun start(context: Context, @Suppress("UNUSED_PARAMETER") afterWithdraw: Boolean) {
            context.startActivity(Intent(context, WithdrawRecordActivity::class.java))
        }
    }
}

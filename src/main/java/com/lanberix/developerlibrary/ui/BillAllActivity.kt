/*
 * Shows a paged list of one month's income and expense records, with running totals, loaded
 * through BillAllPresenter. The month string, the page number and a fixed page size of 10 live in
 * fields, and requestBills sends them. Pull-to-refresh and picking a month reset the page to 1,
 * while load-more moves to the next page. onBillsLoaded replaces the adapter's rows on page 1 and
 * appends them on later pages. Both failure paths step the page back, and tapping a row opens
 * BillInfoActivity for that record.
 */
package com.lanberix.developerlibrary.ui

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.BillAllAdapter
import com.lanberix.developerlibrary.mvp.contract.BillAllContract.BillAllView
import com.lanberix.developerlibrary.mvp.presenter.BillAllPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.BillAllBean
import com.drasalia.basecommonlib.bean.UserIncomeExpend
import com.drasalia.basecommonlib.dialog.DateSelectDialog
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.DateUtil
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import com.drasalia.basecommonlib.widget.BaseActionBar

import java.util.Date

class BillAllActivity : SyvimexMvpActivity<BillAllPresenter>(), BillAllAdapter.OnItemClickListener, BillAllView {

    private var adapter : BillAllAdapter? = null
    /**
     * This one-based page index is shared by every request. It changes before each request and is
     * rolled back when that request fails.
     */
    private var pageNum = 1
    private val pageSize = 10
    /**
     * Defaults to the current month in "yyyy-MM" form; a month picked in the dialog replaces it.
     */
    private var date: String = DateUtil.getDateFormat(Date(), "yyyy-MM")

    override fun initPresenter(): BasePresenter<*> {
        return createPresenter()
    }
    /**
     * A new dialog is built on each tap. Picking a month shows the loading dialog, updates the
     * label and the date field, and reloads from page 1.
     */
    override fun onClick(v: View?) {
        if (v == findViewById(R.id.tv_time)){
            var dialogSelect = DateSelectDialog()
            dialogSelect.setOnDateSelectListener(object : DateSelectDialog.OnDateSelectListener{
                override fun onDateSelected(date: String) {
                    showLoading()
                    (findViewById(R.id.tv_time) as TextView).text = date
                    // The activity qualifier assigns the field rather than the listener's own date
                    // parameter.
                    this@BillAllActivity.date =date
                    pageNum = 1
                    requestBills()
                }
            })
            dialogSelect.show(supportFragmentManager, "dialogSelect")
        }
    }

    override fun setEvents() {

        (findViewById(R.id.srl) as SmartRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // The page advances before the request, and a failure decrements it again. So if
                // page 3 fails, pageNum goes back to 2 and the next load-more asks for page 3
                // again.
                pageNum += 1
                requestBills()
            }

        })

        (findViewById(R.id.srl) as SmartRefreshLayout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                pageNum = 1
                requestBills()
            }

        })
        (findViewById(R.id.rv_bill) as RecyclerView).layoutManager = LinearLayoutManager(context)
        adapter = BillAllAdapter()
        adapter?.setOnItemClickListener(this)
        registerOnClick(findViewById(R.id.tv_time))
        (findViewById(R.id.rv_bill) as RecyclerView).adapter = adapter

        (findViewById(R.id.action_bar) as BaseActionBar).setActionBarBackgroundColor("#ffffff")
        (findViewById(R.id.action_bar) as BaseActionBar).setBackBtnResource(R.drawable.back_black)
        (findViewById(R.id.action_bar) as BaseActionBar).setMiddleTitle(R.string.bill_details, "#000000")
        (findViewById(R.id.action_bar) as BaseActionBar).getBackBtn().setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The first load runs only after the adapter and listeners are in place, and it uses the
        // default month.
        showLoading()
        (findViewById(R.id.tv_time) as TextView).text = date
        requestBills()
    }

    /**
     * Builds the request from the public parameters plus date, pageNum and pageSize. The reply
     * arrives through onBillsLoaded or onError.
     */
    private fun requestBills() {
        var map = PublicParamsUtil.getPublicParams()
        map["date"] = date
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        (mPresenter as BillAllPresenter).loadBills(map)
    }

    override fun layoutId(): Int {
        return R.layout.activity_bill_all
    }

    /**
     * hideLoading runs first, so the dialog and any refresh or load-more indicator end whatever
     * the outcome.
     */
    override fun onBillsLoaded(result: DataObject<BillAllBean>?) {
        hideLoading()
        // Anything other than status 1 is a failure. The message falls back to the network error
        // text when the result is null or its message is empty.
        if (result == null || 1 != result!!.status){
            val errMsg = if (result == null) getString(R.string.network_err) else if (result.msg.isNullOrEmpty()) getString(R.string.network_err) else result.msg
            toast(errMsg)
            // This undoes the load-more increment; page 1 is never lowered.
            if (pageNum > 1) pageNum -= 1
        } else {
            // Null content ends paging and leaves both the list and the totals untouched. Non-null
            // content updates the totals below, even when the page is empty.
            if (result.content == null){
                (findViewById(R.id.srl) as SmartRefreshLayout).setNoMoreData(true)
            } else{
                // An empty page ends paging. Only on page 1 does it also swap the list for the
                // hint, so an empty later page keeps the rows already shown.
                if (result.content.userIncomeExpends.size == 0){
                    if (pageNum == 1) {
                        (findViewById(R.id.tv_hint) as TextView).visibility = View.VISIBLE
                        (findViewById(R.id.rv_bill) as RecyclerView).visibility = View.GONE
                    }
                    (findViewById(R.id.srl) as SmartRefreshLayout).setNoMoreData(true)
                } else{
                    (findViewById(R.id.tv_hint) as TextView).visibility = View.GONE
                    (findViewById(R.id.rv_bill) as RecyclerView).visibility = View.VISIBLE
                    adapter?.run {
                        // Page 1 replaces the rows, which covers both refresh and a new month;
                        // later pages append.
                        if (pageNum == 1){
                            setRecords(result.content.userIncomeExpends)
                        } else{
                            addRecords(result.content.userIncomeExpends)
                        }
                    }
                }
                (findViewById(R.id.tv_total_income) as TextView).text = "总收益 ¥"+result.content.totalAmountStr
                (findViewById(R.id.tv_total_withdraw) as TextView).text = "总提现 ¥"+result.content.totalWithdrawalAmount+" "
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        // One method ends both kinds of loading: the dialog shown for the first load or a month
        // change, and the refresh or load-more gesture indicators.
        dismissLoadingDialog()
        finishRefresh()
    }

    private fun finishRefresh(){
        (findViewById(R.id.srl) as SmartRefreshLayout).finishLoadMore()
        (findViewById(R.id.srl) as SmartRefreshLayout).finishRefresh()
    }

    override fun onError(throwable: Throwable?) {
        hideLoading()
        toast(getString(R.string.network_err))
        if (pageNum > 1) pageNum -= 1
    }

    fun createPresenter() : BillAllPresenter{
        return BillAllPresenter()
    }

    /**
     * A null record is ignored. Otherwise its id, creation time and amount string become the
     * detail screen's extras.
     */
    override fun onItemClick(expend: UserIncomeExpend?) {
        if (expend != null){
            BillInfoActivity.start(context, expend.id, expend.createTime, expend.amountStr)
        }
    }
}

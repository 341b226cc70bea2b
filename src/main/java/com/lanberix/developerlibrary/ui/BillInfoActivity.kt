/*
 * Shows the paged detail rows of one bill, named by the id, time text and amount that start puts
 * into the intent. initViews copies those extras into fields. setEvents then fills the header from
 * them, wires refresh and load-more, and makes the first request through requestBills with the
 * current page and a page size of 10. onBillInfoLoaded replaces the rows for page 1 and appends
 * them for later pages, while onError rolls the page back.
 */
package com.lanberix.developerlibrary.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.ScriptMoneyAdapter
import com.lanberix.developerlibrary.mvp.contract.BillInfoContract.BillInfoView
import com.lanberix.developerlibrary.mvp.presenter.BillInfoPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.BillInfoBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import com.drasalia.basecommonlib.widget.BaseActionBar

import java.util.ArrayList

class BillInfoActivity : SyvimexMvpActivity<BillInfoPresenter>(), BillInfoView {

    private var adapter: ScriptMoneyAdapter? = null
    private var pageNum = 1
    private val pageSize = 10
    /**
     * Zero until initViews reads the id extra, and getIntExtra also gives 0 when that extra is
     * absent.
     */
    private var billId: Long = 0
    /**
     * Header time label; it stays null when no time extra is given.
     */
    private var dateText: String? = ""
    /**
     * Amount shown after "¥" in the header. A missing extra becomes an empty string, leaving
     * nothing after the sign.
     */
    private var settlementAmount = ""
    override fun initPresenter(): BasePresenter<*> {
        return createPresenter()
    }

    override fun setEvents() {
        (findViewById(R.id.action_bar) as BaseActionBar).setActionBarBackgroundColor("#ffffff")
        (findViewById(R.id.action_bar) as BaseActionBar).setBackBtnResource(R.drawable.back_black)
        (findViewById(R.id.action_bar) as BaseActionBar).setMiddleTitle(R.string.look_details, "#000000")
        (findViewById(R.id.action_bar) as BaseActionBar).getBackBtn().setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        (findViewById(R.id.srl) as SmartRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            // The page advances before the request, and onError steps it back if that request
            // fails.
            override fun onLoadMore(it: RefreshLayout) {
                pageNum += 1
                requestBills()
            }

        })

        (findViewById(R.id.srl) as SmartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Refresh restarts at page 1, so the reply replaces the rows instead of appending
                // them.
                pageNum = 1
                requestBills()
            }

        })
        (findViewById(R.id.rv_bill_info) as RecyclerView).layoutManager = LinearLayoutManager(context)
        adapter = ScriptMoneyAdapter()
        (findViewById(R.id.rv_bill_info) as RecyclerView).adapter = adapter
        // The header below comes only from the extras; no network reply updates it.
        showLoading()
        (findViewById(R.id.tv_time) as TextView).text = dateText
        (findViewById(R.id.tv_total_income) as TextView).text = "昨日市场结算 ¥$settlementAmount"
        requestBills()
    }

    /**
     * The request is keyed by the bill id plus paging, on top of the shared public parameters.
     * Answers arrive in onBillInfoLoaded or onError.
     */
    private fun requestBills() {
        var map = PublicParamsUtil.getPublicParams()
        map["id"] = billId
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        (mPresenter as BillInfoPresenter).loadBillInfo(map)
    }

    /**
     * setEvents reads these fields, so the extras are read before setEvents, with the views.
     */
    override fun initViews() {
        super.initViews()
        settlementAmount = intent.getStringExtra(EXTRA_MONEY) ?: ""
        dateText = intent.getStringExtra(EXTRA_TIME)
        // The id is read as an int extra and widened to Long for the request map.
        billId = ((intent.getIntExtra(EXTRA_ID, 0)).toLong())
    }

    override fun layoutId(): Int {
        return R.layout.activity_bill_info
    }

    /**
     * A null result, null content or an empty list all mark paging finished and keep the rows
     * already shown. Only the content is inspected, not a status field.
     */
    override fun onBillInfoLoaded(result: DataObject<ArrayList<BillInfoBean>>?) {
        hideLoading()
        if (result?.content == null){
            (findViewById(R.id.srl) as SmartRefreshLayout).setNoMoreData(true)
        } else{
            if (result.content.size == 0){
                (findViewById(R.id.srl) as SmartRefreshLayout).setNoMoreData(true)
            } else{
                adapter?.run {
                    if (pageNum == 1){
                        setRecords(result.content)
                    } else{
                        addRecords(result.content)
                    }
                }
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        // Both indicators are stopped because either gesture may have started the request. The
        // dialog from the first load is closed as well.
        finishRefresh()
        dismissLoadingDialog()
    }

    private fun finishRefresh() {
        (findViewById(R.id.srl) as SmartRefreshLayout).finishLoadMore()
        (findViewById(R.id.srl) as SmartRefreshLayout).finishRefresh()
    }

    override fun onError(throwable: Throwable?) {
        hideLoading()
        // Page 1 is never lowered. If page 2 fails, pageNum goes back to 1, so the next load-more
        // asks for page 2 again.
        if (pageNum > 1) pageNum -= 1
        toast(getString(R.string.network_err))
    }

    fun createPresenter(): BillInfoPresenter {
        return BillInfoPresenter()
    }

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_TIME = "time"
        private const val EXTRA_MONEY = "money"
        /**
         * Each argument is put as an extra as given. Nothing starts when context is null.
         */
        fun start(context: Context?, id: Int?, time: String?, money: String?) {
            val intent = Intent(context, BillInfoActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_TIME, time)
            intent.putExtra(EXTRA_MONEY, money)
            context?.run {
                startActivity(intent)
            }

        }
    }
}

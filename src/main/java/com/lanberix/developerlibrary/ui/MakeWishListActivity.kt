/*
 * Shows a paged list of wishes with pull-to-refresh and load-more. pageNum is the shared state:
 * refresh resets it to 1, load-more increments it before the request, and both failure paths roll
 * it back. showWishes replaces the adapter's rows on page 1 and appends them on later pages, and
 * an empty first page shows a hint. hideLoading also ends both refresh gestures, so every
 * response, success or failure, stops the spinner that started it.
 */
package com.lanberix.developerlibrary.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.MakeWishAdapter
import com.lanberix.developerlibrary.mvp.contract.MakeWishListContract
import com.lanberix.developerlibrary.mvp.presenter.MakeWishListPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import kotlinx.android.synthetic.main.activity_make_wish_list.*

class MakeWishListActivity : SyvimexMvpActivity<MakeWishListPresenter>(), MakeWishListContract.View2 {
    override fun initEventBus(): Boolean {
        return false
    }

    override fun initPresenter(): MakeWishListPresenter {
        return MakeWishListPresenter()
    }

    // Fixed size sent with every request.
    private val pageSize = 10
    // One-based page; page 1 means the adapter is replaced rather than appended to.
    private var pageNum = 1
    private var adapter: MakeWishAdapter? = null


    override fun setEvents() {
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.make_with_list, "#000000")
        action_bar.backBtn.setOnClickListener { finish() }

        action_bar.setRightBtnResource(R.drawable.search)
        action_bar.rightBtn.setOnClickListener { MakeWishSearchActivity.start(this@MakeWishListActivity) }

        srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Incremented before the request; if page 2 fails, both error paths drop back to
                // 1, so the next load-more asks for 2 again.
                pageNum++;
                fetchWishes()
            }
        })

        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Resetting to 1 makes showWishes replace the list instead of appending to it.
                pageNum = 1;
                fetchWishes()
            }
        })

        adapter = MakeWishAdapter()
        rv_game.adapter = adapter
        // The first load shows the dialog and asks for page 1.
        showLoading()

        fetchWishes()
    }

    // Builds a fresh parameter map on each call, so it always carries the current pageNum.
    private fun fetchWishes() {
        val map = PublicParamsUtil.getPublicParams()
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        (mPresenter as MakeWishListPresenter).requestWishes(map)
    }

    override fun layoutId(): Int {
        return R.layout.activity_make_wish_list
    }

    override fun showWishes(data: DataObject<ArrayList<MakeWishListBean>>?) {
        hideLoading()
        if (data == null || 1 != data.status) {
            val msg = if (data != null) {
                if (data.msg.isNotEmpty()) data.msg else getString(R.string.network_err)
            } else {
                getString(R.string.network_err)
            }
            // Undoes the load-more increment; page 1 is never lowered.
            if (pageNum > 1) pageNum--
            toast(msg)
            return
        }

        val content = data.content
        // Null content is treated as the end of the data.
        if (content == null) {
            srl.setNoMoreData(true)
        } else {
            if (content.size == 0) {
                // Only an empty first page swaps the list for the hint; an empty later page just
                // stops load-more.
                if (pageNum == 1) {
                    tv_hint.visibility = View.VISIBLE
                    rv_game.visibility = View.GONE
                }
                srl.setNoMoreData(true)
            } else {
                // Restores the list if an earlier empty result had shown the hint.
                tv_hint.visibility = View.GONE
                rv_game.visibility = View.VISIBLE
                adapter?.let {
                    if (pageNum == 1) {
                        it.setWishes(content)
                    } else {
                        it.appendWishes(content)
                    }
                }
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog("加载中");
    }

    override fun hideLoading() {
        dismissLoadingDialog();
        // showWishes and onError both call this, so the refresh or load-more spinner always stops
        // once a response or failure arrives.
        finishRefresh()
    }

    private fun finishRefresh() {
        srl.finishLoadMore()
        srl.finishRefresh()
    }

    override fun onError(throwable: Throwable?) {
        hideLoading();
        // Same rollback as in showWishes, so a failed load-more can be retried on the same page.
        if (pageNum > 1) pageNum--
        toast(getString(R.string.network_err));
    }

    companion object Launcher {
        /**
         * Needs no extras; the list always opens at page 1.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MakeWishListActivity::class.java))
        }
    }
}

/*
 * Searches the user's wishes by name and toggles one screen between a history panel
 * (rl_record_head plus rv_record) and a results panel (rv_search, or the v_hint view when nothing
 * matches). A search starts from the tv_search button or a tapped history entry: search() shows
 * the loading dialog and passes the parameters to MakeWishPresenter, which answers through
 * showSearchResult or onError; both close the dialog. History is stored through SharedPrefsUtil
 * under the key "makeWish", and the adapter reloads after each change. The history header is shown
 * only while historyAdapter has items.
 */
package com.lanberix.developerlibrary.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayoutManager
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.MakeWishSearchAdapter
import com.lanberix.developerlibrary.adapter.SearchRecordAdapter
import com.lanberix.developerlibrary.mvp.contract.MakeWishContract
import com.lanberix.developerlibrary.mvp.presenter.MakeWishPresenter
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.dialog.CommonDialogFactory
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import com.drasalia.basecommonlib.utils.SharedPrefsUtil

/**
 * 搜索许愿的结果
 */
class MakeWishSearchActivity : SyvimexMvpActivity<MakeWishPresenter>(), MakeWishContract.MakeWishView {
    /**
     * Created in initViews; its itemCount decides whether the history header is shown in every
     * place that toggles it.
     */
    private var historyAdapter: SearchRecordAdapter? = null
    private var searchAdapter: MakeWishSearchAdapter? = null

    override fun initDatas() {
    }

    override fun setEvents() {
        // Text listener that only acts on the delete icon and on emptiness: typing shows the icon
        // but leaves the results panel as it is, while clearing the field returns to the history
        // panel.
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_search_delete).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_search_delete).visibility = View.GONE
                    findViewById<View>(R.id.v_hint).visibility = View.GONE
                    // An empty history, or an adapter not yet created, gives a count of 0, so the
                    // header is GONE.
                    findViewById<RelativeLayout>(R.id.rl_record_head).visibility =
                        if ((historyAdapter?.itemCount ?: 0) == 0) View.GONE else View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_record).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The four views share this activity's onClick, which tells them apart by comparing the
        // clicked view with each one.
        registerOnClick(
            findViewById<ImageView>(R.id.iv_search_delete),
            findViewById<ImageView>(R.id.iv_record_delete),
            findViewById<TextView>(R.id.tv_search),
            findViewById<ImageView>(R.id.iv_back)
        )
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MakeWishSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId() = R.layout.activity_make_wish_search

    override fun initViews() {
        super.initViews()
        // A Flexbox layout manager lets the history entries wrap across rows.
        findViewById<RecyclerView>(R.id.rv_record).layoutManager = FlexboxLayoutManager(this)
        // The key "makeWish" must match the one passed to SharedPrefsUtil.clearValue and addToList
        // below, or the list would show a different history.
        historyAdapter = SearchRecordAdapter("makeWish")
        findViewById<RecyclerView>(R.id.rv_record).adapter = historyAdapter
        historyAdapter?.let {
            if (0 == it.itemCount) {
                findViewById<RelativeLayout>(R.id.rl_record_head).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.rl_record_head).visibility = View.VISIBLE
            }
        }
        // A tapped entry fills the field and searches at once; unlike the search button, it is not
        // added to the history again.
        historyAdapter?.setOnItemClickListener(object : SearchRecordAdapter.OnItemClickListener {
            override fun onClick(search: String) {
                findViewById<EditText>(R.id.et_search).setText(search)
                search(search)
            }
        })
        searchAdapter = MakeWishSearchAdapter()
        findViewById<RecyclerView>(R.id.rv_search).adapter = searchAdapter
    }

    override fun onClick(v: View?) {
        when (v) {
            findViewById<ImageView>(R.id.iv_record_delete) -> {
                CommonDialogFactory.createTitledWarningDialog(
                    context,
                    "是否清空历史记录？",
                    "取消",
                    "确定"
                ) { dialog, type ->
                    if (type == 3) {
                        // The stored history is cleared before the adapter reloads, so the reload
                        // reads the empty list; the header is hidden directly.
                        SharedPrefsUtil.clearValue("makeWish")
                        historyAdapter?.reloadSearches()
                        findViewById<RelativeLayout>(R.id.rl_record_head).visibility = View.GONE
                    }
                }.show()
            }
            findViewById<TextView>(R.id.tv_search) -> {
                // The trimmed text is both searched and saved, e.g. "  cake " becomes "cake";
                // whitespace-only input shows a toast and does neither.
                val searchStr = findViewById<EditText>(R.id.et_search).text.toString()
                val trim = searchStr.trim()
                if (TextUtils.isEmpty(trim)) {
                    toast("搜索许愿内容不能为空")
                    return
                }
                search(trim)
                // The term is saved right after the request is sent, whether or not the search
                // later succeeds.
                SharedPrefsUtil.addToList(trim, "makeWish")
                historyAdapter?.reloadSearches()
            }
            findViewById<ImageView>(R.id.iv_search_delete) -> {
                findViewById<EditText>(R.id.et_search).setText("")
                findViewById<ImageView>(R.id.iv_search_delete).visibility = View.GONE
                findViewById<View>(R.id.v_hint).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_record_head).visibility =
                    if ((historyAdapter?.itemCount ?: 0) == 0) View.GONE else View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_record).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
            }
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
        }
    }

    /**
     * The loading dialog opened here is closed only by showSearchResult or onError; "name" is
     * added to the shared public parameters.
     */
    private fun search(trim: String) {
        showLoading()
        val params = PublicParamsUtil.getParams()
        params["name"] = trim
        (mPresenter as MakeWishPresenter).search(params)
    }

    /**
     * Status 1 switches to the results panel; an empty or null content list then shows v_hint
     * instead of rv_search.
     */
    override fun showSearchResult(response: DataObject<ArrayList<MakeWishListBean>>?) {
        hideLoading()
        if (response != null) {
            if (1 == response.status) {
                findViewById<RelativeLayout>(R.id.rl_record_head).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_record).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_search).visibility = View.VISIBLE
                if (response.content == null || 0 == response.content!!.size) {
                    findViewById<View>(R.id.v_hint).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.v_hint).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_search).visibility = View.VISIBLE
                    searchAdapter?.setResults(response.content)
                }
            } else {
                // The server message is shown unless it is an empty string, in which case the
                // network_err text is used.
                toast(
                    if (response.msg?.isNotEmpty() != false) {
                        response.msg
                    } else {
                        getString(
                            R.string.network_err
                        )
                    }
                )
                // On failure the results are cleared, but the visibility of the panels is left
                // unchanged.
                searchAdapter?.clearResults()
            }
        } else {
            toast(getString(R.string.network_err))
            searchAdapter?.clearResults()
        }

    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * Closes the dialog opened in search() so that it does not stay on screen after a failed
     * request.
     */
    override fun onError(throwable: Throwable?) {
        hideLoading()
        toast(getString(R.string.network_err))
    }

    /**
     * initPresenter returns this instance, and search() casts mPresenter back to
     * MakeWishPresenter.
     */
    fun createPresenter(): MakeWishPresenter {
        return MakeWishPresenter()
    }

    override fun initPresenter(): BasePresenter<*> {
        return createPresenter()
    }

}

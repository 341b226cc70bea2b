package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import com.drasalia.basecommonlib.widget.BaseActionBar
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.MakeWishContract
import com.lanberix.developerlibrary.mvp.presenter.MakeWishPresenter

/**
 * 许愿: asks for a script for a game, picked with SelectGameActivity or passed as the extra
 * "gameName"; after the wish is taken the wish ranking opens.
 */
@Route(path = "/developer/MakeWishActivity")
class MakeWishActivity : SyvimexMvpActivity<MakeWishPresenter>(), MakeWishContract.MakeWishView {

    override fun initPresenter() = MakeWishPresenter()

    override fun layoutId() = R.layout.activity_make_wish

    override fun setEvents() {
        val actionBar = findViewById<BaseActionBar>(R.id.action_bar)
        actionBar.setActionBarBackgroundColor("#ffffff")
        actionBar.setBackBtnResource(R.drawable.back_black)
        actionBar.setMiddleTitle(R.string.make_with, "#000000")
        actionBar.setRightTitle(R.string.make_with_list, "#505050")
        actionBar.backBtn.setOnClickListener { finish() }
        actionBar.rightTitle.setOnClickListener { MakeWishListActivity.start(this) }
        findViewById<TextView>(R.id.tv_game_name).text = intent.getStringExtra(SelectGameActivity.EXTRA_GAME_NAME)
        registerOnClick(findViewById(R.id.tv_game_name), findViewById(R.id.tv_submit))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_game_name -> SelectGameActivity.start(this)
            R.id.tv_submit -> {
                val gameName = findViewById<TextView>(R.id.tv_game_name).text.toString()
                val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
                if (TextUtils.isEmpty(gameName)) {
                    toast("请选择游戏")
                    return
                }
                if (TextUtils.isEmpty(content)) {
                    toast("请输入许愿内容")
                    return
                }
                val params = PublicParamsUtil.getPublicParams()
                params["gameName"] = gameName
                params["content"] = content
                showLoadingDialog("提交中")
                mPresenter.submit(params)
            }
        }
    }

    override fun showSubmitResult(response: DataObject<Any>?) {
        hideLoading()
        if (response?.status == 1) {
            toast("许愿成功")
            MakeWishListActivity.start(this)
            finish()
        } else {
            toast(if (TextUtils.isEmpty(response?.msg)) getString(R.string.network_err) else response?.msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SelectGameActivity.GAME_REQUEST_CODE && resultCode == SelectGameActivity.GAME_REQUEST_CODE) {
            findViewById<TextView>(R.id.tv_game_name).text = data?.getStringExtra(SelectGameActivity.EXTRA_GAME_NAME)
        }
    }
}

package com.lanberix.developerlibrary

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.drasalia.basecommonlib.base.BaseActivity
import com.drasalia.basecommonlib.widget.BaseActionBar
import com.example.arouter.ARouterConstant
import com.lanberix.developerlibrary.ui.MakeWishListActivity
import com.lanberix.developerlibrary.ui.MyIncomeActivity

/**
 * 开发者中心: the developer's menu (route /developer/DeveloperCenterActivity, opened from the "My" tab).
 */
class DeveleperCenterActivity : BaseActivity() {

    override fun layoutId() = R.layout.activity_developer_center

    override fun setEvents() {
        val actionBar = findViewById<BaseActionBar>(R.id.action_bar)
        actionBar.setActionBarBackgroundColor("#ffffff")
        actionBar.setBackBtnResource(R.drawable.back_black)
        actionBar.setMiddleTitle(R.string.developer_center, "#000000")
        actionBar.backBtn.setOnClickListener { finish() }
        registerOnClick(findViewById(R.id.ll_my_income), findViewById(R.id.ll_integral_withdraw),
            findViewById(R.id.ll_wish_list), findViewById(R.id.ll_release_script), findViewById(R.id.ll_my_release))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_my_income -> startActivity(Intent(this, MyIncomeActivity::class.java))
            R.id.ll_integral_withdraw -> ARouter.getInstance().build("/developer/IntegralWithdrawActivity").navigation(this)
            R.id.ll_wish_list -> MakeWishListActivity.start(this)
            R.id.ll_release_script -> ARouter.getInstance().build(ARouterConstant.developer_release).navigation(this)
            R.id.ll_my_release -> ARouter.getInstance().build(ARouterConstant.localListScriptList).navigation(this)
        }
    }
}

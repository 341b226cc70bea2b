package com.zaldetec.kaifaban.guagua.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.arouter.log.ALog
import com.torvenix.shahe.R
import com.mobgi.common.utils.ToastUtil
import com.fennonor.utils.ScriptLauncher
import com.lanberix.assistant.sandbox.data.AppInfo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanberix.assistant.widget.SelectLocalGameDialog
import com.zaldetec.kaifaban.guagua.Ones
import com.zaldetec.kaifaban.guagua.activity.home.loadingScript
import com.zaldetec.kaifaban.guagua.adapter.ClickInterface
import com.zaldetec.kaifaban.guagua.adapter.ScriptAdapter
import com.zaldetec.kaifaban.guagua.api.ShaheApi
import com.drasalia.basecommonlib.AppConfig
import com.drasalia.basecommonlib.base.BaseActivity
import com.drasalia.basecommonlib.session.AppSessionHelper
import com.drasalia.basecommonlib.callback.SuccessCallback
import com.drasalia.basecommonlib.callback.ResultCallback
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.entity.ScriptBean
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import com.drasalia.basecommonlib.utils.ToastUtils
import com.drasalia.basecommonlib.widget.BaseActionBar

import kotlinx.android.synthetic.main.activity_rencent_script_list.*

import org.jdeferred.DoneCallback

/**
 *
 * 最近脚本列表
 */
@Route(path = "/app/ScriptRecentListActivity")
class ScriptRecentListActivity : BaseActivity() {

    private var pageNum: Int = 1
    private val pageSize: Int = 10
    private lateinit var mCommonAdapter: ScriptAdapter
    private var mDatas: ArrayList<ScriptBean> = ArrayList()
    lateinit var currentSelectedScript: ScriptBean

    override fun layoutId(): Int {

        return com.renyu.assistant.R.layout.activity_rencent_script_list
    }

    override fun initViews() {
        val actionbar = findViewById<View>(R.id.action_bar) as BaseActionBar
        actionbar.setActionBarBackgroundColor("#ffffff")
        actionbar.setBackBtnResource(R.drawable.back_black)
        actionbar.setMiddleTitle(R.string.my_script, "#000000")
        actionbar.backBtn.setOnClickListener {
            finish()
        }


        initListView()
        getDatas()
    }

    /**
     *初始化列表数据
     */
    private fun initListView() {
        //下拉刷新的事件
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Resetting to 1 makes the callback replace the list instead of appending to it.
                pageNum = 1
                getDatas()
                mCommonAdapter.notifyDataSetChanged()
                refreshLayout.setNoMoreData(false)
            }

        })
        //上滑加载更多
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // The page number is raised before the request, so the response for page N is
                // appended after pages 1 to N-1.
                pageNum++
                getDatas()
                mCommonAdapter.notifyDataSetChanged()

            }

        })
        recyclerView.setHasFixedSize(false)
        recyclerView.isNestedScrollingEnabled = false
        //线性布局管理器
        val mLinearLayoutManager = LinearLayoutManager(context)
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = mLinearLayoutManager

        ALog.i("TAG", "ScriptAdapter:sssssssssss datas.size =" + mDatas.size)
        mCommonAdapter = ScriptAdapter(context, mDatas, null, null, 0L)

        mCommonAdapter.setClickInterface(object : ClickInterface<ScriptBean> {
            override fun onClick(bean: ScriptBean) {
                if (!AppSessionHelper.isLoggedIn()) {
                    ToastUtils.show("请先登录")
                    ARouter.getInstance().build("/user/LoginActivity").navigation()
                    return
                }
                // Both login checks must pass. The first one also routes to /user/LoginActivity.
                if (!ScriptLauncher.ensureLoggedIn(activity)) return
                currentSelectedScript = bean
                dismissProgressDialog()
                //沙盒模式下开启了双开免权限时，先启动截图服务
                val isOpenShuang = (true && AppConfig.sLoginEnabled)
                if (isOpenShuang) {
                    if (AppSessionHelper.getStorageMode() == "sandbox") {
                        val fileName = "双开免权限.pz"
                        val str = "${Ones.sdFilePath}/工程文件/用户配置/$fileName"
                        val isOpen = com.zaldetec.kaifaban.guagua.file.MyFileHoop.readFile(str)
                        // Only the exact file content "开启" takes this path. Any other text, or an
                        // empty read, falls through to a normal launch.
                        if (isOpen == "开启") {
                            val guagua = com.zaldetec.kaifaban.guagua.guagua()
                            if (activity != null && guagua.checkScreencapServer() == 0) {
                                com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil.startService(
                                    activity as Activity, true,
                                    5
                                )
                                // No script is started here. The requestCode 10 branch of
                                // onActivityResult calls startAppScript once the result is
                                // RESULT_OK.
                                return
                            }
                        }
                    }
                }


                // This throws if gameAliasList is null. An empty list still reaches startAppScript
                // and ends in the no-match fallback.
                var gameAliasNames = currentSelectedScript.gameAliasList!!
                startAppScript(gameAliasNames)
            }
        })
        recyclerView.adapter = mCommonAdapter
    }


    /**
     *运行脚本
     */
    private fun startAppScript(aliasGameNames: List<ScriptBean.GameAliasListBean>) {

        var localGame = ArrayList<AppInfo>()

        ScriptLauncher.queryInstalledApps(object : DoneCallback<List<AppInfo>> {
            override fun onDone(apps: List<AppInfo>) {
                // Names are compared for exact equality. An app that matches two alias entries is
                // added once per match, so localGame can hold duplicates.
                for (appInfo in apps) {
                    for (gameName in aliasGameNames) {
                        if (appInfo.getName() == gameName.name) {
                            localGame.add(appInfo)
                        }
                    }
                }
                // More than one match asks the user to pick. One match uses that app's name for
                // both arguments. No match falls back to the script's gameName for both.
                if (localGame.size > 1) {
                    val dialog = SelectLocalGameDialog()
                    dialog.setGames(localGame)
                    dialog.setOnGameSelectListener(object : SuccessCallback<AppInfo> {
                        override fun ok(selectGame: AppInfo) {
                            // The picked app's name is the real name. The script's own gameName
                            // stays as the second argument.
                            openGame(selectGame.name.toString(), currentSelectedScript.gameName!!)
                        }

                    })
                    dialog.show(supportFragmentManager, "selectGame")
                } else if (localGame.size > 0) {
                    openGame(
                        localGame[0].name.toString(),
                        localGame[0].name.toString()
                    )
                } else {
                    openGame(currentSelectedScript.gameName!!, currentSelectedScript.gameName!!)
                }

            }
        })

    }

    fun openGame(realGameName: String, gameName0: String) {
        ScriptLauncher.runGameScript(
            activity, realGameName,
            gameName0, null,
            object : SuccessCallback<Int> {
                override fun ok(o: Int) {

                }

            })
    }

    @SuppressLint("CheckResult")
    private fun getDatas() {
        showProgressDialog("请稍等")
        val params = PublicParamsUtil.commonParams(this)
        // pageNum and pageSize go to the server as-is. With pageSize 10, page 3 asks for the third
        // block of ten.
        params["pageNum"] = pageNum
        params["pageSize"] = pageSize
        var callBack = object : ResultCallback<DataObject<ArrayList<ScriptBean>>> {
            override fun ok(bean: DataObject<ArrayList<ScriptBean>>?) {
                // Success and failure both finish the refresh and the load and close the dialog opened in
                // getDatas, so the wait dialog ends on either path.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                dismissProgressDialog()
                if (bean?.status == 1 && bean.content != null) {
                    // An empty first page shows the hint view. An empty later page only calls
                    // t(true). Neither case changes mDatas.
                    if (pageNum == 1 && bean.content.isEmpty()) {
                        ll_hint.visibility = View.VISIBLE
                    } else if (bean.content.isEmpty()) {//无数据源
                        refreshLayout.setNoMoreData(true) //设置 Footer 为 没有更多数据 状态
                    } else {
                        if (pageNum == 1) {
                            // Page 1 swaps in the server's list and later pages append to it. The
                            // adapter was built on the old list object, so the list is handed over
                            // again below.
                            mDatas = bean.content
                        } else {
                            mDatas.addAll(bean.content)
                        }
                        mCommonAdapter.setDatasAndNotify(mDatas)
                    }
                } else {
                    // A status other than 1, or a null content, shows the server msg when a body
                    // exists and the network error otherwise.
                    if (bean != null)
                        ToastUtil.makeLongToast(context, bean.msg)
                    else
                        toast(getString(R.string.network_err))
                    if (pageNum > 1) pageNum--
                }
            }

            override fun fail(msg: String?) {
                if (pageNum > 1) pageNum--
                toast(getString(R.string.network_err))
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                dismissProgressDialog()
            }

        }
//获取最近使用的脚本列表
        ShaheApi.getRecentScriptList(params!!, callBack)
    }

    /**
     *  activity的返回值
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is the value of Activity.RESULT_OK.
        if (requestCode == 6 && resultCode == -1) {
            ALog.i("TAG", "onActivityResult sss")
            val gameAbsoluteName = data?.getStringExtra("name")
            val packageName: String? = data?.getStringExtra("packageName")
            val path = data?.getStringExtra("path")
            // currentSelectedScript is lateinit, so reading it before any click throws rather than
            // yielding null.
            val gameName0 = if (currentSelectedScript != null) {
                currentSelectedScript.gameName
            } else gameAbsoluteName
                ScriptLauncher.runGameScript(activity,gameAbsoluteName,gameName0,packageName,object :SuccessCallback<Int>{
                    override fun ok(code: Int) {
                        if (gameAbsoluteName == null) {
                            ToastUtil.makeLongToast(context, "选择本地游戏异常")
                        }
                    }

                })


        } else if (requestCode == com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil.REQUEST_MEDIA_PROJECTION) {
            com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil.activityResult(
                this,
                requestCode,
                resultCode,
                data
            )
            if (resultCode == Activity.RESULT_OK) {
                // An empty alias list is replaced by a single alias built from gameName, so the
                // match loop always has one name to try.
                if (currentSelectedScript.gameAliasList!!.isNotEmpty()) {
                    val gameNames = currentSelectedScript.gameAliasList!!
                    startAppScript(gameNames)
                } else {
                    val aliasBean = ScriptBean.GameAliasListBean()
                    aliasBean.name = currentSelectedScript.gameName
                    startAppScript(mutableListOf(aliasBean))
                }

            }
        }
    }

    private fun runScript0(script: ScriptBean) {
        ALog.i("TAG", "runScript0：")

        val sid = currentSelectedScript.id.toString()
        // Price is fixed at 0 for both the log line and scriptLoading.
        val price = 0
        val nickname = currentSelectedScript.getNickname()
        val isVip = AppSessionHelper.getVipFlag()
        val scriptName = ScriptLauncher.lastPathSegment(currentSelectedScript.scriptUrl)
        var parm =
            "脚本运行参数：sid=$sid;price=$price;nickname=${currentSelectedScript.getNickname()};gameName0=${script.gameName};feeState=${currentSelectedScript.feeState};scriptName=$scriptName;scriptUrl=${currentSelectedScript.getScriptUrl()};testTime=$isVip"
        ALog.i("TAG",parm)
        loadingScript.scriptLoading(context as Activity,
            script.gameName,
            script.gameId,
            currentSelectedScript.scriptUrl,
            sid,
            scriptName,
            currentSelectedScript.feeState,
            price,
            0,
            0,
            isVip,
            "",
            nickname,
            "0",
            0,
            developer_release.msgHandler
        )
    }

}

/*
 * Lets the user pick a game and returns its name to the calling activity. initViews wires the
 * action bar, the list and the letter side bar, then asks the presenter for games. onGamesLoaded
 * tags each game with an index letter, sorts the games and fills the adapter. Tapping a row, or
 * the fixed "其他游戏" text, ends the screen through finishWithGameName.
 */
package com.lanberix.developerlibrary.ui

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.TextView
import com.github.promeg.pinyinhelper.Pinyin
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.SelectGameAdapter
import com.lanberix.developerlibrary.mvp.contract.SelectGameContract
import com.lanberix.developerlibrary.mvp.presenter.SelectGamePresenter
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.entity.AppItemBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.widget.BaseActionBar
import com.drasalia.basecommonlib.widget.sortrecyclerview.SideBar

/**
 * @description:选择游戏Activity
 */
class SelectGameActivity : SyvimexMvpActivity<SelectGamePresenter>(), SelectGameContract.View {

    companion object {
        const val EXTRA_GAME_NAME = "gameName"
        const val GAME_REQUEST_CODE = 100
        /**
         * Opens the picker for a result, so the caller gets the choice back in onActivityResult
         * under GAME_REQUEST_CODE.
         */
        fun start(activity: Activity): Unit {
            activity.startActivityForResult(Intent(activity, SelectGameActivity::class.java), GAME_REQUEST_CODE)
        }
    }

    override fun initPresenter(): SelectGamePresenter {
        return SelectGamePresenter()
    }

    override fun layoutId(): Int {
        return R.layout.activity_select_game
    }

    override fun initViews() {
        super.initViews()
        val actionBar = findViewById<BaseActionBar>(R.id.action_bar)
        actionBar.setActionBarBackgroundColor("#ffffff")
        actionBar.setBackBtnResource(R.drawable.back_black)
        actionBar.setMiddleTitle(R.string.select_game, "#000000");
        actionBar.backBtn.setOnClickListener {
            finish()
        }
        val gameTv = actionBar.rightClickText;
        gameTv.text = "其他游戏"
        gameTv.setOnClickListener {
            finishWithGameName("其他游戏")
        }

        val rvGame = findViewById<RecyclerView>(R.id.rv_game)
        rvGame.layoutManager = LinearLayoutManager(this)
        val selectGameAdapter = SelectGameAdapter()
        selectGameAdapter.setOnItemClickListener(object : SelectGameAdapter.OnItemClickListener {
            override fun onItemClick(data: AppItemBean): Unit {
                finishWithGameName(data.name)
            }
        })
        rvGame.adapter = selectGameAdapter

        val sideBar = findViewById<SideBar>(R.id.apps_sideBar)
        sideBar.setTextView(findViewById<TextView>(R.id.tv_hint))
        // Scrolls the list to the first game filed under the touched letter. A position of -1
        // means there is no such section, so the list stays put; offset 0 puts the matching row at
        // the top.
        sideBar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                val adapter = rvGame.adapter as SelectGameAdapter
                val position = adapter.getPositionForLetter(s[0])
                if (position != -1) {
                    val manager = rvGame.layoutManager as LinearLayoutManager
                    manager.scrollToPositionWithOffset(position, 0)
                }
            }

        })
        // Loading starts only after the adapter is attached, since onGamesLoaded reads the adapter
        // back from the RecyclerView.
        mPresenter.loadGames(MD5Util.getPublicParams())
    }

    /**
     * Sets letters on each given item in place, then returns a new sorted list, leaving the input
     * list's order unchanged.
     */
    private fun sortAppsByLetter(listRecords: List<AppItemBean>): List<AppItemBean> {
        val resultList = ArrayList<AppItemBean>()
        listRecords.forEachIndexed { index, appItem ->
            // The first pinyin letter picks the section; anything else goes under "#"
            try {
                // For example, a name whose pinyin begins "WANG/..." yields "W", while a name
                // starting with a digit yields "2", which fails the A–Z check and becomes "#".
                val firstName = Pinyin.toPinyin(listRecords[index].name.toString(), "/").trim { it <= ' ' }.substring(0, 1).uppercase()
                if (firstName.matches("[A-Z]".toRegex())) {
                    appItem.letters = (firstName.uppercase())
                } else {
                    appItem.letters = ("#")
                }
            } catch (e: Exception) {
                appItem.letters = ("#")
            }
            resultList.add((appItem))
        }
        resultList.sortWith(LetterComparator)
        return resultList
    }

    /**
     * Orders sections with "@" first, then A–Z, then "#" last. Items with the same letter compare
     * equal, and sortWith is stable, so they keep their load order.
     */
    private object LetterComparator : Comparator<AppItemBean> {
        override fun compare(o1: AppItemBean?, o2: AppItemBean?): Int {
            return when {
                o1!!.letters == o2!!.letters -> 0
                o1!!.letters == "@" -> -1
                o2!!.letters == "#" -> -1
                o1.letters == "#" || o2.letters == "@" -> 1
                else -> o1.letters.compareTo(o2.letters)
            }
        }

    }

    /**
     * Sends the name back on this activity's own intent, with GAME_REQUEST_CODE rather than
     * RESULT_OK as the result code, so callers must check for that value.
     */
    private fun finishWithGameName(gameName: String) {
        intent.putExtra(EXTRA_GAME_NAME, gameName)
        setResult(GAME_REQUEST_CODE, intent)
        finish()
    }

    override fun onGamesLoaded(data: DataObject<List<AppItemBean>>) {
        // Status 1 counts as success; a null content list is then ignored and the list stays as it
        // was.
        if (data.status == 1) {
            data.content?.also {
                val rvGame = findViewById<RecyclerView>(R.id.rv_game)
                val selectGameAdapter = rvGame.adapter as SelectGameAdapter
                selectGameAdapter.setData(sortAppsByLetter(it))
            }
        } else {
            // Falls back to the generic network error text when the server message is empty or
            // null.
            toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
        }
    }
}

/*
 * Drives a search screen that shows saved records, live prompt suggestions while typing, and full
 * results. Typing sends prompt requests. The search button, the keyboard search action and a
 * record tap send search requests, which are also saved under the "gameList" key. Both kinds pass
 * through search(String, String) with a type tag, and setSearchData uses that tag to choose which
 * panel is visible. settingRecordText is shared by the record click handler and the text watcher.
 */
package com.lanberix.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.SearchAdapter;
import com.lanberix.assistant.adapter.SearchPromptAdapter;
import com.lanberix.assistant.mvp.contract.ApplicationSearchContract;
import com.lanberix.assistant.mvp.presenter.ApplicationSearchPresenter;
import com.lanberix.developerlibrary.adapter.SearchRecordAdapter;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.bean.SearchBean;
import com.drasalia.basecommonlib.dialog.BMDialogUtils;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;

import java.util.List;
import java.util.Map;

public class ApplicationSearchActivity extends SyvimexMvpActivity<ApplicationSearchPresenter> implements ApplicationSearchContract.View {

    private RecyclerView rvSearch, rvSearchPrompt;
    private LinearLayout llNotData, llRecord;
    private ImageView ivDelete;
    private EditText etSearch;
    private SearchRecordAdapter recordAdapter;
    private SearchAdapter searchAdapter;
    private SearchPromptAdapter promptAdapter;
    private RelativeLayout rlRecordHead;
    /**
     * Any tag other than TYPE_SEARCH is handled as a prompt in setSearchData.
     */
    private final String TYPE_SEARCH = "search", TYPE_PROMPT = "prompt";
    /**
     * True only while the record click handler calls setText, so afterTextChanged can tell that
     * change apart from typing.
     */
    private boolean settingRecordText;

    /**
     * Starts this screen from any Context without extras.
     */
    public static void jumpSearch(Context context) {
        Intent intent = new Intent(context, ApplicationSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setSearchData(DataObject<List<SearchBean>> object, String type) {
        // Status 1 counts as success. On any other status a search shows a toast, while a failed
        // prompt is dropped with no message.
        if (object.getStatus() == 1) {
            if (type.equals(TYPE_SEARCH)) {
                AppUtils.hideSoftKeyboard(ApplicationSearchActivity.this);
                // A null or empty search result shows the no-data panel instead of the list.
                // Prompt results get no such check and go to the prompt adapter as they are.
                if (object.getContent() == null || object.getContent().size() == 0) {
                    rvSearch.setVisibility(View.GONE);
                    rvSearchPrompt.setVisibility(View.GONE);
                    llNotData.setVisibility(View.VISIBLE);
                    llRecord.setVisibility(View.GONE);
                } else {
                    rvSearch.setVisibility(View.VISIBLE);
                    rvSearchPrompt.setVisibility(View.GONE);
                    llNotData.setVisibility(View.GONE);
                    llRecord.setVisibility(View.GONE);
                    searchAdapter.setData(object.getContent());
                }
            } else {
                // Prompt results hide the record, no-data and result panels and leave only the
                // suggestion list visible.
                llRecord.setVisibility(View.GONE);
                llNotData.setVisibility(View.GONE);
                rvSearch.setVisibility(View.GONE);
                rvSearchPrompt.setVisibility(View.VISIBLE);
                promptAdapter.setData(object.getContent());
            }

        } else {
            if (type.equals(TYPE_SEARCH)) {
                // Uses the network_err string when the server message is empty.
                toast(TextUtils.isEmpty(object.getMsg()) ? getString(R.string.network_err) : object.getMsg());
            }

        }
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(com.renyu.assistant.R.id.tv_make_with).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_record_delete).setOnClickListener(this);
        llNotData = findViewById(com.renyu.assistant.R.id.ll_not_data);
        ivDelete = findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(this);
        etSearch = findViewById(R.id.et_search);
        rvSearchPrompt = findViewById(R.id.rv_search_prompt);
        rvSearch = findViewById(R.id.rv_search);
        promptAdapter = new SearchPromptAdapter();
        rvSearchPrompt.setAdapter(promptAdapter);
        searchAdapter = new SearchAdapter();
        rvSearch.setAdapter(searchAdapter);

        llRecord = findViewById(R.id.ll_record);
        RecyclerView rvRecord = findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new FlexboxLayoutManager(context));
        // This class also uses the same "gameList" key for SPUtils.addRecoding and
        // SPUtils.deleteRecording.
        recordAdapter = new SearchRecordAdapter("gameList");
        recordAdapter.setOnItemClickListener(name -> {
            // setText fires afterTextChanged, which skips the prompt request while this flag is
            // set, so only the search below is sent.
            settingRecordText = true;
            etSearch.setText(name);
            settingRecordText = false;
            llRecord.setVisibility(View.GONE);
            // A record tap sends a full search, so search() saves that name as a record again.
            search(name, TYPE_SEARCH);


        });
        // Returning false leaves the event unconsumed. search() shows a toast and sends nothing
        // when the field is empty.
        etSearch.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            return false;
        });
        rlRecordHead = findViewById(R.id.rl_record_head);
        rvRecord.setAdapter(recordAdapter);
        // The record header is shown only if the adapter already has items when the screen opens.
        if (recordAdapter.getItemCount() == 0) {
            rlRecordHead.setVisibility(View.GONE);
        } else {
            rlRecordHead.setVisibility(View.VISIBLE);
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String search = editable.toString();
                // Every typed non-empty edit sends a prompt request, one per keystroke.
                if (!TextUtils.isEmpty(search)) {
                    if (!settingRecordText) {
                        search(search, TYPE_PROMPT);
                    }
                    ivDelete.setVisibility(View.VISIBLE);
                    llRecord.setVisibility(View.GONE);
                } else {
                    // Clearing the text brings the record panel back only when records exist, and
                    // hides every result panel.
                    if (recordAdapter.getItemCount() > 0) {
                        llRecord.setVisibility(View.VISIBLE);
                    }
                    ivDelete.setVisibility(View.GONE);
                    rvSearchPrompt.setVisibility(View.GONE);
                    llNotData.setVisibility(View.GONE);
                    rvSearch.setVisibility(View.GONE);


                }
            }
        });
    }


    @Override
    public ApplicationSearchPresenter initPresenter() {
        return new ApplicationSearchPresenter();
    }


    /**
     * Starts from MD5Util.getPublicParams() and adds the query as "name". Only TYPE_SEARCH saves
     * the query first, so prompt requests leave the records unchanged.
     */
    private void search(String search, String type) {
        //添加搜索记录
        if (type.equals(TYPE_SEARCH)) {
            SPUtils.addRecoding(search, "gameList");
        }
        Map<String, Object> maps = MD5Util.getPublicParams();
        maps.put("name", search);
        // The type tag goes through the presenter and comes back in setSearchData to choose the
        // panel.
        mPresenter.getSearchData(maps, type);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_applition_search;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            search();
        } else if (v.getId() == com.renyu.assistant.R.id.tv_make_with) {
            //许愿
            ARouter.getInstance().build("/developer/MakeWishActivity")
                    .withString("gameName", "其他游戏")
                    .navigation();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_delete) {
            // setText("") also triggers afterTextChanged with empty text, which restores the
            // record panel and hides the results.
            etSearch.setText("");
            ivDelete.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_record_delete) {
            BMDialogUtils.getDialogTwoBtn(ApplicationSearchActivity.this, "是否清空历史记录？", "取消", "确定", (dialog, which) -> {
                // Records are cleared only when the callback gets which == 3; any other value
                // leaves them as they are.
                if (which == 3) {
                    SPUtils.deleteRecording("gameList");
                    // After the stored records are deleted, the adapter reloads and the header is
                    // hidden, but llRecord keeps its current visibility.
                    recordAdapter.reloadSearches();
                    rlRecordHead.setVisibility(View.GONE);
                }
            }).show();
        }
    }

    /**
     * Reads the field, rejects empty input with a toast, and otherwise sends a full search, which
     * also saves a record.
     */
    private void search() {
        String search = etSearch.getText().toString();
        if (TextUtils.isEmpty(search)) {
            toast("搜索内容不能为空");
            return;
        }
        search(search, TYPE_SEARCH);
    }
}

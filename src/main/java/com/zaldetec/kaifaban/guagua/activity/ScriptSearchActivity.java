/*
 * Shows a searchable three-column grid of scripts, with a panel of saved search keywords above it.
 * initViews sets up the views first and only then requests data, so the grid starts empty and is
 * rebuilt in setAllScript once the list arrives. A search made before the data arrives is
 * remembered by isNotDataSearchLoad and replayed after loading. A search on loaded data reports
 * the keyword to the presenter, saves it under the "gameList" key, then filters the grid by name
 * or pinyin. The history panel comes back whenever the search box is emptied.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.arouter.log.ALog;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanberix.developerlibrary.adapter.SearchRecordAdapter;
import com.lanberix.assistant.sandbox.PinyinComparator1;
import com.renyu.assistant.R;
import com.tendcloud.tenddata.TCAgent;
import com.zaldetec.kaifaban.guagua.adapter.ScriptMarkitAdapter;
import com.zaldetec.kaifaban.guagua.mvp.contract.ScriptSearchContract;
import com.zaldetec.kaifaban.guagua.mvp.presenter.ScriptSearchPresenter;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.dialog.CommonDialogFactory;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.ShaheAutoInstallAndRunEvent;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.EmptyViewUtil;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.utils.AnalyticsUtil;
import com.drasalia.basecommonlib.widget.sortrecyclerview.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScriptSearchActivity extends SyvimexMvpActivity<ScriptSearchPresenter> implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, ScriptSearchContract.View {
	private RecyclerView mRecyclerView;
	private ScriptMarkitAdapter adapter;
	private ClearEditText mClearEditText;
	private PinyinComparator1 pinyinComparator;

	private List<AppItemBean> sourceDateList = new ArrayList<>();

	private AlertDialog mProgressDialog;
	private View llNoData;
	private boolean isNotDataSearchLoad = false;

	private LinearLayout ll_search;
	private RelativeLayout rl_record_head;
	private SearchRecordAdapter recordAdapter;

	@Override
	public int layoutId() {
		return R.layout.activity_script_search;
	}

	@Override
	public void initViews() {
		super.initViews();
		// setData must run before getDatas because it creates pinyinComparator, the adapters and
		// the views that setAllScript and onError later use.
		setData();
		getDatas();
	}

	@Override
	public ScriptSearchPresenter initPresenter() {
		return new ScriptSearchPresenter();
	}

	@Override
	public boolean initEventBus() {
		return true;
	}

	public static void jumpScriptSearch(Context context) {
		Intent intent = new Intent(context, ScriptSearchActivity.class);
		context.startActivity(intent);
	}

	private void setData() {
		llNoData = findViewById(R.id.ll_nodata);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		rl_record_head = (RelativeLayout) findViewById(R.id.rl_record_head);
		RecyclerView rvRecord = (RecyclerView) findViewById(R.id.rv_record);
		rvRecord.setLayoutManager(new FlexboxLayoutManager(this));
		// The "gameList" key names the saved keyword list; search adds to it and the delete dialog
		// clears it under the same key, so all three must match.
		recordAdapter = new SearchRecordAdapter("gameList");
		recordAdapter.setOnItemClickListener(new SearchRecordAdapter.OnItemClickListener() {

			@Override
			public void onClick(String content) {
				// Tapping a saved keyword fills the box and runs the same search as the search
				// button, so the keyword is saved again, or the search is deferred if the data is
				// not loaded yet.
				mClearEditText.setText(content);
				ll_search.setVisibility(View.GONE);
				search();
			}
		});
		rvRecord.setAdapter(recordAdapter);
		if (recordAdapter.getItemCount() == 0) {
			rl_record_head.setVisibility(View.GONE);
		} else {
			rl_record_head.setVisibility(View.VISIBLE);
		}

		findViewById(R.id.btn_retry).setOnClickListener(ScriptSearchActivity.this);
		findViewById(R.id.iv_back).setOnClickListener(ScriptSearchActivity.this);
		findViewById(R.id.tv_search).setOnClickListener(ScriptSearchActivity.this);
		findViewById(R.id.iv_record_delete).setOnClickListener(ScriptSearchActivity.this);

		/**
		 * 实例化按拼音排序的比较器
		 */
		pinyinComparator = new PinyinComparator1();
		mRecyclerView = (RecyclerView) findViewById(R.id.apps_recyclerview);
		// 根据a-z进行排序源数据
		Collections.sort(filledData(sourceDateList), pinyinComparator);
		// sourceDateList is still empty here, so the grid starts with no items; setAllScript calls
		// initListView again once data arrives.
		initListView();
		/**
		 * 关键字查询
		 */
		mClearEditText = (ClearEditText) findViewById(R.id.apps_search_edit);
		/**
		 * 输入框清空时重新显示搜索记录
		 */
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only clearing the box reacts here: the history panel reappears, and its header
				// only if saved keywords exist. Typing does not filter by itself; filtering waits
				// for search.
				if (s == null || TextUtils.isEmpty(s.toString())) {
					if (recordAdapter.getItemCount() > 0) {
						rl_record_head.setVisibility(View.VISIBLE);
					}
					ll_search.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void initListView() {
		// Each call builds a new adapter over the current sourceDateList, which is needed because
		// setAllScript replaces that field with a new list object.
		GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3); // 列数
		mRecyclerView.setLayoutManager(mGridLayoutManager);
		adapter = new ScriptMarkitAdapter(this, sourceDateList,
				null, false);
		mRecyclerView.setAdapter(adapter);

		/**
		 * 数据加载前发起的搜索，在数据到达后执行
		 */
		if (isNotDataSearchLoad) {
			// The flag is cleared before filtering so the deferred search replays only once, using
			// the text in the box when the data arrives; this path filters without saving the
			// keyword.
			isNotDataSearchLoad = false;
			filterData(mClearEditText.getText().toString());
			ll_search.setVisibility(View.GONE);
		}
	}

	/**
	 * 为列表数据设置首字母，非英文字母的归为"#"
	 *
	 * @param date 源列表
	 * @return 设置好首字母的集合
	 */
	private List<AppItemBean> filledData(List<AppItemBean> date) {
		// Sorts the given list in place by AppItemBean's natural order, then tags each item with
		// the upper-cased first character of its pinyin name. For example "angry" gives "A", "3D"
		// gives "#" because "3" is not A-Z, and an empty name makes substring throw, which also
		// gives "#". The returned list is new but holds the same item objects.
		List<AppItemBean> mSortList = new ArrayList<>();
		Collections.sort(date);
		for (int i = 0; i < date.size(); i++) {
			AppItemBean sortModel = date.get(i);
			try {
				// 汉字转换成拼音
				String pinyin = Pinyin.toPinyin(date.get(i).getMainName().toString(), "/");
				String sortString = pinyin.trim().substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setLetters(sortString.toUpperCase());
				} else {
					sortModel.setLetters("#");
				}
			} catch (Exception e) {
				sortModel.setLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并且更新recyclerview
	 *
	 * @param filterStr 过滤关键字
	 */
	private void filterData(String filterStr) {
		List<AppItemBean> filterDateList = new ArrayList<>();

		// An empty keyword shows the whole list; filterDateList then refers to sourceDateList
		// itself, so the sort below reorders the source list too.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = sourceDateList;
		} else {
			filterDateList.clear();
			for (AppItemBean sortModel : sourceDateList) {
				String name = sortModel.getMainName().toString();
				// An item matches if its name contains the keyword, or if the Pinyin.toPinyin result starts
				// with it as is, in lower case or in upper case. So "ab" matches "Abc" through the
				// lower-case check.
				if (name.contains(filterStr) || Pinyin.toPinyin(name, "/").startsWith(filterStr)
						|| Pinyin.toPinyin(name, "/").toLowerCase().startsWith(filterStr)
						|| Pinyin.toPinyin(name, "/").toUpperCase().startsWith(filterStr)) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);

		// An empty result shows the no-data view; otherwise the empty-view state follows the full
		// source list.
		if (filterDateList.isEmpty()) {
			EmptyViewUtil.showEmptyView(llNoData, mRecyclerView);
		} else {
			EmptyViewUtil.updateEmptyView(sourceDateList, llNoData, mRecyclerView);
		}
		adapter.updateList(filterDateList);
	}

	@SuppressLint("CheckResult")
	private void getDatas() {
		Map<String, Object> params = PublicParamsUtil.getPublicParams();
		mPresenter.getAllScript(params);
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
		// On a load failure the no-data view replaces the grid and the history panel is hidden.
		EmptyViewUtil.showEmptyView(llNoData, mRecyclerView);
		ll_search.setVisibility(View.GONE);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void shaheAutoInstallAndRunEvent(ShaheAutoInstallAndRunEvent event) {
		// Closes this page when the auto-install-and-run event is posted, delivered on the main
		// thread.
		finish();
		ALog.i("tagLewan", "脚本市场页面自动退出回到mainActivity");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				TCAgent.onEvent(this, getClassName(), "返回按钮被点击");
				finish();
				break;
			case R.id.tv_search:
				search();
				TCAgent.onEvent(this, getClassName(), "查询按钮被点击");
				break;
			case R.id.btn_retry:
				TCAgent.onEvent(this, getClassName(), "无数据点击重试被点击");
				getDatas();
				break;
			case R.id.iv_record_delete:
				// The dialog acts only when its callback reports 3; then the saved keywords are
				// removed, the record list reloads and its header hides.
				CommonDialogFactory.createTitledWarningDialog(context,
						"是否清空历史记录？", "取消", "确定", (dialog, which) -> {
					if (which == 3) {
						SharedPrefsUtil.clearValue("gameList");
						recordAdapter.reloadSearches();
						rl_record_head.setVisibility(View.GONE);
					}
				})
						.show();
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	public String getClassName() {
		return AnalyticsUtil.getPagePrefix(this) + "脚本市场查询页";
	}

	private void search() {
		// The keyword is trimmed, so a box holding only spaces counts as empty and is rejected
		// with a toast, leaving the keyboard open.
		String content = mClearEditText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			toast("搜索游戏不能为空");
			return;
		} else {
			AppSessionHelper.hideKeyboard(this);
		}
		// With no data yet the search is deferred: the flag is set and a reload started, and
		// initListView replays it when setAllScript runs.
		if (sourceDateList.size() == 0) {
			isNotDataSearchLoad = true;
			getDatas();
		} else {
			// With data loaded, the keyword is reported to the presenter, added to the saved list
			// and shown in the reloaded history before the grid is filtered.
			Map<String, Object> params = PublicParamsUtil.getPublicParams();
			params.put("content", content);
			mPresenter.addSearch(params);
			ll_search.setVisibility(View.GONE);
			SharedPrefsUtil.addToList(content, "gameList");
			recordAdapter.reloadSearches();
			filterData(content);
		}
	}

	@Override
	protected void showProgressDialog(String message) {
		// The dialog is built once and reused, so a new message is ignored until
		// dismissProgressDialog drops it; showing is skipped while the activity is finishing.
		if (mProgressDialog == null) {
			mProgressDialog = CommonDialogFactory.createLoadingDialog(this, message).create();
		}
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		if (!isFinishing()) {
			mProgressDialog.show();
		}
	}

	@Override
	protected void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Dropping the reference makes the next showProgressDialog build a fresh dialog with
			// its new message.
			mProgressDialog = null;
		}
	
	}

	@Override
	public void setAllScript(DataObject<List<AppItemBean>> object) {
		// Refills the list, copies each item's name into its main name, then replaces
		// sourceDateList with the letter-tagged, pinyin-sorted list from filledData. Because the
		// field now points to a new list, initListView rebuilds the adapter over it.
		sourceDateList.clear();
		sourceDateList.addAll(object.getContent());
		for (AppItemBean appItemBean : sourceDateList) {
			appItemBean.setMainName(appItemBean.getName());
		}
		Log.i("TAG", "getDatas: sourceDateList.size =" + sourceDateList.size());
		if (!sourceDateList.isEmpty()) {
			Log.i("TAG", "getDatas: sourceDateList.getMainName =" + sourceDateList.get(0).getMainName());
		}
		sourceDateList = filledData(sourceDateList);
		Collections.sort(sourceDateList, pinyinComparator);
		Log.i("TAG", "getDatas: sourceDateList.size根据a-z进行排序源数据 =" + sourceDateList.size());
		EmptyViewUtil.updateEmptyView(sourceDateList, llNoData, mRecyclerView);
		initListView();
	}
}

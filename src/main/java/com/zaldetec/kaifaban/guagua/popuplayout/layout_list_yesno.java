/*
 * Builds a titled list popup with yes, no and help buttons and shows it through floatingPopup.
 * There are three ways to show it: a string array in a radio-style adapter, a single custom
 * RelativeLayout row, or any view inside a scrolling frame from a second layout. Each show
 * inflates a fresh layout into mListLayout, which bindingEvent and the title and list accessors
 * then read. Buttons given no listener close the popup. The scroll and item-click listeners cast
 * the adapter to my_Adapter_Radio, so only the string-array variant attaches them.
 */
package com.zaldetec.kaifaban.guagua.popuplayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.listview.myScrollView;
import com.zaldetec.kaifaban.guagua.listview.my_Adapter_Radio;
import com.zaldetec.kaifaban.guagua.listview.my_RelativeLayout_Adapter;

//--------------------------------------------------------------------------------
//列表
//--------------------------------------------------------------------------------
public class layout_list_yesno {
	/**
	 * This holds the layout from the most recent show. It is null until then, and the setters do
	 * nothing and the getters return null while it is.
	 */
	public View mListLayout = null;
	
	/*
	 * 把字符串数组显示为文本列表框
	 * @param strTitle   		层的标题
	 * @param strItems   		字符串数组
	 * @param strYes     		"YES"显示的文字
	 * @param strNo      		"NO"显示的文字
	 */
	public View show(Context context, String strTitle, String[] strItems, 
			String strYes, View.OnClickListener yesClick, String strNo, View.OnClickListener noClick, View.OnClickListener helpClick) {
		mListLayout = LayoutInflater.from(context).inflate(R.layout.guagua_popup_list_yesno, null);
		layout_corner.setCornerRadius(mListLayout, 5);
		
		ListView listView = (ListView) mListLayout.findViewById(R.id.list);
		my_Adapter_Radio myAdapter = new my_Adapter_Radio(context);
		myAdapter.SetItemHeight(36);
		myAdapter.SetItemBackColor("RGB(255,255,255)");
		myAdapter.SetItemTextSize(18);
		myAdapter.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		myAdapter.setPadding(10, 0, 0, 0);
		// Items are added in array order. An empty array gives an empty list, and the height below
		// is then just 105.
		for (int i = 0; i < strItems.length; i++)
			myAdapter.addItem(strItems[i]);
		listView.setAdapter(myAdapter);
		listView.setOnScrollListener(new eventListScroll());
		listView.setOnItemClickListener(new eventListSelChange());
		
		bindingEvent(context, strTitle, strYes, yesClick, strNo, noClick, helpClick);
		
		// The height is 105 dp for the title and buttons plus 36 dp per row, matching
		// SetItemHeight(36). For example, 5 items give 105 + 180 = 285 dp, which floatingPopup
		// then caps at 90% of the screen height.
		floatingPopup.createPopupViewWindow(mListLayout, Util.dp2px(context, 360), 
				Util.dp2px(context, 105+(myAdapter.getCount()*36)));
		
		return mListLayout;
	}
	
	/*
	 * 把自定义布局显示为列表
	 * @param context	上下文
	 * @param strTitle   		列表标题
	 * @param listLayout     	显示的列表自定义布局
	 * @param strYes     		"YES"显示的文字
	 * @param strNo      		"NO"显示的文字
	 * @param pw        	显示的宽度
	 * @param ph       		显示的高度
	 */
	public View show(Context context, String strTitle, View listLayout,
			String strYes, View.OnClickListener yesClick, String strNo, View.OnClickListener noClick, View.OnClickListener helpClick, 
			int pw, int ph) {
		mListLayout = LayoutInflater.from(context).inflate(R.layout.guagua_popup_list_yesno, null);
		layout_corner.setCornerRadius(mListLayout, 5);
		ListView listView = (ListView) mListLayout.findViewById(R.id.list);
		
		my_RelativeLayout_Adapter myAdapter = new my_RelativeLayout_Adapter(context);
		// listLayout must be a RelativeLayout, or this cast throws ClassCastException. The list
		// holds just this one row.
		myAdapter.addItem((RelativeLayout)listLayout);
		myAdapter.SetItemSelColor("RGB(213,213,213)");
		// No scroll or click listeners are attached here, because both of them cast the adapter to
		// my_Adapter_Radio.
		listView.setAdapter(myAdapter);
		
		bindingEvent(context, strTitle, strYes, yesClick, strNo, noClick, helpClick);
		// pw and ph are passed in dp and converted with Util.dp2px before floatingPopup fits them
		// to the screen.
		floatingPopup.createPopupViewWindow(mListLayout, Util.dp2px(context, pw), 
				Util.dp2px(context, ph));
		
		return mListLayout;
	}
	
	/*
	 * 在可滚动区域中显示自定义布局
	 * @param context	上下文
	 * @param strTitle   		列表标题
	 * @param listLayout     	显示的自定义布局
	 * @param strYes     		"YES"显示的文字
	 * @param strNo      		"NO"显示的文字
	 */
	public View show(Context context, String strTitle, View listLayout,
			String strYes, View.OnClickListener yesClick, String strNo, View.OnClickListener noClick) {
		// This uses a different layout, where the list id names a myScrollView that contains the
		// FrameLayout receiving the caller's view.
		mListLayout = LayoutInflater.from(context).inflate(R.layout.guagua_popup_ocr_yesno, null);
		layout_corner.setCornerRadius(mListLayout, 5);
		FrameLayout listParent = ((FrameLayout) ((myScrollView)mListLayout.findViewById(R.id.list))
				.findViewById(R.id.list_frame_layout));
		listParent.addView(listLayout);
		listParent.setBackgroundColor(Color.rgb(255, 255, 255));
		
		// No help listener is passed, so the help view in this layout gets no click handler.
		bindingEvent(context, strTitle, strYes, yesClick, strNo, noClick, null);
		// This variant always asks for a fixed 360x360 dp, whatever the size of the content.
		floatingPopup.createPopupViewWindow(mListLayout, Util.dp2px(context, 360), 
				Util.dp2px(context, 360));
		
		return mListLayout;
	}
	
	
	// 关闭
	public void close() {
		// This closes whatever floating popup is current, since floatingPopup keeps a single
		// static pair and not one per instance.
		floatingPopup.close();
	}
	
	// 设置标题字体颜色
	public void setTitleFontColor(int color) {
		if (mListLayout != null) {
			TextView showMsg = (TextView) mListLayout.findViewById(com.torvenix.shahe.R.id.title);
			if (showMsg != null) showMsg.setTextColor(color);
		}
	}
	
	// 设置标题
	public void setTitle(String title) {
		if (mListLayout != null) {
			TextView showMsg = (TextView) mListLayout.findViewById(com.torvenix.shahe.R.id.title);
			if (showMsg != null) showMsg.setText(title);
		}
	}
	
	/**
	 * This returns null before the first show.
	 */
	public TextView getTitleView() {
		if (mListLayout != null) {
			return (TextView) mListLayout.findViewById(com.torvenix.shahe.R.id.title);
		}
		return null;
	}
	
	// 获得列表;
	public ListView getListView() {
		if (mListLayout != null) {
			return (ListView) mListLayout.findViewById(R.id.list);
		}
		return null;
	}
	
	
	
	
	// 绑定布局事件
	@SuppressLint("CutPasteId") private void bindingEvent(
			Context context,
			String strMsg, String strYes, View.OnClickListener yesClick, 
            String strNo, View.OnClickListener noClick, View.OnClickListener helpClick) {
		// Both inflated layouts must contain no, yes and title views, because these are
		// dereferenced without a null check. The help view is only touched when helpClick is
		// given.
		TextView noBtn = (TextView) mListLayout.findViewById(R.id.no);
		TextView YesBtn = (TextView) mListLayout.findViewById(R.id.yes);
		TextView showMsg = (TextView) mListLayout.findViewById(com.torvenix.shahe.R.id.title);
		TextView showHelp = (TextView) mListLayout.findViewById(R.id.help);
		
		// The strMsg argument fills the title view, not a message body.
		showMsg.setText(strMsg);
		YesBtn.setText(strYes);
		noBtn.setText(strNo);
		
		// 设置按钮的事件处理
		if (yesClick != null) YesBtn.setOnClickListener(yesClick);
		else YesBtn.setOnClickListener(new quitClick());
		
		// Any missing yes or no listener falls back to quitClick, which closes the floating popup.
		if (noClick != null) noBtn.setOnClickListener(noClick);
		else noBtn.setOnClickListener(new quitClick());
		
		if (helpClick != null) showHelp.setOnClickListener(helpClick);
	}
	
	// 列表滚动事件
	private class eventListScroll implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The cast holds only for the string-array variant's adapter. offset maps a child
			// index to an adapter position, e.g. with firstVisibleItem 4, child 2 is item 6.
			ListView listView = (ListView) view;
			my_Adapter_Radio myAdapter = (my_Adapter_Radio) listView.getAdapter();
			int offset = firstVisibleItem;
			int count = visibleItemCount;
			int reSelItem = myAdapter.GetSelItem();
			for (int i = 0; i < count; i++) {
				View curView = listView.getChildAt(i);
				// getChildAt returns null for an index past the attached children, and those rows
				// are skipped.
				if (curView == null) continue;
				// 选择项与其他项使用相同的背景色
				if ((i + offset) == reSelItem) {
					curView.setBackgroundColor(myAdapter.GetItemBackColor());
				} else {
					curView.setBackgroundColor(myAdapter.GetItemBackColor());
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {}
	}
	
	// 列表选项改变事件
	private class eventListSelChange implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// This stores the clicked position as the single selected item and asks the adapter to
			// redraw so the radio marks update.
			ListView listView = (ListView) parent;
			my_Adapter_Radio myAdapter = (my_Adapter_Radio) listView.getAdapter();
			myAdapter.SetSelItem(position);
			myAdapter.refreshView();
		}
	}
	
	// 未设置按钮事件时，点击即关闭
	private class quitClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// This closes the shared floating popup rather than only this list.
			floatingPopup.close();
		}
    }
}

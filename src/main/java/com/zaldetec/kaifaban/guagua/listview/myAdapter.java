/*
 * Adapts a list of strings to a list widget by building one TextView per row, styled from
 * adapter-wide fields and optional per-row overrides. Sizes given as dp-like values are turned
 * into pixels on the way in. When Ones.curScreenPPI is at least 160 the factor is that PPI over
 * 160; otherwise it is the system display density. Either way it is multiplied by
 * myUIParam.sizeZoom. The index sel chooses between the normal and the selected colors. The
 * per-row text color and height lists are filled lazily by their setters and applied last, so they
 * win over both.
 */
package com.zaldetec.kaifaban.guagua.listview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.Util;

import java.util.ArrayList;
import java.util.List;

public class myAdapter extends BaseAdapter {
	protected Context mContext;
	/** 记录item的背景色 */
	protected int ItemBackColor = myUIParam.listBackColor;
	/** 记录item选中的背景色 */
	protected int ItemSelColor = myUIParam.listSelItemColor;
	/** 记录item的文字颜色 */
	protected int ItemTextColor = Color.rgb(0x00, 0x00, 0x00);
	/** 记录item选中的文字颜色 */
	protected int ItemSelTextColor = Color.rgb(0x00, 0x00, 0x00);
	/** 记录item的文字大小,默认14 */
	protected int ItemTextSize = 14;
	/** item文字是否加粗,默认false */
	protected boolean ItemTextBold = false;
	/** item文字是否下划线,默认false */
	protected boolean ItemTextUnderLine = false;
	/** 记录item的高度 */
	protected int ItemHeight = 30;
	/** 记录显示的信息 */
	protected List<String> dataList = new ArrayList<String>();
	/** 记录一组隐藏的有用的信息  */
	protected List<Object> objList = new ArrayList<Object>();
	//为每一行可单独设置字体的颜色
	protected List<String> lineTextColor = null;
	/**
	 * Per-row heights, already scaled to pixels, where 0 means use ItemHeight; like lineTextColor,
	 * it is sized to dataList only when first filled.
	 */
	protected List<Integer> lineHeight = null;
	/** 记录当前选择哪一项 */
	protected int sel = 0;
	protected int gravity = Gravity.CENTER;
	//四个边距
	protected int paddingLeft = 0,paddingRight=0,paddingTop=0,paddingBottom=0;
	
	/**
	 * When true, row 0 is drawn as a 1-pixel row with a drawable background instead of the color
	 * settings.
	 */
	protected boolean noOne = false;
	
	public myAdapter(Context context) {
		//支持高分辨率
		if(Ones.curScreenPPI>=160) {
			// Scales the default 30 into pixels: at PPI 320 with sizeZoom 1 it becomes 30*320/160
			// = 60, and below 160 PPI with density 0.75 it becomes (22.5+0.5)*1 = 23, the 0.5
			// rounding before the int cast truncates.
			ItemHeight = (int) ( ((float)ItemHeight) * ((float)Ones.curScreenPPI) / 160f * myUIParam.sizeZoom );
		}else {
			float x = Resources.getSystem().getDisplayMetrics().density;
			ItemHeight = (int)( (((float)ItemHeight) * x  + 0.5f) * myUIParam.sizeZoom );
		}
		mContext = context;
	}

	public myAdapter(Context context, List<String> items) {
		//支持高分辨率
		if(Ones.curScreenPPI>=160) {
			ItemHeight = (int) ( ((float)ItemHeight) * ((float)Ones.curScreenPPI) / 160f * myUIParam.sizeZoom );
		}else {
			float x = Resources.getSystem().getDisplayMetrics().density;
			ItemHeight = (int)( (((float)ItemHeight) * x  + 0.5f) * myUIParam.sizeZoom );
		}
		mContext = context;
		
		// Keeps the caller's list object itself, so later edits through setdataList(String[]),
		// setItemText or delItem change that list too.
		dataList = items;
	}

	public myAdapter(Context context, List<String> items, List<Object> objects) {
		//支持高分辨率
		if(Ones.curScreenPPI>=160) {
			ItemHeight = (int) ( ((float)ItemHeight) * ((float)Ones.curScreenPPI) / 160f * myUIParam.sizeZoom );
		}else {
			float x = Resources.getSystem().getDisplayMetrics().density;
			ItemHeight = (int)( (((float)ItemHeight) * x  + 0.5f) * myUIParam.sizeZoom );
		}
		mContext = context;
		
		dataList = items;
		// objList is stored as given and never read by getView; it only travels alongside the rows
		// for GetHideDataList.
		objList = objects;
	}
	
	public myAdapter(Context context, String[] items) {
		//支持高分辨率
		if(Ones.curScreenPPI>=160) {
			ItemHeight = (int) ( ((float)ItemHeight) * ((float)Ones.curScreenPPI) / 160f * myUIParam.sizeZoom );
		}else {
			float x = Resources.getSystem().getDisplayMetrics().density;
			ItemHeight = (int)( (((float)ItemHeight) * x  + 0.5f) * myUIParam.sizeZoom );
		}
		mContext = context;
		
		// A null array leaves the empty list created at field initialization.
		if(items!=null){
			for (int i = 0; i < items.length; i++) {
				dataList.add(items[i]);
			}
		}
	}
	
	public void setNoOne() {
		noOne = true;
	}
	
	public void setGravity(int initgravity) {
		gravity = initgravity;
	}
	
	//设置四个边距
	//参数的单位为dp。函数里自动根据设备分辨率转为px
	public void setPadding(int initpaddingLeft,int initpaddingTop,int initpaddingRight,int initpaddingBottom){
		// Same factor as the height scaling but without the 0.5 rounding term, so 10 at PPI 240
		// with sizeZoom 1 gives 15 px.
		float x ;
		if(Ones.curScreenPPI>=160) {
			x = ( ((float)Ones.curScreenPPI) / 160f * myUIParam.sizeZoom );
		}else {
			x = Resources.getSystem().getDisplayMetrics().density * myUIParam.sizeZoom;
		}
		paddingLeft = (int) (initpaddingLeft * x);
		paddingTop = (int) (initpaddingTop * x);
		paddingRight = (int) (initpaddingRight * x);
		paddingBottom = (int) (initpaddingBottom * x);
	}
	
	//为每一行设置文字颜色
	public void setLineTextColor( int line , String color ) {
		// The list is created once, sized to the rows present at that moment; rows added later get
		// no entry and keep the default color, and an index at or past that size is ignored.
		if ( lineTextColor==null || lineTextColor.size()==0 ) {
			//初始化数据
			lineTextColor = new ArrayList<String>();
			for (int i = 0; i < dataList.size(); i++) {
				lineTextColor.add( "" );
			}
		}
		
		if (line < lineTextColor.size() ){
			lineTextColor.set( line , color);
		}
	}
	
	//为每一行设置高度
	public void setLineHeight( int line , int height ) {
		if ( lineHeight==null || lineHeight.size()==0 ) {
			//初始化数据
			lineHeight = new ArrayList<Integer>();
			for (int i = 0; i < dataList.size(); i++) {
				lineHeight.add( 0 );
			}
		}
		
		// Only rows that existed when the list was created can be set; the height is scaled before
		// storing, so 40 at PPI 320 with sizeZoom 1 is stored as 80.
		if (line < lineHeight.size() ){
			if(Ones.curScreenPPI>=160) {
				height = (int) ( ((float)height) * ((float)Ones.curScreenPPI) / 160f * myUIParam.sizeZoom );
			}else {
				float x = Resources.getSystem().getDisplayMetrics().density;
				height = (int)( (((float)height) * x  + 0.5f) * myUIParam.sizeZoom );
			}
			lineHeight.set( line , height );
		}
	}
	
	public List<Object> GetHideDataList(){
		return objList;
	}
	
	/**
	 * 获取item的背景色
	 * @return item背景色
	 */
	public int GetItemBackColor() {
		return ItemBackColor;
	}
	
	/**
	 * 获取选中的item的背景色
	 * @return item选中背景色
	 */
	public int GetItemSelColor() {
		return ItemSelColor;
	}
	
	/**
	 * 获取item的文字的颜色
	 * @return item文字颜色
	 */
	public int GetItemTextColor() {
		return ItemTextColor;
	}
	
	/**
	 * 获取选中的item的文字的颜色
	 * @return 选中item的文字颜色
	 */
	public int GetSelItemTextColor() {
		return ItemSelTextColor;
	}
	
	/**
	 * 获取item的文字大小
	 * @return item的文字大小
	 */
	public int GetItemTextSize() {
		return ItemTextSize;
	}
	
	/**
	 * 获取item的文字是否黑体
	 * @return boolean item的文字是否黑体
	 */
	public boolean GetItemTextBold() {
		return ItemTextBold;
	}
	
	/**
	 * 获取item的文字否下划线
	 * @return boolean item的文字是否下划线
	 */
	public boolean GetItemTextUnderLine() {
		return ItemTextUnderLine;
	}
	
	/**
	 * 获取item的高度
	 * @return item的高度
	 */
	public int GetItemHeight() {
		// Undoes the scaling of SetItemHeight. For example, 60 px at 320 PPI with sizeZoom 1 returns 30.
		if(Ones.curScreenPPI>=160) {
			return (int) Math.round( ((float)ItemHeight) / ( ((float)Ones.curScreenPPI) / 160f * myUIParam.sizeZoom ) );
		}
		float x = Resources.getSystem().getDisplayMetrics().density;
		return (int) Math.round( ( ((float)ItemHeight) / myUIParam.sizeZoom - 0.5f ) / x );
	}
	
	/**
	 * 获取当前选中哪项
	 * @return 选中哪项
	 */
	public int GetSelItem() {
		return sel;
	}
	
	/**
	 * 设置item的背景色
	 * @param "#000000"字符串格式，不加参数，不加透明度默认为完全不透明，加三个参数，默认为完全不透明，加四个参数，第一个为透明度大小为无符号8位的，支持0、255
	 */
	public void SetItemBackColor(String color) {
		// null stores 0, which getView treats as no background color, while a string that
		// Util.getColor turns into 0 restores the default list color instead.
		if(color==null){
			ItemBackColor = 0;
		}else{
			ItemBackColor = Util.getColor(color);
			if( ItemBackColor==0 ){
				ItemBackColor = myUIParam.listBackColor;
			}
		}
	}
	
	/**
	 * 设置当前选中的item的背景色
	 * @param "#000000"字符串格式，不加参数，不加透明度默认为完全不透明，加三个参数，默认为完全不透明，加四个参数，第一个为透明度大小为无符号8位的，支持0、255
	 */
	public void SetItemSelColor(String color) {
		// Unlike SetItemBackColor, null here restores the default selected color rather than
		// clearing it.
		if(color==null){
			ItemSelColor = myUIParam.listSelItemColor;
		}else{
			ItemSelColor = Util.getColor(color);
			if( ItemSelColor==0 ){
				ItemSelColor = myUIParam.listSelItemColor;
			}
		}
	}
	
	/**
	 * 设置item的文字颜色
	 * @param "#000000"字符串格式，不加参数，不加透明度默认为完全不透明，加三个参数，默认为完全不透明，加四个参数，第一个为透明度大小为无符号8位的，支持0、255
	 */
	public void SetItemTextColor(String color) {
		// A result of 0 from Util.getColor falls back to opaque black.
		ItemTextColor = Util.getColor(color);
		if( ItemTextColor==0 ){
			ItemTextColor = Color.rgb(0x00, 0x00, 0x00);
		}
	}
	
	/**
	 * 设置选中item的文字颜色
	 * @param "#000000"字符串格式，不加参数，不加透明度默认为完全不透明，加三个参数，默认为完全不透明，加四个参数，第一个为透明度大小为无符号8位的，支持0、255
	 */
	public void SetItemSelTextColor(String color) {
		ItemSelTextColor = Util.getColor(color);
		if( ItemSelTextColor==0 ){
			ItemSelTextColor = Color.rgb(0x00, 0x00, 0x00);
		}
	}
	
	/**
	 * 设置item的文字大小
	 * @param size 文字大小
	 */
	public void SetItemTextSize(int size){
		ItemTextSize = size;
	}
	
	/**
	 * 设置item的文字是否黑体
	 * @param bBold 是否黑体，true则黑体
	 */
	public void SetItemTextBold(boolean bBold){
		ItemTextBold = bBold;
	}
	
	/**
	 * 设置item的文字是否下划线
	 * @param bUnderLine true则下划线
	 */
	public void SetItemTextUnderLine(boolean bUnderLine){
		ItemTextUnderLine = bUnderLine;
	}
	
	/**
	 * 设置item的高度
	 * @param height 行高
	 */
	public void SetItemHeight(int height) {
		// Takes a dp-like value and scales it the same way the constructors do; SetItemHeightPx
		// stores its value unscaled.
		ItemHeight = height;
		
		//支持高分辨率
		if(Ones.curScreenPPI>=160) {
			ItemHeight = (int) ( ((float)ItemHeight) * ((float)Ones.curScreenPPI) / 160f * myUIParam.sizeZoom );
		}else {
			float x = Resources.getSystem().getDisplayMetrics().density;
			ItemHeight = (int)( (((float)ItemHeight) * x  + 0.5f) * myUIParam.sizeZoom );
		}
	}
	
	/**
	 * 设置item的高度
	 * @param height 行高
	 */
	public void SetItemHeightPx(int height) {
		ItemHeight = height;
	}
	
	/**
	 * 设置当前哪项被选中
	 * @param pos 选中哪项
	 */
	public void SetSelItem(int pos){
		sel = pos;
	}
	
	/**
	 * 设置当前哪项被选中，通过传递字符串
	 * @param contentstr 选中哪项
	 * @return int 被选中项索引
	 */
	public int SetSelItem(String contentstr){
		// Compares with equals and stops at the first match; with no match it returns 0 and leaves
		// sel unchanged, so a return of 0 alone does not tell a match at row 0 from no match.
		int i;
		for( i=0; i<dataList.size(); i++ ){
			if( dataList.get(i).equals(contentstr) ){
				sel = i;
				return i;
			}
		}
		return 0;
	}
	
	//设置数据
	public void setdataList(String[] items) {
		// Refills the current list object in place, unlike the List overload, which replaces it
		// with a copy.
		dataList.clear();
		for (int i = 0; i < items.length; i++) {
			dataList.add(items[i]);
		}
	}
	
	public void setdataList(List<String> items) {
		dataList = new ArrayList<String>(items);
	}
	
	//获取所有的数据
	public List<String> getDataList(){
		return dataList;
	}
	
	//获取选中的字符串
	public String getSelItemText() {
		if (sel>=dataList.size()) {
			return "";
		}
		
		return dataList.get(sel);
	}
	
	//获取指定项内容
	public String getItemText(int inputItem) {
		if (inputItem<0 || inputItem>=dataList.size()) {
			return "";
		}
		
		return dataList.get(inputItem);
	}
	
	//设置指定项内容
	public void setItemText(int inputItem,String text) {
		if (inputItem<0 || inputItem>=dataList.size()) {
			return;
		}
		
		dataList.set(inputItem, text);
	}
	
	public void delItem(int inputItem){
		// Removes by index only; sel, lineTextColor and lineHeight are not shifted, so the rows
		// after the removed one keep the old per-index settings.
		dataList.remove(inputItem);
	}

	@Override
	public int getCount() {
		//如果dataList为null，返回0
		if ( dataList==null ) {
			return 0;
		}
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call and convertView is not reused.
		TextView listItemTx = new TextView(mContext);
		listItemTx.setText( dataList.get(position) );
		
		// The one-argument TextView.setTextSize takes scaled pixels, so only sizeZoom is applied
		// here, not the PPI factor.
		listItemTx.setTextSize( ItemTextSize*myUIParam.sizeZoom );
		listItemTx.getPaint().setFakeBoldText(ItemTextBold);
		listItemTx.getPaint().setUnderlineText(ItemTextUnderLine);
		listItemTx.setHeight(ItemHeight);
		listItemTx.setGravity(gravity);
		listItemTx.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		if( position==sel ){
			listItemTx.setTextColor(ItemSelTextColor);
			//item选中的背景色暂时只给了一个颜色
			if(noOne&&position==0){
				listItemTx.setBackgroundResource(R.drawable.guagua_no_combo_title);
				listItemTx.setHeight(1);
			}else{
				// A color of 0 skips setBackgroundColor, which leaves the TextView's default
				// background.
				if ( ItemSelColor!=0 ){
					listItemTx.setBackgroundColor(ItemSelColor);
				}
			}
		}else{
			listItemTx.setTextColor(ItemTextColor);
			//item未选中的背景色暂时只给了一个颜色
			if(noOne&&position==0){
				listItemTx.setBackgroundResource(R.drawable.guagua_no_combo_title);
				listItemTx.setHeight(1);
			}else{
				if ( ItemBackColor!=0 ){
					listItemTx.setBackgroundColor(ItemBackColor);
				}
			}
		}
		//如果设置了单独一行的文字颜色
		if( lineTextColor != null &&  lineTextColor.size() > position && !lineTextColor.get(position).equals("") ) {
			listItemTx.setTextColor( Util.getColor( lineTextColor.get(position) ) );
		}
		//如果设置了单独一行的高度
		if( lineHeight != null &&  lineHeight.size() > position && lineHeight.get(position)!=0 ) {
			listItemTx.setHeight( lineHeight.get(position) );
		}
		return listItemTx;
	}
}

/*
 * A row layout that slides its first child left to reveal the second child as a menu, keeping the
 * state in opened. initViews must run after the children exist and before openMenu or closeMenu,
 * since both edit the LayoutParams it caches.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.norraren.sousoudaojia.util.ScreenUtil;

public class ListViewItem extends LinearLayout {
	private LayoutParams contentParams;
	private ViewGroup contentGroup;
	private int deleteButtonWidth;
	public  boolean opened ;
	private int screenWidth;
	public ListViewItem(final Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Full display width in pixels, captured once at construction.
		screenWidth=dm.widthPixels;
		
	}

	public ListViewItem(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}
	
	public void initViews(){
		contentGroup = this;
		contentParams = (LayoutParams) contentGroup.getChildAt(0).getLayoutParams();
		
	}



	public void closeMenu(){
		opened=false;
		contentParams.leftMargin = 0;
		contentGroup.getChildAt(0).setLayoutParams(contentParams);
	}
	
	public void resetMenu(){
		closeMenu();
	}
	
	public void openMenu(){
		opened=true;
		deleteButtonWidth=contentGroup.getChildAt(1).getLayoutParams().width;
		int uiwidth=ScreenUtil.dp2px(getContext(), 100.0F);
		// The negative left margin, from ScreenUtil.dp2px with 100, pushes the content past the
		// left edge so the second child comes into view.
		contentParams.leftMargin = -uiwidth;
		contentGroup.getChildAt(0).setLayoutParams(contentParams);
		
		// Fixing the content at screen width keeps it from shrinking while shifted; closeMenu only
		// resets the margin, so this width stays.
		contentParams.width = screenWidth;
		contentGroup.getChildAt(0).setLayoutParams(contentParams);
	}
}

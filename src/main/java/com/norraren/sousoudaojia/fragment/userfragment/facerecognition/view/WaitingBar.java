/*
 * Shows a horizontal row of three indicator images and moves a selected image along them in a
 * loop. Every constructor calls setupIndicators, which adds the images with the first one selected
 * and posts the first message to IndicatorHandler. Each handled message selects one image,
 * restores the previous one and schedules the next index 200 ms later, wrapping from the last
 * image to the first. Attaching to a window clears pending messages and restarts at index 0, and
 * detaching clears them, which stops the loop.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norraren.sousoudaojia.R;

/** 
 * 带动画效果的状态栏. 目前有3个状态，以图标的形式显示,依次被选中
 * @ClassName: WaitingBar 
 * @Description: 带动画效果的状态栏. 
 */
@SuppressLint("NewApi")
public class WaitingBar extends LinearLayout{

	private Context context;
	
	/**
	 * Sets both the number of images added and the point where the handler wraps back to index 0.
	 */
	private static final int indicatorCount = 3;
	
	/**
	 * The image that currently shows the selected drawable; the handler resets it before selecting
	 * the next.
	 */
	private ImageView selectedIndicator;
	
	private final IndicatorHandler indicatorHandler = new IndicatorHandler();
	
	public WaitingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setupIndicators();
	}

	public WaitingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupIndicators();
	}

	public WaitingBar(Context context) {
		super(context);
		this.context = context;
		setupIndicators();
	}

	/** 
	 * 创建Indicator指示图标
	 * @Title: setupIndicators 
	 */
	private void setupIndicators() {
	     setOrientation(HORIZONTAL);  
	     setGravity(Gravity.CENTER);  
	      
	     LayoutParams params;  
	     // The bitmap is decoded only to size every image to the unselected drawable's width and
	     // height.
	     Bitmap indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.office_waitingbar_indicator);  
	     params = new LayoutParams(indicatorBitmap.getWidth(), indicatorBitmap.getHeight());  
	     // These margins are raw pixels, and all three images share them through the one params
	     // object.
	     params.leftMargin = 5; 
	     params.rightMargin = 5;  
	       
	     ImageView imageView;  
	     			
	     for (int i = 0; i < indicatorCount; ++i) 
	     {  
	    	 imageView = new ImageView(context); 
	         imageView.setLayoutParams(params); 
	         
	         if (i == 0) 
	         {  
	        	 imageView.setBackgroundResource(R.drawable.office_waitingbar_indicator_sel);  
	         }   
	         else 
	         {  
	        	 imageView.setBackgroundResource(R.drawable.office_waitingbar_indicator);  
	         }	         
	         this.addView(imageView); 
	     }
		 selectedIndicator = (ImageView)getChildAt(0);  		
	     // A Handler built with no Looper binds to the current thread, so this view must be
	     // created on a thread that has one. Each message posts the next; they are removed when
	     // the view is detached and started again when it is attached.
	     indicatorHandler.sendEmptyMessage(0);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Clearing first keeps a restart from running two message chains at once.
		indicatorHandler.removeCallbacksAndMessages(null);
		indicatorHandler.sendEmptyMessage(0);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		indicatorHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
	
	/** 
	 * 设置Indicator指示图标选中的handler
	 * @ClassName: IndicatorHandler 
	 * @Description: 设置Indicator指示图标选中的handler
	 */
	class IndicatorHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what carries the child index to select, so the handler keeps no counter of its
			// own.
			int position = msg.what;
			if (selectedIndicator != null) {
				selectedIndicator.setBackgroundResource(R.drawable.office_waitingbar_indicator);
			}
			ImageView imageView = (ImageView) getChildAt(position);
			imageView.setBackgroundResource(R.drawable.office_waitingbar_indicator_sel);  
			selectedIndicator = imageView;
			position++;  
			// Example: index 2 becomes 3, which equals indicatorCount, so the next message selects
			// 0.
			sendEmptyMessageDelayed(position == indicatorCount? 0: position, 200);
		}
		
	}
}

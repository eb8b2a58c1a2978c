/*
 * A ScrollView that reports its vertical scroll offset to an OnScrollListener during touch. After
 * the finger lifts, it keeps polling until the offset stops changing, so fling motion is reported
 * too. onTouchEvent and the handler share lastScrollY as the last offset seen.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * @描述 监听滚动视图Y轴的距离
 */
public class MyScrollView extends ScrollView {

	private OnScrollListener onScrollListener;
	/**
	 * Written by onTouchEvent and by each handler poll; a poll that finds it equal to the current
	 * offset ends the loop.
	 */
	private int lastScrollY;

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context) {
		super(context, null);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * A Handler built without a Looper uses the thread that creates the view, so polls run on that
	 * same thread.
	 */
	private Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = MyScrollView.this.getScrollY();
			// 此时的距离和记录下的距离不相等,说明还没有停止,接着发消息给handler
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(),
						5);
			}
			// Called on every poll, including the final one that finds the offset unchanged.
			if (onScrollListener != null) {
				onScrollListener.onScrollChanged(scrollY);
			}
		};
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (onScrollListener != null) {
			lastScrollY = getScrollY();
			onScrollListener.onScrollChanged(lastScrollY);
		}
		switch (ev.getAction()) {
		// 手指离开屏幕..发一个消息,在消息里面继续检测滚动距离
		case MotionEvent.ACTION_UP:
			// The first check waits 20ms; later checks repeat every 5ms while the offset keeps
			// changing.
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 20);
			break;

		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 我们自定义的滑动回调接口
	 */
	public interface OnScrollListener {
		/**
		 * 回调方法, 返回ScrollView滑动的y方向距离
		 */
		public void onScrollChanged(int scrollY);

	}
}

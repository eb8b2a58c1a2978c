/*
 * Shows a content view as a floating toast-like window through WindowManager for a set number of
 * milliseconds, and also offers simple wrappers over the platform Toast. show() posts showRunnable
 * and, for a positive duration, a delayed hideRunnable on one Handler, and cancel() posts the hide
 * at once. Before adding the view, showView copies the stored gravity, offsets and margins into
 * the shared params. removeCurrentView detaches whatever currentView holds.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastHelper
{
    /**
     * Durations are milliseconds passed to postDelayed.
     */
    public static final int SHORT_DURATION = 2000;
    public static final int LONG_DURATION = 3500;
	
	/**
	 * A no-argument Handler, so showing and hiding run on the looper of the thread that created
	 * this helper.
	 */
	private final Handler handler = new Handler();
	
	private int duration = SHORT_DURATION;
	private int gravity = Gravity.CENTER;
	private int xOffset;
	private int yOffset;
	private float horizontalMargin;
	private float verticalMargin;
	
	private View contentView;
	private View currentView;
	
	private WindowManager windowManager;
	private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	public ToastHelper( Context context )
	{

	}
	public void setView( View view )
	{
		this.contentView = view;
	}
	public View getView()
	{
		return contentView;
	}
	public void setDuration( int duration )
	{
		this.duration = duration;
	}
	public int getDuration()
	{
		return duration;
	}
	public void setMargin( float horizontalMargin, float verticalMargin )
	{
		this.horizontalMargin = horizontalMargin;
		this.verticalMargin = verticalMargin;
	}	
	public float getHorizontalMargin()
	{
		return horizontalMargin;
	}	
	public float getVerticalMargin()
	{
		return verticalMargin;
	}
	public void setGravity( int gravity, int xOffset, int yOffset )
	{
		this.gravity = gravity;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}
	public int getGravity()
	{
		return gravity;
	}	
	public int getXOffset()
	{
		return xOffset;
	}	
	public int getYOffset()
	{
		return yOffset;
	}
	public void show()
	{
		// Dropping a pending hide first lets a repeated show() restart the timer, so an older
		// timer cannot close the view early.
		handler.removeCallbacks(hideRunnable);
		handler.post(showRunnable);
		// A duration of zero or less schedules no hide, and the view stays until cancel().
		if ( duration > 0 )
		{
			handler.postDelayed(hideRunnable, duration);
		}
	}
	public void cancel()
	{
		handler.post(hideRunnable);
	}
	private final Runnable showRunnable = new Runnable()
	{
		public void run()
		{
			showView();
		}
	};
	private final Runnable hideRunnable = new Runnable()
	{
		public void run()
		{
			removeCurrentView();
		}
	};

	private void initParams( Context context )
	{
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
			| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = android.R.style.Animation_Toast;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.setTitle("Toast");
		windowManager = ( WindowManager )context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}
	
	private void showView()
	{
		// A view that is already showing is not added again.
		if ( currentView != contentView )
		{
			removeCurrentView();
			
			currentView = contentView;
			
			params.gravity = gravity;
			// For example, Gravity.FILL_HORIZONTAL | Gravity.TOP gives horizontalWeight 1.0 and
			// verticalWeight 0.0.
			if( ( gravity&Gravity.HORIZONTAL_GRAVITY_MASK ) == Gravity.FILL_HORIZONTAL )
			{
				params.horizontalWeight = 1.0f;
			}
			else
			{
				params.horizontalWeight = 0.0f;
			}
			
			if( ( gravity&Gravity.VERTICAL_GRAVITY_MASK ) == Gravity.FILL_VERTICAL )
			{
				params.verticalWeight = 1.0f;
			}
			else
			{
				params.verticalWeight = 0.0f;
			}
			params.x = xOffset;
			params.y = yOffset;
			params.verticalMargin = verticalMargin;
			params.horizontalMargin = horizontalMargin;
			
			// WindowManager.addView rejects a view that is already attached, so such a view is
			// removed first.
			if( currentView.getParent() != null )
			{
				windowManager.removeView(currentView);
			}
			
			windowManager.addView(currentView, params);
		}
	}
	private void removeCurrentView()
	{
		if ( currentView != null )
		{
			if( currentView.getParent() != null )
			{
				windowManager.removeView(currentView);
			}
			currentView = null;
		}
	}
	
	/**
	 * The content is a half-transparent black LinearLayout holding centred white text, sized half
	 * the screen width by a tenth of it; on a 1080-pixel-wide screen that is 540 by 108 pixels.
	 */
	public static ToastHelper makeText( Context context, CharSequence text, int duration )
	{
		ToastHelper result = new ToastHelper(context);
		LinearLayout v = new LinearLayout(context);
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		v.setBackgroundColor(Color.parseColor("#7f000000"));
		v.addView(tv, context.getResources().getDisplayMetrics().widthPixels / 2, context.getResources().getDisplayMetrics().widthPixels / 10);
		result.contentView = v;
		result.duration = duration;
		return result;
	}

	/**
	 * This method and the next two show a platform Toast with LENGTH_SHORT rather than this
	 * helper's window, and the int in the second overload does not change the result.
	 */
	public void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();;
	}
	public void show(Context context, String msg, int mt) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();;
	}
	public void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();;
	}
}

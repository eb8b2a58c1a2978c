/*
 * Reports keyboard shown and hidden changes for an activity on each global layout pass. It
 * compares the root view's height with the visible window frame against a dp threshold. The
 * listener is called only when the computed state differs from the last one.
 */
package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyboardStateHelper {
	private Context context;
	NetworkStateListener listener;

	public KeyboardStateHelper(Context context) {
		this.context = context;
	}

	public NetworkStateListener getListener() {
		return listener;
	}


	public void observeKeyboard(final NetworkStateListener listener, Activity activity) {
		// Observes the first child of the content frame, so the activity must already have its
		// content view set.
		final View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private final int baseThresholdDp = 100;
			// 100dp, plus 48dp on Lollipop and later, for 148dp; at density 3 that is 444 pixels.
			private final int thresholdDp = baseThresholdDp + ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? 48 : 0);
			private final Rect visibleFrame = new Rect();
			// Starts false, so a first layout with the keyboard hidden sends no callback.
			private boolean keyboardVisible;

			@Override
			public void onGlobalLayout() {
				// Converted on every pass using the view's current display metrics.
				int thresholdPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thresholdDp,
						contentView.getResources().getDisplayMetrics());
				contentView.getWindowVisibleDisplayFrame(visibleFrame);
				// The keyboard counts as shown when it covers at least the threshold height of the root view
				boolean visible = contentView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) >= thresholdPixel;
				if (visible == keyboardVisible) {
					return;
				}
				keyboardVisible = visible;
				listener.onKeyboardVisibilityChanged(visible);
			}
		});
	}

	public interface NetworkStateListener {
		void onKeyboardVisibilityChanged(boolean visible);
	}
}

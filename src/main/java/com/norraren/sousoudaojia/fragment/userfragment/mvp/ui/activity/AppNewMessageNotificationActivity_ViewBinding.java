/*
 * Binds the view fields of an AppNewMessageNotificationActivity to views found by resource id
 * under a root view, and undoes that binding in unbind. The one-argument constructor searches the
 * activity's window decor view; the two-argument one searches any given root. Five of the views
 * also get click listeners that all forward to target.onViewClicked, so that method must tell them
 * apart by the clicked view. unbind nulls every bound field and detaches the listeners, and it may
 * run only once.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.baseutils.view.MediumBoldTextView;
import com.norraren.sousoudaojia.R;

public class AppNewMessageNotificationActivity_ViewBinding implements Unbinder {
	/**
	 * The activity receiving the bindings; unbind sets it to null, and a null value marks the
	 * bindings as cleared.
	 */
	private AppNewMessageNotificationActivity target;

	/**
	 * These five views are the ones given click listeners, kept here so unbind can detach the
	 * listeners after the activity's own fields are already nulled.
	 */
	private View titleBackView;
	private View topRightTextView;
	private View topRightIconView;
	private View topRightHintSettingView;
	private View bottomRightIconView;

	@UiThread
	public AppNewMessageNotificationActivity_ViewBinding(AppNewMessageNotificationActivity target) {
		// The decor view is the top of the window's hierarchy, so any id in the activity's layout
		// can be found from it.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AppNewMessageNotificationActivity_ViewBinding(final AppNewMessageNotificationActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent under source; the description string only
		// feeds that error message.
		view = Utils.findRequiredView(source, R.id.appNewMessageTitleBackLl, "field 'appNewMessageTitleBackLl' and method 'onViewClicked'");
		// castView throws if the found view is not a LinearLayout, so a layout change of view type
		// fails here at bind time.
		target.appNewMessageTitleBackLl = Utils.castView(view, R.id.appNewMessageTitleBackLl, "field 'appNewMessageTitleBackLl'", LinearLayout.class);
		titleBackView = view;
		// Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so
		// one tap does not call onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// Views with no click handling are found and type-checked in one call, with no listener
		// and no kept reference.
		target.appNewMessageTitleTv = Utils.findRequiredViewAsType(source, R.id.appNewMessageTitleTv, "field 'appNewMessageTitleTv'", TextView.class);
		target.AppNewMessageNotificationTitle = Utils.findRequiredViewAsType(source, R.id.AppNewMessageNotificationTitle, "field 'AppNewMessageNotificationTitle'", RelativeLayout.class);
		target.AppNewMessageNotificationTopLeftTv = Utils.findRequiredViewAsType(source, R.id.AppNewMessageNotificationTopLeftTv, "field 'AppNewMessageNotificationTopLeftTv'", MediumBoldTextView.class);
		view = Utils.findRequiredView(source, R.id.AppNewMessageNotificationTopRightTv, "field 'AppNewMessageNotificationTopRightTv' and method 'onViewClicked'");
		target.AppNewMessageNotificationTopRightTv = Utils.castView(view, R.id.AppNewMessageNotificationTopRightTv, "field 'AppNewMessageNotificationTopRightTv'", TextView.class);
		topRightTextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.AppNewMessageNotificationTopRightIcon, "field 'AppNewMessageNotificationTopRightIcon' and method 'onViewClicked'");
		target.AppNewMessageNotificationTopRightIcon = Utils.castView(view, R.id.AppNewMessageNotificationTopRightIcon, "field 'AppNewMessageNotificationTopRightIcon'", ImageView.class);
		topRightIconView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.AppNewMessageNotificationTopRightRl = Utils.findRequiredViewAsType(source, R.id.AppNewMessageNotificationTopRightRl, "field 'AppNewMessageNotificationTopRightRl'", RelativeLayout.class);
		target.AppNewMessageNotificationTopRightAlreadyTv = Utils.findRequiredViewAsType(source, R.id.AppNewMessageNotificationTopRightAlreadyTv, "field 'AppNewMessageNotificationTopRightAlreadyTv'", TextView.class);
		target.AppNewMessageNotificationTopRl = Utils.findRequiredViewAsType(source, R.id.AppNewMessageNotificationTopRl, "field 'AppNewMessageNotificationTopRl'", RelativeLayout.class);
		target.AppNewMessageNotificationTopLeftHintTv = Utils.findRequiredViewAsType(source, R.id.AppNewMessageNotificationTopLeftHintTv, "field 'AppNewMessageNotificationTopLeftHintTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.AppNewMessageNotificationTopRightHintSettingTv, "field 'AppNewMessageNotificationTopRightHintSettingTv' and method 'onViewClicked'");
		target.AppNewMessageNotificationTopRightHintSettingTv = Utils.castView(view, R.id.AppNewMessageNotificationTopRightHintSettingTv, "field 'AppNewMessageNotificationTopRightHintSettingTv'", TextView.class);
		topRightHintSettingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.AppNewMessageNotificationToptHintRl = Utils.findRequiredViewAsType(source, R.id.AppNewMessageNotificationToptHintRl, "field 'AppNewMessageNotificationToptHintRl'", RelativeLayout.class);
		target.AppNewMessageNotificationBottomLeftTv = Utils.findRequiredViewAsType(source, R.id.AppNewMessageNotificationBottomLeftTv, "field 'AppNewMessageNotificationBottomLeftTv'", MediumBoldTextView.class);
		// All five listeners share onViewClicked, so a new clickable view added here needs its own
		// branch in that method.
		view = Utils.findRequiredView(source, R.id.AppNewMessageNotificationBottomRightIcon, "field 'AppNewMessageNotificationBottomRightIcon' and method 'onViewClicked'");
		target.AppNewMessageNotificationBottomRightIcon = Utils.castView(view, R.id.AppNewMessageNotificationBottomRightIcon, "field 'AppNewMessageNotificationBottomRightIcon'", ImageView.class);
		bottomRightIconView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.AppNewMessageNotificationBottomRl = Utils.findRequiredViewAsType(source, R.id.AppNewMessageNotificationBottomRl, "field 'AppNewMessageNotificationBottomRl'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AppNewMessageNotificationActivity target = this.target;
		// A second call to unbind fails here instead of hitting the null view references below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields lets the activity drop its references to views from the bound layout.
		target.appNewMessageTitleBackLl = null;
		target.appNewMessageTitleTv = null;
		target.AppNewMessageNotificationTitle = null;
		target.AppNewMessageNotificationTopLeftTv = null;
		target.AppNewMessageNotificationTopRightTv = null;
		target.AppNewMessageNotificationTopRightIcon = null;
		target.AppNewMessageNotificationTopRightRl = null;
		target.AppNewMessageNotificationTopRightAlreadyTv = null;
		target.AppNewMessageNotificationTopRl = null;
		target.AppNewMessageNotificationTopLeftHintTv = null;
		target.AppNewMessageNotificationTopRightHintSettingTv = null;
		target.AppNewMessageNotificationToptHintRl = null;
		target.AppNewMessageNotificationBottomLeftTv = null;
		target.AppNewMessageNotificationBottomRightIcon = null;
		target.AppNewMessageNotificationBottomRl = null;

		// Removing each listener breaks the link from the view back to the activity, since every
		// anonymous listener captures target.
		titleBackView.setOnClickListener(null);
		titleBackView = null;
		topRightTextView.setOnClickListener(null);
		topRightTextView = null;
		topRightIconView.setOnClickListener(null);
		topRightIconView = null;
		topRightHintSettingView.setOnClickListener(null);
		topRightHintSettingView = null;
		bottomRightIconView.setOnClickListener(null);
		bottomRightIconView = null;
	}
}

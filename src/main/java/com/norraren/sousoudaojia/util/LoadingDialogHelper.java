/*
 * Builds, but does not show, a loading dialog with an animated image and a blank tip text; the
 * caller must call show() and later dismiss it. Both methods build the same view. The OnTop
 * variant also puts the window in the system alert layer so it can appear above other windows.
 */
package com.norraren.sousoudaojia.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

public class LoadingDialogHelper {
	private Context context;

	public LoadingDialogHelper(Context context) {
		this.context = context;
	}

	/** 得到自定义的progressDialog */
	public static Dialog  showLoadingDialog(Context context, String msg) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.mydialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局

		// mydialog中的ImageView
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.load_img_center);
		spaceshipImage.setImageResource(R.drawable.loading);
		// The cast works only if R.drawable.loading is an animation-list drawable; starting it
		// here means the frames are already running when the dialog appears.
		final AnimationDrawable anim = (AnimationDrawable) spaceshipImage.getDrawable();
		anim.start();
		// 加载动画
		// 使用ImageView显示动画
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		tipTextView.setText("");// 设置加载信息
		
		Dialog loadingDialog = new Dialog(context, R.style.Loooading_dialog);
		// FILL_PARENT on both axes lets the layout fill the dialog window, whose final size comes
		// from the Loooading_dialog style.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		
		return loadingDialog;
	}

	/** 得到自定义的progressDialog */
	public  static  Dialog showLoadingDialogOnTop(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.mydialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局

		// mydialog中的ImageView
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.load_img_center);
		spaceshipImage.setImageResource(R.drawable.loading);
		// 加载动画
		final AnimationDrawable anim = (AnimationDrawable) spaceshipImage.getDrawable();
		anim.start();
		// 使用ImageView显示动画
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		tipTextView.setText("");// 设置加载信息
		

		Dialog loadingDialog = new Dialog(context, R.style.Loooading_dialog);
		// The window type must be set before the window is shown; on Android this type needs the
		// SYSTEM_ALERT_WINDOW permission.
		loadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局

		return loadingDialog;
	}

}

/*
 * Wraps one Android Dialog that shows a centred loading layout with a frame animation and an
 * optional message line. The constructor builds the dialog at once. show and
 * setMessage/setMessageResId then act on it. dismiss closes it and drops the reference, so a
 * dismissed instance cannot be shown again.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

public class LoadingDialog {

	/**
	 * Set once by createDialog and cleared by dismiss; the setMessage methods expect it to be set.
	 */
	private Dialog dialog = null;

	/**
	 * @Description: 构造LoadingDialog
	 * @param blackout
	 *            设置点击外部是否可取消
	 */
	public LoadingDialog(Context context, boolean blackout) {
		super();

		createDialog(context, blackout);
	}

	private boolean createDialog(Context context, boolean cancelAble) {

		if(null == dialog)
		{
			dialog = new Dialog(context,  R.style.CustomProgressDialog);
			dialog.setContentView(R.layout.custom_dialog_progress);
			 //设置居中
	        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			dialog.setCanceledOnTouchOutside(cancelAble);
			// Back-key cancel stays off whatever the flag says; only touch-outside cancelling
			// follows the flag.
			dialog.setCancelable(false);
			
			ImageView imageView = (ImageView) dialog.findViewById(R.id.loadingImageView);
			// The cast needs the layout's loadingImageView to have an AnimationDrawable
			// background, and the animation starts before the dialog is shown.
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
			animationDrawable.start();
		}
		
		return true;
	}

	
	public void show() {
		if(null == dialog)
		{
			return;
		}
		dialog.show();
	}

	public void dismiss() {
		if(null != dialog)
		{
			dialog.dismiss();

			dialog = null;
		}
	}

	public boolean setMessage(String message) {
		TextView txt = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
		if(null != txt)
		{
        	txt.setText(message);  
		}
		
		return true;
	}
	public boolean setMessageResId(int resId) {
		TextView txt = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
		if(null != txt)
		{
        	txt.setText(resId);  
		}
		
		return true;
	}
}

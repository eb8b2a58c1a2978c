/*
 * Shows a centred, modal message dialog with one or two buttons through a single shared instance,
 * and passes button clicks to one registered listener. Each show call keeps the cached Dialog
 * while the same Activity owns it and otherwise builds a new one. It then inflates a fresh layout,
 * fills in the texts, wires the buttons and shows the dialog. Because the instance, the dialog and
 * the listener are shared, call setListener before showing; a later setListener also replaces the
 * handler of a dialog already on screen.
 */
package com.norraren.sousoudaojia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

/**
 * 居中显示的dialog,样式和大小请更改资源文件
 *
 */
public class CenterDialogHelper {

	private Dialog dialog;
	private TextView contentView;
	private Button okButton,cancelButton;
	
	/**
	 * The one shared instance; between calls it keeps the last Dialog, and with it a reference to
	 * that dialog's owner Activity.
	 */
	@SuppressLint("StaticFieldLeak")
	private static CenterDialogHelper instance=new CenterDialogHelper();
	private OnDialogButtonListener listener;
	
	public static CenterDialogHelper getInstance(){
		return instance;
	}
	
	public void setListener(OnDialogButtonListener listener) {
		this.listener = listener;
	}


	public void showOneButton(Activity activity, String message, String okText){
		// A new Dialog is built only when none exists yet or the Activity has changed, since a
		// Dialog is bound to the window of the Activity it was created with.
		if(dialog==null||dialog.getOwnerActivity()!=activity){
			dialog=new Dialog(activity, R.style.dialog);
			dialog.setOwnerActivity(activity);
		}
		View contentLayout=activity.getLayoutInflater().inflate(R.layout.center_firstbtn_dialog, null);
		dialog.getWindow().setContentView(contentLayout);
		
		// Only the buttons or the back key close it; taps outside are ignored.
		dialog.setCanceledOnTouchOutside(false);
		
		contentView = (TextView) contentLayout
				.findViewById(R.id.tvDialogContent);
		okButton = (Button) contentLayout.findViewById(R.id.btnDialogOk);
		
		contentView.setText(message);
		okButton.setText(okText);
		
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set the click does nothing, and the dialog stays open until the
				// listener dismisses the Dialog it is given.
				if(listener!=null){
					listener.onOkClick(dialog);
				}
			}
		});
		
		
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		// Width is 70% of the screen width, truncated: on a 1080 px wide screen, (int)(1080 * 0.7)
		// = 756 px.
		lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.7); // 宽度
		
		lp.dimAmount=0.5f;
		
		dialog.show();
	}
	
	public void showTwoButtons(Activity activity, String message, String okText, String cancelText){
		if(dialog==null||dialog.getOwnerActivity()!=activity){
			dialog=new Dialog(activity, R.style.dialog);
			dialog.setOwnerActivity(activity);
		}
		View contentLayout=activity.getLayoutInflater().inflate(R.layout.center_secondbtn_dialog, null);
		dialog.getWindow().setContentView(contentLayout);
		
		dialog.setCanceledOnTouchOutside(false);
		
		contentView = (TextView) contentLayout
				.findViewById(R.id.tvDialogContent);
		okButton = (Button) contentLayout.findViewById(R.id.btnDialogOk);
		cancelButton = (Button) contentLayout.findViewById(R.id.btnDialogCancel);
		
		contentView.setText(message);
		okButton.setText(okText);
		cancelButton.setText(cancelText);
		
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onOkClick(dialog);
				}
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onCancelClick(dialog);
				}
			}
		});
		
		
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.7); // 宽度
		
		lp.dimAmount=0.5f;
		
		dialog.show();
	}

	public interface OnDialogButtonListener{
		void onOkClick(Dialog dialog);
		void onCancelClick(Dialog dialog);
	}
}

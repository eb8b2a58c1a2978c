/*
 * Builds, but does not show, a loading dialog: it inflates the dialog layout, starts the frame
 * animation on its centre image, blanks the tip text and wraps the inner layout in a Dialog with
 * the loading style. The caller must call show() and later dismiss it.
 */
package com.norraren.baseutils.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.baseutils.R;

public class LoadingDialogUtil {

    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater=LayoutInflater.from(context);

        View v= inflater.inflate(R.layout.baseutils_mydialog,null);
        LinearLayout layout= v.findViewById(R.id.dialog_view);
        ImageView imageView= v.findViewById(R.id.load_img_center);

        // The image is set first so that getDrawable() below returns this drawable. The cast needs
        // baseutils_loading to be an animation-list drawable; any other drawable type makes it
        // throw ClassCastException.
        imageView.setImageResource(R.drawable.baseutils_loading);
        //获取ImageView上的动画图片并启动
        AnimationDrawable animationDrawable= (AnimationDrawable)
                imageView.getDrawable();
        animationDrawable.start();

        TextView tipText= v.findViewById(R.id.tipTextView);
        tipText.setText("");
        Dialog loadingDialog=new Dialog(context,R.style.Loooading_dialog);
        // The content view is the dialog_view layout found inside the inflated tree, sized to fill
        // the dialog window in both directions.
        loadingDialog.setContentView(layout,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        return  loadingDialog;
    }
}

/*
 * Shows a QR code image fetched from the server and lets the user save a captured layout as a
 * picture. initListeners shows the loading dialog and starts a multipart request, and this
 * activity, as the HttpCallback, receives the answer in onRequestSuccess or onRequestFailed, where
 * the dialog is cancelled. A tap on the download image schedules the capture and then a toast, and
 * a tap on the main area closes the screen.
 */
package com.norraren.sousoudaojia.fragment.gasstation.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.baseutils.b.ImageSaver;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GasStationShareImageActivity extends BaseSaveMoneyActivity implements HttpCallback{



    @BindView(R.id.activity_apsm_gasstation_shareimage_code)
    ImageView activityApsmGasstationShareimageCode;
    @BindView(R.id.activity_apsm_gasstation_shareimage_createimage)
    RelativeLayout activityApsmGasstationShareimageCreateimage;
    @BindView(R.id.activity_apsm_gasstation_shareimage_download)
    ImageView activityApsmGasstationShareimageDownload;

    @Override
    protected void initListeners() {
        // The base class's listener setup runs first, then the loading dialog opens before the
        // request starts, so it covers the wait.
        super.initListeners();
        if(loadingDialog!=null){
            loadingDialog.show();
        }
        // The RequestCode tags the request, and the response comes back to this activity's
        // callback methods.
        new MultipartRequest("https://api.example/Sougroup/CzbBase/sharepagedata",this, RequestCode.APMS_PLATGAS_SHAREPAGEDATA,context).execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_gasstation_shareimage;
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        if(loadingDialog!=null){
            loadingDialog.cancel();
        }
    }


    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        try {
            JSONObject jsonObject=new JSONObject(s);
            // Reads the image URL from data.qrcode_img in the JSON response.
            String qrcode_img=jsonObject.optJSONObject("data").optString("qrcode_img");
            // Glide fetches the image asynchronously, so the dialog is cancelled before the
            // picture actually appears.
            Glide.with(context).load(qrcode_img).into(activityApsmGasstationShareimageCode);
            if(loadingDialog!=null){
                loadingDialog.cancel();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.activity_apsm_gasstation_shareimage_download, R.id.activity_apsm_gasstation_shareimage_main})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.activity_apsm_gasstation_shareimage_download){
            if(loadingDialog!=null){
                loadingDialog.show();
            }
            // new Handler() posts to the UI thread's looper, so the capture runs on the UI thread
            // 500 ms after the click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageSaver.captureRelativeLayout(GasStationShareImageActivity.this,activityApsmGasstationShareimageCreateimage,true);
                }
            },500);
            // This second timer does not depend on the capture: 4000 ms after the click it closes
            // the dialog and shows the toast.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(loadingDialog!=null){
                        loadingDialog.cancel();
                    }
                    Toast.makeText(context,"保存成功",Toast.LENGTH_SHORT).show();
                }
            },4000);

        }else if(view.getId()==R.id.activity_apsm_gasstation_shareimage_main){
            // Tapping the main area closes the share screen.
            finish();
        }
    }
}

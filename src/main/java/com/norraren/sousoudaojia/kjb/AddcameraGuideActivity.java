/*
 * Shows a guide screen with three actions: the back icon closes it, one item opens WebviewPublic
 * on AppConstants.cameraIndexUrl followed by a parameter derived from the user id, and the other
 * starts ReadyConnectActivityTwo. Each instance adds itself to CameraRegistry.activities when the
 * base class asks for its layout, so the shared list holds it for other code. The parameter is
 * built in initViews, before initListeners attaches the handler that reads it.
 */
package com.norraren.sousoudaojia.kjb;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.webview.WebviewPublic;

public class AddcameraGuideActivity extends BaseNewSuperActivity  {

    private ImageView backButton;
    private RelativeLayout getKjbLayout;
    private RelativeLayout readyConnectLayout;
    private String guideParam;


    @Override
    protected int getLayoutId() {
        // track this activity in the shared list
        CameraRegistry.activities.add(this);
        return R.layout.k_activity_connectkanjiabao;
    }

    @Override
    protected void initViews() {
        // The user id goes through CryptoUtils.encrypt and then CryptoUtils2.base64Encode; if the
        // id is empty or either call throws, guideParam keeps its default null and the exception
        // is only printed.
        if (!TextUtils.isEmpty(userInfo.getUserId())){
            try {
                guideParam = CryptoUtils2.base64Encode(CryptoUtils.encrypt(userInfo.getUserId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        backButton = (ImageView) findViewById(R.id.return_id);
        getKjbLayout = (RelativeLayout) findViewById(R.id.relativeLayout_get_kjb);
        readyConnectLayout = (RelativeLayout) findViewById(R.id.huode_kanjiabao_item);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        getKjbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddcameraGuideActivity.this, WebviewPublic.class);
                // The parameter is appended straight after the base URL, with no separator added
                // here.
                intent.putExtra("url", AppConstants.cameraIndexUrl+guideParam);
                intent.putExtra("title", "获取看家宝");
                AddcameraGuideActivity.this.startActivity(intent);
            }
        });
        readyConnectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the next step does not finish this screen, so backing out of it returns
                // here.
                Intent intent = new Intent(AddcameraGuideActivity.this, ReadyConnectActivityTwo.class);
                AddcameraGuideActivity.this.startActivity(intent);
            }
        });
        
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRequestSuccess(String resultJson, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String resultJson, RequestCode requestCode) {

    }
}

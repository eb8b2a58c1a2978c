/*
 * Overlay screen with two image buttons: one just closes it, the other leads to a deposit. When
 * the user is logged in, the deposit button opens MineWalletActivity with a "deposit" extra.
 * Otherwise navigateToLogin opens LoginActivity with the same extra, but only once
 * READ_PHONE_STATE is granted. Each path from either button finishes this screen, including a
 * denied permission, which first shows a toast.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.MineWalletActivity;

public class BannerShadowActivity extends BaseNewSuperActivity {
    private ImageView knowImage;
    private ImageView depositImage;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_shadow;
    }

    @Override
    protected void initViews() {
        depositImage = (ImageView) findView(R.id.go_deposit_image);
        knowImage = (ImageView) findViewById(R.id.iv_know);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        knowImage.setOnClickListener(this);
        depositImage.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_deposit_image:
                // userInfo and context come from the base class; the login state alone picks the
                // branch.
                if(!userInfo.isLoggedIn()){
                    navigateToLogin();
                }else{
                    Intent intent = new Intent(context, MineWalletActivity.class);
                    intent.putExtra("deposit","deposit");
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.iv_know:
                finish();
                break;
        }
    }

    private void navigateToLogin(){
        String[] params= {Manifest.permission.READ_PHONE_STATE};
        // If the permission is already held, login opens at once. Otherwise the library asks the
        // user and the answer arrives in the callback below.
        if (PermissionsManager.getInstance().hasAllPermissions(this, params)) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("deposit","deposit");
            startActivity(intent);
            finish();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, params, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    // Same intent as the already-granted branch, so both routes reach login
                    // identically.
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("deposit","deposit");
                    startActivity(intent);
                    finish();
                }
                @Override
                public void onDenied(String s) {
                    // On denial the toast shows the access-rejected string, and the screen closes
                    // without opening login.
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }
    }
    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String errorInfo, RequestCode code) {

    }
}

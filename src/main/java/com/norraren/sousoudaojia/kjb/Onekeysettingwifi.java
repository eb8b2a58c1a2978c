/*
 * Shows the step in the camera setup flow where the user gives the Wi-Fi password. The network
 * name is not typed: initData reads the phone's current connection through getmSsid, shows it in
 * ed_wifi_id and starts voice prompt "2". initData uses ed_wifi_id, which is assigned in
 * initViews, so the base class has to run initViews first. The connect button checks that a
 * password was entered, stops the prompt and passes the detected SSID and the password to
 * ReadyDeviceAvtivity. A link opens a help dialog, and another toggles whether the password is
 * shown.
 */
package com.norraren.sousoudaojia.kjb;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util2.SoundPlayer;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;

import org.xutils.common.util.DensityUtil;

/**
 * 功能描述：配置WIFI页面
 */

public class Onekeysettingwifi extends BaseNewSuperActivity {

    private EditText ed_wifi_id;
    private EditText ed_wifi_password;
    private Button btn_connect_wifi;
    private Dialog dialog;
    /**
     * True while the password is shown in plain text; the show/hide link flips it and its own
     * label together.
     */
    private boolean flage = false;
    private String wifipass = "";
    /**
     * Filled by getmSsid, which assigns it and also returns it. It is "" when the name could not
     * be read in quoted form.
     */
    private String mSsid;
    private SoundPlayer soundPlayer;

    @Override
    protected int getLayoutId() {
        // Registers this screen in the shared CameraRegistry.activities list as the layout id is
        // requested; each call adds one more entry.
        CameraRegistry.activities.add(this);
        return R.layout.k_activity_onekeysettingwifi;
    }

    protected void onInitComplete() {

    }

    @Override
    protected void initData() {
        mSsid = getmSsid();
        if (mSsid != null) {
            ed_wifi_id.setText("" + mSsid);
        }

        // Prompt "2" starts as soon as data is initialised, and must be released both on leaving
        // forward and in onDestroy.
        soundPlayer = new SoundPlayer("2", context);
        soundPlayer.play();
    }

    @Override
    protected void onDestroy() {
        // Frees the player that initData created when the screen closes.
        soundPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initViews() {
        //点击请求窗
        ((TextView) findViewById(R.id.textView_wifi_request)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, and the close icon's listener has to be
                // attached after show().
                dialog = createDialog();
                dialog.show();

                ((ImageView) dialog.findViewById(R.id.image_close_dialog)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
            }
        });
        ((TextView) findViewById(R.id.kanjiabao_title_tv)).setText("第二步 连接无线网");
        ((LinearLayout) findViewById(R.id.return_liner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final TextView txt_xianshimima = (TextView) findViewById(R.id.txt_xianshimima);
        txt_xianshimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding puts back the text class with the password variation; showing sets the
                // visible-password variation alone.
                if (flage) {
                    ed_wifi_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    flage = false;
                    txt_xianshimima.setText("显示密码");
                } else {
                    ed_wifi_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    flage = true;
                    txt_xianshimima.setText("隐藏密码");
                }
            }
        });
        ed_wifi_id = (EditText) findViewById(R.id.ed_wifi_id);

        ed_wifi_password = (EditText) findViewById(R.id.ed_wifi_pass);

        btn_connect_wifi = (Button) findViewById(R.id.btn_connect_wifi);
        btn_connect_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password is passed on as typed, surrounding spaces included; only an empty
                // field stops at the toast.
                wifipass = ed_wifi_password.getText().toString();

                if (TextUtils.isEmpty(wifipass)) {
                    Toast.makeText(Onekeysettingwifi.this, "请输入您的wifi密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Stops the prompt before the next screen starts its own.
                    soundPlayer.release();
                    Intent intent1 = new Intent(Onekeysettingwifi.this, ReadyDeviceAvtivity.class);
                    // The SSID sent is the detected mSsid, not the text in ed_wifi_id, so edits to
                    // that field are not passed on.
                    intent1.putExtra("ssid", mSsid);
                    intent1.putExtra("wifipass", wifipass);
                    startActivity(intent1);
                }
            }
        });
    }

    private Dialog createDialog() {
        Dialog v = new Dialog(this, R.style.dialog);
        v.getWindow().setContentView(R.layout.k_wifi_request);

        // Touching outside does not close it; only the close icon does.
        v.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = v.getWindow().getAttributes();
        // The cast truncates. If getScreenWidth() gives 1080, dw = (int)(1080 * 0.95) = 1026.
        int dw = (int) (DensityUtil.getScreenWidth() * 0.95);
        // Height is 87% of the screen, truncated: 1920 gives 1670.
        int dh = (int) (DensityUtil.getScreenHeight() * 0.87);
        params.width = dw;
        params.height = dh;

        // Dims the activity behind the dialog to half strength.
        params.dimAmount = 0.5f;

        return v;
    }

    private String getmSsid() {
        // Reads the connection the phone has right now, so the result follows whatever network is
        // joined when the screen opens.
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getSSID() wraps a readable name in double quotes. The substring below turns "\"Home\""
        // into "Home". Any other value, such as a placeholder, is cleared.
        mSsid = wifiInfo.getSSID().trim();
        // 去掉SSID两端的引号
        if (mSsid != null && mSsid.length() > 1 && mSsid.startsWith("\"") && mSsid.endsWith("\"")) {
            mSsid = mSsid.substring(1, mSsid.length() - 1);
        } else if (mSsid != null) {
            mSsid = "";
        }
        return mSsid;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRequestSuccess(String tag, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String tag, RequestCode requestCode) {

    }
}

/*
 * Lists nearby Wi-Fi networks, joins a device hotspot whose SSID contains "GW_AP_" as an open
 * network, then hands off to IsTheLinkActivity. initViews turns Wi-Fi on and registers
 * wifiReceiver. Scan results refill the adapter and record the target network's security type, and
 * pull-to-refresh starts a new scan. Tapping a hotspot row calls connectToNetwork. On the first
 * CONNECTED broadcast for such a hotspot, the receiver strips the SSID into a device ID and starts
 * the next screen with it and the intent extras. The static fields let the next screen reuse
 * connectToNetwork and close this one.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb_second.adapter.WifiListAdapter;
import com.norraren.sousoudaojia.view.XListView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 连接设备WIFI界面
 */
public class ConnectTheWifiActivity extends BaseNewSuperActivity implements XListView.XListViewListener{
    /**
     * Holds the latest scan results; a row is fetched with its list position minus one.
     */
    private WifiListAdapter adapter;
    private TextView titleText;
    private RelativeLayout titleBack;
    private XListView wifiListView;
    private String targetName;//目标Wi-Fi名称
    private String targetPassword;//目标Wi-Fi密码
    private String visitPassword;//设备访问密码
    /**
     * Built once in initViews and reused. The no-Wi-Fi text shows it, and either of its two
     * buttons cancels it.
     */
    private Dialog nowifiDialog;

    private TextView iKnowButton;
    private ImageView closeDialogButton;
    /**
     * Updated by the item click and by every network-state broadcast, so it shows the latest
     * connection stage.
     */
    public TextView statusText;
    private TextView noWifiText;
    /**
     * Static so that the static connectToNetwork and findSavedConfiguration can use it. Only
     * initViews sets it, so those methods need this screen to have been created first.
     */
    public static WifiManager wifiManager;
    /**
     * Hold the last configuration built and the ID that addNetwork returned for it. Each
     * connectToNetwork call overwrites both.
     */
    public static WifiConfiguration wifiConfiguration;
    public static int networkId;
    public static final int STATE_SCANNING = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_AUTHENTICATING = 3;
    public static final int STATE_OBTAINING_IP = 4;
    public static final int STATE_FAILED = 6;
    /**
     * Security codes taken by buildConfiguration and stored in securityType; buildConfiguration
     * returns null for any other value.
     */
    public static final int SECURITY_OPEN = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_WPA = 2;
    private String deviceId;//从设备热点SSID解析出的设备ID
    /**
     * Set by updateSecurityType from scan results for the target network and forwarded as
     * SSIDTYPE. It stays at SECURITY_OPEN (0) until a matching result is seen.
     */
    private int securityType;
    /**
     * Set in initViews so that IsTheLinkActivity.finishFlow can close this screen.
     */
    public static Activity instance;
    /**
     * Cleared on the first CONNECTED broadcast for a GW_AP_ network, so repeated broadcasts start
     * IsTheLinkActivity only once for this screen's lifetime.
     */
    private boolean firstConnect = true;


    @Override
    protected void initViews() {
        instance=this;
        titleText = (TextView) findView(R.id.kjb_title_text);
        titleBack = (RelativeLayout) findView(R.id.kjb_title_back);
        wifiListView = (XListView) findView(R.id.kjb_connect_the_wifilistView);
        wifiListView.setMode(XListView.MODE_DEFAULT);
        wifiListView.setPullRefreshEnable(true);//下拉刷新
        statusText = (TextView) findView(R.id.kjb_connect_the_wifiname);
        noWifiText = (TextView) findView(R.id.kjb_connect_the_nowifi_tv);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Turning Wi-Fi on leads to a WIFI_STATE_CHANGED broadcast with the enabled state, and the
        // receiver answers it by starting a scan.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        // onDestroy unregisters this receiver, pairing with this call.
        registerScanReceiver();
        nowifiDialog = createNoWifiDialog();//无WIFI链接对话框
        // Must run after createNoWifiDialog, since it looks up the buttons inside that dialog.
        bindDialogViews();

    }

    @Override
    protected void initData() {
        // Stays up until the receiver gets scan results and cancels it. Because it is cancelable,
        // the user can dismiss it if no scan arrives.
        progressDialog.setCancelable(true);
        progressDialog.show();
        Intent intent = getIntent();
        // The name is matched against scan SSIDs in updateSecurityType; all three extras are
        // forwarded unchanged to IsTheLinkActivity.
        targetName = intent.getStringExtra("name");
        targetPassword = intent.getStringExtra("password");
        visitPassword = intent.getStringExtra("visitPassword");
        titleText.setText("连接设备Wi-Fi");
        adapter = new WifiListAdapter(ConnectTheWifiActivity.this, R.layout.kjb_item_wifi_list);
        wifiListView.setAdapter(adapter);
    }

    private void bindDialogViews() {
        closeDialogButton = (ImageView) nowifiDialog.findViewById(R.id.kjb_image_close_dialog_wifi);
        iKnowButton = (TextView) nowifiDialog.findViewById(R.id.kjb_second_iknow_tv_wifi);
        closeDialogButton.setOnClickListener(this);
        iKnowButton.setOnClickListener(this);
    }

    /**
     * 无WIFI网络链接对话框
     */
    private Dialog createNoWifiDialog() {
        Dialog dialogs = new Dialog(ConnectTheWifiActivity.this, R.style.dialog);
        dialogs.getWindow().setContentView(R.layout.kjb_second_ap_nowifi_turn);
        dialogs.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialogs.getWindow().getAttributes();
        // Sized against the whole screen: on a 1080 x 1920 screen the dialog is 1026 x 1478
        // pixels, with 0.95 and 0.77 truncated.
        attributes.width = (int) (org.xutils.common.util.DensityUtil.getScreenWidth() * 0.95);
        attributes.height = (int) (org.xutils.common.util.DensityUtil.getScreenHeight() * 0.77);
        attributes.dimAmount = 0.5f;
        return dialogs;
    }

    @Override
    protected void initListeners() {
        titleBack.setOnClickListener(this);
        wifiListView.setXListViewListener(this);
        noWifiText.setOnClickListener(this);
        wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one before indexing the adapter, so list position 1 is the first scan
                // result.
                ScanResult result = adapter.getItem(position - 1);
                // Only device hotspots are joined, always as open networks with an empty password;
                // any other choice only shows a toast.
                if (result.SSID.contains("GW_AP_")) {
                    statusText.setText("连接中...");
                    connectToNetwork(result.SSID, "", SECURITY_OPEN);
                } else {
                    toastUtil.show(activity,"选择的Wi-Fi不对哟");
                }
            }
        });

    }

    /**
     * Open means the lowercased capabilities string contains neither "wep" nor "wpa". For example
     * "[WPA2-PSK-CCMP][ESS]" is not open and "[ESS]" is.
     */
    public static boolean isOpenNetwork(ScanResult scanResult) {
        return (scanResult.capabilities.toLowerCase().indexOf("wep") == -1)
                && (scanResult.capabilities.toLowerCase().indexOf("wpa") == -1);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.kjb_activity_connect_the_wifi;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        // The two dialog buttons only cancel the dialog, and the no-Wi-Fi text reopens it.
        switch (v.getId()) {
            case R.id.kjb_title_back:
                finish();
                break;
            case R.id.kjb_image_close_dialog_wifi:
                if(nowifiDialog!=null){
                    nowifiDialog.cancel();
                }
                break;
            case R.id.kjb_second_iknow_tv_wifi:
                if(nowifiDialog!=null){
                    nowifiDialog.cancel();
                }
                break;
            case R.id.kjb_connect_the_nowifi_tv:
                if(nowifiDialog!=null){
                    nowifiDialog.show();
                }
                break;
        }

    }

    @Override
    public void onRequestFailed(String dto, RequestCode hc) {

    }

    @Override
    public void onRequestSuccess(String dto, RequestCode hc) {

    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only requests a scan. The list is refilled and the refresh indicator
        // stopped when the scan-results broadcast arrives.
        startWifiScan();
    }

    private void startWifiScan() {
        // If Wi-Fi was switched off meanwhile it is turned back on, and the enabled-state
        // broadcast then starts a further scan in the receiver.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        wifiManager.startScan();
    }

    /**
     * Scan results refill the list, Wi-Fi becoming enabled triggers a scan, and network-state
     * changes update statusText. Connecting to a device hotspot opens the next screen.
     * CONNECTIVITY_ACTION is registered too but matches none of the branches here.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();			//获得广播的类型
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                List<ScanResult> arrayList = wifiManager.getScanResults();		//获得扫描结果
                // Runs on the full result list before it is shown, so securityType reflects the
                // newest scan.
                updateSecurityType(arrayList);
                wifiListView.stopRefresh();
                // Clear then addAll replaces the rows instead of appending, so a refresh does not
                // duplicate networks.
                adapter.clear();
                adapter.addAll(arrayList);
            } else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra reads as 0, which is not WIFI_STATE_ENABLED, so no scan starts.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                if (state == WifiManager.WIFI_STATE_ENABLED) {
                    wifiManager.startScan();
                }
            } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    statusText.setText("连接已断开");
                } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    // The SSID returned here keeps its surrounding quotes, and stripSsid
                    // relies on that when it strips them.
                    WifiInfo wifiInfo = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                    statusText.setText("已连接到网络:" + wifiInfo.getSSID());
                    // The GW_AP_ check and firstConnect together launch the next screen once;
                    // connecting to any other network only updates the text.
                    if(wifiInfo.getSSID().contains("GW_AP_")&&firstConnect){
                        firstConnect=false;
                        // For the SSID GW_AP_12345 reported with its quotes (13 characters), the
                        // device ID becomes 12345.
                        deviceId = stripSsid(wifiInfo.getSSID());
                        Intent intent2 = new Intent();
                        intent2.setClass(activity, IsTheLinkActivity.class);
                        intent2.putExtra("mDeviceId", deviceId);
                        intent2.putExtra("name", targetName);
                        intent2.putExtra("password", targetPassword);
                        // Whatever the last scan recorded for targetName; IsTheLinkActivity uses
                        // it to join that network.
                        intent2.putExtra("SSIDTYPE", securityType);
                        intent2.putExtra("visitPassword", visitPassword);
                        startActivity(intent2);
                    }
                } else {
                    // DISCONNECTED and CONNECTED are handled above. Here the finer state picks a
                    // progress text, and other detailed states leave the text unchanged.
                    NetworkInfo.DetailedState state = networkInfo.getDetailedState();
                    if (state == NetworkInfo.DetailedState.CONNECTING) {
                        statusText.setText("连接中...");
                    } else if (state == NetworkInfo.DetailedState.AUTHENTICATING) {
                        statusText.setText("正在验证身份信息...");
                    } else if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                        statusText.setText("正在获取IP地址...");
                    } else if (state == NetworkInfo.DetailedState.FAILED) {
                        statusText.setText("连接失败");
                    }
                }
            }
        }
    };

    private void registerScanReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);		//注册wifi扫描结果变换广播
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);			//注册wifi状态改变广播
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);		//注册wifi网络改变广播
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);		//注册网络状态变化广播
        registerReceiver(wifiReceiver, intentFilter);
    }

    // 去掉SSID两端的引号和"GW_AP_"前缀
    private String stripSsid(String ssid) {
        String result = ssid;
        // Drops the first 7 characters (opening quote plus GW_AP_) and the last one (closing
        // quote), so a 13-character quoted GW_AP_12345 gives 12345. Null and strings of 8 or fewer
        // characters come back unchanged.
        if ((result != null) && (result.length() > 8)) {
            result = result.substring(7, result.length() - 1);
        }
        return result;
    }

    /**
     * Each result whose SSID contains targetName overwrites securityType, so the last match in the
     * list wins. WPA is tested before WEP, so capabilities naming both count as WPA. Results with
     * empty capabilities are skipped, and with no match the previous value stays.
     */
    private void updateSecurityType(List<ScanResult> scanResults) {
        if (scanResults == null) {
            return;
        }
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult scanResult = scanResults.get(i);
            if (scanResult.SSID.contains(targetName)
                    && !TextUtils.isEmpty(scanResult.capabilities)) {
                if (scanResult.capabilities.contains("WPA")
                        || scanResult.capabilities.contains("wpa")) {
                    securityType = SECURITY_WPA;
                } else if (scanResult.capabilities.contains("WEP")
                        || scanResult.capabilities.contains("wep")) {
                    securityType = SECURITY_WEP;
                } else {
                    securityType = SECURITY_OPEN;
                }
            }
        }
    }

    //查找已保存的该SSID的配置
    private static WifiConfiguration findSavedConfiguration(String SSID) {
        List<WifiConfiguration> existingConfigs = wifiManager
                .getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Saved SSIDs are stored quoted, so the bare SSID is wrapped in quotes before
            // comparing. The first match is returned, or null if none matches.
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }

    //连接指定的Wi-Fi
    public static void connectToNetwork(String SSID, String Password,
                                        int password_type) {
        // IsTheLinkActivity calls this statically to join the target network. It relies on
        // wifiManager, which only initViews here sets. Disconnecting first drops the current
        // network before the new one is added.
        wifiManager.disconnect();
        wifiConfiguration = buildConfiguration(SSID, Password, password_type);
        // addNetwork registers a new entry on each call instead of reusing a saved one.
        // enableNetwork with true connects to it and disables the other saved networks.
        networkId = wifiManager.addNetwork(wifiConfiguration);
        wifiManager.enableNetwork(networkId, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerScanReceiver; the receiver touches views and the adapter, so it must
        // not outlive the screen.
        unregisterReceiver(wifiReceiver);
    }

    /**
     * Reads the kernel ARP table line by line, splits each line on runs of spaces, and keeps the
     * first column of every line with at least four columns. A read error is printed, and the
     * entries collected so far are returned, possibly none.
     */
    private ArrayList<String> readArpDevices() {
        ArrayList<String> itemList = new ArrayList<String>();
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(
                    "/proc/net/arp"));
            String line;
            String ip;
            while ((line = bufferedReader.readLine()) != null) {
                String[] tmp = line.split(" +");
                if (tmp != null && tmp.length >= 4) {
                    ip = tmp[0];
                    itemList.add(ip);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
    }


    public static WifiConfiguration buildConfiguration(String SSID,
                                                       String Password, int password_type) {
        WifiConfiguration configuration = new WifiConfiguration();
        // All allowed-sets are cleared so only the flags chosen for the given type remain.
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();
        // The SSID and secrets are wrapped in double quotes, which the platform reads as text
        // rather than hex. SSID MyHome with password abc gives "\"MyHome\"" and, for WPA, a
        // preSharedKey of "\"abc\"".
        configuration.SSID = ("\"" + SSID + "\"");
        if (password_type == SECURITY_OPEN) {
            // Open networks use no key management. The empty quoted WEP key and index 0 fill the
            // WEP fields without giving a key.
            configuration.wepKeys[0] = "\"\"";
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
        } else if (password_type == SECURITY_WEP) {
            // WEP puts the password in key slot 0, uses shared-key authentication and accepts all
            // four listed group ciphers.
            configuration.wepKeys[0] = ("\"" + Password + "\"");
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
        } else if (password_type == SECURITY_WPA) {
            // WPA uses a pre-shared key with both TKIP and CCMP allowed as group and pairwise
            // ciphers, so either cipher offered by the access point can match.
            configuration.preSharedKey = ("\"" + Password + "\"");
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.status = WifiConfiguration.Status.ENABLED;
        } else {
            // Any code other than the three SECURITY_ constants yields null.
            return null;
        }
        return configuration;
    }


    /**
     * 判断频率是否在2.4GHz
     */
    public static boolean isIn24GHz(int frequency) {
        // Both bounds are exclusive and in MHz: channel 1 at 2412 is inside, and 2400 itself is
        // not.
        return frequency > 2400 && frequency < 2500;
    }

    /**
     * 判断频率是否在5GHz
     */
    public static boolean isIn5GHz(int frequency) {
        // Exclusive bounds in MHz: 5180 (channel 36) is inside, while 4900 and 5900 are not.
        return frequency > 4900 && frequency < 5900;
    }
}

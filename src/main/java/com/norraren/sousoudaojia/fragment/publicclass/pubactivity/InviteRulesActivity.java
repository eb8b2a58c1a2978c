/*
 * Shows a fixed title and loads the activity rules page into a WebView; the back image closes the
 * screen. It fills the initViews, initData, initListeners and getLayoutId hooks of
 * BaseNewSuperActivity, while the request callbacks and onPostInit do nothing here.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;

public class InviteRulesActivity extends BaseNewSuperActivity implements View.OnClickListener{
	
	private TextView titleView;
	private WebView ruleWebView;
	private ImageView backImage;
	
	@Override
	protected void initViews() {
		backImage = (ImageView) findView(R.id.back_img);
		titleView = (TextView) findView(R.id.title_tv);
		ruleWebView = (WebView) findView(R.id.wv_rule);
	}

	@Override
	protected void initData() {
		titleView.setText("活动规则");
		// JavaScript is turned on before loadUrl so the page's scripts run on the first load. The
		// address is the front-server base with the rules path appended.
		ruleWebView.getSettings().setJavaScriptEnabled(true);
		ruleWebView.loadUrl(AppConstants.frontserverBaseApi+"/Webapp/Activity_rule");
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_invite_rules;
	}

	@Override
	public void onRequestFailed(String volleyError, RequestCode requestCode) {
		
	}

	@Override
	public void onRequestSuccess(String response, RequestCode requestCode) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPostInit() {
		
	}

}

/*
 * Drives an order confirmation screen for a single item. It reads the item's id, image, name, unit
 * price, extra ids and a per-item reward amount from the launching Intent, then asks
 * OrderPresenterImpl for the default address, and renders the prices once that data comes back
 * through showAffirm. The user can switch between mail-to-home and pickup and can change the
 * quantity. The user can also pick or add an address in other screens, whose results return
 * through onActivityResult. The shared fields goodsCount, isTake, freight, addressId and address
 * feed every price recomputation and the order map that submitOrder builds, and a created order
 * arrives in showAffirmSubmit, which opens the payment screen.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.lump.mvp.presenter.impl.OrderPresenterImpl;
import com.norraren.sousoudaojia.fragment.lump.mvp.view.SpellAffirmView;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpAffirmModel;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpAffirmSubmitModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.AddShoppAddressActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsAddressListActivity;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements SpellAffirmView so OrderPresenterImpl, constructed with this activity as its view,
 * can hand back the address lookup, the created order and the loading state. The bound views come
 * in paired sets: plain names belong to the mail-to-home layout, and names ending in Not belong to
 * the layout shown when the server's isPost flag is not 1.
 */
public class SmSpellItSnappedUpAffirmActivity extends BaseSaveMoneyActivity implements SpellAffirmView {
	/**
	 * Request code for the saved-address list; onActivityResult treats only a resultCode of 2 with
	 * data as a chosen address.
	 */
	private static final int REQUEST_GOODS_ADDRESS = 10;
	/**
	 * Request code for the add-address form, opened when hasAddress is false; a result carrying
	 * isBeyond set to true is ignored.
	 */
	private static final int REQUEST_ADD_ADDRESS = 11;
	/**
	 * ButterKnife binds these fields to views in the layout from getLayoutId; they stay null until
	 * binding has run.
	 */
	@BindView(R.id.appSpellItSnappedUpAffirmBackImageView)
	ImageView appSpellItSnappedUpAffirmBackImageView;
	@BindView(R.id.appSpellItSnappedUpAffirmTopTitleRl)
	RelativeLayout appSpellItSnappedUpAffirmTopTitleRl;
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostAddressLl)
	LinearLayout appSpellItSnappedUpAffirmTopAddPostAddressLl;
	/**
	 * Mail-to-home address card, shown in place of the add-address row
	 * appSpellItSnappedUpAffirmTopAddPostAddressLl once an address is known.
	 */
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl)
	RelativeLayout appSpellItSnappedUpAffirmTopAddPostHaveAddressLl;
	/**
	 * This pair mirrors the two address rows above for the layout used when mail-to-home is not
	 * offered; showAffirm and onActivityResult always toggle the two rows of a pair together.
	 */
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl)
	RelativeLayout appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl;
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl)
	RelativeLayout appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl;
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv)
	TextView appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv;
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv)
	TextView appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv;
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot)
	TextView appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot;
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot)
	TextView appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot;
	@BindView(R.id.appSpellItSnappedUpAffirmTopPostAddressTv)
	TextView appSpellItSnappedUpAffirmTopPostAddressTv;
	@BindView(R.id.appSpellItSnappedUpAffirmTopPostAddressTvNot)
	TextView appSpellItSnappedUpAffirmTopPostAddressTvNot;
	@BindView(R.id.appSpellItSnappedUpAffirmTopTakeHintImageView)
	ImageView appSpellItSnappedUpAffirmTopTakeHintImageView;
	/**
	 * Tapping this row selects mail-to-home and puts freight back into the totals.
	 */
	@BindView(R.id.appSpellItSnappedUpAffirmTopCutPostLl)
	LinearLayout appSpellItSnappedUpAffirmTopCutPostLl;
	/**
	 * Tapping this row selects pickup and drops freight from the totals.
	 */
	@BindView(R.id.appSpellItSnappedUpAffirmTopCutTakeLl)
	LinearLayout appSpellItSnappedUpAffirmTopCutTakeLl;
	@BindView(R.id.appSpellItSnappedUpAffirmTopTakeConstraintLayout)
	ConstraintLayout appSpellItSnappedUpAffirmTopTakeConstraintLayout;
	@BindView(R.id.appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout)
	ConstraintLayout appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout;
	@BindView(R.id.appSpellItSnappedUpAffirmTopTakeBgImageView)
	ImageView appSpellItSnappedUpAffirmTopTakeBgImageView;
	@BindView(R.id.appSpellItSnappedUpAffirmTopPostConstraintLayout)
	ConstraintLayout appSpellItSnappedUpAffirmTopPostConstraintLayout;
	@BindView(R.id.appSpellItSnappedUpAffirmTopPostTopLl)
	LinearLayout appSpellItSnappedUpAffirmTopPostTopLl;
	@BindView(R.id.appSpellItSnappedUpAffirmTopPostBgImageView)
	ImageView appSpellItSnappedUpAffirmTopPostBgImageView;
	@BindView(R.id.appSpellItSnappedUpAffirmGoodsImageView)
	ImageView appSpellItSnappedUpAffirmGoodsImageView;
	@BindView(R.id.appSpellItSnappedUpAffirmGoodsNameTv)
	TextView appSpellItSnappedUpAffirmGoodsNameTv;
	@BindView(R.id.appSpellItSnappedUpAffirmTopGoodsPriceTv)
	TextView appSpellItSnappedUpAffirmTopGoodsPriceTv;
	@BindView(R.id.appSpellItSnappedUpAffirmFanHintTv)
	TextView appSpellItSnappedUpAffirmFanHintTv;
	@BindView(R.id.appSpellItSnappedUpAffirmGoodsNumberTv)
	TextView appSpellItSnappedUpAffirmGoodsNumberTv;
	@BindView(R.id.appSpellItSnappedUpAffirmFanPriceTv)
	TextView appSpellItSnappedUpAffirmFanPriceTv;
	@BindView(R.id.appSpellItSnappedUpAffirmFanImageView)
	ImageView appSpellItSnappedUpAffirmFanImageView;
	@BindView(R.id.appSpellItSnappedUpAffirmFanRl)
	RelativeLayout appSpellItSnappedUpAffirmFanRl;
	@BindView(R.id.appSpellItSnappedUpAffirmTopRl)
	RelativeLayout appSpellItSnappedUpAffirmTopRl;
	@BindView(R.id.appSpellItSnappedUpAffirmFreightTv)
	TextView appSpellItSnappedUpAffirmFreightTv;
	@BindView(R.id.appSpellItSnappedUpAffirmAggregateTv)
	TextView appSpellItSnappedUpAffirmAggregateTv;
	@BindView(R.id.appSpellItSnappedUpAffirmBottomRl)
	RelativeLayout appSpellItSnappedUpAffirmBottomRl;
	@BindView(R.id.appSpellItSnappedUpAffirmBottomHintPriceTv)
	TextView appSpellItSnappedUpAffirmBottomHintPriceTv;
	@BindView(R.id.appSpellItSnappedUpAffirmBottomGoodsPriceTv)
	TextView appSpellItSnappedUpAffirmBottomGoodsPriceTv;
	@BindView(R.id.appSpellItSnappedUpAffirmBottomPriceTv)
	TextView appSpellItSnappedUpAffirmBottomPriceTv;
	@BindView(R.id.appSpellItSnappedUpAffirmBottomPayTv)
	TextView appSpellItSnappedUpAffirmBottomPayTv;
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView)
	ImageView appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView;
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot)
	ImageView appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot;
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView)
	ImageView appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView;
	@BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot)
	ImageView appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot;
	/**
	 * Starts disabled in initData because goodsCount begins at 1.
	 */
	@BindView(R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView)
	ImageView appSpellItSnappedUpAffirmSubtractGoodsNumberImageView;
	/**
	 * Shows goodsCount as plain digits; the count changes only through the add and subtract
	 * buttons.
	 */
	@BindView(R.id.appSpellItSnappedUpAffirmEditGoodsNumberTv)
	TextView appSpellItSnappedUpAffirmEditGoodsNumberTv;
	@BindView(R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView)
	ImageView appSpellItSnappedUpAffirmAddGoodsNumberImageView;


	/**
	 * Created in initData with this activity as both context and view; both the address lookup and
	 * order creation go through it.
	 */
	OrderPresenterImpl presenter;


	/**
	 * These item fields come from Intent extras in loadIntentExtras; goodsPrice and redPacket must
	 * parse as doubles, because every price refresh multiplies them by goodsCount.
	 */
	private String goodsId;
	private String goodsImagePath;
	private String goodsName;
	private String goodsPrice;
	private String goodsNumberText;
	private String modId;
	/**
	 * Set from the default-address response or from an address screen's result; mail-to-home
	 * payment requires both addressId and address to be non-empty.
	 */
	private String addressId;
	private String address;
	private String redPacket;
	/**
	 * Freight as text from the server; parseFreight reads it as zero while it is null or empty.
	 */
	private String freight;
	/**
	 * Static handle on the most recently created instance, assigned in initData for code outside
	 * this class to reach it.
	 */
	public static Activity currentActivity;

	/**
	 * Quantity being ordered; the subtract button refuses to take it below 1.
	 */
	private int goodsCount = 1;
	private boolean hasAddress = false;//是否已经添加收货地址
	/**
	 * Mirrors the server's isPost flag from showAffirm and chooses which of the two address
	 * layouts onActivityResult updates.
	 */
	private boolean isPost = false;//是否邮寄到家
	/**
	 * Set only by the two mode rows; it starts false, so prices first include freight, and
	 * submitOrder maps it to order_type.
	 */
	private boolean isTake = false;//是否自提
	/**
	 * Created once and reused, so each submit overwrites the same keys instead of building a new
	 * map.
	 */
	private Map<String, String> requestParams;

	@Override
	protected void initData() {
		// Assigned first so the static handle exists even before the address request returns.
		currentActivity = this;
		// Extras must be read before the presenter call below, which sends goodsId.
		loadIntentExtras();
		// displayOptions must exist before refreshPriceViews loads the goods image with it.
		initImageOptions();
		requestParams = new HashMap<>(16);
		presenter = new OrderPresenterImpl(this, this);
		// Asks for the default address for this item; showAffirm is where this screen fills its
		// address and price views.
		presenter.getDefaultAddr(goodsId);
		appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setEnabled(false);
	}

	/**
	 * Reads string extras; a key that is absent leaves its field null.
	 */
	private void loadIntentExtras() {
		goodsImagePath = getIntent().getStringExtra("imagePath");
		goodsId = getIntent().getStringExtra("goods_id");
		goodsName = getIntent().getStringExtra("name");
		goodsPrice = getIntent().getStringExtra("price");
		goodsNumberText = getIntent().getStringExtra("goodsNumber");
		modId = getIntent().getStringExtra("modId");
		redPacket = getIntent().getStringExtra("redPacket");
	}


	/**
	 * Single click handler for every listed view; a fresh Intent is built on each click, but only
	 * the address cases use it.
	 */
	@OnClick({R.id.appSpellItSnappedUpAffirmBackImageView, R.id.appSpellItSnappedUpAffirmTopAddPostAddressLl
			, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl, R.id.appSpellItSnappedUpAffirmTopCutPostLl
			, R.id.appSpellItSnappedUpAffirmTopCutTakeLl, R.id.appSpellItSnappedUpAffirmBottomPayTv
			, R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl
			, R.id.appSpellItSnappedUpAffirmTopNotSinceTheMentionAddPostAddressLl,
			R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView, R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView})
	public void onViewClicked(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.appSpellItSnappedUpAffirmBackImageView:
				finish();
				break;
			// Mail-to-home shows the mail panel, hides the pickup panel and adds freight back into
			// both the aggregate and the bottom totals.
			case R.id.appSpellItSnappedUpAffirmTopCutPostLl:
				//邮寄到家
				isTake = false;
				appSpellItSnappedUpAffirmTopTakeConstraintLayout.setVisibility(View.GONE);
				appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.VISIBLE);
				appSpellItSnappedUpAffirmFreightTv.setText("￥" + freight);
				// Mail-to-home total is unit price times goodsCount plus freight, e.g. price
				// "12.50", count 2, freight "6" gives "31.00". freight is only set by showAffirm,
				// so until the default-address response arrives it counts as zero.
				appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount + parseFreight()));
				appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount + parseFreight()));
				break;
			// Pickup shows freight as zero and leaves it out of both totals, so a price of 12.50
			// and a count of 2 give 25.00.
			case R.id.appSpellItSnappedUpAffirmTopCutTakeLl:
				//上门自提
				isTake = true;
				appSpellItSnappedUpAffirmTopTakeConstraintLayout.setVisibility(View.VISIBLE);
				appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.GONE);
				appSpellItSnappedUpAffirmFreightTv.setText("￥"+0);
				appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount));
				appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount));
				break;
			// All four address rows, from either layout, lead to the same choice: the
			// saved-address list when an address is known, and the add form otherwise.
			case R.id.appSpellItSnappedUpAffirmTopNotSinceTheMentionAddPostAddressLl:
			case R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl:
			case R.id.appSpellItSnappedUpAffirmTopAddPostAddressLl:
			case R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl:
				//收货地址管理
				if (hasAddress) {
					intent.setClass(context, GoodsAddressListActivity.class);
					intent.putExtra("aid", addressId);
					intent.putExtra("isSellGood", true);
					intent.putExtra("isDistribution",true);
					intent.putExtra("type", "1");
					startActivityForResult(intent, REQUEST_GOODS_ADDRESS);
				} else {
					intent.setClass(context, AddShoppAddressActivity.class);
					intent.putExtra("isSellGood", true);
					intent.putExtra("isEdit", false);
					intent.putExtra("type", "1");
					intent.putExtra("isDistribution",true);
					startActivityForResult(intent, REQUEST_ADD_ADDRESS);
				}
				break;
			case R.id.appSpellItSnappedUpAffirmBottomPayTv:
				// The tap is ignored when ScreenUtil.isFastClick() returns true, so only a tap
				// that passes that check can create an order.
				if (!ScreenUtil.isFastClick()) {
					// Mail-to-home needs both addressId and address, otherwise a toast asks for an
					// address; pickup submits with no address check.
					if (!isTake) {
						if (!TextUtils.isEmpty(addressId) && !TextUtils.isEmpty(address)) {
							submitOrder();
						} else {
							Toast.makeText(this, "请添加地址", Toast.LENGTH_SHORT).show();
						}
					} else {
						submitOrder();
					}
				}
				break;
			case R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView:
				//减商品数量
				if (goodsCount > 1) {
					goodsCount = goodsCount - 1;
					if (goodsCount == 1) {
						appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setImageResource(R.drawable.app_spell_it_sapped_up_affirm_nosubtract_imageview);
						appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setEnabled(false);
					} else {
						appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setImageResource(R.drawable.app_spell_it_sapped_up_affirm_subtract_imageview);
						appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setEnabled(true);
					}
					appSpellItSnappedUpAffirmTopGoodsPriceTv.setText("￥" + goodsPrice);
					appSpellItSnappedUpAffirmGoodsNumberTv.setText("X" + goodsCount);
					appSpellItSnappedUpAffirmEditGoodsNumberTv.setText(goodsCount+"");
					appSpellItSnappedUpAffirmBottomGoodsPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount));
					// Totals follow the current mode: mail adds parseFreight(), while pickup uses
					// price times count alone.
					if (!isTake) {
						appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount + parseFreight()));
						appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount + parseFreight()));
					} else {
						appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount));
						appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount));
					}
					// The reward line scales with quantity, so a redPacket of 1.5 and a count of 3
					// give 4.50.
					appSpellItSnappedUpAffirmFanPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(redPacket) * goodsCount));
				} else {
					Toast.makeText(this, "最少购买一件商品", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView:
				//加商品数量
				goodsCount = goodsCount + 1;
				appSpellItSnappedUpAffirmTopGoodsPriceTv.setText("￥" + goodsPrice);
				appSpellItSnappedUpAffirmGoodsNumberTv.setText("X" + goodsCount);
				appSpellItSnappedUpAffirmEditGoodsNumberTv.setText(goodsCount+"");
				appSpellItSnappedUpAffirmBottomGoodsPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount));
				appSpellItSnappedUpAffirmFanPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(redPacket) * goodsCount));
				if (!isTake) {
					appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount + parseFreight()));
					appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount + parseFreight()));
				} else {
					appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount));
					appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount));
				}
				// Any count above 1 re-enables subtract, undoing the disabled state set when the
				// count reached 1.
				appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setImageResource(R.drawable.app_spell_it_sapped_up_affirm_subtract_imageview);
				appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setEnabled(true);
				break;
			default:
				break;
		}
	}

	/**
	 * Fills requestParams from the current fields and passes it to presenter.createOrder; the
	 * created order comes back through showAffirmSubmit.
	 */
	private void submitOrder() {
		requestParams.put("goods_id", goodsId);
		requestParams.put("mod_id", modId);
		requestParams.put("addr_id", addressId);
		// Strips every & from the address before sending, so Road 5&Room 2 is sent as Road 5Room
		// 2; the address field itself is overwritten too.
		if (!TextUtils.isEmpty(address)&&address.contains("&")){
			address=address.replace("&","");
		}
		requestParams.put("address", address);
		// The quantity is sent as text.
		requestParams.put("pay_num", goodsCount + "");
		// The freight text is sent in both modes, pickup included.
		requestParams.put("freight",freight);
		// order_type is 1 for pickup and 0 for mail-to-home.
		if (isTake) {
			requestParams.put("order_type", "1");
		} else {
			requestParams.put("order_type", "0");
		}
		presenter.createOrder(requestParams);
	}

	/**
	 * Stores the address id, address and freight from the response, redraws the prices, then shows
	 * whichever address layout and row match the server's isPost and hasAddress flags.
	 */
	@Override
	public void showAffirm(SmSpellItSnappedUpAffirmModel model) {
		addressId = model.getData().getAddressInfo().getAddrId();
		address = model.getData().getAddressInfo().getAddress();
		// freight must be set before refreshPriceViews, which parses it directly into the
		// mail-to-home totals.
		freight=model.getData().getFreight();
		appSpellItSnappedUpAffirmFreightTv.setText("￥"+model.getData().getFreight());
		// This call also loads the goods image, name and unit price from the Intent extras, so
		// those views stay blank until this callback runs.
		refreshPriceViews();

		// An isPost value of "1" shows the mail-to-home layout; any other value, null included,
		// shows the alternate layout and hides both mode panels.
		if (TextUtils.equals("1", model.getData().getIsPost())) {
			//邮寄到家
			isPost = true;
			//显示邮寄到家
			appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.GONE);
			appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.VISIBLE);
			// A hasAddress value of "1" fills the address card with name, phone and address;
			// anything else shows the add-address row.
			if (TextUtils.equals("1", model.getData().getHasAddress())) {
				//有我的信息
				appSpellItSnappedUpAffirmTopAddPostAddressLl.setVisibility(View.GONE);
				appSpellItSnappedUpAffirmTopAddPostHaveAddressLl.setVisibility(View.VISIBLE);
				appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv.setText(model.getData().getAddressInfo().getName());
				appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv.setText(model.getData().getAddressInfo().getMobile());
				appSpellItSnappedUpAffirmTopPostAddressTv.setText(model.getData().getAddressInfo().getAddress());
				// The display cuts the address at its first & and appends an ellipsis, so Road
				// 5&Room 2 shows as Road 5...
				if (!TextUtils.isEmpty(model.getData().getAddressInfo().getAddress()) && model.getData().getAddressInfo().getAddress().contains("&")) {
					appSpellItSnappedUpAffirmTopPostAddressTv.setText(model.getData().getAddressInfo().getAddress().substring(0, model.getData().getAddressInfo().getAddress().indexOf("&")) + "...");
				} else {
					appSpellItSnappedUpAffirmTopPostAddressTv.setText(model.getData().getAddressInfo().getAddress());
				}
				// Marks that an address exists, so a later tap on an address row opens the
				// saved-address list instead of the add form.
				hasAddress = true;
			} else {
				//没有我的信息
				appSpellItSnappedUpAffirmTopAddPostAddressLl.setVisibility(View.VISIBLE);
				appSpellItSnappedUpAffirmTopAddPostHaveAddressLl.setVisibility(View.GONE);
				hasAddress = false;
			}
		} else {
			//不支持邮寄到家
			isPost = false;
			//不显示邮寄到家界面
			appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.VISIBLE);
			appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.GONE);
			appSpellItSnappedUpAffirmTopTakeConstraintLayout.setVisibility(View.GONE);
			// Same address handling as the mail branch, but written into the Not views of the
			// alternate layout.
			if (TextUtils.equals("1", model.getData().getHasAddress())) {
				//有我的信息
				appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl.setVisibility(View.VISIBLE);
				appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl.setVisibility(View.GONE);
				appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot.setText(model.getData().getAddressInfo().getName());
				appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot.setText(model.getData().getAddressInfo().getMobile());
				if (!TextUtils.isEmpty(model.getData().getAddressInfo().getAddress()) && model.getData().getAddressInfo().getAddress().contains("&")) {
					appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(model.getData().getAddressInfo().getAddress().substring(0, model.getData().getAddressInfo().getAddress().indexOf("&")) + "...");
				} else {
					appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(model.getData().getAddressInfo().getAddress());
				}
				hasAddress = true;
			} else {
				//没有我的信息
				appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl.setVisibility(View.GONE);
				appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl.setVisibility(View.VISIBLE);
				hasAddress = false;
			}
		}
	}

	/**
	 * Opens the payment screen with the new order id, type "1" and the money sum turned into text
	 * by string concatenation.
	 */
	@Override
	public void showAffirmSubmit(SmSpellItSnappedUpAffirmSubmitModel model) {
		Intent intent = new Intent(context, GoodOrderPayActivity.class);
		intent.putExtra("orderId", model.getData().getOrderId());
		intent.putExtra("type", "1");
		intent.putExtra("goodsMoneySum", model.getData().getMoneySum() + "");
		startActivity(intent);
	}

	/**
	 * Shows the loadingDialog inherited from the base activity.
	 */
	@Override
	public void showLoading() {
		loadingDialog.show();
	}

	/**
	 * Cancels the same inherited loadingDialog.
	 */
	@Override
	public void hideLoading() {
		loadingDialog.cancel();
	}

	/**
	 * Null or empty freight counts as 0, so totals can be computed before the address response
	 * arrives; any other non-numeric text still throws NumberFormatException.
	 */
	private double parseFreight() {
		return TextUtils.isEmpty(freight) ? 0 : Double.parseDouble(freight);
	}

	/**
	 * Builds displayOptions with disk and memory caching, exact scaling, RGB_565 bitmaps and
	 * corners rounded by 8dp converted to pixels.
	 */
	private void initImageOptions() {
		displayOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(ScreenUtil.dpToPx(this, 8)))
				.build();
	}


	/**
	 * Redraws the item row and every price line from goodsPrice, goodsCount, redPacket and
	 * freight. Precondition: in mail-to-home mode freight must already hold a number, because it
	 * is parsed here without parseFreight.
	 */
	private void refreshPriceViews() {
		imageLoader.displayImage(goodsImagePath, appSpellItSnappedUpAffirmGoodsImageView, displayOptions);
		appSpellItSnappedUpAffirmGoodsNameTv.setText(goodsName);
		appSpellItSnappedUpAffirmTopGoodsPriceTv.setText("￥" + goodsPrice);
		appSpellItSnappedUpAffirmGoodsNumberTv.setText("X" + goodsCount);
		appSpellItSnappedUpAffirmEditGoodsNumberTv.setText(goodsCount+"");
		appSpellItSnappedUpAffirmBottomGoodsPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount));
		appSpellItSnappedUpAffirmFanPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(redPacket) * goodsCount));
		// In mail-to-home mode the total is price times count plus freight, so 10 times 1 plus 5
		// gives 15.00; pickup drops the freight.
		if (!isTake) {
			appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount + Double.parseDouble(freight)));
			appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount + Double.parseDouble(freight)));
		} else {
			appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount));
			appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", Double.parseDouble(goodsPrice) * goodsCount));
		}
	}

	/**
	 * Applies the address chosen or added in another screen to the layout that isPost selects; the
	 * two request codes share the same display logic.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_GOODS_ADDRESS:
				// Only resultCode 2 with data counts as a picked address; address_id,
				// shoppAddress, shoppName and shoppPhone are read from the returned Intent.
				if (resultCode == 2) {
					if (data != null) {
						addressId = data.getStringExtra("address_id");
						address = data.getStringExtra("shoppAddress");
						String shoppName = data.getStringExtra("shoppName");
						String shoppPhone = data.getStringExtra("shoppPhone");
						// isPost decides which layout's address card receives the new name, phone
						// and shortened address; both branches cut the address at its first & for
						// display.
						if (isPost) {
							//是邮寄到家
							//显示邮寄到家
							appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.GONE);
							appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.VISIBLE);
							appSpellItSnappedUpAffirmTopAddPostHaveAddressLl.setVisibility(View.VISIBLE);
							appSpellItSnappedUpAffirmTopAddPostAddressLl.setVisibility(View.GONE);
							appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv.setText(shoppName);
							appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv.setText(shoppPhone);
							if (!TextUtils.isEmpty(address) && address.contains("&")) {
								appSpellItSnappedUpAffirmTopPostAddressTv.setText(address.substring(0, address.indexOf("&")) + "...");
							} else {
								appSpellItSnappedUpAffirmTopPostAddressTv.setText(address);
							}

						} else {
							//不是邮寄到家
							//不显示邮寄到家界面
							appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.VISIBLE);
							appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.GONE);
							appSpellItSnappedUpAffirmTopTakeConstraintLayout.setVisibility(View.GONE);

							appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl.setVisibility(View.VISIBLE);
							appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl.setVisibility(View.GONE);
							appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot.setText(shoppName);
							appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot.setText(shoppPhone);
							if (!TextUtils.isEmpty(address) && address.contains("&")) {
								appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(address.substring(0, address.indexOf("&")) + "...");
							} else {
								appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(address);
							}
						}
					}
				} else {
					// Any other result from the list clears addressId and shows the add-address
					// row, so mail-to-home payment shows the toast until an address is chosen
					// again.
					addressId = "";
					if (isPost) {
						appSpellItSnappedUpAffirmTopAddPostAddressLl.setVisibility(View.VISIBLE);
						appSpellItSnappedUpAffirmTopAddPostHaveAddressLl.setVisibility(View.GONE);
					} else {
						appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl.setVisibility(View.GONE);
						appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl.setVisibility(View.VISIBLE);
					}
				}
				break;
			case REQUEST_ADD_ADDRESS:
				// A result other than 2 from the add form leaves every field and view unchanged.
				if (resultCode == 2) {
					if (data != null) {
						// When isBeyond is true the method returns before touching any field or
						// view.
						if (data.getBooleanExtra("isBeyond", false)) {
							return;
						} else {
							// The newly added address replaces addressId and address and is shown
							// exactly as in the saved-address case above.
							addressId = data.getStringExtra("address_id");
							address = data.getStringExtra("shoppAddress");
							String shoppName = data.getStringExtra("shoppName");
							String shoppPhone = data.getStringExtra("shoppPhone");
							if (isPost) {
								//是邮寄到家
								//显示邮寄到家
								appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.GONE);
								appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.VISIBLE);
								appSpellItSnappedUpAffirmTopAddPostHaveAddressLl.setVisibility(View.VISIBLE);
								appSpellItSnappedUpAffirmTopAddPostAddressLl.setVisibility(View.GONE);
								appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv.setText(shoppName);
								appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv.setText(shoppPhone);
								if (!TextUtils.isEmpty(address) && address.contains("&")) {
									appSpellItSnappedUpAffirmTopPostAddressTv.setText(address.substring(0, address.indexOf("&")) + "...");
								} else {
									appSpellItSnappedUpAffirmTopPostAddressTv.setText(address);
								}

							} else {
								//不是邮寄到家
								//不显示邮寄到家界面
								appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.VISIBLE);
								appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.GONE);
								appSpellItSnappedUpAffirmTopTakeConstraintLayout.setVisibility(View.GONE);

								appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl.setVisibility(View.VISIBLE);
								appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl.setVisibility(View.GONE);
								appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot.setText(shoppName);
								appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot.setText(shoppPhone);
								if (!TextUtils.isEmpty(address) && address.contains("&")) {
									appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(address.substring(0, address.indexOf("&")) + "...");
								} else {
									appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(address);
								}
							}
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Layout resource for this screen, which the bound views above belong to.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_spell_it_snapped_up_affirm;
	}

}

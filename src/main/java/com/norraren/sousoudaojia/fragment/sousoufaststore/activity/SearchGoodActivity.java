/*
 * Runs an in-store goods search screen: it copies store settings from the launching intent, loads
 * search history and recommended keywords, sends typed, tapped or spoken searches, and shows the
 * results in a grid above a bottom cart bar. Every network reply comes back through
 * onRequestSuccess, which picks a parser by RequestCode; the parsers fill shared fields such as
 * cartItems, favorablePrice, priceDifference, originalPrice and subtractMessage and then redraw
 * the bar. Voice input goes from a press-and-hold touch listener through the SpeechRecognizer
 * callbacks into the search box and then doSearch. Spec choices come back from GoodsStandardPopup
 * through onCartUpdated, which parses the summary and then reloads the full cart list. Checkout
 * first asks the server for a must-category check, and only then opens SureOrderActivity.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.speech.VoiceRecognitionService;
import com.google.gson.Gson;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.request.CartListRequest;
import com.norraren.sousoudaojia.request.CheckMustCategoryRequest;
import com.norraren.sousoudaojia.request.SearchGoodsRequest;
import com.norraren.sousoudaojia.request.SearchKeywordRequest;
import com.norraren.sousoudaojia.request.UpdateCartRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.SearchResultAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.StoreCartAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeCheckMustCategoryMoble;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.CartAnimalUtils;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.GoodsStandardPopup;
import com.norraren.sousoudaojia.newhome.keyboard.SoftKeyboardHelper;
import com.norraren.sousoudaojia.newhome.model.InSearchNeedModel;
import com.norraren.sousoudaojia.util.KeyboardUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品搜索页
 * <p>
 * 功能：
 * 1.门店内商品搜索
 * 2.语音搜索（百度语音SDK）
 * 3.搜索历史记录展示
 * 4.推荐搜索词展示
 * 5.商品结果网格列表
 * 6.购物车操作（增删改）
 * 7.购物车飞入动画
 * 8.规格选择弹窗
 * 9.必点品类校验
 * 10.另一单阻断展示
 */
public class SearchGoodActivity extends BaseNewSuperActivity implements RecognitionListener, SearchResultAdapter.SearchWeightSelectListener, GoodsStandardPopup.CartUpdateListener {
    /**
     * Sent as the message what-code by onRmsChanged and matched in VoiceLevelHandler to redraw the
     * microphone image; speechState is never set to this value in this class.
     */
    private static final int STATE_RECOGNIZING = 1;
    /**
     * Values written to speechState by the recognition callbacks: listening when a session starts,
     * then ready, speaking and end of speech as the recognizer reports them, and idle again after
     * a result or an error.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LISTENING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_SPEAKING = 4;
    public static final int STATE_END_OF_SPEECH = 5;
    /**
     * Static reference that initViews sets to the newest instance of this screen; nothing in this
     * class clears it again.
     */
    public static Activity currentActivity;
    private static final int EVENT_REASON = 11;

    private View topView;// 顶部容器
    private View searchView;// 搜索栏容器
    private TextView searchTitleText;// 搜索/取消按钮
    private EditText searchEditText;// 搜索输入框
    private ImageView searchClearImage;// 清空输入图标
    private TagFlowLayout historyFlowLayout;// 历史记录标签流式布局
    private RelativeLayout searchDeleteLayout;// 删除历史按钮
    private LinearLayout searchNeedLayout;// 搜索需求容器
    private RelativeLayout historyShowLayout;// 历史记录展示容器
    private LinearLayout historyLayout;// 历史记录容器
    private TextView recordButton;// 语音录制按钮
    private ImageView voiceImage;// 语音麦克风图标
    private ImageView voiceMoreImage;// 语音更多图标
    private LinearLayout voiceButtonLayout;// 语音按钮容器
    private RelativeLayout voiceContentLayout;// 语音弹窗容器
    private RelativeLayout voicePopupLayout;// 语音弹窗布局
    private TextView voiceDialogText;// 语音识别结果文本
    private ImageView voiceDialogStart;// 语音启动图标
    private ImageView voiceDialogLoading;// 语音加载中动画
    private TagFlowLayout recommendFlowLayout;// 推荐词流式布局
    private LinearLayout emptySearchLayout;// 空搜索状态容器
    private GridView goodsGridView;// 商品网格列表
    private LinearLayout noDataLayout;// 无数据状态容器
    private TextView goodsNumberText;// 商品数量文本
    private TextView shoppingCartText;// 购物车总价文本
    private TextView discountText;// 折扣前价格文本
    private ImageView shoppingCartImage;// 购物车图标
    private TextView leastPriceText;// 起送价/结算按钮文本
    private TextView buyNumberText;// 购买数量文本（优惠信息）
    private TextView subtractHintText;// 优惠提示文本
    private TextView discountPriceText;// 优惠价格文本
    private RelativeLayout discountLayout;// 优惠信息容器
    private TextView clearCartText;// 清空购物车按钮
    private ListView cartListView;// 购物车列表
    private TextView packageCostText;// 包装费文本
    private RelativeLayout packageCostLayout;// 包装费容器
    /**
     * Injected through the ButterKnife annotation rather than looked up in initViews. Tapping it
     * closes the cart list, and it is also handed to GoodsStandardPopup when a spec popup opens.
     */
    @BindView(R.id.faststore_searchgoodsdetails_backview)
    View faststoreSearchgoodsdetailsBackview;// 购物车列表透明背景
    private LinearLayout topClearLayout;// 清空购物车顶部容器
    private TextView workStatusText;// 营业状态文本
    private FrameLayout searchMainLayout;// 搜索主容器
    private RelativeLayout bottomCartLayout;// 底部购物车容器
    private View bottomView;// 底部占位视图

    /**
     * Taken from the cart icon after the animated bag drawable is set in parseCartList, and
     * started whenever the cart count is not "0".
     */
    private AnimationDrawable cartAnimationDrawable;
    private SpeechRecognizer speechRecognizer;
    /**
     * Both buffers hold keywords joined with commas; they are split back into historyWords and
     * needWords for the tag layouts.
     */
    private StringBuffer historyBuffer;
    private StringBuffer needBuffer;
    /**
     * recognizedText holds one cleaned recognition result; resultText gathers results across a
     * continuous hold and is emptied after a search or an error.
     */
    private String recognizedText;
    /**
     * Touch coordinates taken on the voice button; isLongPress receives the down coordinates but
     * decides on elapsed time alone.
     */
    float touchY;
    private float touchDownY;
    private float touchDownX;
    /**
     * Ten level frames, index 0 through 9, picked by VoiceLevelHandler with volumeLevel, so
     * volumeLevel has to stay inside that range.
     */
    private Drawable[] voiceDrawables;
    /**
     * Each request field keeps only the latest request object; onDestroy cancels the latest search
     * and keyword requests through these fields.
     */
    private CartListRequest cartListRequest;// 购物车列表请求
    private UpdateCartRequest cartUpdateRequest;// 购物车更新请求
    private StoreCartAdapter cartAdapter;// 购物车适配器
    private CheckMustCategoryRequest checkCategoryRequest;
    private ConstraintLayout anotherOrderView;// 另一单阻断容器
    private TextView anotherOrderHintText;// 另一单阻断提示文本
    private TextView sureButton;
    private TextView cancelButton;
    private TextView alertContentText;
    private Dialog confirmDialog;
    private Dialog clearHistoryDialog;
    private SearchGoodsRequest searchGoodsRequest;
    private SearchKeywordRequest searchHistoryRequest;
    private GoodsStandardPopup goodsWeightPopup = null;// 规格选择弹窗
    private TagAdapter<String> historyTagAdapter;
    private TagAdapter<String> needTagAdapter;
    private SearchResultAdapter goodsAdapter;// 商品搜索结果适配器
    /**
     * Split from the comma-joined buffers. The tag touch listeners index into these by tag
     * position, and whether they are null or empty decides if the history and recommendation
     * panels come back when the box is cleared.
     */
    private String[] historyWords;
    private String[] needWords;

    private String storeId = "";// 门店ID
    /**
     * Keyword id of a tapped recommendation tag, sent as the keyword id with the next search.
     * Every text change resets it to empty, so typed and history searches send none.
     */
    private String searchId = "";// 搜索ID
    private String workStatus = "";// 营业状态
    private String workContent = "";// 营业内容
    private String searchKeyword = "";// 搜索关键词
    private String restDescription = "";// 休息说明
    private String discountString = "";
    /**
     * Read from the intent extra "type"; when true, doSearch sends no request and only resets the
     * panels.
     */
    private boolean isOfflineSearch = false;// 是否离线搜索
    /**
     * Minimum order amount, parsed from a string extra in getLayoutId. It is compared with the
     * cart total to choose between the checkout label and the shortfall label.
     */
    private int leastPrice = 0;// 起送价
    /**
     * Divides the raw rms value before the log scale in onRmsChanged; the worked example is there.
     */
    private int rmsDivisor = 600;
    private int speechState = STATE_IDLE;
    private int volumeLevel = 0;
    private boolean isVoiceSearch = false;// 是否语音搜索
    private String resultText = "";
    /**
     * Set once a move event comes at least 150 ms after the press, and cleared on release; a
     * release without it only shows a hint.
     */
    private boolean isLongPressing = false;// 是否长按录音
    /**
     * Makes sure startListening runs once per hold even though many move events follow. While it
     * is true, onResults starts a new session instead of searching, so spoken segments add up.
     */
    private boolean isContinuousListening = false;// 是否持续监听
    /**
     * Item count from the cart reply as a string; "0" puts the bar into its empty look.
     */
    private String cartCount = "";// 购物车商品数量
    private String packingFee = "";// 包装费
    private double originalPrice = 0.0;// 原价
    /**
     * Discount text from the server, either plain or three parts joined by "&"; parseCartList,
     * parseCartSummary and resetCartToEmpty all write it to the discount labels.
     */
    private String subtractMessage;// 优惠提示
    /**
     * "1" marks the clear-cart confirmation and "2" the must-category notice; the confirm button
     * in onClick reads it to decide between sending the removal and just closing.
     */
    private String dialogType;
    /**
     * Cart ids, a star, then goods ids, each id followed by a comma; built by buildCartKeyString
     * and split again in checkCategory.
     */
    private String cartKeyString = "";// 购物车Key字符串
    /**
     * A non-empty value from the intent hides the cart bar, shows the blocking panel and is passed
     * to the goods adapter as its limit message.
     */
    private String anotherOrderMessage = "";// 另一单标记
    private String resultCode = "";
    /**
     * Image view and goods of the last onWeightSelect call, kept while the spec popup is open.
     */
    private ImageView goodsImageView;// 选中商品的图片视图
    private GoodsInfoModel selectedGoods;
    /**
     * Strings from the server; a priceDifference of "0" means no discount applies and
     * originalPrice is the total, otherwise favorablePrice is the total.
     */
    private String priceDifference;// 差价
    private String favorablePrice;
    /**
     * Two fixed decimals, so a shortfall of 5 formats as "5.00" before parseCartList trims the
     * ".00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Created during construction of the activity, so the Handler is tied to the main thread's
     * Looper and its handleMessage can touch views.
     */
    private VoiceLevelHandler volumeHandler = new VoiceLevelHandler();
    /**
     * When non-empty, tapping checkout shows it as a toast instead of starting the category check.
     */
    private String alertMessage = "";

    /**
     * Replaced with a new list on every search reply and then handed to the results adapter.
     */
    private ArrayList<GoodsInfoModel> goodsModels = new ArrayList<>();
    /**
     * One string map per cart line with keys such as cartId, modId, goodId and goodNum; replaced
     * by the return value of parseCartList on every cart list reply.
     */
    private ArrayList<HashMap<String, String>> cartItems = new ArrayList<>();
    private List<InSearchNeedModel> needModels = new ArrayList<>();
    /**
     * Comma-joined spec and goods ids of the whole cart, built by buildCartIds just before the
     * clear-cart dialog opens.
     */
    private String cartIds = "";
    private String goodIds = "";
    private int selectedIndex = 0;
    /**
     * Price, quantity, spec ids and weight from the last onCartUpdated call.
     */
    private boolean isCartChanged = false;
    private String goodNum = "1";
    private String shopPrice = "";
    private String modId = "";
    private String attrId = "";
    private String goodWeight = "";
    private String selectedGoodsId = "";

    /**
     * Copies the launch extras into the fields that initViews and initData read, registers this
     * instance in AppConstants.pendingActivities and returns the layout for the screen.
     */
    @Override
    protected int getLayoutId() {
        Intent intent = getIntent();
        if (intent != null) {
            workStatus = intent.getStringExtra("workStatus");
            workContent = intent.getStringExtra("workContent");
            isOfflineSearch = intent.getBooleanExtra("type", false);
            searchKeyword = intent.getStringExtra("serach_key");
            storeId = intent.getStringExtra("storeId");
            discountString = intent.getStringExtra("discount_str");
            // leastPrice arrives as a string, so a missing or non-numeric extra makes
            // Integer.parseInt throw here.
            leastPrice = Integer.parseInt(intent.getStringExtra("leastPrice"));
            restDescription = intent.getStringExtra("rest_description");
            anotherOrderMessage = intent.getStringExtra("messageAnotherOrder");
        }
        AppConstants.pendingActivities.add(SearchGoodActivity.this);
        return R.layout.activity_searchgood;
    }

    /**
     * Looks up all views, then sets the bottom bar for the store state: workStatus "0" hides the
     * price controls and shows the rest text, while any other value shows them only for a
     * logged-in user.
     */
    @Override
    protected void initViews() {
        currentActivity = this;
        topView = findView(R.id.topView);
        searchView = findView(R.id.search_view_id);
        searchTitleText = findView(R.id.in_search_title_text);
        searchEditText = findView(R.id.in_search_editext);
        searchEditText.setHint("请输入关键字");
        searchClearImage = findView(R.id.in_serch_et_delete);
        searchDeleteLayout = findView(R.id.in_search_delete);
        historyFlowLayout = findView(R.id.id_history_flowlayout);
        // setSix(true) is applied to the history layout only; the recommendation layout is left as
        // it is.
        historyFlowLayout.setSix(true);
        searchNeedLayout = findView(R.id.in_search_need_rl);
        historyShowLayout = findView(R.id.in_search_history_isshow_rl);
        historyLayout = findView(R.id.in_search_history_rl);
        recordButton = findView(R.id.record_btn);
        recordButton.setText("按住说话 搜索商品");
        voiceImage = findView(R.id.voice_img);
        voiceContentLayout = findView(R.id.voice_show_content_rl);
        voicePopupLayout = findView(R.id.insearch_pw_ll);
        voiceButtonLayout = findView(R.id.insearch_ll);
        voiceDialogText = findView(R.id.dialog_voice_text);
        voiceDialogStart = findView(R.id.dialog_voice_start);
        voiceDialogLoading = findView(R.id.dialog_voice_loading);
        voiceMoreImage = findView(R.id.voice_show_bottom_more_mg);
        voiceMoreImage.setVisibility(View.GONE);
        recommendFlowLayout = findView(R.id.recommend_flowlayout);
        recommendFlowLayout.setVisibility(View.VISIBLE);
        emptySearchLayout = findView(R.id.in_search_editext_null);
        goodsGridView = findView(R.id.goodGridView);
        noDataLayout = findView(R.id.nodataLinear);
        goodsGridView.setFocusable(false);
        buyNumberText = findView(R.id.buyNumberTv);
        subtractHintText = findView(R.id.goOnsubtractTv);
        discountPriceText = findView(R.id.alreadyDiscountPrice);
        discountLayout = findView(R.id.discountRel);
        clearCartText = findView(R.id.clearCart);
        topClearLayout = findView(R.id.topClearLinear);
        cartListView = findView(R.id.cartListView);
        packageCostText = findView(R.id.packageCostTv);
        packageCostLayout = findView(R.id.packageCostRel);
        goodsNumberText = findView(R.id.goods_show_number_tv);
        shoppingCartText = findView(R.id.shoppCartTv);
        discountText = findView(R.id.discountTv);
        bottomView = findView(R.id.bottomView);
        workStatusText = findView(R.id.workStatusTv);
        // setFlags replaces the paint's existing flags, so anti-aliasing is passed again together
        // with strike-through; the original price in discountText is drawn crossed out.
        discountText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        shoppingCartImage = findView(R.id.shoppCartImg);
        leastPriceText = findView(R.id.leastPriceTv);
        searchMainLayout = findView(R.id.searchMainRel);
        bottomCartLayout = findView(R.id.bottom_cart_rel);
        anotherOrderView = findView(R.id.faststore_details_show_anotherorder_view);
        anotherOrderHintText = findView(R.id.faststore_details_show_anotherorder_texthint);
        // Closed store: restDescription is shown in place of the fixed prefix when it is
        // non-empty, and workContent is appended in both cases.
        if (TextUtils.equals(workStatus, "0")) {// 休息中
            shoppingCartText.setVisibility(View.GONE);
            shoppingCartImage.setVisibility(View.GONE);
            goodsNumberText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
            leastPriceText.setVisibility(View.GONE);
            workStatusText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(restDescription)) {
                workStatusText.setText("本店已休息 " + workContent);
            } else {
                workStatusText.setText(restDescription + workContent);
            }
        } else {
            // An open store with a logged-out user keeps the visibility the layout declares.
            if (userInfo.isLogin()) {
                shoppingCartText.setVisibility(View.VISIBLE);
                shoppingCartImage.setVisibility(View.VISIBLE);
                goodsNumberText.setVisibility(View.VISIBLE);
                discountText.setVisibility(View.VISIBLE);
                leastPriceText.setVisibility(View.VISIBLE);
                workStatusText.setVisibility(View.GONE);
                workStatusText.setText("");
            }
        }
    }

    /**
     * Builds both adapters and the speech recognizer, searches at once if a keyword came with the
     * intent, and requests history and recommendations. The another-order message then decides
     * whether the cart bar or the blocking panel is shown.
     */
    @Override
    protected void initData() {
        searchView.setVisibility(View.VISIBLE);
        if (userInfo.isLogin()) {
            // The discount line from the intent is shown only for a logged-in user with a
            // non-empty string; later cart replies overwrite it with the server message.
            if (!TextUtils.isEmpty(discountString)) {
                discountPriceText.setText(discountString);
                discountLayout.setVisibility(View.VISIBLE);
            }
        }
        cartAdapter = new StoreCartAdapter(context, storeId);
        cartListView.setAdapter(cartAdapter);
        // The recognizer is bound to the VoiceRecognitionService component named here instead of
        // the system default, and this activity receives every RecognitionListener callback.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, new ComponentName(this,
                VoiceRecognitionService.class));
        speechRecognizer.setRecognitionListener(this);
        initVoiceDrawables();

        // The adapter gets the minimum price as a string plus the store state, rest text and this
        // activity as the listener for goods that need a spec choice.
        goodsAdapter = new SearchResultAdapter(this, leastPrice + "", storeId);
        goodsAdapter.setWorkStatus(workStatus);
        goodsAdapter.setWorkContent(workContent);
        goodsAdapter.setRestDescription(restDescription);
        goodsAdapter.setWeightSelectListener(this);
        goodsGridView.setAdapter(goodsAdapter);

        // A keyword passed in is treated as a voice search, so the request goes out with is_voice
        // "1"; the cursor is placed after the last character before searching.
        if (!TextUtils.isEmpty(searchKeyword)) {
            isVoiceSearch = true;
            searchEditText.setText(searchKeyword);
            searchEditText.setSelection(searchKeyword.length());
            doSearch();
        }
        // History and recommendations both go through requestData, which reuses
        // searchHistoryRequest, so afterwards the field holds the recommendation request. Both
        // replies come back to onRequestSuccess and are told apart by their RequestCode.
        requestData("https://www.store-api.example/Soustore/Usergoods/get_search_log", RequestCode.SEARCH_HISTORY_GOODS_CODE);
        requestData("https://www.store-api.example/Soustore/Usergoods/get_recommend_list", RequestCode.RECOMMEND_GOODS_CODE);
        // A non-empty another-order message swaps the cart bar for the blocking panel and gives
        // the goods adapter the same text as its limit message.
        if (!TextUtils.isEmpty(anotherOrderMessage)) {
            bottomCartLayout.setVisibility(View.GONE);
            goodsAdapter.setLimitMessage(anotherOrderMessage);
            anotherOrderView.setVisibility(View.VISIBLE);
            anotherOrderHintText.setText(anotherOrderMessage);
        } else {
            anotherOrderView.setVisibility(View.GONE);
            bottomCartLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the cart each time the screen comes back to the foreground, but only for a logged-in
     * user; the reply redraws the bottom bar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (userInfo.isLogin()) {
            requestCartList();
        }
    }

    /**
     * Frame 0 is the quietest and frame 9 the loudest; onRmsChanged chooses the index and
     * VoiceLevelHandler draws it.
     */
    private void initVoiceDrawables() {
        voiceDrawables = new Drawable[]{
                getResources().getDrawable(R.drawable.voice_show_ing_0),
                getResources().getDrawable(R.drawable.voice_show_ing_1),
                getResources().getDrawable(R.drawable.voice_show_ing_2),
                getResources().getDrawable(R.drawable.voice_show_ing_3),
                getResources().getDrawable(R.drawable.voice_show_ing_4),
                getResources().getDrawable(R.drawable.voice_show_ing_5),
                getResources().getDrawable(R.drawable.voice_show_ing_6),
                getResources().getDrawable(R.drawable.voice_show_ing_7),
                getResources().getDrawable(R.drawable.voice_show_ing_8),
                getResources().getDrawable(R.drawable.voice_show_ing_9)};
    }

    /**
     * 搜索输入框初始化
     */
    private void setupSearchInput() {
        // Sets up key handling for the search box, the reactions to the keyboard being shown or
        // hidden, and the press-and-hold voice button. isVoiceSearch is cleared first so a typed
        // search goes out with is_voice "0".
        isVoiceSearch = false;
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Key-up and other non-down events for search or enter are reported as handled
                // without searching, so only the down event runs the search and the default
                // handling never sees the key.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_SEARCH: {
                        flag = true;
                        // searchKeyword is kept current and trimmed by the text watcher, so a box
                        // that holds only spaces counts as empty here and shows the toast.
                        if (TextUtils.isEmpty(searchKeyword)) {
                            toastUtil.showToast(BaseParentNewSuperActivity.context,
                                    "输入的内容为空");
                        } else {
                            doSearch();
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_ENTER: {
                        flag = true;
                        if (TextUtils.isEmpty(searchKeyword)) {
                            toastUtil.showToast(BaseParentNewSuperActivity.context,
                                    "输入的内容为空");
                        } else {
                            doSearch();
                        }
                        break;
                    }

                    default: {
                        break;
                    }
                }
                return flag;
            }
        });
        // Keyboard shown: make the box focusable and focused, lift the voice popup by the keyboard
        // height and show topView, whose touch hides the keyboard. Keyboard hidden: drop focus and
        // hide both voice panels.
        SoftKeyboardHelper.attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                searchEditText.setCursorVisible(true);
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                moveVoicePopup(height);
                searchEditText.setCursorVisible(true);
                topView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int height) {
                searchEditText.clearFocus();
                searchEditText.setCursorVisible(false);
                voicePopupLayout.setVisibility(View.GONE);
                voiceContentLayout.setVisibility(View.GONE);
            }
        });

        // Press-and-hold voice input. The down event only changes the look and asks for the record
        // permission; recognition starts on the first move event at least 150 ms after the press,
        // and release stops it. A release before that shows a hint and restores the idle look.
        voiceButtonLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        recordButton.setText("松开 搜索");
                        voiceImage.setImageResource(R.drawable.insearch_pw_voiceimage_white);
                        recordButton.setTextColor(getResources().getColor(android.R.color.white));
                        voiceButtonLayout.setBackgroundResource(R.drawable.click_solid_true);
                        requestRecordPermission();
                        touchDownY = event.getY();
                        touchDownX = event.getX();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (isLongPressing) {
                            recordButton.setText("识别中");
                            isLongPressing = false;
                            isContinuousListening = false;
                            stopVoiceRecognition();
                        } else {
                            recordButton.setText("按住说话 搜索商品");
                            toastUtil.showToast(BaseParentNewSuperActivity.context, "请长按开始语音搜索！");
                            voiceImage.setImageResource(R.drawable.insearch_pw_voiceimage_orange);
                            recordButton.setTextColor(getResources().getColor(R.color.title_orange));
                            voiceButtonLayout.setBackgroundResource(R.drawable.in_search_voice_bottom_bg);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        touchY = event.getY();
                        if (!isLongPressing) {
                            // Worked example: pressed at 1000 ms, a move at 1120 ms gives 120,
                            // below 150, so nothing starts; a move at 1160 ms gives 160 and sets
                            // the flag, which stays set until release.
                            isLongPressing = isLongPress(touchDownX, touchDownY, event.getX(), event.getY(), event.getDownTime(), event
                                    .getEventTime(), 150);
                        }
                        // The second flag lets startListening run once per hold even though many
                        // move events arrive after the threshold.
                        if (isLongPressing && !isContinuousListening) {
                            isContinuousListening = true;
                            startVoiceRecognition();
                        }
                        break;
                    }
                }
                // The event is always consumed so this listener keeps receiving the move and up
                // events of the same gesture.
                return true;
            }
        });
    }

    /**
     * Pins the voice popup to the bottom of its parent with a bottom margin equal to the keyboard
     * height, so it sits just above the keyboard, then shows it.
     */
    private void moveVoicePopup(int bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voicePopupLayout.getLayoutParams();
        layoutParams.bottomMargin = (bottomMargin);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        voicePopupLayout.setLayoutParams(layoutParams);
        voicePopupLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for RECORD_AUDIO only when it is not yet granted. A grant needs no action here because
     * recognition is started later by the move events, and a denial shows a toast.
     */
    private void requestRecordPermission() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        if (!PermissionsManager.getInstance().hasAllPermissions(context, permissions)) {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied(String reason) {
                    toastUtil.show(BaseParentNewSuperActivity.context, getResources().getString(R.string.access_reject_hit));
                }
            });
        }
    }

    /**
     * Starts a new session with the extras from putVoiceParams and switches the popup to the
     * listening icon, clearing any loading spin left from an earlier result.
     */
    private void startVoiceRecognition() {
        speechState = STATE_LISTENING;
        Intent intent = new Intent();
        putVoiceParams(intent); // 设置 识别参数
        speechRecognizer.startListening(intent);// 开始识别
        voiceDialogText.setText("正在聆听中");
        voiceDialogLoading.clearAnimation();
        voiceDialogLoading.setVisibility(View.GONE);
        voiceDialogStart.setVisibility(View.VISIBLE);
        voiceContentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Extras passed to the recognition service with each session; the language value is the BCP 47
     * tag for Mandarin in simplified script, and language understanding is turned off.
     */
    public void putVoiceParams(Intent intent) {
        intent.putExtra("sample", 16000);
        intent.putExtra("language", "cmn-Hans-CN");
        intent.putExtra("nlu", "disable");
        intent.putExtra("vad", "input");
        intent.putExtra("prop", 20000);
    }

    /**
     * Stops capturing audio; the recognizer then still reports the outcome through onResults or
     * onError.
     */
    private void stopVoiceRecognition() {
        speechRecognizer.stopListening();
    }

    /**
     * Shared helper for the keyword endpoints: history, recommendations and clearing history. Each
     * call replaces searchHistoryRequest, so onDestroy can cancel only the most recent one.
     */
    private void requestData(String url, RequestCode requestCode) {
        searchHistoryRequest = new SearchKeywordRequest(url, this, requestCode, context);
        searchHistoryRequest.execute();
    }

    /**
     * Makes this activity the click listener of the cart, search and backdrop views, runs
     * setupSearchInput, then attaches the text watcher and the touch handler of topView.
     */
    @Override
    protected void initListeners() {
        clearCartText.setOnClickListener(this);
        setupSearchInput();
        shoppingCartImage.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        searchTitleText.setOnClickListener(this);
        searchClearImage.setOnClickListener(this);
        leastPriceText.setOnClickListener(this);
        searchDeleteLayout.setOnClickListener(this);
        faststoreSearchgoodsdetailsBackview.setOnClickListener(this);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refreshes searchKeyword from the trimmed text and drops any
                // recommendation id, so a keyword id is sent only when a tag tap sets it after its
                // own setText.
                searchKeyword = searchEditText.getText().toString().trim();
                searchId = "";
                // A rejected character empties the box; that setText runs this watcher again with
                // empty text, which takes the empty branch and brings back the idle panels.
                if (hasInvalidChar(searchKeyword)) {
                    searchEditText.setText("");
                    toastUtil.showToast(BaseParentNewSuperActivity.context, "不支持输入表情符号");
                } else {
                    // Non-empty text turns the right-hand button into a search button; empty text
                    // shows the idle panels again and turns it into cancel, which closes the
                    // screen when tapped.
                    if (searchKeyword.length() > 0) {
                        searchClearImage.setVisibility(View.VISIBLE);
                        searchTitleText.setText("搜索");
                    } else {
                        if (emptySearchLayout.getVisibility() == View.GONE) {
                            emptySearchLayout.setVisibility(View.VISIBLE);
                        }
                        if (goodsGridView.getVisibility() == View.VISIBLE) {
                            goodsGridView.setVisibility(View.GONE);
                        }
                        // History and recommendations come back only if they were loaded with at
                        // least one word; the grid and the no-data panel are hidden either way.
                        if (historyWords != null && historyWords.length > 0) {
                            historyLayout.setVisibility(View.VISIBLE);
                        } else {
                            historyLayout.setVisibility(View.GONE);
                        }
                        if (noDataLayout.getVisibility() == View.VISIBLE) {
                            noDataLayout.setVisibility(View.GONE);
                        }
                        if (needWords != null && needWords.length > 0) {
                            recommendFlowLayout.setVisibility(View.VISIBLE);
                        } else {
                            recommendFlowLayout.setVisibility(View.GONE);
                        }
                        if (searchNeedLayout.getVisibility() == View.GONE) {
                            searchNeedLayout.setVisibility(View.VISIBLE);
                        }
                        searchClearImage.setVisibility(View.INVISIBLE);
                        searchTitleText.setText("取消");
                    }
                }
            }
        });
        // Touching the transparent top view hides the keyboard, the view itself and the voice
        // panel; returning false leaves the event unconsumed.
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(searchEditText);
                topView.setVisibility(View.GONE);
                voiceContentLayout.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Returns true at the first character isValidChar rejects and false for an empty string. An
     * emoji such as U+1F600 is stored as two surrogate chars, 0xD83D and 0xDE00, and the first
     * already fails.
     */
    public static boolean hasInvalidChar(String content) {
        int len = content.length();
        for (int i = 0; i < len; i++) {
            char cc = content.charAt(i);
            if (!isValidChar(cc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The keyboard is hidden before finish so it does not stay up after this screen closes.
     */
    private void exitSearch() {
        KeyboardUtils.hideKeyboard(searchEditText);
        finish();
    }

    /**
     * One click handler for the screen's own views and for the buttons of both dialogs, dispatched
     * by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leastPriceTv: {// 去结算
                // Checkout runs only when the label reads exactly 去结算, which parseCartList sets
                // once the total reaches leastPrice, and not while ScreenUtil.isFastClick reports
                // true.
                if (!ScreenUtil.isFastClick() && !TextUtils.isEmpty(leastPriceText.getText().toString()) && TextUtils.equals
                        (leastPriceText.getText().toString(), "去结算")) {
                    if (!TextUtils.isEmpty(alertMessage)) {
                        toastUtil.showToast(context, alertMessage);
                    } else {
                        checkCategory();
                    }
                }
                break;
            }
            case R.id.in_search_title_text: {// 搜索/取消按钮
                String title = searchTitleText.getText().toString();
                // The same button closes the screen while it reads 取消, which the watcher sets for
                // an empty box, and searches otherwise.
                if ("取消".equals(title)) {
                    exitSearch();
                } else {
                    doSearch();
                }
                break;
            }
            case R.id.in_serch_et_delete: {// 清空输入
                searchEditText.setText("");
                searchClearImage.setVisibility(View.INVISIBLE);
                KeyboardUtils.showKeyboard(searchEditText);
                break;
            }
            // Dialog type "1" sends the removal with the ids buildCartIds prepared; the dialog is
            // dismissed only when the removal reply succeeds. The notice type just closes.
            case R.id.sure_btn: {
                if (TextUtils.equals(dialogType, "1")) {
                    requestSubtractGoods(goodIds, cartIds);
                } else {
                    confirmDialog.dismiss();
                }
                break;
            }
            case R.id.cancle_btn: {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                break;
            }
            case R.id.tv_DialogCancel: {
                clearHistoryDialog.cancel();
                KeyboardUtils.hideKeyboard(searchEditText);
                break;
            }
            case R.id.tv_DialogOk: {
                // The history block is hidden only when the delete reply succeeds, in
                // onRequestSuccess; the dialog closes at once either way.
                requestData("https://www.store-api.example/Soustore/Usergoods/del_search_log", RequestCode.CLEAR_SEARCH_HISTORY_CODE);
                clearHistoryDialog.cancel();
                break;
            }
            case R.id.in_search_delete: {// 删除历史记录
                showClearHistoryDialog();
                KeyboardUtils.hideKeyboard(searchEditText);
                break;
            }
            case R.id.shoppCartImg: {// 显示购物车列表
                // The cart list opens only when there are items. With more than 8 it gets a fixed
                // 350 dp height so it scrolls; otherwise it wraps its content. A second tap or a
                // tap on the backdrop closes it.
                if (cartItems != null && cartItems.size() > 0) {
                    if (topClearLayout.getVisibility() == View.GONE) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cartListView.getLayoutParams();
                        if (cartItems.size() > 8) {
                            layoutParams.height = ScreenUtil.dip2px(context, 350.0F);
                        } else {
                            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        }
                        cartListView.setLayoutParams(layoutParams);
                        topClearLayout.setVisibility(View.VISIBLE);
                        faststoreSearchgoodsdetailsBackview.setVisibility(View.VISIBLE);
                        // Setting the adapter again on open makes the list rebuild its rows from
                        // the adapter's current items.
                        cartListView.setAdapter(cartAdapter);
                    } else {
                        topClearLayout.setVisibility(View.GONE);
                        faststoreSearchgoodsdetailsBackview.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case R.id.in_search_editext: {// 点击输入框
                KeyboardUtils.showKeyboard(searchEditText);
                break;
            }
            case R.id.clearCart: {// 清空购物车
                // buildCartIds has to run before the dialog so cartIds and goodIds are ready when
                // its confirm button sends the removal.
                buildCartIds();
                showConfirmDialog("1", "");
                break;
            }
            case R.id.faststore_searchgoodsdetails_backview: {
                topClearLayout.setVisibility(View.GONE);
                faststoreSearchgoodsdetailsBackview.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reuses one Dialog but inflates a fresh content view on each call, then finds its buttons and
     * registers this activity on them again. Type "1" asks to clear the cart; any other type shows
     * the server message with its bracketed part in red and hides cancel.
     */
    public void showConfirmDialog(String type, String message) {
        dialogType = type;
        if (confirmDialog == null) {
            confirmDialog = new Dialog(context, R.style.dialog);
        }
        View dialogView = getLayoutInflater().inflate(R.layout.no_dredge_dialog, null);
        confirmDialog.setContentView(dialogView);
        confirmDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = confirmDialog.getWindow();
        // The dialog is sized to 80 percent of the screen width, with a half-strength dim behind
        // it.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        lp.dimAmount = 0.5f;
        confirmDialog.show();
        sureButton = dialogView.findViewById(R.id.sure_btn);
        cancelButton = dialogView.findViewById(R.id.cancle_btn);
        alertContentText = dialogView.findViewById(R.id.alert_content);
        if (TextUtils.equals(dialogType, "1")) {
            sureButton.setText("确定");
            cancelButton.setText("取消");
            alertContentText.setText("确定清空购物车所有商品？");
        } else {
            // Worked example: "Add [milk] to order" splits into "Add ", "[milk]" and " to order";
            // the brackets stay in the red part. The message must contain "[" before "]", since
            // substring throws otherwise.
            String beforeStr = message.substring(0, message.indexOf("["));
            String minPriceStr = message.substring(message.indexOf("["), message.indexOf("]") + 1);
            String afterStr = message.substring(message.indexOf("]") + 1, message.length());
            sureButton.setText("好的");
            cancelButton.setVisibility(View.GONE);
            // Newlines in the tail become <br> because Html.fromHtml treats a plain line break as
            // ordinary whitespace.
            alertContentText.setText(Html.fromHtml("<font color='#333333'>" + beforeStr + "</font>" + "<font color='#FD453F'>" +
                    minPriceStr + "</font>" + "<font color='#333333'>" + afterStr.replace("\n", "<br>") + "</font>"));
        }
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /**
     * Joins the modId and goodId of every cart item with commas and removes the final comma; two
     * items with modIds 5 and 7 give "5,7". It needs at least one item, as deleteCharAt(-1) throws
     * on an empty buffer.
     */
    private void buildCartIds() {
        StringBuffer cartStr = new StringBuffer();
        StringBuffer goodsStr = new StringBuffer();
        for (int i = 0; i < cartItems.size(); i++) {
            HashMap<String, String> cartIdMap = cartItems.get(i);
            String modId = cartIdMap.get("modId");
            String goodId = cartIdMap.get("goodId");
            cartStr.append(modId + ",");
            goodsStr.append(goodId + ",");
        }
        cartIds = cartStr.deleteCharAt(cartStr.length() - 1).toString();
        goodIds = goodsStr.deleteCharAt(goodsStr.length() - 1).toString();
    }

    /**
     * Sends a cart update of type "2" for the comma-joined goods and spec ids; a successful reply
     * in onRequestSuccess stores the new totals and calls resetCartToEmpty.
     */
    private void requestSubtractGoods(String goodIds, String cartIds) {
        cartUpdateRequest = new UpdateCartRequest("https://www.store-api.example/Soustore/Usercart/upd_cart_new", this, RequestCode.SUBTRACT_GOODS_CODE, this);
        cartUpdateRequest.setStoreId(storeId);// 门店ID
        cartUpdateRequest.setGoodsId(goodIds);// 商品ID
        cartUpdateRequest.setModId(cartIds);// 规格ID
        cartUpdateRequest.setType("2");
        cartUpdateRequest.execute();
    }

    /**
     * Always asks for page 1 with type "0" for this store; the reply replaces cartItems and
     * redraws the bar through parseCartList.
     */
    public void requestCartList() {
        cartListRequest = new CartListRequest("https://www.store-api.example/Soustore/Usercart/get_cart_list_new", this, RequestCode.SHOPPING_GOODS_LIST_CODE, this);
        cartListRequest.setPage("1");
        cartListRequest.setType("0");
        cartListRequest.setStoreId(storeId);
        cartListRequest.execute();
    }

    /**
     * Splits the cart key string at the star and removes the trailing comma of each half, then
     * sends both lists with the user's delivery coordinates and the store id. The reply decides
     * between the notice dialog and order confirmation.
     */
    public void checkCategory() {
        buildCartKeyString();
        final String[] keyString = cartKeyString.split("\\*");
        checkCategoryRequest = new CheckMustCategoryRequest("https://www.store-api.example/Soustore/Userorder/check_must_category", this,
                RequestCode.FASTSTORE_USERSTORE_CHECKMUST_CATEGORY, context);
        checkCategoryRequest.setCartStr("cart_str", keyString[0].substring(0, keyString[0].length() - 1));
        checkCategoryRequest.setGoodsStr("goods_str", keyString[1].substring(0, keyString[1].length() - 1));
        checkCategoryRequest.setLongitude("user_send_longitude", configSp.getLongitude());
        checkCategoryRequest.setLatitude("user_send_latitude", configSp.getLatitude());
        checkCategoryRequest.setStoreId("store_id", storeId);
        checkCategoryRequest.execute();
    }

    /**
     * Unlike buildCartIds, this uses cartId rather than modId and keeps the trailing commas.
     */
    public void buildCartKeyString() {
        // Two items with cart ids 11 and 12 and goods ids 3 and 4 give "11,12,*3,4,";
        // checkCategory turns that into "11,12" and "3,4".
        String cartIds = "";
        String goodsIds = "";
        for (int i = 0; i < cartItems.size(); i++) {
            cartIds += cartItems.get(i).get("cartId") + ",";
            goodsIds += cartItems.get(i).get("goodId") + ",";
        }
        cartKeyString = cartIds + "*" + goodsIds;
    }

    /**
     * 显示 清空搜索记录 对话框
     */
    private void showClearHistoryDialog() {
        // Builds a new dialog on every call and replaces clearHistoryDialog, so the cancel and
        // clear branches in onClick act on the dialog shown last.
        clearHistoryDialog = new Dialog(context, R.style.MyDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_appoint, null);
        clearHistoryDialog.setContentView(dialogView);
        clearHistoryDialog.setCanceledOnTouchOutside(true);
        clearHistoryDialog.setCancelable(true);
        Window dialogWindow = clearHistoryDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        lp.dimAmount = 0.5f;
        clearHistoryDialog.show();
        TextView dialogContentText = dialogView.findViewById(R.id.tvDialogContent);
        TextView dialogCancelButton = dialogView.findViewById(R.id.tv_DialogCancel);
        TextView dialogConfirmButton = dialogView.findViewById(R.id.tv_DialogOk);
        dialogContentText.setText("确定清空搜索记录吗？");
        dialogCancelButton.setText("取消");
        dialogConfirmButton.setText("清除");
        dialogConfirmButton.setTextColor(getResources().getColor(R.color.order_details));
        dialogCancelButton.setTextColor(getResources().getColor(R.color.order_details));
        dialogCancelButton.setOnClickListener(this);
        dialogConfirmButton.setOnClickListener(this);
    }

    /**
     * Only a failed goods search needs handling, to close the progress dialog that
     * requestSearchGoods opened; other failures leave the screen as it is.
     */
    @Override
    public void onRequestFailed(String errMsg, RequestCode requestCode) {
        if (RequestCode.SEARCH_GOODS_CODE == requestCode) {
            progressDialog.dismiss();
        }
    }

    /**
     * Routes each reply by its RequestCode to the matching parser or view update.
     */
    @Override
    public void onRequestSuccess(String jsonString, RequestCode requestCode) {
        if (RequestCode.SEARCH_HISTORY_GOODS_CODE == requestCode) {
            parseSearchHistory(jsonString);
        } else if (RequestCode.RECOMMEND_GOODS_CODE == requestCode) {
            parseSearchNeed(jsonString);
        } else if (RequestCode.SEARCH_GOODS_CODE == requestCode) {
            // Re-enables the search button, hides the cursor and keyboard and closes the progress
            // dialog before parseSearchGoods switches the result panels.
            searchTitleText.setEnabled(true);
            searchEditText.setCursorVisible(false);
            KeyboardUtils.hideKeyboard(searchEditText);
            progressDialog.dismiss();
            parseSearchGoods(jsonString);
        } else if (RequestCode.CLEAR_SEARCH_HISTORY_CODE == requestCode) {
            historyShowLayout.setVisibility(View.GONE);
        } else if (requestCode == RequestCode.SHOPPING_GOODS_LIST_CODE) {
            // parseCartList redraws the bottom bar as it parses, then returns the flattened items,
            // which both the field and the adapter take.
            cartItems = parseCartList(jsonString);
            cartListView.setAdapter(cartAdapter);
            cartAdapter.setItems(cartItems);
        } else if (requestCode == RequestCode.FASTSTORE_USERSTORE_CHECKMUST_CATEGORY) {
            FastStoreHomeCheckMustCategoryMoble checkMustCategoryMoble = new Gson().fromJson(jsonString,
                    FastStoreHomeCheckMustCategoryMoble.class);
            // must_category "0" shows the server notice as dialog type "2"; "1" closes the cart
            // list and opens order confirmation; any other value does nothing.
            if (TextUtils.equals(checkMustCategoryMoble.getData().getMust_category(), "0")) {
                showConfirmDialog("2", checkMustCategoryMoble.getData().getMessage());
            } else if (TextUtils.equals(checkMustCategoryMoble.getData().getMust_category(), "1")) {
                if (topClearLayout.getVisibility() == View.VISIBLE) {
                    topClearLayout.setVisibility(View.GONE);
                }
                Intent intent = new Intent(context, SureOrderActivity.class);
                intent.putExtra("isFast", false);
                intent.putExtra("store_id", storeId);
                intent.putExtra("workStatus", workStatus);
                startActivity(intent);
            }
        } else if (RequestCode.SUBTRACT_GOODS_CODE == requestCode) {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            try {
                JSONObject responseObject = new JSONObject(jsonString);
                // Only a reply with rt 1 stores the new totals and empties the local cart, so a
                // refused removal leaves the list as it was.
                if (responseObject.optInt("rt") == 1) {
                    JSONObject dataObject = responseObject.optJSONObject("data");
                    JSONObject object = dataObject.optJSONObject("subtraction_info");
                    favorablePrice = object.optString("favorable_price");
                    priceDifference = object.optString("price_difference");// 差价
                    packingFee = object.optString("packing_fee");// 打包费
                    subtractMessage = object.optString("message");
                    originalPrice = Double.parseDouble(object.optString("original_price"));
                    resetCartToEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析购物车列表数据，并刷新底部购物车状态
     */
    private ArrayList<HashMap<String, String>> parseCartList(String jsonStr) {
        // Parses the cart reply and redraws the bottom bar from subtraction_info: packing fee row,
        // discount labels, count badge, total and the checkout or shortfall label. Lines from
        // every group are flattened into one list of string maps. It returns null when rt is not
        // 1, data is missing, cart_info is empty or parsing fails.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.optInt("rt") == 1) {
                ArrayList<HashMap<String, String>> mArrayList = new ArrayList<>();
                if (jsonObject.has("data")) {
                    JSONObject dateOjbect = jsonObject.optJSONObject("data");
                    JSONObject subtractionObject = dateOjbect.optJSONObject("subtraction_info");
                    cartCount = subtractionObject.optString("cart_number");// 购物车中的商品数量
                    String originalPriceString = subtractionObject.optString("original_price");// 原价
                    favorablePrice = subtractionObject.optString("favorable_price");
                    priceDifference = subtractionObject.optString("price_difference");// 差价
                    packingFee = subtractionObject.optString("packing_fee");// 打包费用
                    // A packing fee of "0" hides the row; any other string, an empty one included,
                    // shows it with a ￥ prefix.
                    if (!TextUtils.equals(packingFee, "0")) {
                        packageCostLayout.setVisibility(View.VISIBLE);
                        packageCostText.setText("￥" + packingFee);
                    } else {
                        packageCostLayout.setVisibility(View.GONE);
                    }
                    subtractMessage = subtractionObject.optString("message");
                    originalPrice = Double.parseDouble(originalPriceString);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goodsGridView
                            .getLayoutParams();
                    // Only the open states "1" and "2" update the badge and totals; any other
                    // state only sets the grid margin to 46 dp and hides the discount row.
                    if (TextUtils.equals(workStatus, "1") || TextUtils.equals(workStatus, "2")) {
                        if (!TextUtils.isEmpty(subtractMessage)) {
                            // The grid's bottom margin is 72 dp with the discount row shown and 46
                            // dp without it, matching the taller or shorter bottom bar.
                            layoutParams.bottomMargin = ScreenUtil.dip2px(context, 72.0F);
                            discountLayout.setVisibility(View.VISIBLE);
                            // A message containing "&" fills the three discount labels in order,
                            // as in "A&B&C"; it needs at least three parts because messages[2] is
                            // read.
                            if (subtractMessage.contains("&")) {
                                String[] messages = subtractMessage.split("&");
                                discountPriceText.setText(messages[0]);
                                buyNumberText.setText(messages[1]);
                                subtractHintText.setText(messages[2]);
                            } else {
                                discountPriceText.setText(subtractMessage);
                                buyNumberText.setText("");
                                subtractHintText.setText("");
                            }
                        } else {
                            layoutParams.bottomMargin = ScreenUtil.dip2px(context, 46.0F);
                            discountLayout.setVisibility(View.GONE);
                        }
                        goodsGridView.setLayoutParams(layoutParams);
                        // A count of "0" shows the still bag, hides the badge and shows the
                        // minimum order label; any other count shows the badge and starts the bag
                        // animation.
                        if (TextUtils.equals(cartCount, "0")) {
                            goodsNumberText.setVisibility(View.GONE);
                            discountText.setVisibility(View.GONE);
                            topClearLayout.setVisibility(View.GONE);
                            shoppingCartText.setText("购物车是空的");
                            shoppingCartText.setTextColor(Color.parseColor("#FFFFFF"));
                            leastPriceText.setText("￥" + leastPrice + "起送");
                            leastPriceText.setTextColor(Color.parseColor("#B4B4B4"));
                            leastPriceText.setBackgroundColor(Color.parseColor("#6A6A6A"));
                            shoppingCartImage.setImageResource(R.drawable.shopp_bag_normal);
                        } else {
                            shoppingCartImage.setImageResource(R.drawable.faststore_carinfo_number_animation);
                            cartAnimationDrawable = ((AnimationDrawable) shoppingCartImage.getDrawable());
                            cartAnimationDrawable.start();
                            goodsNumberText.setVisibility(View.VISIBLE);
                            goodsNumberText.setText(cartCount);
                            // A non-zero price difference means a discount applies: the original
                            // price is shown struck out and favorablePrice is the total used for
                            // the minimum check. With "0" the original price is shown and used.
                            if (!TextUtils.equals(priceDifference, "0")) {
                                discountText.setVisibility(View.VISIBLE);
                                discountText.setText("￥" + originalPriceString);
                                shoppingCartText.setText("共￥" + Double.parseDouble(favorablePrice));
                            } else {
                                discountText.setVisibility(View.GONE);
                                shoppingCartText.setText("共￥" + originalPrice);
                            }
                            shoppingCartText.setTextColor(Color.parseColor("#CCCCCC"));
                            if (!TextUtils.equals(priceDifference, "0")) {
                                if (Double.parseDouble(favorablePrice) >= leastPrice) {
                                    leastPriceText.setText("去结算");
                                    leastPriceText.setTextColor(Color.parseColor("#FFFFFF"));
                                    leastPriceText.setBackgroundColor(getResources().getColor(R.color.orange));
                                } else {
                                    // Worked example: leastPrice 20 and total 12.5 give 7.5,
                                    // formatted "7.50"; a total of 15 gives 5, formatted "5.00"
                                    // and trimmed to "5", so the label reads 还差￥5起送.
                                    double difference = leastPrice - Double.parseDouble(favorablePrice);
                                    String priceDou = priceFormat.format(difference);
                                    if (priceDou.endsWith(".00")) {
                                        priceDou = priceDou.substring(0, priceDou.length() - 3);
                                    }
                                    leastPriceText.setText("还差￥" + priceDou + "起送");
                                    leastPriceText.setTextColor(Color.parseColor("#B4B4B4"));
                                    leastPriceText.setBackgroundColor(Color.parseColor("#6A6A6A"));
                                }
                            } else {
                                if (originalPrice >= leastPrice) {
                                    leastPriceText.setText("去结算");
                                    leastPriceText.setTextColor(Color.parseColor("#FFFFFF"));
                                    leastPriceText.setBackgroundColor(getResources().getColor(R.color.orange));
                                } else {
                                    double difference = leastPrice - originalPrice;
                                    String priceDou = priceFormat.format(difference);
                                    if (priceDou.endsWith(".00")) {
                                        priceDou = priceDou.substring(0, priceDou.length() - 3);
                                    }
                                    leastPriceText.setText("还差￥" + priceDou + "起送");
                                    leastPriceText.setTextColor(Color.parseColor("#B4B4B4"));
                                    leastPriceText.setBackgroundColor(Color.parseColor("#6A6A6A"));
                                }
                            }
                        }
                    } else {
                        layoutParams.bottomMargin = ScreenUtil.dip2px(context, 46.0F);
                        discountLayout.setVisibility(View.GONE);
                        goodsGridView.setLayoutParams(layoutParams);
                    }
                    // cart_info holds groups, each with a list of cart lines; every line becomes
                    // one map whose keys buildCartIds and buildCartKeyString read.
                    JSONArray cartArray = dateOjbect.optJSONArray("cart_info");
                    if (cartArray.length() > 0) {
                        cartItems = new ArrayList<>();
                        for (int i = 0; i < cartArray.length(); i++) {
                            JSONObject object = cartArray.optJSONObject(i);
                            if (object.has("list")) {
                                JSONArray array = object.optJSONArray("list");
                                if (array.length() > 0) {
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject cartGoods = array.optJSONObject(j);
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("cartId", cartGoods.optString("cart_id"));
                                        hashMap.put("modId", cartGoods.optString("mod_id"));
                                        hashMap.put("attrId", cartGoods.optString("attr_id_str"));
                                        String goodWeightStr = cartGoods.optString("goods_weight");
                                        // A trailing slash on the weight is removed, so "500g/"
                                        // becomes "500g".
                                        if (goodWeightStr.endsWith("/")) {
                                            goodWeightStr = goodWeightStr.substring(0, goodWeightStr.length() - 1);
                                        }
                                        hashMap.put("goodWeight", goodWeightStr);
                                        hashMap.put("sortId", cartGoods.optString("sort_id"));
                                        hashMap.put("goodType", cartGoods.optString("goods_type"));
                                        hashMap.put("goodId", cartGoods.optString("goods_id"));
                                        hashMap.put("goodNum", cartGoods.optString("num"));
                                        hashMap.put("goodSum", cartGoods.optString("goods_num"));
                                        hashMap.put("goodName", cartGoods.optString("goods_name"));
                                        hashMap.put("shoppPrice", cartGoods.optString("shop_price"));
                                        hashMap.put("discountPrice", cartGoods.optString("discount_price"));
                                        hashMap.put("isDiscount", cartGoods.optString("is_discount"));
                                        hashMap.put("limitNum", cartGoods.optString("limit_num"));
                                        mArrayList.add(hashMap);
                                    }
                                }
                            }
                        }
                        return mArrayList;
                    } else {
                        dateOjbect.optString("invalid_message");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the summary string passed up from the spec popup, updates the packing fee row and the
     * discount labels, then requests the full cart list, whose reply redraws the rest of the bar.
     * Unlike parseCartList it leaves the discount row as it is when the message is empty.
     */
    private void parseCartSummary(String cartSummary) {
        try {
            JSONObject jsonObject = new JSONObject(cartSummary);
            if (jsonObject.optInt("rt") == 1) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                dataObject.optString("cart_count");
                JSONObject subtractObject = dataObject.optJSONObject("subtraction_info");
                favorablePrice = subtractObject.optString("favorable_price");
                priceDifference = subtractObject.optString("price_difference");
                originalPrice = Double.parseDouble(subtractObject.optString("original_price"));
                packingFee = subtractObject.optString("packing_fee");
                if (!TextUtils.equals(packingFee, "0")) {
                    if (packageCostLayout.getVisibility() == View.GONE) {
                        packageCostLayout.setVisibility(View.VISIBLE);
                    }
                    packageCostText.setText("￥" + packingFee);
                } else {
                    packageCostLayout.setVisibility(View.GONE);
                }
                subtractMessage = subtractObject.optString("message");
                if (!TextUtils.isEmpty(subtractMessage)) {
                    discountLayout.setVisibility(View.VISIBLE);
                    if (subtractMessage.contains("&")) {
                        String[] messages = subtractMessage.split("&");
                        discountPriceText.setText(messages[0]);
                        buyNumberText.setText(messages[1]);
                        subtractHintText.setText(messages[2]);
                    } else {
                        discountPriceText.setText(subtractMessage);
                        buyNumberText.setText("");
                        subtractHintText.setText("");
                    }
                }
                // Only a summary with rt 1 triggers the reload; any other reply or a parse error
                // leaves the bar unchanged.
                requestCartList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one GoodsInfoModel per result with a spec list whose first entry is the mod_list
     * block and whose later entries are the attributes from attr_list. res_code "0" shows the
     * no-result panel, "1" shows the grid, and the adapter gets the new list in both cases.
     */
    private void parseSearchGoods(String responseData) {
        this.goodsModels = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            resultCode = dataObject.optString("res_code");
            JSONArray jsonArray = dataObject.optJSONArray("info");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject goodsObject = jsonArray.optJSONObject(i);
                    String goodId = goodsObject.optString("goods_id");
                    String storeGoodId = goodsObject.optString("store_id");
                    String sortId = goodsObject.optString("sort_id");
                    Log.e("X3", sortId);
                    String goodType = goodsObject.optString("goods_type");
                    String goodName = goodsObject.optString("goods_name");
                    String goodDesc = goodsObject.optString("goods_desc");
                    String goodIcon = goodsObject.optString("goods_icon");
                    String goodNum = goodsObject.optString("goods_num");
                    String cartGoodNum = goodsObject.optString("cart_num");
                    String goodWeight = goodsObject.optString("goods_weight");
                    String shopPrice = goodsObject.optString("shop_price");
                    String discountPrice = goodsObject.optString("discount_price");
                    String isDiscount = goodsObject.optString("is_discount");
                    String limitNum = goodsObject.optString("limit_num");
                    JSONObject weightObject = goodsObject.optJSONObject("weight_info");
                    // Each spec entry is a map with weightName and, when values exist, a list; mod
                    // values carry ids, stock and prices, attribute values only an id and a name.
                    ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
                    JSONObject modObject = weightObject.optJSONObject("mod_list");
                    HashMap<String, Object> modHashMap = new HashMap<>();
                    modHashMap.put("weightName", modObject.optString("weight_name"));
                    JSONArray modArray = modObject.optJSONArray("weight_list");
                    if (modArray.length() > 0) {
                        ArrayList<Object> modArrayList = new ArrayList<>();
                        for (int k = 0; k < modArray.length(); k++) {
                            HashMap<String, Object> modMap = new HashMap<>();
                            JSONObject modItem = modArray.optJSONObject(k);
                            modMap.put("modId", modItem.optString("mod_id"));
                            modMap.put("goodsWeight", modItem.optString("goods_weight"));
                            modMap.put("goodsNum", modItem.optString("goods_num"));
                            modMap.put("marketPrice", modItem.optString("market_price"));
                            modMap.put("shopPrice", modItem.optString("shop_price"));
                            modMap.put("sellNum", modItem.optString("sell_num"));
                            modMap.put("packingFee", modItem.optString("packing_fee"));
                            modArrayList.add(modMap);
                        }
                        modHashMap.put("list", modArrayList);
                    }
                    arrayList.add(modHashMap);
                    JSONArray weightArray = weightObject.optJSONArray("attr_list");
                    if (weightArray.length() > 0) {
                        for (int m = 0; m < weightArray.length(); m++) {
                            HashMap<String, Object> weightHashMap = new HashMap<>(16);
                            JSONObject attrObject = weightArray.optJSONObject(m);
                            weightHashMap.put("attrId", attrObject.optString("attr_id"));
                            weightHashMap.put("weightName", attrObject.optString("attr_name"));
                            JSONArray weightArr = attrObject.optJSONArray("list");
                            if (weightArr.length() > 0) {
                                ArrayList<Object> weightList = new ArrayList<>();
                                for (int n = 0; n < weightArr.length(); n++) {
                                    JSONObject attrValueObject = weightArr.optJSONObject(n);
                                    HashMap<String, Object> weightMap = new HashMap<>();
                                    weightMap.put("attrId", attrValueObject.optString("attr_id"));
                                    weightMap.put("goodsWeight", attrValueObject.optString("attr_name"));
                                    weightList.add(weightMap);
                                }
                                weightHashMap.put("list", weightList);
                            }
                            arrayList.add(weightHashMap);
                        }
                    }
                    goodsModels.add(new GoodsInfoModel(storeGoodId, sortId, goodId, goodName, goodDesc, goodIcon, cartGoodNum, goodNum, goodWeight,
                            shopPrice, discountPrice, limitNum, isDiscount, goodType, arrayList));
                }
            }
            if (TextUtils.equals(resultCode, "0")) {
                if (emptySearchLayout.getVisibility() == View.GONE) {
                    emptySearchLayout.setVisibility(View.VISIBLE);
                }
                goodsGridView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
                searchNeedLayout.setVisibility(View.GONE);
                recommendFlowLayout.setVisibility(View.GONE);
            } else if (TextUtils.equals(resultCode, "1")) {
                if (emptySearchLayout.getVisibility() == View.VISIBLE) {
                    emptySearchLayout.setVisibility(View.GONE);
                }
                if (noDataLayout.getVisibility() == View.VISIBLE) {
                    noDataLayout.setVisibility(View.GONE);
                }
                if (noDataLayout.getVisibility() == View.GONE) {
                    goodsGridView.setVisibility(View.VISIBLE);
                }
            }
            goodsAdapter.setGoodsList(goodsModels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the recommendation reply into InSearchNeedModels holding keyword and id, then passes
     * them to showNeedWords, which hides the layout when the list is empty.
     */
    private void parseSearchNeed(String dataString) {
        needModels = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject needObject = array.optJSONObject(i);
                    // These locals shadow the fields of the same names, so parsing leaves the
                    // search box state untouched.
                    String searchId = needObject.optString("id");
                    String searchKeyword = needObject.optString("keyword");
                    InSearchNeedModel needModel = new InSearchNeedModel();
                    needModel.setmContent(searchKeyword);
                    needModel.setId(searchId);
                    needModels.add(needModel);
                }
            }
            showNeedWords(needModels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keywords are joined with commas and split back into needWords; the tag at a position reads
     * needModels at the same position, so both must stay in step.
     */
    private void showNeedWords(List<InSearchNeedModel> needModels) {
        if (needModels.size() > 0) {
            needBuffer = new StringBuffer();
            for (int j = 0; j < needModels.size(); j++) {
                String needStr = needModels.get(j).getmContent();
                needBuffer.append(needStr + ",");
            }
            needWords = needBuffer.toString().split(",");
            if (needWords != null && needWords.length > 0) {
                showNeedTags(needWords);
            }
        } else {
            recommendFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each tag gets a light grey background; pressing swaps in the pressed background, and
     * releasing fills the box, searches that keyword with its id and restores the normal
     * background.
     */
    private void showNeedTags(final String[] words) {
        needTagAdapter = new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.history_tag_view, recommendFlowLayout, false);
                GradientDrawable drawable = (GradientDrawable) tv.getBackground();
                drawable.setColor(Color.parseColor("#F0F2F5"));
                tv.setText(s);
                tv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                v.setBackgroundResource(R.drawable.dating_selector_tag_bg);
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                // The tapped tag fills the box, and the keyword id goes to the
                                // request as keyword_id. Any later edit of the box clears searchId.
                                searchKeyword = words[position];
                                searchEditText.setText(searchKeyword);
                                searchId = needModels.get(position).getId();
                                searchEditText.setSelection(searchKeyword.length());
                                doSearch();
                                v.setBackgroundResource(R.drawable.dating_tag_bg);
                                break;
                            }
                        }
                        return true;
                    }
                });
                return tv;
            }
        };
        recommendFlowLayout.setAdapter(needTagAdapter);
    }

    /**
     * Collects the history keywords and shows them as tags; an empty array hides the whole history
     * block, and a parse error leaves it as it was.
     */
    private void parseSearchHistory(String historyString) {
        try {
            JSONObject jsonObject = new JSONObject(historyString);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray.length() > 0) {
                historyBuffer = new StringBuffer();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject historyObject = jsonArray.optJSONObject(i);
                    String keyword = historyObject.optString("keyword");
                    historyBuffer.append(keyword + ",");
                }
                historyWords = historyBuffer.toString().split(",");
                if (historyWords != null && historyWords.length > 0) {
                    showHistoryTags(historyWords);
                }
            } else {
                historyShowLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same tag behaviour as the recommendations but without a keyword id, so after the watcher
     * clears searchId the search goes out without one.
     */
    private void showHistoryTags(final String[] words) {
        historyTagAdapter = new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.history_tag_view, historyFlowLayout, false);
                GradientDrawable drawable = (GradientDrawable) tv.getBackground();
                drawable.setColor(Color.parseColor("#F0F2F5"));
                tv.setText(s);
                tv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                v.setBackgroundResource(R.drawable.dating_selector_tag_bg);
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                // Reads the historyWords field rather than the words parameter;
                                // both are the same array when the tags were built through
                                // parseSearchHistory.
                                searchKeyword = historyWords[position];
                                searchEditText.setText(searchKeyword);
                                searchEditText.setSelection(searchKeyword.length());
                                doSearch();
                                v.setBackgroundResource(R.drawable.dating_tag_bg);
                                break;
                            }
                        }
                        return true;
                    }
                });
                return tv;
            }
        };
        historyFlowLayout.setAdapter(historyTagAdapter);
    }

    /**
     * Online mode sends the request with the current searchKeyword. Offline mode sends nothing: it
     * hides the keyboard, history, recommendations and no-data panel and keeps the empty-search
     * layout shown.
     */
    private void doSearch() {
        if (!isOfflineSearch) {
            requestSearchGoods(searchKeyword);
        } else {
            searchTitleText.setEnabled(true);
            searchEditText.setCursorVisible(false);
            KeyboardUtils.hideKeyboard(searchEditText);
            if (emptySearchLayout.getVisibility() == View.GONE) {
                emptySearchLayout.setVisibility(View.VISIBLE);
            }
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }
            historyLayout.setVisibility(View.GONE);
            recommendFlowLayout.setVisibility(View.GONE);
            searchNeedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress dialog that the success or failure callback closes, and always asks for
     * page 1 with the current searchId as the keyword id.
     */
    private void requestSearchGoods(String keyword) {
        progressDialog.show();
        searchGoodsRequest = new SearchGoodsRequest("https://www.store-api.example/Soustore/Usergoods/index_goods_search", this, RequestCode.SEARCH_GOODS_CODE, context);
        searchGoodsRequest.setStoreId(storeId);
        searchGoodsRequest.setKeyword(keyword);
        searchGoodsRequest.setKeywordId(searchId);
        searchGoodsRequest.setPage("1");
        // is_voice "1" marks searches triggered by recognition or by a keyword passed in the
        // intent. It is reset to false once the request has been built.
        if (isVoiceSearch) {
            searchGoodsRequest.setIsVoice("1");
        } else {
            searchGoodsRequest.setIsVoice("0");
        }
        isVoiceSearch = false;
        searchGoodsRequest.execute();
    }

    /**
     * Adds a CartAnimalUtils view to the window's decor view and animates it from the tapped
     * view's window position to the count badge; the badge gets the new count as the animation
     * starts.
     */
    public void playCartAnimation(View startView, String num) {
        CartAnimalUtils pAnimalUtils = new CartAnimalUtils(this);
        pAnimalUtils.setText(num);
        int[] startLoc = new int[2];
        startView.getLocationInWindow(startLoc);
        Point startPoint = new Point(startLoc[0], startLoc[1]);
        pAnimalUtils.setStartPosition(startPoint);
        ViewGroup ratoteLayout = ((ViewGroup) getWindow().getDecorView());
        ratoteLayout.addView(pAnimalUtils);
        int[] endLoc = new int[2];
        goodsNumberText.getLocationInWindow(endLoc);
        goodsNumberText.setText(num);
        Point endPoint = new Point(endLoc[0], endLoc[1]);
        pAnimalUtils.setEndPosition(endPoint);
        pAnimalUtils.startAnim();
    }

    /**
     * Cancels the latest search and keyword requests, then cancels and destroys the recognizer,
     * which cannot be used again afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchGoodsRequest != null) {
            searchGoodsRequest.cancelRequest();
        }
        if (searchHistoryRequest != null) {
            searchHistoryRequest.cancelRequest();
        }
        speechRecognizer.cancel();
        speechRecognizer.destroy();
    }

    // 以下为语音识别回调
    @Override
    public void onReadyForSpeech(Bundle params) {
        // The recognition callbacks record the new speechState and pass a status text to
        // onVoiceStatus.
        speechState = STATE_READY;
        onVoiceStatus("准备就绪，可以开始说话");
    }

    @Override
    public void onBeginningOfSpeech() {
        this.speechState = STATE_SPEAKING;
        onVoiceStatus("检测到用户的已经开始说话");
    }

    /**
     * The cast applies to rms before the integer division. Example: rms 6000 gives 6000 / 600 =
     * 10, and 20 * log10(10) / 10 = 2, so frame 2 is drawn; a quotient of 0 or 1 gives level 0.
     * The redraw is posted to volumeHandler.
     */
    @Override
    public void onRmsChanged(float rms) {
        int volumeLevel = (int) rms / rmsDivisor;
        if (volumeLevel > 1) {
            this.volumeLevel = (int) (20 * Math.log10(volumeLevel) / 10);
        } else {
            this.volumeLevel = 0;
        }
        volumeHandler.sendEmptyMessage(STATE_RECOGNIZING);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        this.speechState = STATE_END_OF_SPEECH;
        onVoiceStatus("检测到用户的已经停止说话 开始识别");
    }

    /**
     * Any error restores the idle button look, shows the no-sound toast whatever the cause, hides
     * the popup icons and drops partial text; the error name is only used for the status text.
     */
    @Override
    public void onError(int error) {
        recordButton.setText("按住说话 搜索商品");
        voiceImage.setImageResource(R.drawable.insearch_pw_voiceimage_orange);
        recordButton.setTextColor(getResources().getColor(R.color.title_orange));
        voiceButtonLayout.setBackgroundResource(R.drawable.in_search_voice_bottom_bg);
        toastUtil.showToast(context, "未检测到声音！");
        speechState = STATE_IDLE;
        StringBuilder builder = new StringBuilder();
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO: {
                builder.append("音频问题");
                break;
            }
            case SpeechRecognizer.ERROR_CLIENT: {
                builder.append("其它客户端错误");
                break;
            }
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: {
                builder.append("权限不足");
                break;
            }
            case SpeechRecognizer.ERROR_NETWORK: {
                builder.append("网络问题");
                break;
            }
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: {
                builder.append("连接超时");
                break;
            }
            case SpeechRecognizer.ERROR_NO_MATCH: {
                builder.append("没有匹配的识别结果");
                break;
            }
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: {
                builder.append("引擎忙");
                break;
            }
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: {
                builder.append("没有语音输入");
                break;
            }
            case SpeechRecognizer.ERROR_SERVER: {
                builder.append("服务端错误");
                break;
            }
        }
        voiceDialogStart.setVisibility(View.GONE);
        voiceDialogLoading.setVisibility(View.GONE);
        resultText = "";
        KeyboardUtils.hideKeyboard(searchEditText);
        onVoiceStatus("识别失败：" + builder.append(":" + error).toString());
    }

    /**
     * Handles messages on the main thread and swaps the microphone image for the frame at the
     * current volumeLevel.
     */
    private class VoiceLevelHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STATE_RECOGNIZING) {
                voiceDialogStart.setImageDrawable(voiceDrawables[volumeLevel]);
            }
        }
    }

    /**
     * Arrays.toString joins the candidates as "[a, b]", and the regex then removes every character
     * in its class, brackets, commas and spaces among them, so ["牛奶", "流奶"] becomes "牛奶流奶". While
     * the button is held, listening restarts and text accumulates; after release the box is filled
     * and searched with is_voice "1".
     */
    @Override
    public void onResults(Bundle results) {
        speechState = STATE_IDLE;
        ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        recognizedText = Arrays.toString(nbest.toArray(new String[nbest.size()]));
        recognizedText = recognizedText.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]", "");
        resultText = resultText + recognizedText;
        if (isContinuousListening) {
            Intent intent = new Intent();
            putVoiceParams(intent);
            speechRecognizer.startListening(intent);
        } else {
            voiceDialogText.setText(resultText);
            isVoiceSearch = true;
            voiceDialogStart.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.myanim);
            voiceDialogLoading.startAnimation(animation);
            voiceDialogLoading.setVisibility(View.VISIBLE);
            recordButton.setText("按住说话 发送需求");
            voiceImage.setImageResource(R.drawable.insearch_pw_voiceimage_orange);
            recordButton.setTextColor(getResources().getColor(R.color.title_orange));
            voiceButtonLayout.setBackgroundResource(R.drawable.in_search_voice_bottom_bg);
            // setText must come before doSearch: the text watcher copies the trimmed text into
            // searchKeyword, which is what doSearch sends.
            searchEditText.setText(resultText);
            searchEditText.setSelection(resultText.length());
            voiceDialogStart.setVisibility(View.GONE);
            voiceDialogLoading.setVisibility(View.GONE);
            resultText = "";
            doSearch();
        }
        onVoiceStatus("识别成功：" + recognizedText);
    }

    /**
     * Shows the earlier segments plus the live guess; only the square brackets are removed here,
     * so several candidates appear separated by commas.
     */
    @Override
    public void onPartialResults(Bundle partialResults) {
        ArrayList<String> nbest = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (nbest.size() > 0) {
            String json_res = Arrays.toString(nbest.toArray(new String[0]));
            json_res = json_res.replace("[", "");
            json_res = json_res.replace("]", "");
            voiceDialogText.setText(resultText + json_res);
            onVoiceStatus("~临时识别结果：" + json_res);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (eventType == 11) {
            String reason = params.get("reason") + "";
        }
    }

    @Override
    protected void onPostInit() {
    }

    /**
     * Called by the results adapter for goods that need a spec choice: keeps the goods and its
     * image, packs the fields the popup needs into a map and shows GoodsStandardPopup centred on
     * the screen, with this activity as its cart listener.
     */
    @Override
    public void onWeightSelect(GoodsInfoModel goodsInfoModel, ImageView goodImage) {
        goodsImageView = goodImage;
        selectedGoods = goodsInfoModel;
        HashMap<String, Object> cartClassList = new HashMap<>(16);
        cartClassList.put("goodId", goodsInfoModel.getGoods_id());
        cartClassList.put("goodIcon", goodsInfoModel.getGoods_icon());
        cartClassList.put("goodType", goodsInfoModel.getGoods_type());
        cartClassList.put("isDiscount", goodsInfoModel.getIs_discount());
        cartClassList.put("discountPrice", goodsInfoModel.getDiscount_price());
        cartClassList.put("goodName", goodsInfoModel.getGoods_name());
        cartClassList.put("sortId", goodsInfoModel.getSort_id());
        cartClassList.put("storeId", goodsInfoModel.getStore_id());
        cartClassList.put("list", goodsInfoModel.getList());
        goodsWeightPopup = new GoodsStandardPopup(SearchGoodActivity.this, cartClassList, 0, faststoreSearchgoodsdetailsBackview);
        goodsWeightPopup.setCartUpdateListener(this);
        goodsWeightPopup.setAnchorView(goodsNumberText);
        goodsWeightPopup.showAtLocation(searchMainLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * goodCount carries the JSON summary that parseCartSummary parses; the chosen price, quantity,
     * spec ids and weight are stored in fields before that call.
     */
    @Override
    public void onCartUpdated(String goodCount, View view, String shoppPrice, String goodNum, String modId, String attrId, String weight,
                              boolean isSame) {
        isCartChanged = false;
        this.shopPrice = shoppPrice;
        this.goodNum = goodNum;
        this.modId = modId;
        this.attrId = attrId;
        this.goodWeight = weight;
        parseCartSummary(goodCount);
    }

    /**
     * EventBus subscriber: each posted OrderInfo reloads the cart list.
     */
    @Subscribe
    public void onEventMainThread(OrderInfo orderInfo) {
        requestCartList();
    }

    private void updateCartItem(boolean isSame) {
        if (!isSame) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("shoppPrice", shopPrice);
            hashMap.put("modId", modId);
            hashMap.put("attrId", attrId);
            hashMap.put("goodWeight", goodWeight);
            hashMap.put("goodType", selectedGoods.getGoods_type());
            hashMap.put("goodId", selectedGoods.getGoods_id());
            hashMap.put("goodNum", goodNum);
            hashMap.put("goodSum", selectedGoods.getGoods_num());
            hashMap.put("goodName", selectedGoods.getGoods_name());
            hashMap.put("discountPrice", selectedGoods.getDiscount_price());
            hashMap.put("isDiscount", selectedGoods.getIs_discount());
            cartItems.add(hashMap);
        } else {
            HashMap<String, String> hashMap = cartItems.get(selectedIndex);
            hashMap.put("goodNum", goodNum);
            cartItems.set(selectedIndex, hashMap);
        }
        cartListView.setAdapter(cartAdapter);
        cartAdapter.setItems(cartItems);
    }

    /**
     * Called after a successful clear-cart reply: zeroes the total, empties the local items and
     * puts the bar into its empty look. The discount labels are refreshed only when the cart list
     * panel was open, and that panel is closed.
     */
    public void resetCartToEmpty() {
        originalPrice = 0.0;
        // 更新购物车列表数据 & 重置底部购物车状态
        cartItems.clear();
        cartAdapter.setItems(cartItems);
        shoppingCartText.setText("购物车是空的");
        discountText.setVisibility(View.GONE);
        shoppingCartText.setTextColor(Color.parseColor("#CCCCCC"));
        leastPriceText.setText("￥" + leastPrice + "起送");
        leastPriceText.setBackgroundColor(Color.parseColor("#6A6A6A"));
        leastPriceText.setTextColor(Color.parseColor("#B4B4B4"));
        shoppingCartImage.setImageResource(R.drawable.shopp_bag_normal);// 恢复静止图标
        goodsNumberText.setVisibility(View.GONE);
        if (topClearLayout.getVisibility() == View.VISIBLE && cartItems.size() < 1) {
            topClearLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(subtractMessage)) {
                discountLayout.setVisibility(View.VISIBLE);
                if (subtractMessage.contains("&")) {
                    String[] messages = subtractMessage.split("&");
                    discountPriceText.setText(messages[0]);
                    buyNumberText.setText(messages[1]);
                    subtractHintText.setText(messages[2]);
                } else {
                    discountPriceText.setText(subtractMessage);
                    buyNumberText.setText("");
                    subtractHintText.setText("");
                }
            } else {
                discountLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any OK result is passed to onResults as a recognition bundle, so its extras must carry the
     * RESULTS_RECOGNITION list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle result = data.getExtras();
            onResults(result);
        }
    }

    /**
     * A char is valid when it is NUL, tab, newline, carriage return, in 0x20 to 0xD7FF or in
     * 0xE000 to 0xFFFD; surrogate halves and 0xFFFE and 0xFFFF are rejected.
     */
    private static boolean isValidChar(char c) {
        if (c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF)) {
            return true;
        }
        return false;
    }

    /**
     * Decides by elapsed time alone: true once the event comes at least longPressTime ms after the
     * down time. The coordinates are accepted but never compared.
     */
    private boolean isLongPress(float lastX, float lastY, float thisX,
                                float thisY, long lastDownTime, long thisEventTime,
                                long longPressTime) {
        if (thisEventTime - lastDownTime >= longPressTime) {
            return true;
        }
        return false;
    }

    private void onVoiceStatus(String message) {
    }
}

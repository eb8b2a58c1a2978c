/*
 * Drives a two-step form that opens a chat account. Step one picks an avatar from the camera or an
 * album and crops it. Step two collects sex, name, speciality and, when the speciality allows
 * video, a per-minute video price. Avatar choice flows through checkCameraPermission,
 * RegistMessageHandler, showPhotoPopup, takePhoto or pickFromAlbum, onActivityResult and
 * startUCrop. The speciality arrives through setSpecialityInfo via SelectedTopicHolder, while name
 * and price come back through onActivityResult. The step field and the nextEnabled flag kept by
 * setNextButton decide whether the bottom button advances or calls submitRegistration, whose
 * success reply updates the cached and IM profiles and closes the screen.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AvatarUploadRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.listener.SelectedTopicHolder;
import com.norraren.sousoudaojia.fragment.newsoulive.listener.SpecialityInfoListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册时完善信息界面
 * 
 */
public class SouchatRegistActivity extends BaseNewSuperActivity implements SpecialityInfoListener {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * stay distinct from each other, from requestCrop (10) and from the crop return code 69
	 * handled there.
	 */
	private static final int requestTakePhoto = 0;// 拍照
	private static final int requestPickAlbum = 1;// 相册
	private static final int requestEditName = 2;// 编辑名称
	private static final int requestEditPrice = 4;// 编辑视频价格
	private static final int stepThree = 3;// 步骤三
	/**
	 * Shared by takePhoto, startUCrop and startSystemCrop; each one creates the directory with
	 * mkdirs when it is missing, before naming a new file inside it.
	 */
	private static final File photoDir = new File(FileUtils.getPicturesDir());// 拍照目录
	/**
	 * Also saved in onSaveInstanceState, so that a camera result arriving after the activity is
	 * recreated can still rebuild photoFile from photoDir and this name.
	 */
	private static String photoFileName;// 拍照文件名字
	private File photoFile;// 拍照的照片文件
	/**
	 * Set by startUCrop and startSystemCrop; the requestCrop case in onActivityResult reads its
	 * absolute path as the new avatar.
	 */
	private File cropFile;// 剪切版后生成的文件
	private Uri cropUri;// 剪切版后生成的文件的uri
	/**
	 * Gets what=1 after a permission grant and what=2 after a denial from the callbacks in
	 * requestPermissions, so the permission chain continues on the main thread this field was
	 * created on.
	 */
	@SuppressLint("HandlerLeak")
	private RegistMessageHandler handler = new RegistMessageHandler();// 刷新UI的handler

	private LinearLayout backLayout;// 返回图标
	private TextView titleText;// 标题文本

	// --------第一步
	private TextView firstStepText;// 数字“1”
	private ZQImageViewRoundOval firstStepImage;// 第一步模拟背景图片
	private TextView firstStepName;// 第一步名称
	private RelativeLayout firstStepInfoLayout;// 第一步信息显示
	private CircleImageView avatarImage;// 上传头像显示
	private TextView firstStepInfoText;// 灰色提示文字的文本
	private ImageView firstStepInfoImage;// 灰色提示框的image图标
	// --------第二步
	private TextView secondStepText;// 数字“2”
	private ZQImageViewRoundOval secondStepImage;// 第二步模拟背景图片
	private TextView secondStepName;// 第二步名称
	private RelativeLayout secondStepInfoLayout;// 第二步布局

	// 信息完善布局
	private ImageView boyImage;// 男的图标
	private ImageView girlImage;// 女的图标
	private RelativeLayout infoNameLayout;// 名称选择布局
	private TextView infoNameText;// 名称选择显示
	private RelativeLayout specialityLayout;// 专业选择布局
	private TextView specialityText;// 专业选择显示
	private RelativeLayout videoPriceLayout;// 视频价格选择
	private TextView videoPriceText;// 视频价格显示

	/**
	 * Set from the name editor's result and re-read from infoNameText in isInfoComplete;
	 * submitRegistration sends it as the user name.
	 */
	private String nameValue;// 名称
	private String specialityValue;// 专长
	/**
	 * Written only by setSpecialityInfo; "1" shows the price row and makes a price required in
	 * isInfoComplete.
	 */
	private String videoEnabledFlag;// 0-不开通，1开通
	private String categoryId;
	private TextView nextButton;// 下一步
	String avatarFilePath;
	/**
	 * Comes from setSpecialityInfo and is sent as the tag id by submitRegistration.
	 */
	private String talkId = "";
	private int sex = 1;// 性别，1表示男生，2表示女生
	/**
	 * Captured in onClick just before the speciality screen opens. If video was already allowed
	 * then and the new speciality also allows it, the entered price is kept; otherwise
	 * setSpecialityInfo clears it.
	 */
	private boolean specialityFlag = false;// 点击专长时是否已开通视频，未开通时回调会清空视频价格
	private String videoPrice = "";// 视频价格编辑界面返回的视频价格
	private String videoPriceValue = "";// 视频价格显示文本
	private String videoStartTime = "";// 视频开始时间
	private String videoEndTime = "";// 视频结束时间

	/**
	 * Decides what updateStepView shows and what the bottom button does: at 1 it advances to 2, at
	 * 2 it submits; handleBackPressed walks it back down.
	 */
	private int step = 1;// 当前步骤标志，1表示第一步，2表示第二步
	/**
	 * Written only by setNextButton, and checked in onClick before the bottom button does
	 * anything.
	 */
	private boolean nextEnabled = false;// 下一步或者完成是否可以点击的标志

	private RelativeLayout sexSelectLayout;// 点击头像弹出popupWindow的背景，实现半透明效果
	private PopupWindow popupWindow;// 点击头像弹出的popupWindow
	/**
	 * Empty until a crop result yields a path; updateStepView uses it to decide whether step one
	 * can advance, and submitRegistration uploads the file at this path.
	 */
	private String avatarPath; // 头像文件路径

	static final int requestCrop = 10;//裁剪图片成功
	private static final int sexMale = 1;// 性别
	private static final int sexFemale = 2;// 性别

	/**
	 * A failed request only closes the loading dialog; the form stays as filled, so the button can
	 * be pressed again.
	 */
	@Override
	public void onRequestFailed(String errorMsg, RequestCode code) {
		loadingDialog.cancel();//loading框消失
	}

	@Override
	public void onRequestSuccess(String successData, RequestCode code) {
		loadingDialog.cancel();//loading框消失
		if (RequestCode.CHATUSER_OPEN_CHAT.equals(code)) {
			// The open flag is set to "1" only after the rt field in the response body is checked.
			parseOpenChatResult(successData);
		}
	}

	@Override
	public void setSpecialityInfo(String name, String class_id, String videoEnabled, String mTalkId) {
		videoEnabledFlag = videoEnabled;
		this.talkId = mTalkId;
		categoryId = class_id;
		if (TextUtils.equals("1", videoEnabled)) {// 可以开通视频
			videoPriceLayout.setVisibility(View.VISIBLE);// 显示视频价格布局
			if (!specialityFlag) {// 进入专长选择时未开通视频，清空视频价格
				videoPrice = "";
				videoPriceText.setText("");
			}
		} else {
			// INVISIBLE hides the row but keeps its space in the layout.
			videoPriceLayout.setVisibility(View.INVISIBLE);// 不需要开通视频
			videoPrice = "";
			videoPriceText.setText("");
		}
		specialityName = name;//专长名称
		String shownName = specialityName;
		if (!TextUtils.isEmpty(specialityName)) {
			// Commas in the speciality name are shown as "、"; specialityName keeps them for the
			// speciality screen, which splits the tags on ",".
			shownName = specialityName.replaceAll(",", "、");
		}
		specialityText.setText(shownName);
		// refreshNextButton always labels the button 完成, which fits step two, where the speciality
		// row sits.
		refreshNextButton();//检查信息是否完成
	}

	/**
	 * Raw comma-separated speciality names, passed back as "tags" when the selection screen is
	 * reopened.
	 */
	private String specialityName;

	@Override
	protected int getLayoutId() {
		return R.layout.souchat_regist_activity;
	}

	@Override
	protected void onPostInit() {
	}

	@Override
	protected void initViews() {
		// Registration lets setSpecialityInfo receive the selection, because the speciality screen
		// is started with startActivity rather than for a result; onDestroy unregisters.
		SelectedTopicHolder.getInstance().register(this);

		backLayout = findView(R.id.back_ll);
		titleText = findView(R.id.title_tv);
		// 第一步
		firstStepText = findView(R.id.souchat_regist_first_tv);
		firstStepImage = findView(R.id.souchat_regist_first_img);
		firstStepImage.setType(0);
		firstStepName = findView(R.id.souchat_regist_first_name_tv);
		firstStepInfoLayout = findView(R.id.souchat_regist_step_info_first_rl);
		avatarImage = findView(R.id.souchat_regist_step_avatar_image);
		firstStepInfoText = findView(R.id.souchat_regist_step_info_first_tv);
		firstStepInfoImage = findView(R.id.souchat_regist_step_info_first_image);

		sexSelectLayout = findView(R.id.souchat_select_sex_bg_rl);
		// 第二步
		secondStepText = findView(R.id.souchat_regist_second_tv);
		secondStepImage = findView(R.id.souchat_regist_second_img);
		secondStepImage.setType(0);
		secondStepName = findView(R.id.souchat_regist_second_name_tv);
		secondStepInfoLayout = findView(R.id.souchat_regist_step_info_second_rl);
		boyImage = findView(R.id.souchat_regist_step_info_sex_boy_img);
		girlImage = findView(R.id.souchat_regist_step_info_sex_girl_img);
		infoNameLayout = findView(R.id.souchat_regist_info_name_rl);
		infoNameText = findView(R.id.souchat_regist_info_name_tv);
		specialityLayout = findView(R.id.souchat_regist_info_speciality_rl);
		specialityText = findView(R.id.souchat_regist_info_speciality_tv);
		videoPriceLayout = findView(R.id.souchat_regist_info_videoprice_rl);//视频价格
		videoPriceText =  findView(R.id.souchat_regist_info_videoprice_tv);//视频价格显示
		nextButton =  findView(R.id.souchat_regist_next_btn_tv);//下一步按钮
		nextButton.setEnabled(false);// 默认按钮是禁用的

		// On first creation avatarPath is still null, so updateStepView(1) leaves the button
		// disabled until a crop completes.
		updateStepView(step);
	}

	@Override
	protected void initData() {
		titleText.setText("完善资料");
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);//返回
		firstStepInfoText.setOnClickListener(this);//上传头像
		avatarImage.setOnClickListener(this);//上一次选择的头像图片
		boyImage.setOnClickListener(this);//性别选择男
		girlImage.setOnClickListener(this);//性别选择女
		infoNameLayout.setOnClickListener(this);//名称
		specialityLayout.setOnClickListener(this);//专长选择按钮
		videoPriceLayout.setOnClickListener(this);//视频价格
		nextButton.setOnClickListener(this);//下一步
	}


	@Override
	public void onClick(View v) {
		// One Intent is made up front and filled only by the branches that start another screen.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.back_ll:// 点击返回
				handleBackPressed();
				break;

			// Both the avatar preview and the empty placeholder text open the same picker, so an
			// avatar that is already set can be replaced.
			case R.id.souchat_regist_step_avatar_image://上一次选择的头像图片
			case R.id.souchat_regist_step_info_first_tv:// 点击第一步头像选择
				checkCameraPermission();//处理权限检查
				break;
			case R.id.souchat_regist_step_info_sex_boy_img:
				// 点击男生性别
				sex = sexMale;//选择男性
				updateSexSelection(sex);//修改Sex UI
				break;
			case R.id.souchat_regist_step_info_sex_girl_img:
				// 点击女生性别
				sex = sexFemale;
				updateSexSelection(sex);
				break;
			case R.id.souchat_regist_info_name_rl:// 点击名称所在行，进入名称编辑界面
				// The current name is passed as "content" so the editor can prefill it; the reply
				// returns under requestEditName.
				intent.putExtra("content", nameValue);
				intent.putExtra("type", "0");
				intent.setClass(this, SouchatEditInfoActivity.class);
				startActivityForResult(intent, requestEditName);
				break;
			case R.id.souchat_regist_info_speciality_rl:// 点击专长所在行
				if (TextUtils.equals("1", videoEnabledFlag)) {// 可以开通视频
					specialityFlag = true;
				} else {
					specialityFlag = false;
				}
				intent.putExtra("tags", specialityName);
				intent.putExtra("isOpen", true);
				intent.setClass(this, SelectClassTypeActivity.class);
				startActivity(intent);
				break;
			case R.id.souchat_regist_info_videoprice_rl:// 点击视频价格所在行
				intent.putExtra("content", videoPrice);
				// The time window is sent only when both ends are set, joined as start, then "-",
				// then end.
				if (!TextUtils.isEmpty(videoStartTime) && !TextUtils.isEmpty(videoEndTime)) {// 时间段不为空
					intent.putExtra("savetime", videoStartTime + "-" + videoEndTime);
				}
				intent.setClass(this, IWorthActivity.class);
				startActivityForResult(intent, requestEditPrice);
				break;
			// These three ids belong to the popup layout; showPhotoPopup points their clicks at
			// this same method.
			case R.id.rl_takepic9://弹出popupWindow拍照方式
				takePhoto();//照相机拍照
				break;
			case R.id.rl_album9:
				pickFromAlbum();//从手机相册选择
				break;
			case R.id.rl_cancel9:
				if (popupWindow != null) {
					sexSelectLayout.setVisibility(View.GONE);//popupWindow背景显隐性
					popupWindow.dismiss();//退出popupWindow
				}
				break;
			case R.id.souchat_regist_next_btn_tv:// 下一步按钮
				// Checked in addition to the view's enabled state, so a click reaching this method
				// while the flag is false does nothing.
				if (nextEnabled) {// 下一步按钮可以点击
					if (step == 1) {// 当前是第一步
						step = 2;
						updateStepView(step);//第一步
						// Paints the stored sex (1, male, by default) onto the two images each
						// time step two is entered.
						updateSexSelection(sex);//更新性别选择状态
					} else if(step == 2){
						submitRegistration();  //发起请求

					}
					
				}
				break;

			default:
				break;
		}
	}
	/**
	 * 服务器请求接口
	 */

	private void submitRegistration(){
		loadingDialog.show();
		AvatarUploadRequest openChatRequest = new AvatarUploadRequest("https://api.example/Chat/ChatUser/open_chat", this, RequestCode.CHATUSER_OPEN_CHAT, this);
		openChatRequest.setAvatarPath(avatarPath);//上传文件的路径
		openChatRequest.setSex(sex + "");//性别 男1 女2
		openChatRequest.setName(nameValue);//用户名
		openChatRequest.setClassId(categoryId);//分类id
		openChatRequest.setPrice(videoPrice);//视频价格
		openChatRequest.setLongitude(configSp.getLongitude());//经度
		openChatRequest.setLatitude(configSp.getLatitude());//维度
		openChatRequest.setTagId(talkId);

		openChatRequest.execute();//开启网络请求
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera file name, so a camera result that arrives after recreation can find
		// the photo.
		outState.putString("photoFileName", photoFileName);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The static value is kept while the process lives; the bundle value is used only once the
		// static has been reset, as happens when a new process starts.
		if (photoFileName == null) {
			photoFileName = savedInstanceState.getString("photoFileName");
		}
	}

	/**
	 * 页面返回
	 */
	@SuppressLint("SetTextI18n")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			// The crop screen started by startUCrop returns here: its output URI becomes a file
			// path, which is shown as the avatar and stored in both avatarPath and avatarFilePath,
			// so step one can advance.
			case 69:// UCrop裁剪返回
				if (data != null) {
					Uri resultUri = com.kevin.crop.UCrop.getOutput(data);
					avatarFilePath = avatarPath = FileUtils2.getPathFromUri(this, resultUri);//获取图片路径
					if (!TextUtils.isEmpty(avatarPath)) {//显示并操作图片
						imageLoader.displayImage("file://" + avatarFilePath,
								avatarImage,
								displayOptions);//加载图片
						avatarImage.setVisibility(View.VISIBLE);//显示头像
						firstStepInfoText.setVisibility(View.GONE);//文本提示隐藏
						firstStepInfoImage.setVisibility(View.GONE);//虚线框隐藏
						nextButton.setBackgroundResource(R.drawable.click_solid_true);//更新下一步按钮
						setNextButton(true, "下一步");//设置下一步按钮可点击
					}
				}
				break;

		// The camera writes to the EXTRA_OUTPUT file and may return no data, so success is judged
		// by the file existing. If photoFile was lost on recreation, it is rebuilt from photoDir
		// and the saved name.
		case requestTakePhoto:// 拍照返回
			if (photoFile == null || !photoFile.exists()) {// 文件不存在，重新生成
				photoFile = new File(photoDir, photoFileName);
			}
			if (photoFile.exists()) {// 照片生成成功
				startUCrop(Uri.fromFile(photoFile));
			}
			break;
		case requestPickAlbum:// 相册返回
			if (data != null) {
				// 解析选中的照片路径
				String abPath = FileUtils2.getPathFromUri(this, data.getData());
				// A URI that cannot be turned into a file path is skipped.
				if (abPath != null) {
					// The picked original goes to the cropper, which writes to a new file in
					// photoDir instead of changing it.
					photoFile = new File(abPath);
					startUCrop(Uri.fromFile(photoFile));
				}
			}
			break;
			case requestEditName:// 名称编辑界面返回
				if (data != null) {
					// The editor replies under "savetext". The text view is updated before
					// refreshNextButton because isInfoComplete reads the name back from it.
					nameValue = data.getStringExtra("savetext");
					infoNameText.setText(nameValue);
					refreshNextButton();
				}
				break;
			case requestEditPrice:// 视频价格编辑返回
				if (data != null) {
					videoPrice = data.getStringExtra("savetext");
					videoStartTime = data.getStringExtra("starttime");
					videoEndTime = data.getStringExtra("endtime");
					// The price is shown with a per-minute suffix, so 5 appears as 5元／分钟;
					// isInfoComplete tests only this text for emptiness, so after this case runs
					// the price counts as filled.
					videoPriceText.setText(videoPrice + "元／分钟");
					refreshNextButton();
				}
				break;
			// Result of startSystemCrop, which writes to cropFile; the path comes from that file,
			// not from data.
			case requestCrop:
				if(data != null){
					avatarFilePath = avatarPath = cropFile.getAbsolutePath();
					if (!TextUtils.isEmpty(avatarPath)) {//显示并操作图片
						imageLoader.displayImage("file://" + avatarFilePath,
								avatarImage,
								displayOptions);//加载图片
						avatarImage.setVisibility(View.VISIBLE);//显示头像
						firstStepInfoText.setVisibility(View.GONE);//文本提示隐藏
						firstStepInfoImage.setVisibility(View.GONE);//虚线框隐藏
						nextButton.setBackgroundResource(R.drawable.click_solid_true);//更新下一步按钮
						setNextButton(true, "下一步");//设置下一步按钮可点击
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 检查照相机权限
	 */
	private void checkCameraPermission() {
		// 是否有照相权限,没有请求权限
		if (!PermissionsManager.getInstance().hasAllPermissions(context, new String[] {Manifest.permission.CAMERA})) {
			// Camera permission is asked for first. The storage check follows in
			// RegistMessageHandler once the grant arrives, so the popup opens after both are held.
			requestPermissions(new String[]{Manifest.permission.CAMERA});

		} else if (!PermissionsManager.getInstance().hasAllPermissions(context,
				new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {// 是否有读取系统存储权限，没有请求权限
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});

		} else {
			showPhotoPopup();//弹出popupWindow
		}
	}

	/**
	 * Wraps the permission library so that results come back as handler messages: 1 for a grant, 2
	 * for any denial.
	 */
	private void requestPermissions(final String[] permissions) {
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
				permissions,
				new PermissionsResultAction() {

					@Override
					public void onGranted() {
						handler.sendEmptyMessage(1);
					}

					@Override
					public void onDenied(String permission) {
						handler.sendEmptyMessage(2);
					}

				});
	}

	private class RegistMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Reached after either grant; re-checking storage here lets one message serve both
				// the camera step and the storage step.
				case 1:// 继续请求SD读取权限
					if (!PermissionsManager.getInstance().hasAllPermissions(context,
							new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
						requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
					} else {
						showPhotoPopup();//弹出popupWindow
					}
					break;
				case 2:// 权限被拒绝处理
					toastUtil.showToast(context, getResources().getString(R.string.access_reject_hit));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 弹出选择照片popupWindow
	 */
	private void showPhotoPopup() {
		// Builds a new full-screen popup on each call and replaces the popupWindow field. A
		// background drawable is set so that outside touches and back can dismiss it. The dim
		// layer sexSelectLayout is shown with the popup and hidden again by the dismiss listener.
		@SuppressLint("InflateParams")
		RelativeLayout parent = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popu_upload_pic_new_person, null);//加载popupWindow布局文件
		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(parent);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		AnimationUtils.loadAnimation(this, R.anim.popu_bottom_top);//加载动画
		popupWindow.setAnimationStyle(R.style.PopuAnimation);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

		// 半透明背景
		showPopupBackground();
		//popupWindow消失时隐藏背景
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				sexSelectLayout.setVisibility(View.GONE);
			}
		});

		RelativeLayout takePicLayout =  parent.findViewById(R.id.rl_takepic9);//拍照方式
		RelativeLayout chooseAlbumLayout = parent.findViewById(R.id.rl_album9);//相册方式
		RelativeLayout cancelLayout = parent.findViewById(R.id.rl_cancel9);
		TextView takePicText =  parent.findViewById(R.id.add_video_tv);
		TextView chooseAlbumText =  parent.findViewById(R.id.add_link_tv);
		TextView cancelText = parent.findViewById(R.id.cancle);
		takePicText.setText("拍照");//文本设置
		chooseAlbumText.setText("从手机相册选择");//文本设置
		cancelText.setText("取消");

		// Clicks go to this activity's onClick, which matches them by the rl_*9 ids.
		takePicLayout.setOnClickListener(this);
		chooseAlbumLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
	}

	/**
	 * 半透明背景
	 */
	private void showPopupBackground() {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
		sexSelectLayout.setAnimation(anim);
		sexSelectLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 选择照片方式之一：照相机拍照
	 */
	private void takePhoto() {
		// Names the file after the current millisecond time, so repeated shots don't overwrite
		// each other. The camera gets an output URI: a FileProvider content URI with read
		// permission on Android 7.0 and later, where file URIs in intents are rejected, and a
		// plain file URI below that. The authority must match a provider the app declares.
		String state = Environment.getExternalStorageState();//获取存储状态
		if (state.equals(Environment.MEDIA_MOUNTED)) {// SD卡已经装好
			if (!photoDir.exists()) {
				photoDir.mkdirs();// 创建文件夹
			}
			// 用当前时间给取得的图片命名，可防止重复
			photoFileName = System.currentTimeMillis() + ".jpg";
			photoFile = new File(photoDir, photoFileName);
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0及以上使用FileProvider
				Uri uriForFile =
						FileProvider.getUriForFile(this, "com.norraren.sousoudaojia.provider", photoFile);
				cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
			} else {
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			}
			startActivityForResult(cameraIntent, requestTakePhoto);

		} else {// 没有SD卡，直接弹出提示并返回
			Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
		}
		// The popup is dismissed whether or not the camera was started.
		if (popupWindow != null) {
			sexSelectLayout.setVisibility(View.GONE);
			popupWindow.dismiss();
		}
	}

	/**
	 * 选择照片方式之一：从手机相册选择
	 */
	private void pickFromAlbum() {
		// Uses GET_CONTENT before KitKat and the document picker's OPEN_DOCUMENT from KitKat on;
		// onActivityResult turns the returned URI into a file path.
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
		}
		startActivityForResult(intent, requestPickAlbum);
		if (popupWindow != null) {
			sexSelectLayout.setVisibility(View.GONE);
			popupWindow.dismiss();
		}
	}

	/**
	 * 返回一个信息是否都是已经填写完毕
	 * 
	 * @return 如果都是已经填写则返回true，否则返回false
	 */
	private boolean isInfoComplete() {
		nameValue = infoNameText.getText().toString().trim();//用户名
		specialityValue = specialityText.getText().toString().trim();//专长
		videoPriceValue = videoPriceText.getText().toString().trim();;//视频价格
		if (TextUtils.equals("1", videoEnabledFlag)) {// 可以开通视频
			if (TextUtils.isEmpty(nameValue)) {
				return false;
			} else if (TextUtils.isEmpty(specialityValue)) {
				return false;
			} else if (TextUtils.isEmpty(videoPriceValue)) {
				return false;
			} else {
				return true;
			}
		} else {// 不可开通视频
			if (TextUtils.isEmpty(nameValue)) {
				return false;
			} else if (TextUtils.isEmpty(specialityValue)) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * 检查信息是否完成然后决定下一步按钮是否可以点击
	 */
	private void refreshNextButton() {
		if (!isInfoComplete()) {// 信息未填写完整
			setNextButton(false, "完成");//不可点击
		} else {
			setNextButton(true, "完成");
		}
	}

	/**
	 * 更新性别选择
	 * @param type
	 */
	private void updateSexSelection(int type) {
		// Any value other than sexMale paints the female selection.
		if (type == sexMale) {
			boyImage.setBackgroundResource(R.drawable.soucaht_select_boy);
			girlImage.setBackgroundResource(R.drawable.soucaht_unselect_girl);
		} else {
			girlImage.setBackgroundResource(R.drawable.soucaht_select_girl);
			boyImage.setBackgroundResource(R.drawable.soucaht_unselect_boy);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the holder from calling back into this destroyed activity's views.
		SelectedTopicHolder.getInstance().unregister(this);
	}

	/**
	 * 返回按钮处理
	 */
	private void handleBackPressed() {
		// Goes back one step at a time and calls finish from step one.
		if (step == stepThree) {// 步骤三，回到步骤二
			step = 2;
			setNextButton(true, "下一步");
			updateStepView(step);
		} else if (step == 2) {
			step = 1;
			updateStepView(step);
			setNextButton(true, "下一步");
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After handling, returns true when step is 1, which covers both going back from step two
		// and finishing from step one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键拦截
			handleBackPressed();
			if (step == 1) {// 处理后处于第一步时消费该事件
				return true;
			} else {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 更新步骤界面显示
	 * @param step
	 */
	private void updateStepView(int step) {
		// Swaps which info panel is visible and recolors the two step badges: white number and
		// orange name for the active step, dark grey for the other. It also resets the button, by
		// avatarPath on step one and by isInfoComplete on step two.
		if (step == 1) {// 第一步
			firstStepInfoLayout.setVisibility(View.VISIBLE);//第一步信息显示框显示
			secondStepInfoLayout.setVisibility(View.GONE);//第二步信息显示框隐藏
			// 第一角标设定
			firstStepImage.setImageResource(R.drawable.soulive_regist_first_select_bg);
			firstStepText.setTextColor(Color.parseColor("#ffffff"));
			firstStepName.setTextColor(Color.parseColor("#ff8903"));
			// 第二角标设定
			secondStepImage.setImageResource(R.drawable.soulive_regist_second_unselect_bg);
			secondStepText.setTextColor(Color.parseColor("#333333"));
			secondStepName.setTextColor(Color.parseColor("#333333"));
			// 下一步按钮
			if (TextUtils.isEmpty(avatarPath)) {// 还没有上传头像
				setNextButton(false, "下一步");
			} else {// 头像是已经上传完毕了
				setNextButton(true, "下一步");
			}

		} else if (step == 2) {// 第二步
			firstStepInfoLayout.setVisibility(View.GONE);
			secondStepInfoLayout.setVisibility(View.VISIBLE);
			// 第一角标设定
			firstStepImage.setImageResource(R.drawable.soulive_regist_first_unselect_bg);
			firstStepText.setTextColor(Color.parseColor("#333333"));
			firstStepName.setTextColor(Color.parseColor("#333333"));
			// 第二角标设定
			secondStepImage.setImageResource(R.drawable.soulive_regist_second_select_bg);
			secondStepText.setTextColor(Color.parseColor("#ffffff"));
			secondStepName.setTextColor(Color.parseColor("#ff8903"));
			// 下一步按钮
			if (!isInfoComplete()) {// 信息未填写完整
				setNextButton(false, "完成");
			} else {
				setNextButton(true, "完成");
			}
		}
	}

	/**
	 * 设置“下一步”按钮是否可以点击
	 * 
	 * @param enabled
	 *            是否可以点击
	 * @param text
	 *            按钮显示的文字
	 */
	private void setNextButton(boolean enabled, String text) {
		// Keeps nextEnabled, the view's enabled state and its background in step; callers go
		// through this method because onClick checks the flag, not the view.
		nextEnabled = enabled;
		nextButton.setText(text);
		nextButton.setEnabled(enabled);
		//设置背景色
		if (enabled) {
			nextButton.setBackgroundResource(R.drawable.click_solid_true);
		} else {
			nextButton.setBackgroundResource(R.drawable.click_solid_false);
		}
	}

	/**
	 * Acts only when rt is 1. It marks the account open, stores the returned talk id and avatar,
	 * pushes avatar and nickname to the IM profile, and closes the screen. Any other rt leaves the
	 * screen as it is, and malformed JSON is only logged.
	 */
	private void parseOpenChatResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			// optInt gives 0 when rt is missing, so a reply without that field is treated like a
			// failure.
			if (object.optInt("rt") == 1) {
				FastStoreParser.isOpen = "1";
				JSONObject dataObj = object.optJSONObject("data");
				String avatar = dataObj.optString("avatar");
				String nickname = dataObj.optString("nickname");
				String talkId = dataObj.optString("talk_id");
				userInfo.setTalkId(talkId);
				MySelfInfo.getInstance().setAvatar(avatar);//缓存
				// Both IM updates run asynchronously; the finish call below does not wait for
				// them.
				updateImAvatar(avatar);//修改IM用户头像
				updateImNickname(nickname);//修改IM用户名
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置IM用户头像
	 * @param url
	 */
	private void updateImAvatar(String url) {
		// Errors are only logged; the registration result stands either way.
		TIMFriendshipManager.getInstance().setFaceUrl(url, new TIMCallBack() {//回调接口
			@Override
			public void onError(int i, String s) {
				Log.e("X3", "setFaceUrl failed: " + i + " desc" + s);
			}

			@Override
			public void onSuccess() {
				Log.e("X3", "setFaceUrl succ");
			}
		});
	}

	/**
	 * 更新IM用户名
	 * @param name
	 */
	private void updateImNickname(String name) {
		TIMFriendshipManager.getInstance().setNickName(name, new TIMCallBack() {
			@Override
			public void onError(int i, String s) {
				Log.e("X3", "setNickName failed: " + i + " desc");
			}

			@Override
			public void onSuccess() {
				Log.e("X3", "setNickName succ");
				// This second finish can run after the one in parseOpenChatResult, so it must stay
				// harmless to repeat.
				finish();//退出当前页
			}
		});
	}

	/**
	 * Creates a new timestamped destination in photoDir, asks for a 4:3 crop capped at 860×660,
	 * and starts the library through CropActivity; the result returns to onActivityResult under
	 * the crop return code.
	 */
	public void startUCrop(Uri uri){//跳转图片裁剪页面
		String fileName = System.currentTimeMillis() + ".jpg";
		if (!photoDir.exists()) {
			photoDir.mkdirs();// 创建文件夹
		}
		//生成裁剪结果文件对象
		cropFile = new File(photoDir, fileName);
		//生成裁剪结果文件的uri
		cropUri = Uri.fromFile(new File(cropFile.getPath()));
		//裁剪
		Uri destinationUri = cropUri;
		com.kevin.crop.UCrop uCrop = com.kevin.crop
				.UCrop.of(uri, destinationUri);
		//设置裁剪配置
		uCrop = uCrop.withAspectRatio(4.0F, 3.0F);
		uCrop = uCrop.withMaxResultSize(860, 660);
		//此处可以替换自定义的裁剪Activity，请参考CropActivity.java
		uCrop.withTargetActivity(CropActivity.class).start(this);
	}

	/**
	 * Another way to crop, through the platform crop intent; its result returns under requestCrop,
	 * where cropFile is read. The source becomes a file path, then a FileProvider URI on 7.0 and
	 * later or a file URI on API 19 to 23; below 19 the given URI is used. The crop is 1:1, and
	 * for two manufacturers matched by name the output is set to 750×750.
	 */
	public void startSystemCrop(Uri uri){//系统自带的裁剪页面
		String fileName = System.currentTimeMillis() + ".jpg";
		if (!photoDir.exists()) {
			photoDir.mkdirs();// 创建文件夹
		}
		cropFile = new File(photoDir, fileName);
		Uri destinationUri = Uri.fromFile(new File(cropFile.getPath()));
		String abPath = FileUtils2.getPathFromUri(this, uri);
		Intent intent = new Intent("com.android.camera.action.CROP");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果是7.0
			Uri uriForFile = FileProvider.getUriForFile(this, "com.norraren.sousoudaojia.provider", new File(abPath));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra("noFaceDetection", true);//关闭人脸识别
            intent.setDataAndType(uriForFile, "image/*");
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) {//7.0以下
            //解析照片原路径
            intent.setDataAndType(Uri.fromFile(new File(abPath)), "image/*");
		} else {
			intent.setDataAndType(uri, "image/*");
		}
		//发送裁剪信号
		intent.putExtra("crop", "true");
		//X方向上的比例
		intent.putExtra("aspectX", 1);
		//Y方向上的比例
		intent.putExtra("aspectY", 1);
		//小米和三星机型指定输出宽高
		if (android.os.Build.MANUFACTURER.contains("Xiaomi")
				|| android.os.Build.MANUFACTURER.contains("samsung")) {
			intent.putExtra("outputX", 750);
			intent.putExtra("outputY", 750);
		}
		//裁剪结果输出位置
		intent.putExtra("output", destinationUri);
		//图片格式
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, requestCrop);
	}
}

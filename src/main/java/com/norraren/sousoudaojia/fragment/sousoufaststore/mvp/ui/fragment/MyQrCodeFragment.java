/*
 * Shows and edits the user's QR code image and account text, and saves both through
 * QrCodePresenter. The screen has three modes: mode 1 is editable and its button saves, while
 * modes 2 and 3 are read-only and their button unlocks editing. Adding an image is a chain of
 * steps: a tap on the image posts SELECT_QRCODE_TYPE to the event bus, and a later
 * QRCODE_TYPE_SELECTED event opens the gallery. The picked file is then uploaded,
 * showResultAndMessage stores the returned URL, and the save button sends it. bindQrCodeData fills
 * the screen from server data and picks the starting mode. Upload and save share the params map,
 * the viewMode field and qrCodeType.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.QrCodePresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.QrCodeView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ContactTheInstructorBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 我的二维码
 */
public class MyQrCodeFragment extends BaseLazyFragment implements BaseView, QrCodeView {

    @BindView(R.id.myQrCodeFragmentTopView)
    View myQrCodeFragmentTopView;
    @BindView(R.id.myQrCodeFragmentTopSecondView)
    View myQrCodeFragmentTopSecondView;
    @BindView(R.id.myQrCodeFragmentPastDueLl)
    LinearLayout myQrCodeFragmentPastDueLl;
    @BindView(R.id.myQrCodeFragmentImageView)
    ImageView myQrCodeFragmentImageView;
    @BindView(R.id.myQrCodeFragmentAddImageView)
    ImageView myQrCodeFragmentAddImageView;
    @BindView(R.id.myQrCodeFragmentHerdHintTv)
    TextView myQrCodeFragmentHerdHintTv;
    @BindView(R.id.myQrCodeFragmentHintTv)
    TextView myQrCodeFragmentHintTv;
    @BindView(R.id.myQrCodeFragmentEd)
    EditText myQrCodeFragmentEd;
    @BindView(R.id.myQrCodeFragmentBtnTv)
    TextView myQrCodeFragmentBtnTv;
    @BindView(R.id.myQrCodeFragmentRl)
    RelativeLayout myQrCodeFragmentRl;
    /**
     * Picks the mode after a save or bind: "1" leads to mode 2 and any other value leads to mode
     * 3. It is sent as qrcode_type on save.
     */
    public String qrCodeType="1";


    /**
     * Created in initData, so the click and result handlers below rely on initData having run
     * first.
     */
    private QrCodePresenter presenter;
    //初次输入状态
    private final int initialMode = 1;
    //1 初次输入状态, 2 初次保存状态, 3 查看二维码状态(过期可更新)
    private int viewMode = initialMode;
    /**
     * One map is shared by upload and save and is never cleared. After an upload, a later save
     * still carries the "file" entry next to the three save keys.
     */
    private Map<String,String> params;
    /**
     * Set from server data in bindQrCodeData or from the upload result. The text watcher enables
     * the save button only when this is non-empty.
     */
    public String qrCodeUrl;//二维码图片地址
    /**
     * Stored by setPendingQrCodeType and copied into qrCodeType only once an upload has been
     * requested.
     */
    public String pendingQrCodeType;//待定二维码类型
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_qr_code;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        params = new HashMap<>(16);
        // Needs myQrCodeFragmentEd to be bound already, because the watcher is attached to it.
        addTextWatcher();
        // Registration is paired with the unregister call in onDestroy. The permission result
        // arrives through onStatusChanged.
        EventBusHelper.getInstance().register(this);
        presenter = new QrCodePresenter(getActivity(), this);
    }

    @OnClick({R.id.myQrCodeFragmentImageView,R.id.myQrCodeFragmentAddImageView, R.id.myQrCodeFragmentBtnTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myQrCodeFragmentImageView:
            case R.id.myQrCodeFragmentAddImageView:
                //申请文件读写权限,增加，修改
                EventBusHelper.getInstance().post(EventCodes.SELECT_QRCODE_TYPE);
                break;
            case R.id.myQrCodeFragmentBtnTv:
                // In mode 1 the button saves the current type, the trimmed account text and the
                // uploaded image URL. The response comes back through showResult.
                if (viewMode == initialMode) {
                    params.put("qrcode_type",qrCodeType);
                    params.put("wx_account",myQrCodeFragmentEd.getText().toString().trim());
                    params.put("qrcode_url",qrCodeUrl);
                    presenter.setQrcodeAccount(params);
                } else if (viewMode == 2 || viewMode == 3) {
                    viewMode = initialMode;
                    myQrCodeFragmentBtnTv.setText("保存");
                    myQrCodeFragmentHerdHintTv.setVisibility(View.VISIBLE);
                    myQrCodeFragmentHintTv.setVisibility(View.GONE);
                    myQrCodeFragmentImageView.setEnabled(true);
                    myQrCodeFragmentEd.setFocusable(true);
                    myQrCodeFragmentEd.setFocusableInTouchMode(true);
                    // Attaches a watcher again, so edits once more toggle whether the button is
                    // enabled.
                    addTextWatcher();
                }
                break;
        }
    }

    /**
     * The button is enabled only when the trimmed text and qrCodeUrl are both non-empty. For
     * example, typed text "abc" with no uploaded image leaves it disabled with the grey
     * background.
     */
    public void addTextWatcher() {
        myQrCodeFragmentEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(myQrCodeFragmentEd.getText().toString().trim()) && !TextUtils.isEmpty(qrCodeUrl)) {
                    myQrCodeFragmentBtnTv.setEnabled(true);
                    myQrCodeFragmentBtnTv.setBackgroundResource(R.drawable.button_orange_radus);
                } else {
                    myQrCodeFragmentBtnTv.setEnabled(false);
                    myQrCodeFragmentBtnTv.setBackgroundResource(R.drawable.button_orange_faslse_radus);
                }
            }
        });
    }
    /**
     * 获取数据后的绑定二维码信息
     * @param data
     */
    public void bindQrCodeData(ContactTheInstructorBean.DataBean.MyQrcodeDataBean data,String userType) {
    // Set before the setText call at the end, because that call fires the watcher, which checks
    // qrCodeUrl.
    qrCodeUrl=data.getQrcode_url();
        // userType "3" hides the first top view and shows the second; any other value shows both.
        if (TextUtils.equals("3",userType)){//判断是不是商户
            myQrCodeFragmentTopView.setVisibility(View.GONE);
            myQrCodeFragmentTopSecondView.setVisibility(View.VISIBLE);
        }else {
            myQrCodeFragmentTopView.setVisibility(View.VISIBLE);
            myQrCodeFragmentTopSecondView.setVisibility(View.VISIBLE);
        }
        // An empty qrcode_type means nothing is stored yet, so the screen opens editable in mode 1
        // with the grey background.
        if (TextUtils.isEmpty(data.getQrcode_type())){
            viewMode = initialMode;
            myQrCodeFragmentImageView.setEnabled(true);
            myQrCodeFragmentBtnTv.setText("保存");
            myQrCodeFragmentHerdHintTv.setVisibility(View.VISIBLE);
            myQrCodeFragmentHintTv.setVisibility(View.GONE);
           myQrCodeFragmentRl.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }else {//不是默认的
            myQrCodeFragmentRl.setBackgroundColor(Color.parseColor("#FFFFFF"));
            qrCodeType=data.getQrcode_type();
            myQrCodeFragmentImageView.setEnabled(false);
            myQrCodeFragmentEd.setFocusable(false);
            myQrCodeFragmentEd.setFocusableInTouchMode(false);
            myQrCodeFragmentEd.setOnClickListener(null);
            //1是微信的
            if (TextUtils.equals("1",data.getQrcode_type())){
                viewMode = 2;
                myQrCodeFragmentBtnTv.setText("修改二维码");
                myQrCodeFragmentHerdHintTv.setVisibility(View.GONE);
                myQrCodeFragmentHintTv.setVisibility(View.VISIBLE);
            }else {
                // Any type other than "1" uses mode 3, the only mode where expiry is checked.
                viewMode = 3;
                myQrCodeFragmentBtnTv.setText("修改二维码");
                myQrCodeFragmentHerdHintTv.setVisibility(View.GONE);
                myQrCodeFragmentHintTv.setVisibility(View.VISIBLE);
                // An is_expire value that is empty or "0" shows the past-due layout, hides both
                // top views and changes the button label. The button still acts as in mode 3.
                if (TextUtils.isEmpty(data.getIs_expire())||TextUtils.equals("0",data.getIs_expire())){
                    myQrCodeFragmentPastDueLl.setVisibility(View.VISIBLE);
                    myQrCodeFragmentTopView.setVisibility(View.GONE);
                    myQrCodeFragmentTopSecondView.setVisibility(View.GONE);
                    myQrCodeFragmentBtnTv.setText("更新二维码");
                }
            }
            // Shows show_url, while qrCodeUrl keeps qrcode_url for saving.
            imageLoader.displayImage(data.getShow_url(),myQrCodeFragmentImageView,displayOptions);
            myQrCodeFragmentAddImageView.setVisibility(View.GONE);
        }
        // Comes last so the watcher sees the final qrCodeUrl and sets the button state.
        myQrCodeFragmentEd.setText(data.getWx_account());

    }
    /**
     * 打开相册
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 matches the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (1 == requestCode) {
            if (data != null) {
                //这里是相册返回的处理
                Uri selectedImage = data.getData();
                //查询我们需要的数据
                //再更具uri获取图片的本地真实路径
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                // query may return null, and the MediaStore DATA column may be empty for some
                // sources. Both cases are checked before the path is used.
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                // Stays null when the query returns no cursor, has no rows or lacks the DATA
                // column. All three cases end in the toast below with no upload.
                String picturePath = null;
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                    //通过Uri和selection来获取真实的图片路径
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                    // Closed before the path is used, so the cursor is released even when no row
                    // was read.
                    cursor.close();
                }
                if (TextUtils.isEmpty(picturePath)) {
                    Toast.makeText(getActivity(), "请选择要上传的图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                //在这里已经获取了图片地址，那么我们就在这里做网络请求，传地址
                params.put("file", picturePath);
                // The upload result comes back through showResultAndMessage.
                presenter.uploadQrcode(params);
                //设置类型
                qrCodeType = pendingQrCodeType;
            } else {
                // resultCode is not checked; only a null intent reaches this toast.
                Toast.makeText(getActivity(), "请选择要上传的图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDataLoaded(int requestCode, List<Map<String, String>> clist) {

    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @Override
    public void showResultAndMessage(String path,String imagePath) {
        //上传成功的显示本地图片和地址
        qrCodeUrl=path;
        myQrCodeFragmentAddImageView.setVisibility(View.GONE);
        myQrCodeFragmentRl.setBackgroundColor(Color.parseColor("#FFFFFF"));
        imageLoader.displayImage(imagePath,myQrCodeFragmentImageView,displayOptions);
        if (!TextUtils.isEmpty(myQrCodeFragmentEd.getText().toString().trim()) && !TextUtils.isEmpty(imagePath)) {
            myQrCodeFragmentBtnTv.setEnabled(true);
            myQrCodeFragmentBtnTv.setBackgroundResource(R.drawable.button_orange_radus);
        } else {
            myQrCodeFragmentBtnTv.setEnabled(false);
            myQrCodeFragmentBtnTv.setBackgroundResource(R.drawable.button_orange_faslse_radus);
        }
    }

    @Override
    public void showResult(String errorMsg) {
        // Shows the message, then locks the field and the image and moves to view mode, whatever
        // the message says. Hint visibility is left as it was.
        Toast.makeText(getActivity(),errorMsg,Toast.LENGTH_SHORT).show();
        myQrCodeFragmentEd.setFocusable(false);
        myQrCodeFragmentEd.setFocusableInTouchMode(false);
        myQrCodeFragmentImageView.setEnabled(false);
        //根据类型切换状态
        if (TextUtils.equals("1",qrCodeType)){
            viewMode = 2;
        }else {
            viewMode = 3;
        }
        myQrCodeFragmentBtnTv.setText("修改二维码");
    }

    public void setPendingQrCodeType(String qrCodeType) {
        this.pendingQrCodeType = qrCodeType;
    }

    @Override
    public void onStatusChanged(int code) {
        // Any other event code is ignored.
        if (code == EventCodes.QRCODE_TYPE_SELECTED) {
            openGallery();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop reaching a destroyed fragment.
        EventBusHelper.getInstance().unregister(this);
    }
}

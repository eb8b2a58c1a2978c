/*
 * Lists the phone's contacts so the user can pick recipients for an invite SMS. When READ_CONTACTS
 * is granted, readPhoneContacts turns each phone row into a name/number map, buildContactEntities
 * adds a ContactEntity with an uppercase pinyin section letter to contactList, and loadContacts
 * sorts that list and hands it to ContactAdapter, with allContacts referring to the same list.
 * Without the permission a settings dialog is shown, and onResume loads the contacts once the
 * permission has been granted while contactList is still empty. Search text and side-bar letters
 * narrow or scroll the list, and the adapter reports selected numbers through onSelectionChanged.
 * The send button then opens an SMS app with the text received under inv_fans_content.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.ContactEntity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.ContactAdapter;
import com.norraren.sousoudaojia.util.ContactComparator;
import com.norraren.sousoudaojia.util.PinyinHelper;
import com.norraren.sousoudaojia.util2.ClearEditText;
import com.norraren.sousoudaojia.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ContactAdapter.OnContactSelectedListener so the adapter can push the current
 * selection to onSelectionChanged.
 */
public class InviteContactActivity extends BaseNewSuperActivity implements ContactAdapter.OnContactSelectedListener {
    private ImageView backImage;//返回
    private PinyinHelper pinyinHelper;
    private ClearEditText searchEdit; // 输入搜索文字
    private TextView rightText;//全选
    private TextView titleText;
    private TextView letterDialogText;
    private ListView contactListView;
    private SideBar sideBar;
    private ContactAdapter contactAdapter;
    private LinearLayout searchLayout;
    private Button sendButton;//发送短信
    //展示的联系人
    private List<ContactEntity> contactList;
    private List<ContactEntity> allContacts;
    //对比器，用来对比姓名是否存在
    private ContactComparator pinyinComparator;
    private Context context;
    //短信内容
    private String smsContent;
    /**
     * Selected numbers joined by ";" for the smsto: URI; rebuilt only when at least one number is
     * selected.
     */
    private String recipients;
    /**
     * Tracks whether the 全选 toggle last selected everything; onResume resets it to false.
     */
    private boolean allSelected = false;

    @Override
    protected int getLayoutId() {
        context = this;
        // The SMS body comes from the extra that InviteBonusActivity's handler puts under this
        // key; it is null if the activity was started without it.
        smsContent = getIntent().getStringExtra("inv_fans_content");
        contactList = new ArrayList<>();
        contactList.clear();
        return R.layout.activity_invitecontact;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findViewById(R.id.back_img);
        titleText = (TextView) findViewById(R.id.title_tv);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setTextColor(getResources().getColor(R.color.orange));
        searchEdit = (ClearEditText) findViewById(R.id.edit_contact);
        // Not focusable by touch until the search layout is tapped, which turns focus on in
        // onClick.
        searchEdit.setFocusableInTouchMode(false);
        contactListView = (ListView) findViewById(R.id.contact_lv);
        sideBar = (SideBar) findViewById(R.id.letter_lv);
        searchLayout = (LinearLayout) findViewById(R.id.search);
        sendButton = (Button) findViewById(R.id.send_msg);
        // Stays disabled until onSelectionChanged reports at least one number.
        sendButton.setEnabled(false);

    }

    @Override
    protected void initData() {
        rightText.setText("全选");
        rightText.setVisibility(View.VISIBLE);
        titleText.setText("邀请手机联系人");
        // On this call the return value is discarded. Without the permission, it shows the
        // settings dialog; loadContacts calls it again below, so the dialog's show is called
        // twice.
        readPhoneContacts();
        //根据中文姓名获取拼音
        pinyinHelper = PinyinHelper.getInstance();
        //这个类是用来比较两个姓名首字符对应的拼音大小
        pinyinComparator = new ContactComparator();
        letterDialogText = (TextView) findViewById(R.id.dialog);
        // The side bar shows the currently touched letter in this text view.
        sideBar.setTextView(letterDialogText);
        loadContacts();
    }

    @Override
    protected void initListeners() {
        rightText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        //输入改变的监听事件
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters again from allContacts, so clearing the text brings back the
                // full list.
                applyContactFilter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //滑动过程中的监听事件
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                // -1 means no contact has that section letter, so the list stays where it is.
                if (position != -1) {
                    contactListView.setSelection(position);
                }
            }
        });
    }

    //动态权限Dialog
    Dialog permissionDialog;

    /**
     * Reuses one Dialog instance but inflates a fresh layout on each call and sets it as the
     * window content. Its button opens this app's details page in system settings, where the
     * permission can be granted, and onResume dismisses the dialog afterwards.
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new Dialog(this, R.style.MyDialog);
        }
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.dialog_seeting, null);
        permissionDialog.getWindow().setContentView(linearLayout);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
        Button seeting = (Button) linearLayout.findViewById(R.id.btnDialogOk);
        seeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用于跳转到指定的设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
    }

    /**
     * Creates a new adapter on each call. It is given contactList itself, so the adapter,
     * allContacts and contactList are one list; without permission readPhoneContacts returns null
     * and the adapter gets the empty contactList.
     */
    private void loadContacts() {
        //获取联系人列表
        allContacts = buildContactEntities(readPhoneContacts());

        //对联系人数据做排序
        Collections.sort(allContacts, pinyinComparator);

        contactAdapter = new ContactAdapter(InviteContactActivity.this, allContacts, "share");

        contactAdapter.setOnSelectionChangeListener(this);

        contactListView.setAdapter(contactAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only when the dialog was shown, nothing has been loaded yet and the permission is
        // now granted; the empty check keeps a second load from appending the same contacts to
        // contactList again.
        if (permissionDialog != null && contactList.isEmpty() && PackageManager.PERMISSION_GRANTED ==
                getPackageManager().checkPermission("android.permission.READ_CONTACTS", "com.norraren.sousoudaojia")) {
            permissionDialog.dismiss();
            loadContacts();
        }
        // Selection is cleared on every return, and allSelected and the 全选 label are reset with it.
        if (contactAdapter != null && contactAdapter.getContacts().size() > 0) {
            contactAdapter.clearSelection();
            contactAdapter.notifyDataSetChanged();
            allSelected = false;
            rightText.setText("全选");
        }
    }

    /**
     * Queries the phone-number table, which holds one row per number, so a contact with two
     * numbers yields two maps with the same name. Returns null and shows the settings dialog when
     * the permission is missing.
     */
    private ArrayList<HashMap<String, String>> readPhoneContacts() {
        //首先做权限判断
        PackageManager pm = getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.READ_CONTACTS", "com.norraren.sousoudaojia"));
        if (permission) {//有权限获取联系人
            ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
            //获取联系人信息
            ContentResolver resolver = getContentResolver();
            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            // Each row becomes one map keyed peopleName and phoneNum; the cursor is closed after
            // the last row.
            while (phoneCursor.moveToNext()) {


                HashMap<String, String> map = new HashMap<String, String>();
                //联系人姓名
                int nameFieldColumnINdex = phoneCursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                //联系人电话
                int numFieldColumnINdex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                String contact_name = phoneCursor.getString(nameFieldColumnINdex);
                String contact_num = phoneCursor.getString(numFieldColumnINdex);

                map.put("peopleName", contact_name);
                map.put("phoneNum", contact_num);
                mylist.add(map);
            }
            if (!phoneCursor.isClosed()) {
                phoneCursor.close();
            }
            return mylist;
        } else {//没有通讯录权限的时候
            showPermissionDialog();
        }
        return null;
    }

    /**
     * Appends to contactList and returns that same list; a null input, which means no permission,
     * returns it unchanged.
     */
    private List<ContactEntity> buildContactEntities(ArrayList<HashMap<String, String>> mylist) {
        // 没有通讯录权限时没有联系人数据
        if (mylist == null) {
            return contactList;
        }
        String pingyin;
        for (int i = 0; i < mylist.size(); i++) {
            //获取每一个联系人对象
            ContactEntity entity = new ContactEntity();
            entity.setContact_name(mylist.get(i).get("peopleName"));
            entity.setContact_number(mylist.get(i).get("phoneNum"));
            // The first letter of the pinyin, uppercased, is used as the section key; an empty or
            // missing name gives no letter and goes under "#".
            pingyin = pinyinHelper.getPinyin(mylist.get(i).get("peopleName"));
            pingyin = TextUtils.isEmpty(pingyin) ? "#" : pingyin.substring(0, 1).toUpperCase();
            // If getPinyin returns "zhang" the letter is "Z"; a pinyin starting with a digit or
            // symbol fails the [A-Z] test and also goes under "#".
            if (pingyin.matches("[A-Z]")) {
                entity.setSortLetters(pingyin.toUpperCase());
            } else {
                entity.setSortLetters("#");
            }
            contactList.add(entity);
        }
        return contactList;
    }

    //根据输入框中的值来过滤数据并且更新listView
    private void applyContactFilter(String filterStr) {
        List<ContactEntity> filterContacts = new ArrayList<ContactEntity>();
        // With empty text the allContacts list itself is used, so the sort below reorders
        // allContacts in place. Otherwise a contact matches when its name contains the text or its
        // pinyin starts with it; both tests are case-sensitive.
        if (TextUtils.isEmpty(filterStr)) {
            filterContacts = allContacts;
        } else {
            filterContacts.clear();
            for (ContactEntity contact : allContacts) {
                String name = contact.getContact_name();
                if (name.indexOf(filterStr.toString()) != -1 ||
                        pinyinHelper.getPinyin(name).startsWith(filterStr.toString())) {
                    filterContacts.add(contact);
                }
            }
        }
        Collections.sort(filterContacts, pinyinComparator);
        contactAdapter.setContacts(filterContacts);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_right:
                //全选或取消全选
                if (contactAdapter != null && contactAdapter.getContacts().size() > 0) {
                    if (allSelected == false) {
                        contactAdapter.selectAll();
                        rightText.setText("取消");
                        allSelected = true;
                    } else {
                        contactAdapter.clearSelection();
                        rightText.setText("全选");
                        allSelected = false;
                    }
                    contactAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.search:
                // Hides the placeholder search bar, makes the edit text focusable and focused,
                // then toggles the soft keyboard so it opens.
                searchLayout.setVisibility(View.GONE);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                searchEdit.setHint("搜索");
                InputMethodManager m = (InputMethodManager) searchEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;
            case R.id.send_msg:
                //点击了发送短信按钮
                Uri smsUri = Uri.parse("smsto:" + recipients);
                // The button is enabled after onSelectionChanged reports a non-empty selection;
                // e.g. numbers 111 and 222 give smsto:111;222, with the invite text as sms_body.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsUri);
                sendIntent.putExtra("sms_body", smsContent);
                startActivity(sendIntent);
                break;
        }
    }

    /**
     * Builds recipients again from scratch on each non-empty call and switches the button's
     * enabled state, text colour and background together. An empty list disables the button but
     * leaves the previous recipients string in place.
     */
    @Override
    public void onSelectionChanged(List<String> selectedNumbers) {
        //处于被选择的位置的数量
        if (selectedNumbers.size() > 0) {
            recipients = "";
            for (int i = 0; i < selectedNumbers.size(); i++) {
                // Numbers are separated by ";" in the smsto: URI.
                if (i > 0) {
                    recipients += ";";
                }
                recipients += selectedNumbers.get(i);
            }
            sendButton.setEnabled(true);
            sendButton.setTextColor(getResources().getColor(R.color.wh));
            sendButton.setBackgroundResource(R.drawable.invite_press);
        } else {
            sendButton.setEnabled(false);
            sendButton.setTextColor(getResources().getColor(R.color.gray));
            sendButton.setBackgroundResource(R.drawable.invite_normal);
        }
    }

    @Override
    public void onRequestFailed(String errorInfo, RequestCode code) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }

    @Override
    protected void onPostInit() {

    }
}

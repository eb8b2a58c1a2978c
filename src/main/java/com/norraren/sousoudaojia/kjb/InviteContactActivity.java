/*
 * Shows the phone's contacts in a sorted, letter-indexed list so the user can pick some and send
 * them an invite by SMS. Rows are read from the contacts provider only when READ_CONTACTS is
 * granted; otherwise a dialog offers to open system settings and the list stays empty. Each row
 * becomes a ContactEntity with a pinyin sort letter, and the list is sorted with ContactComparator
 * and given to ContactAdapter. The search box filters that list and the side bar jumps to a
 * letter's section. The adapter reports checked numbers through onSelectionChanged, which builds
 * the recipient string and enables the send button. Send opens the SMS app with the recipients and
 * the invite text from the "inv_fans_content" extra.
 */
package com.norraren.sousoudaojia.kjb;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ssmvppro.tool.ClearEditText;
import com.norraren.sousoudaojia.view.SideBar;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb.contacts.ContactAdapter;
import com.norraren.sousoudaojia.entity.ContactEntity;
import com.norraren.sousoudaojia.util.ContactComparator;
import com.norraren.sousoudaojia.util.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for its own views and as the adapter's selection listener, so onClick
 * and onSelectionChanged both receive calls from widgets set up in this class.
 */
public class InviteContactActivity extends BaseNewSuperActivity implements View.OnClickListener, ContactAdapter.SelectionListener{

    private ListView contactListView;
    private SideBar sideBar;
    private LinearLayout backLayout;
    private ContactAdapter contactAdapter;
    private TextView letterHintView;
    private TextView titleView;
    private TextView rightTextView;
    private ClearEditText searchEdit;
    private LinearLayout searchLayout;
    private Context context;
    private PinyinHelper pinyinHelper;
    private ContactComparator contactComparator;
    Dialog settingsDialog ;
    /**
     * Set only in onSelectionChanged, and read by the send button case in onClick.
     */
    private String phoneNumbers;
    private Button sendButton;
    /**
     * The full sorted list, kept so that filtering can always start from every contact and an
     * empty query can restore it.
     */
    private List<ContactEntity> allContacts;
    /**
     * Accumulates entities in toContactEntities. After loadContacts it is the same list object as
     * allContacts.
     */
    private List<ContactEntity> contactList;
    private String inviteMessage;//邀请消息
    /**
     * Tracks which way the next tap on kanjiabao_tv_right toggles, and the label it shows ("全选" or
     * "取消").
     */
    private boolean allSelected = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitecontact1;
    }

    @Override
    protected void initViews() {
        context = this;
        inviteMessage = getIntent().getStringExtra("inv_fans_content");
        contactList = new ArrayList<>();
        contactList.clear();


        backLayout = (LinearLayout) findViewById(R.id.return_liner);
        titleView = (TextView) findViewById(R.id.kanjiabao_title_tv);
        rightTextView = (TextView) findViewById(R.id.kanjiabao_tv_right);
        titleView.setText("邀请手机联系人");
        searchEdit = (ClearEditText) findViewById(R.id.edit_contact1);
        // The search box cannot take focus by touch until the search layout is tapped (see the
        // search1 case in onClick).
        searchEdit.setFocusableInTouchMode(false);
        contactListView = (ListView) findViewById(R.id.contact_lv1);
        sideBar = (SideBar) findViewById(R.id.letter_lv1);
        searchLayout = (LinearLayout) findViewById(R.id.search1);
        sendButton = (Button) findViewById(R.id.send_msg1);
        // Sending stays disabled until onSelectionChanged reports at least one checked number.
        sendButton.setEnabled(false);

        // The returned list is not used here. Without the permission, this call still shows the
        // settings dialog.
        readPhoneContacts();
        pinyinHelper = PinyinHelper.getInstance();
        contactComparator = new ContactComparator();
        letterHintView = (TextView) findViewById(R.id.dialog1);
        sideBar.setTextView(letterHintView);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterContacts(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection returns -1 when no contact has that letter, and the list
                // is then left where it is.
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    contactListView.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadContacts();
    }


    /**
     * 提示信息对话框
     *
     */

    private void showSettingsDialog() {
        // The Dialog is reused, but a fresh layout is inflated on each call, so the sure button
        // and its listener always belong to the current content.
        if (settingsDialog == null) {
            settingsDialog = new Dialog(context, R.style.MyDialogStyle);
        }
        // 加载对话框布局
        LinearLayout viewLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_seeting, null);
        settingsDialog.getWindow().setContentView(viewLayout);
        settingsDialog.setCanceledOnTouchOutside(false);
        settingsDialog.show();
        Button sureButton = (Button)viewLayout.findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the general system settings screen. The dialog is not dismissed here and
                // cannot be cancelled by an outside touch.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }

    private void loadContacts() {
        // A null result (no permission) turns into an empty list in toContactEntities, so the
        // adapter is still created and the later null checks on contactAdapter pass.
        allContacts = toContactEntities(readPhoneContacts());
        Collections.sort(allContacts,contactComparator);
        contactAdapter = new ContactAdapter(context, allContacts,"share");
        contactAdapter.setSelectionListener(this);
        contactListView.setAdapter(contactAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // contactAdapter is null until loadContacts has run. When the screen comes back into view,
        // for example from the SMS app, any checked contacts are unchecked and the list is
        // redrawn.
        if(contactAdapter != null){
            if (contactAdapter.getContacts().size()>0){
                contactAdapter.clearSelection();
                contactAdapter.notifyDataSetChanged();
            }
        }

    }

    private ArrayList<HashMap<String, String>> readPhoneContacts(){
        PackageManager pkgManager = getPackageManager();
        // read contacts permission
        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.READ_CONTACTS, "com.norraren.sousoudaojia")
                == PackageManager.PERMISSION_GRANTED;
        if(sdCardWritePermission){
            //if have permission
            ArrayList<HashMap<String,String>> mData = new ArrayList<HashMap<String, String>>();
            ContentResolver cr = getContentResolver();
            // Queries the phone-number rows, so a contact with two numbers yields two map entries
            // with the same name.
            Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,null,null,null);
            while(cursor.moveToNext()){
                HashMap<String,String> map = new HashMap<String,String>();
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String contact = cursor.getString(nameFieldColumnIndex);
                String number = cursor.getString(numberFieldColumnIndex);
                map.put("peopleName", contact);
                map.put("phoneNum", number);
                mData.add(map);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return mData;
        }else{
            showSettingsDialog();
            // Null tells toContactEntities that permission is missing.
            return null;
        }

    }

    private List<ContactEntity> toContactEntities(ArrayList<HashMap<String,String>> contacts){
        // no contacts permission: keep the list empty
        if (contacts == null) {
            return contactList;
        }
        for (int i = 0; i < contacts.size(); i++) {
            ContactEntity contactEntity = new ContactEntity();
            contactEntity.setContact_name(contacts.get(i).get("peopleName"));
            contactEntity.setContact_number(contacts.get(i).get("phoneNum"));
            // The sort letter is the uppercased first character of the name's pinyin. An empty
            // pinyin and anything outside A–Z are grouped under "#".
            String pinyin = pinyinHelper.getPinyin(contacts.get(i).get("peopleName"));
            // For example, pinyin "zhang" gives "Z", while a name whose pinyin starts with "1"
            // gives "1". That fails the A–Z check below and is stored as "#".
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                contactEntity.setSortLetters(sortString.toUpperCase());
            } else {
                contactEntity.setSortLetters("#");
            }
            contactList.add(contactEntity);
        }
        return contactList;
    }
    private void filterContacts(String filterString){
        List<ContactEntity> contactEntityList = new ArrayList<>();

        // An empty query shows allContacts itself rather than a copy, so the sort below re-sorts
        // the full list in place.
        if(TextUtils.isEmpty(filterString)){
            contactEntityList = allContacts;
        }else{
            contactEntityList.clear();
            for(ContactEntity tmp : allContacts){
                String name = tmp.getContact_name();
                // A contact matches when the query appears anywhere in the name or starts its
                // pinyin. For example, "zh" matches a name whose pinyin is "zhangsan". Both tests
                // are case-sensitive.
                if(name.indexOf(filterString.toString()) != -1 || pinyinHelper.getPinyin(name).startsWith(filterString.toString())){
                    contactEntityList.add(tmp);
                }
            }
        }
        Collections.sort(contactEntityList,contactComparator);
        contactAdapter.setContacts(contactEntityList);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_liner:
                finish();
                break;
            case R.id.search1:
                // Swaps the search placeholder for the real input: the layout is hidden, the edit
                // becomes touch-focusable and takes focus, and the soft keyboard is toggled open.
                searchLayout.setVisibility(View.GONE);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                searchEdit.setHint("搜索");
                InputMethodManager inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.send_msg1:
                // phoneNumbers is the checked numbers joined with ";" between them.
                Uri smsToUri = Uri.parse("smsto:"+phoneNumbers);
                // An ACTION_VIEW on an smsto: URI opens the messaging app with the recipients
                // filled in. The "sms_body" extra pre-fills the invite text.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                sendIntent.putExtra("sms_body", inviteMessage);
                startActivity(sendIntent);
                break;
            case  R.id.kanjiabao_tv_right:
                if(contactAdapter != null){
                    if (contactAdapter.getContacts().size()>0){
                        // Only acts when the adapter has contacts, and flips between selectAll and
                        // clearSelection. The redraw below shows the new check state.
                        if (allSelected){
                            contactAdapter.clearSelection();
                            rightTextView.setText("全选");
                            allSelected = false;
                        } else {
                            contactAdapter.selectAll();
                            rightTextView.setText("取消");
                            allSelected = true;
                        }
                        contactAdapter.notifyDataSetChanged();
                    }
                }

                break;
        }
    }

    @Override
    public void onRequestSuccess(String successInfo, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String failInfo, RequestCode requestCode) {

    }

    @Override
    public void onSelectionChanged(List<String> checkedList) {
        int count = checkedList.size();
        if(count>0){
            // The string is rebuilt from scratch on each change. For example, ["111", "222"] gives
            // "111;222", with no separator before the first number.
            phoneNumbers = "";
            for(int i=0;i<checkedList.size();i++){
                if(i>0) phoneNumbers += ";";
                phoneNumbers += checkedList.get(i);
            }
            sendButton.setEnabled(true);
            sendButton.setTextColor(Color.parseColor("#ffffff"));
            sendButton.setBackgroundResource(R.drawable.invite_press);
        }else{
            // With nothing checked, phoneNumbers keeps its previous value, but the disabled button
            // keeps it from being sent.
            sendButton.setEnabled(false);
            sendButton.setTextColor(Color.parseColor("#ff8888"));
            sendButton.setBackgroundResource(R.drawable.invite_normal);
        }
    }
}

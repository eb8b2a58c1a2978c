/*
 * Lists the device's phone contacts so the user can pick one, then returns its number and name to
 * the caller. initData shows the loading dialog and, a second later, loadContacts reads the
 * contacts provider. Each row becomes a ContactEntity with a sort letter, the list is sorted, and
 * it is handed to a ContactAdapter, or the empty view is shown. Typing in the search box
 * re-filters that list into the adapter. The side bar jumps to a letter's first position, and
 * tapping a row finishes with result code 6 plus "phone" and "name" extras.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

public class OrderTruePhoneList extends BaseNewSuperActivity implements ContactAdapter.OnContactSelectedListener {
    private TextView titleTv, rightTv, emptyTv;
    private ImageView backImg;
    private ListView listView;
    private ClearEditText searchEdit;
    private LinearLayout searchLayout;
    private SideBar sideBar;
    private Dialog permissionDialog;
    /**
     * contacts is the sorted full list that filtering starts from; allContacts is the list
     * buildContactEntities appends to and returns, so both refer to the same object after loading.
     */
    private List<ContactEntity> contacts;
    private List<ContactEntity> allContacts;
    private PinyinHelper pinyinHelper;
    private ContactComparator sortComparator;
    private ContactAdapter contactAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.phone_order_true_list;
    }

    @Override
    protected void initViews() {
        allContacts = new ArrayList<>();
        allContacts.clear();
        backImg = (ImageView) findViewById(R.id.back_img);
        titleTv = (TextView) findViewById(R.id.title_tv);
        rightTv = (TextView) findViewById(R.id.tv_right);
        emptyTv = (TextView) findViewById(R.id.order_true_address_book_null);
        rightTv.setVisibility(View.GONE);
        rightTv.setTextColor(getResources().getColor(R.color.orange));
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        titleTv.setText("所有联系人");
        searchEdit = (ClearEditText) findViewById(R.id.order_true_edit_contact);
        // The search box cannot take focus until onClick enables it, so the keyboard does not
        // appear when the screen opens.
        searchEdit.setFocusableInTouchMode(false);
        listView = (ListView) findViewById(R.id.order_true_contact_lv);
        sideBar = (SideBar) findViewById(R.id.order_true_letter_lv);
        searchLayout = (LinearLayout) findViewById(R.id.order_true_search);
        backImg.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        pinyinHelper = PinyinHelper.getInstance();
        sortComparator = new ContactComparator();
        searchEdit.addTextChangedListener(new TextWatcher() {  //输入时过滤联系人
            @Override
            public void afterTextChanged(Editable s) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                applyContactFilter(s.toString());
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Before contacts load the adapter is null; that and an unknown letter both give
                // -1, which leaves the list where it is.
                int position = contactAdapter == null ? -1 : contactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (contacts.size() > 0) {
                    Intent phoneIntent = new Intent();
                    // Reads from the adapter's current list, so after filtering the tapped
                    // position points into the filtered list, not into contacts.
                    phoneIntent.putExtra("phone", contactAdapter.getContacts().get(position).getContact_number());
                    phoneIntent.putExtra("name", contactAdapter.getContacts().get(position).getContact_name());
                    // Result code 6 with "phone" and "name" extras is what the caller receives on
                    // a pick.
                    setResult(6, phoneIntent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // Waits one second before reading contacts; the Handler is made on the calling thread, so
        // loadContacts runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadContacts();
            }
        }, 1000);
    }

    private void loadContacts() {
        contacts = buildContactEntities(readPhoneContacts());
        // Sorts with ContactComparator, which orders entries using their sort letters, before the
        // adapter is built.
        Collections.sort(contacts, sortComparator);
        if (contacts.size() > 0) {
            contactAdapter = new ContactAdapter(context, contacts, "order");
            contactAdapter.setOnSelectionChangeListener(this);
            listView.setAdapter(contactAdapter);
            emptyTv.setVisibility(View.GONE);
        } else {
            emptyTv.setVisibility(View.VISIBLE);
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }
    private ArrayList<HashMap<String, String>> readPhoneContacts() {
        // Checks READ_CONTACTS for the fixed package name. Without the permission this returns
        // null, and the screen then shows the empty view.
        int permissionCheck = getPackageManager().checkPermission("android.permission.READ_CONTACTS", "com.norraren.sousoudaojia");//判断是否有读取联系人的权限
        boolean b = permissionCheck == PackageManager.PERMISSION_GRANTED;
        if (b) {
            ArrayList<HashMap<String, String>> demoList = new ArrayList<HashMap<String, String>>();
            // The Phone table has one row per phone number, so a contact with two numbers is
            // listed twice.
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    HashMap<String, String> demoMap = new HashMap<String, String>();
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);//得到联系人姓名
                    int contactIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);//得到联系人电话
                    String contactName = cursor.getString(nameIndex);
                    String contactNum = cursor.getString(contactIndex);
                    demoMap.put("peopleName", contactName);
                    demoMap.put("phoneNum", contactNum);
                    demoList.add(demoMap);
                }
            }
            // Closes the cursor once all rows are read; a null cursor yields an empty list, not
            // null.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return demoList;
        } else {

            return null;
        }
    }
    private List<ContactEntity> buildContactEntities(ArrayList<HashMap<String, String>> phoneList) {//将联系人列表转化为ContactEntity
        // With no permission, the list comes back unchanged, empty on the first load.
        if (phoneList == null) {
            return allContacts;
        }
        for (int i = 0; i < phoneList.size(); i++) {
            ContactEntity ContactEntity = new ContactEntity();
            ContactEntity.setContact_name(phoneList.get(i).get("peopleName"));//从hashmp中取出联系人姓名
            ContactEntity.setContact_number(phoneList.get(i).get("phoneNum"));//从hashmp中取出联系人的电话号
            String pinyin = pinyinHelper.getPinyin(phoneList.get(i).get("peopleName"));
            // An empty pinyin and letters other than A–Z are grouped under "#".
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            // Only a first pinyin letter in A to Z becomes the sort letter; for example, a pinyin
            // starting with "z" gives "Z", while a digit or symbol gives "#".
            if (sortString.matches("[A-Z]")) {
                ContactEntity.setSortLetters(sortString.toUpperCase());
            } else {
                ContactEntity.setSortLetters("#");
            }
            allContacts.add(ContactEntity);
        }
        return allContacts;
    }
    /**
     * Reuses one Dialog but inflates a new content view on each call. Its button opens the system
     * settings screen and does not close the dialog.
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new Dialog(context, R.style.MyDialog);
        }
        LinearLayout jumpView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_seeting, null);
        permissionDialog.getWindow().setContentView(jumpView);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
        Button jumpButton = (Button) jumpView.findViewById(R.id.btnDialogOk);
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }

    /**
     * 根据输入的文字过滤联系人
     *
     * @param filterStr
     */
    private void applyContactFilter(String filterStr) {
        List<ContactEntity> filterDateList = new ArrayList<>();
        // An empty query restores the full list; that branch reuses contacts itself, so the sort
        // below reorders contacts in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = contacts;
        } else {
            filterDateList.clear();
            for (ContactEntity sortModel : contacts) {
                String name = sortModel.getContact_name();
                // A contact matches when the query occurs anywhere in its name or starts its
                // pinyin. Both tests are case-sensitive, so "zh" matches a pinyin starting "zh"
                // but "ZH" does not.
                if (name.indexOf(filterStr.toString()) != -1 || pinyinHelper.getPinyin(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        Collections.sort(filterDateList, sortComparator);
        // Typing before the contacts have loaded changes nothing, because no adapter exists yet.
        if (contactAdapter != null) {
            contactAdapter.setContacts(filterDateList);
        }
    }

    @Override
    public void onSelectionChanged(List<String> selectedContacts) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.order_true_edit_contact:
            case R.id.order_true_search:
                // Hides the placeholder search bar and makes the edit box focusable, then toggles
                // the soft keyboard so the user can type at once.
                searchLayout.setVisibility(View.GONE);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                searchEdit.setHint("搜索");
                InputMethodManager inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;
        }
    }

    @Override
    protected void onPostInit() {


    }

    @Override
    public void onRequestSuccess(String result, RequestCode what) {

    }

    @Override
    public void onRequestFailed(String e, RequestCode what) {

    }
}

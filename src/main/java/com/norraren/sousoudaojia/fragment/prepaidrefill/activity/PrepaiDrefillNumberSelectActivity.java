/*
 * Lets the user pick a phone number for a top-up and returns it to the caller as extras "name" and
 * "phone" with result code 1. A number can be typed, in which case the watcher spaces it as 3-4-4
 * digits and finishes once 13 characters are present. It can also be tapped in the recent-history
 * list that the presenter loads, tapped among up to three matching device contacts, or picked on
 * the OrderTruePhoneList screen. Contacts are read into contactList in onResume while
 * READ_CONTACTS is held. filterContactsByNumber narrows them and sets currentName, and the
 * presenter reports back through showHistory and onHistoryCleared.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.prepaidrefill.adapter.PrepaiDrefillNumberSelectHistoryAdapter;
import com.norraren.sousoudaojia.fragment.prepaidrefill.adapter.PrepaiDrefillNumberSelectListAdapter;
import com.norraren.sousoudaojia.fragment.prepaidrefill.view.PrepaidRefillHistoryView;
import com.norraren.sousoudaojia.fragment.prepaidrefill.presenter.impl.PrepaidRefillHistoryPresenterImpl;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillHistoryBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillMobileAddressBean;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderTruePhoneList;

import java.util.ArrayList;
import java.util.HashMap;

public class PrepaiDrefillNumberSelectActivity extends BaseNewSuperActivity
    implements PrepaidRefillHistoryView {
  @BindView(R.id.apsTitleBackLl)
  LinearLayout apsTitleBackLl;
  @BindView(R.id.apsTitleTv)
  TextView apsTitleTv;
  @BindView(R.id.prepaidrefill_numberselect_hint_tv)
  TextView prepaidrefillNumberselectHintTv;
  @BindView(R.id.prepaidrefill_numberselect_number_edittext)
  EditText prepaidrefillNumberselectNumberEdittext;
  @BindView(R.id.prepaidrefill_numberselect_addressbook_image)
  ImageView prepaidrefillNumberselectAddressbookImage;
  @BindView(R.id.prepaidrefill_numberselect_clearstring)
  ImageView prepaidrefill_numberselect_clearstring;
  @BindView(R.id.prepaidrefill_numberselect_recyclerview)
  RecyclerView prepaidrefillNumberselectRecyclerview;
  @BindView(R.id.prepaidrefill_numberselect_historyrecyclerview)
  RecyclerView prepaidrefill_numberselect_historyrecyclerview;
  @BindView(R.id.prepaidrefill_numberselect_history_ll)
  LinearLayout prepaidrefillNumberselectHistoryLl;
  @BindView(R.id.prepaidrefill_numberselect_cl)
  RelativeLayout prepaidrefillNumberselectCl;
  @BindView(R.id.prepaidrefill_numberselect_viewclick)
  View prepaidrefill_numberselect_viewclick;
  /**
   * Loads and clears the number history, and reports results through this activity's
   * PrepaidRefillHistoryView methods.
   */
  private PrepaidRefillHistoryPresenterImpl presenter;
  private PrepaiDrefillNumberSelectHistoryAdapter historyAdapter;
  private PrepaiDrefillNumberSelectListAdapter listAdapter;
  /**
   * Last history result: null before the first load and after clearing, and checked before the
   * history header is shown again.
   */
  private PrepaiDrefillHistoryBean historyBean;
  /**
   * Request code passed to OrderTruePhoneList and matched again in onActivityResult.
   */
  private int requestCode = 101;
  /**
   * Name returned with a typed 13-character number. filterContactsByNumber sets it to a matched
   * contact's name only when the typed digits form a full 11-digit number, and otherwise back to
   * "未知".
   */
  private String currentName = "未知";

  @Override
  protected void initViews() {
    super.initViews();
    // This activity is passed as the view, so presenter results come back to showHistory and
    // onHistoryCleared.
    presenter = new PrepaidRefillHistoryPresenterImpl(context, this);
    prepaidrefill_numberselect_historyrecyclerview.setLayoutManager(
        new LinearLayoutManager(context));
    historyAdapter = new PrepaiDrefillNumberSelectHistoryAdapter();
    prepaidrefill_numberselect_historyrecyclerview.setAdapter(historyAdapter);

    prepaidrefillNumberselectRecyclerview.setLayoutManager(
        new LinearLayoutManager(context));
    listAdapter = new PrepaiDrefillNumberSelectListAdapter();
    prepaidrefillNumberselectRecyclerview.setAdapter(listAdapter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_prepaidrefill_numberselect_layout;
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    apsTitleTv.setText("话费充值");
    // Requests the history; the result arrives in showHistory.
    presenter.loadHistory();
  }

  @Override
  protected void initData() {
    super.initData();
    prepaidrefillNumberselectNumberEdittext.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count == 1 means one character was just inserted. Example: typing the third digit gives
        // "138", which becomes "138 "; the eighth character turns "138 1234" into "138 1234 ". The
        // setText call re-enters this method with count equal to the whole new text (4 or 9), so
        // no second space is added. Deletions have count 0 and skip this step.
        if (count == 1) {
          int length = s.toString().length();
          if (length == 3 || length == 8) {
            prepaidrefillNumberselectNumberEdittext.setText(s + " ");
            prepaidrefillNumberselectNumberEdittext.setSelection(
                prepaidrefillNumberselectNumberEdittext.getText().toString().length());
          }
        }

        // Spaces are removed before the emptiness test, so text made only of spaces counts as
        // empty and restores the address book icon.
        if (!TextUtils.isEmpty(s.toString().replaceAll(" ", ""))) {
          prepaidrefill_numberselect_clearstring.setVisibility(View.VISIBLE);
          prepaidrefillNumberselectAddressbookImage.setVisibility(View.GONE);
          int length = s.toString().length();
          // Beyond four characters (e.g. "138 1") the contact matches replace the history. At four
          // or fewer the matches are cleared and the history is shown again.
          if (length > 4) {
            prepaidrefill_numberselect_historyrecyclerview.setVisibility(View.GONE);
            prepaidrefillNumberselectHistoryLl.setVisibility(View.GONE);
            listAdapter.setKeyword(s.toString());
            filterContactsByNumber(s.toString());
            // 13 characters is the formatted full number: 11 digits plus two spaces. The phone
            // extra keeps those spaces, unlike the picker path in onActivityResult.
            if (length == 13) {
              Intent intent = new Intent();
              intent.putExtra("name", currentName);
              intent.putExtra("phone", s.toString());
              setResult(1, intent);
              finish();
            }
          } else {
            listAdapter.setNewData(null);
            prepaidrefillNumberselectRecyclerview.setVisibility(View.GONE);
            // The header, which also clears history when tapped, appears only when the last loaded
            // history has items.
            if (historyBean != null && historyBean.getData().size() > 0) {
              prepaidrefillNumberselectHistoryLl.setVisibility(View.VISIBLE);
            }
            prepaidrefill_numberselect_historyrecyclerview.setVisibility(View.VISIBLE);
          }
        } else {
          prepaidrefill_numberselect_clearstring.setVisibility(View.GONE);
          prepaidrefillNumberselectAddressbookImage.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The name is taken from the row's displayed name text; the phone is the history item's
        // title.
        Intent intent = new Intent();
        intent.putExtra("name", ((TextView) view.findViewById(
            R.id.prepaidrefill_numberselect_histroy_name_tx)).getText().toString());
        intent.putExtra("phone",
            ((PrepaiDrefillHistoryBean.HistoryItem) adapter.getData().get(position)).getTitle());
        setResult(1, intent);
        finish();
      }
    });
    listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("name", ((TextView) view.findViewById(
            R.id.prepaidrefill_numberselect_histroy_name_tx)).getText().toString());
        // Contact rows are the maps built by readPhoneContacts, keyed "phoneNum" and "peopleName".
        intent.putExtra("phone", ((HashMap<String, String>) adapter.getData().get(position)).get(
            "phoneNum"));
        setResult(1, intent);
        finish();
      }
    });
  }

  /**
   * Reused across filter calls: cleared at the start of each call and handed to listAdapter when
   * it holds matches.
   */
  private ArrayList<HashMap<String, String>> filteredContacts =
      new ArrayList<HashMap<String, String>>();

  // 刷新联系人列表
  private void filterContactsByNumber(String condition) {
    // Both sides are compared with spaces removed. For example, condition "138 1234" becomes
    // "1381234" and matches a stored "138 1234 5678" as well as "13812345678".
    if (filteredContacts.size() > 0) {
      filteredContacts.clear();
    }
    // With no contacts loaded (null when permission was missing), the match list's visibility is
    // left as it was.
    if (contactList != null && contactList.size() > 0) {
      for (int j = 0; j < contactList.size(); j++) {
        if (contactList.get(j).get("phoneNum").replaceAll(" ", "").contains(
            condition.replaceAll(" ", ""))) {
          // currentName ends as the name of the last matching contact examined; if nothing
          // matches, it keeps its previous value.
          if (condition.replaceAll(" ", "").length() == 11) {
            currentName = contactList.get(j).get("peopleName");
          } else currentName = "未知";
          filteredContacts.add(contactList.get(j));
          // Stops once three matches are collected, so at most three contacts are listed.
          if (filteredContacts.size() > 2 || j == contactList.size() - 1) {
            break;
          }
        }
      }
      if (filteredContacts.size() > 0) {
        listAdapter.setNewData(filteredContacts);
        prepaidrefillNumberselectRecyclerview.setVisibility(View.VISIBLE);
      } else {
        prepaidrefillNumberselectRecyclerview.setVisibility(View.GONE);
      }
    }
  }

  private ArrayList<HashMap<String, String>> contactList;

  // 读取联系人
  private ArrayList<HashMap<String, String>> readPhoneContacts() {
    // Checks the grant for the package name given here. Without the grant the method returns null,
    // not an empty list.
    int permission = getPackageManager().checkPermission("android.permission.READ_CONTACTS",
        "com.norraren.sousoudaojia");
    boolean canReadContact = PackageManager.PERMISSION_GRANTED == permission;
    if (canReadContact) {
      ArrayList<HashMap<String, String>> arp = new ArrayList<HashMap<String, String>>();
      Cursor cursor =
          getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
              null, null);
      if (cursor != null) {
        // 移动到下一行
        while (cursor.moveToNext()) {
          // Each row of the phone data table yields one map, so a contact with several numbers
          // appears once per number.
          HashMap<String, String> peopleMap = new HashMap<String, String>();
          // 取得联系人名字
          int nameFieldColumnIndex =
              cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
          // 取得电话号码
          int numberFieldColumnIndex =
              cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

          String contact = cursor.getString(nameFieldColumnIndex);
          String number = cursor.getString(numberFieldColumnIndex);

          peopleMap.put("peopleName", contact);
          peopleMap.put("phoneNum", number);
          arp.add(peopleMap);
        }
      }
      // Closed after the loop whether or not any rows were read.
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      return arp;
    }
    return null;
  }

  @OnClick({
      R.id.apsTitleBackLl, R.id.prepaidrefill_numberselect_addressbook_image,
      R.id.prepaidrefill_numberselect_clearstring, R.id.prepaidrefill_numberselect_history_ll,
      R.id.prepaidrefill_numberselect_viewclick
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.apsTitleBackLl:
        finish();
        break;
      case R.id.prepaidrefill_numberselect_addressbook_image:
        // With the permission already held the picker opens at once. Otherwise the request result
        // decides, and a denial only shows a toast.
        if (PermissionsManager.getInstance().hasAllPermissions(context, new String[] {
            Manifest.permission.READ_CONTACTS
        })) {
          Intent intent = new Intent(context, OrderTruePhoneList.class);
          // The picker's answer is handled in onActivityResult under this request code.
          startActivityForResult(intent, requestCode);
        } else {
          PermissionsManager.getInstance()
              .requestPermissionsIfNecessaryForResult(PrepaiDrefillNumberSelectActivity.this, new String[] {
                      Manifest.permission.READ_CONTACTS
                  },
                  new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                      Intent intent = new Intent(context, OrderTruePhoneList.class);
                      startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onDenied(String permission) {
                      Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG)
                          .show();
                    }
                  });
        }
        break;
      case R.id.prepaidrefill_numberselect_clearstring:
        // Emptying the text runs the watcher's empty branch, which swaps the clear icon back to
        // the address book icon. The lines below restore the history and hide the matches.
        prepaidrefillNumberselectNumberEdittext.setText("");
        if (historyBean != null && historyBean.getData().size() > 0) {
          prepaidrefillNumberselectHistoryLl.setVisibility(View.VISIBLE);
        }
        prepaidrefill_numberselect_historyrecyclerview.setVisibility(View.VISIBLE);
        prepaidrefillNumberselectRecyclerview.setVisibility(View.GONE);
        break;
      case R.id.prepaidrefill_numberselect_history_ll:
        // Success comes back through onHistoryCleared.
        presenter.clearHistory();
        break;
      case R.id.prepaidrefill_numberselect_viewclick:
        finish();
        break;
    }
  }

  @Override
  public void showLoading() {
    if (loadingDialog != null) {
      loadingDialog.show();
    }
  }

  @Override
  public void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.cancel();
    }
  }

  @Override
  public void showHistory(PrepaiDrefillHistoryBean bean) {
    historyBean = bean;
    if (bean.getData().size() > 0) {
      historyAdapter.setPhoneList(contactList);
      historyAdapter.setNewData(bean.getData());
      prepaidrefill_numberselect_historyrecyclerview.setVisibility(View.VISIBLE);
      prepaidrefillNumberselectHistoryLl.setVisibility(View.VISIBLE);
    } else {
      prepaidrefill_numberselect_historyrecyclerview.setVisibility(View.GONE);
      prepaidrefillNumberselectHistoryLl.setVisibility(View.GONE);
    }
  }

  @Override
  public void onHistoryCleared() {
    Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT)
        .show();
    // With historyBean null, later shortening or clearing of the input keeps the header hidden.
    historyBean = null;
    historyAdapter.setNewData(null);
    prepaidrefill_numberselect_historyrecyclerview.setVisibility(View.GONE);
    prepaidrefillNumberselectHistoryLl.setVisibility(View.GONE);
  }

  /**
   * Does nothing on this screen.
   */
  @Override
  public void bindAddress(PrepaiDrefillMobileAddressBean bean, BaseViewHolder holder) {
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (PermissionsManager.getInstance().hasAllPermissions(context, new String[] {
        Manifest.permission.READ_CONTACTS
    })) {
      // Contacts are read once and kept. They are reread only while the list is null or empty, so
      // a permission granted after an earlier resume is picked up on the next resume.
      if (contactList == null || contactList.size() <= 0) {
        contactList = readPhoneContacts();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result for this request that carries data is forwarded, whatever its resultCode. Spaces
    // are stripped from both values, so "138 1234 5678" is returned as "13812345678".
    if (requestCode == this.requestCode) {
      if (data != null) {
        Intent intent = new Intent();
        intent.putExtra("name", data.getStringExtra("name").replaceAll(" ", ""));
        intent.putExtra("phone", data.getStringExtra("phone").replaceAll(" ", ""));
        setResult(1, intent);
        finish();
      }
    }
  }
}

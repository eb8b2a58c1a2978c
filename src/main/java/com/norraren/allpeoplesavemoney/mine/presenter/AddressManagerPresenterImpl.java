/*
 * Drives an address list screen: it loads the user's addresses and deletes one, each as a
 * multipart request to the address service whose reply arrives in this presenter's
 * onRequestSuccess or onRequestFailed. Both calls show the view's loading state first, and both
 * callbacks hide it before doing anything else. The reply's RequestCode picks the branch. A list
 * reply is parsed by Gson into SmAddressMangerModel for the view. A delete reply hands back the
 * index that deleteAddress saved.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmAddressMangerModel;
import com.norraren.allpeoplesavemoney.mine.presenter.AddressManagerPresenter;
import com.norraren.allpeoplesavemoney.mine.view.AddressMangerView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

public class AddressManagerPresenterImpl implements AddressManagerPresenter {

    AddressMangerView view;
    /**
     * Set by deleteAddress and read only when a delete reply arrives. If a second delete starts
     * before the first reply comes back, the later index overwrites the earlier one.
     */
    int mDeleteAddressIndex;
    Context mContext;

    public AddressManagerPresenterImpl(AddressMangerView view, Context context) {
        this.view = view;
        mContext = context;
    }

    @Override
    public void loadAddressList() {
        view.showLoading();
        new MultipartRequest("https://api.shop.example/group/UserAddress/get_address_list", this, RequestCode.APSM_USERADDRESS_GET_ADDRESS_LIST, mContext).execute();
    }

    @Override
    public void deleteAddress(String addressId, int deleteIndex) {
        // remembered so the view can be told which entry was removed once the request succeeds
        this.mDeleteAddressIndex = deleteIndex;
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/UserAddress/del_address", this, RequestCode.APSM_USERADDRESS_GET_ADDRESS_DEL, mContext);
        request.setFirstPair("address_id", addressId);
        request.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        view.hideLoading();
        if (RequestCode.APSM_USERADDRESS_GET_ADDRESS_LIST.equals(code)) {
            Gson gson = new Gson();
            SmAddressMangerModel bean = gson.fromJson(result, SmAddressMangerModel.class);
            view.showAddresses(bean);
        } else if ((RequestCode.APSM_USERADDRESS_GET_ADDRESS_DEL).equals(code)) {
            view.selectAddressIndex(mDeleteAddressIndex);
        }
    }
}

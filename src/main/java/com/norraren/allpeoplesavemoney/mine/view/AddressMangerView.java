/*
 * Callbacks for an address screen: receive the loaded address list, and mark one entry as selected
 * by its list position.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmAddressMangerModel;

public interface AddressMangerView extends RefreshListener {
    void showAddresses(SmAddressMangerModel model);
    void selectAddressIndex(int position);
}

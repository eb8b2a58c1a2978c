/*
 * Single callback that hands the loaded kiting record list to the screen, alongside the
 * RefreshListener hooks.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmKitingRecordModel;

public interface KitingRecordView extends RefreshListener {
    void showKitingRecords(SmKitingRecordModel smKitingRecordModel);
}

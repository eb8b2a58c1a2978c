/*
 * Plain RecyclerView holder; BaseRecyclerAdapter requires its holder type to extend it.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }
}

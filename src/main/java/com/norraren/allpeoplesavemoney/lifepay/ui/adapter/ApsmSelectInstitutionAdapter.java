/*
 * Supplies rows for a plain Android list that shows the available service names and marks one with
 * a check icon. Callers pass the list through setServices and the chosen row through
 * setSelectedIndex. Each setter triggers a full refresh, and getView then rebuilds every visible
 * row from both values.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;

import java.util.List;

/*
 * 选择机构adapter
 * */

public class ApsmSelectInstitutionAdapter extends BaseAdapter {

    private Context context;
    private List<ApsmSelectInstitutionModel.DataBean.ServiceListBean> services;
    /**
     * -1 matches no position, so no row shows the check icon until a selection is made.
     */
    private int selectedIndex=-1;

    public ApsmSelectInstitutionAdapter(Context context){
        this.context=context;
    }

    public void setServices(List<ApsmSelectInstitutionModel.DataBean.ServiceListBean> services) {
        // The list is kept by reference, so later changes to it appear on the next refresh.
        this.services = services;

        notifyDataSetChanged();

    }

    public void setSelectedIndex(int index){
        selectedIndex=index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list renders no rows before setServices is called.
        if(services!=null&&services.size()>0){
          return  services.size();
        }else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // On the first inflation, the child views are looked up once and cached in the view's tag.
        // Recycled views reuse that cache instead of calling findViewById again.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(AppResources.Layout.adapter_apsmselectinstitution, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) v.findViewById(AppResources.Id.ApsmSelectInstitutionItemTv);
            viewHolder.imageView=(ImageView)v.findViewById(AppResources.Id.ApsmSelectInstitutionItemImageView);
            viewHolder.rootView = v.findViewById(AppResources.Id.ApsmSelectInstitutionItemView);

            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        viewHolder.textView.setText(services.get(position).getService_name());

        //选中项显示勾选图标
        if(selectedIndex==position){
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.imageView.setVisibility(View.GONE);
        }

        return v;
    }

    private class ViewHolder {
        TextView textView;
        ImageView imageView;
        View rootView;
    }
}

/*
 * Drives a left-hand category list with two row layouts: rows whose sort type is "3" use an
 * expandable layout that holds a nested list, and every other row uses a plain title layout. The
 * caller supplies the rows through setData, the nested list's items through setBean and the
 * highlighted row through setSelectedPosition, and each setter forces a full rebind. During
 * binding, updateItemState styles the row at selectedPosition as selected and resets every other
 * row. Taps on a row and taps on a child of the nested list both reach the ItemActionListener as
 * positions.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreClassBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.SyLinearLayoutManager;

import java.util.List;

public class FastStoreClassifyLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

  private Context context;

  /**
   * View type for every row whose sort type is not "3"; it is bound through FirstViewHolder.
   */
  private static final int TYPE_FIRST = 1;

  /**
   * View type for rows whose sort type is "3"; it is bound through SecondViewHolder and carries
   * the nested list.
   */
  private static final int TYPE_SECOND = 2;

  private LayoutInflater inflater;

  private List<FastStoreClassBean.DataBean> data ;

  /**
   * Nested adapter built by the most recent bind of a sort-type-"3" row. It stays null until such
   * a row is bound while bean holds data.
   */
  private FastStoreClassifyLeftItemAdapter itemAdapter ;

  private ItemActionListener listener ;

  /**
   * Source of the nested list's items. Every sort-type-"3" row shows the same bean data.
   */
  private FastStoreDisTribitonLeftBean bean ;

  public void setListener(ItemActionListener listener) {
    this.listener = listener;
  }

  /**
   * When several sort-type-"3" rows exist, this returns the adapter of whichever row was bound
   * last.
   */
  public FastStoreClassifyLeftItemAdapter getItemAdapter() {
    return itemAdapter;
  }

  /**
   * Registered on each nested adapter during binding. The position it passes on indexes bean's
   * list, not this adapter's rows.
   */
  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    listener.onItemChildClick2(position);
  }

  public FastStoreClassifyLeftAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
  }

  public void setData(List<FastStoreClassBean.DataBean> data) {
    this.data = data;
    notifyDataSetChanged();
  }

  public void setBean(FastStoreDisTribitonLeftBean bean) {
    this.bean = bean;
    notifyDataSetChanged();
  }

  /**
   * Starts at 0, so the first row shows as selected as soon as data arrives.
   */
  private int selectedPosition = 0 ;

  public void setSelectedPosition(int position) {
    this.selectedPosition = position;
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // TextUtils.equals accepts null, so a row with a null sort type gets TYPE_FIRST. For example,
    // "3" gives TYPE_SECOND, while "1" or null gives TYPE_FIRST.
    return !TextUtils.equals("3", data.get(position).getSort_type()) ? TYPE_FIRST : TYPE_SECOND;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // getItemViewType only returns the two handled types, so the holder is never left null in
    // practice.
    RecyclerView.ViewHolder holder = null;
    switch (viewType) {
      case TYPE_FIRST:
        holder = new FirstViewHolder(inflater.inflate(R.layout.faststoreclassifyleftfirst_item, parent, false));
        break;
      case TYPE_SECOND:
        holder = new SecondViewHolder(inflater.inflate(R.layout.faststoreclassifyleftsecond_item, parent, false));
        break;
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // The type is recomputed from data, so the cast below matches the holder that
    // onCreateViewHolder built for this position.
    switch (getItemViewType(position)) {

      case TYPE_FIRST: {
        FirstViewHolder firstViewHolder = (FirstViewHolder) holder;
        firstViewHolder.titleView.setText(data.get(position).getSort_name());
        updateItemState(holder, position);
        // The listener receives the position captured at bind time. It stays correct because every
        // data change goes through a setter that rebinds all rows.
        firstViewHolder.firstLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            listener.onItemClick(position);
          }
        });
        break;
      }

      case TYPE_SECOND: {
        SecondViewHolder secondViewHolder = (SecondViewHolder) holder;
        secondViewHolder.titleView.setText(data.get(position).getSort_name());

        // The nested list is rebuilt only when bean has data; otherwise a recycled holder keeps
        // whatever adapter was last set on it.
        if (bean != null && bean.getData() != null) {
          secondViewHolder.recyclerView.setLayoutManager(new SyLinearLayoutManager(context, OrientationHelper.VERTICAL, false));
          // A fresh nested adapter is created on every bind, and the field is overwritten each
          // time.
          itemAdapter = new FastStoreClassifyLeftItemAdapter(context);
          itemAdapter.setOnItemChildClickListener(this);
          itemAdapter.setNewData(bean.getData());
          secondViewHolder.recyclerView.setAdapter(itemAdapter);
        }

        updateItemState(holder, position);
        secondViewHolder.secondLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            listener.onItemClick(position);
          }
        });
        break;
      }

    }

  }

  @Override
  public int getItemCount() {
    // An empty or null list yields 0, so no row is bound before setData supplies rows.
    return data != null && data.size() > 0 ? data.size() : 0;
  }

  /**
   * Both branches of each case set every styled property, because recycled holders may still show
   * the previous row's state. For example, with selectedPosition 2, row 2 turns white with its
   * divider shown, and every other row uses all_layout_background.
   */
  private void updateItemState(RecyclerView.ViewHolder holder, int position) {
    switch (getItemViewType(position)) {

      case TYPE_FIRST: {
        if (selectedPosition == position) {
          ((FirstViewHolder) holder).divider.setVisibility(View.VISIBLE);
          ((FirstViewHolder) holder).firstLayout.setBackgroundColor(Color.WHITE);
          ((FirstViewHolder) holder).titleView.getPaint().setFakeBoldText(true);
        } else {
          ((FirstViewHolder) holder).divider.setVisibility(View.GONE);
          ((FirstViewHolder) holder).firstLayout.setBackgroundColor(context.getResources().getColor(R.color.all_layout_background));
          ((FirstViewHolder) holder).titleView.getPaint().setFakeBoldText(false);
        }
        break;
      }

      case TYPE_SECOND: {
        // Only the selected expandable row shows its nested list, so selecting another row
        // collapses this one on the rebind.
        if (selectedPosition == position) {
          ((SecondViewHolder) holder).divider.setVisibility(View.VISIBLE);
          ((SecondViewHolder) holder).recyclerView.setVisibility(View.VISIBLE);
          ((SecondViewHolder) holder).secondLayout.setBackgroundColor(Color.WHITE);
        } else {
          ((SecondViewHolder) holder).divider.setVisibility(View.GONE);
          ((SecondViewHolder) holder).recyclerView.setVisibility(View.GONE);
          ((SecondViewHolder) holder).secondLayout.setBackgroundColor(context.getResources().getColor(R.color.all_layout_background));
        }
        break;
      }

    }
  }

  private class FirstViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout firstLayout ;

    private View divider ;

    private TextView titleView ;

    public FirstViewHolder(View itemView) {
      super(itemView);
      firstLayout = (RelativeLayout) itemView.findViewById(R.id.fastStoreClassifyLeftFirstLayout);
      divider = itemView.findViewById(R.id.fastStoreClassifyLeftFirstView);
      titleView = (TextView) itemView.findViewById(R.id.fastStoreClassifyLeftFirstTv);
    }
  }

  private class SecondViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout secondLayout ;

    private View divider ;

    private TextView titleView ;

    private RecyclerView recyclerView ;

    public SecondViewHolder(View itemView) {
      super(itemView);
      secondLayout = (LinearLayout) itemView.findViewById(R.id.fastStoreClassifyLeftSecondLayout);
      divider = itemView.findViewById(R.id.fastStoreClassifyLeftSecondView);
      titleView = (TextView) itemView.findViewById(R.id.fastStoreClassifyLeftSecondTv);
      recyclerView = (RecyclerView) itemView.findViewById(R.id.fastStoreClassifyLeftSecondRv);
    }
  }

  /**
   * onItemClick reports a row of this adapter; onItemChildClick2 reports a child position inside
   * the nested list.
   */
  public interface ItemActionListener {

    public void onItemClick(int position);

    public void onItemChildClick2(int position);

  }

}

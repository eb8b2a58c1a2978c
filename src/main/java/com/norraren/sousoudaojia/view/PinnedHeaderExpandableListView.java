/*
 * An ExpandableListView that draws a supplied header view over its top edge and fills it for the
 * group of the first visible row. The header is never added as a child. onMeasure measures it,
 * onLayout and updateHeader place it, and dispatchDraw paints it after the rows. onLayout and
 * onScroll both call updateHeader, which asks the adapter for the header state and sets
 * headerVisible. The adapter must also implement PinnedHeaderAdapter, because setAdapter casts it.
 * A tap on the header, or a group click, toggles that group's expansion and writes the new state
 * back to the adapter.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener,ExpandableListView.OnGroupClickListener {

	/**
	 * 自定义头部View的接口。 <br>
	 * 如果要使用PinnedHeaderExpandableListView，Adapter就必须实现此接口<br>
	 * 实现这个接口意味着Adapter要负责管理PinnedHeaderExpandableListView<br>
	 * 头部View的显示。
	 */
	public interface PinnedHeaderAdapter {
		/**
		 * getHeaderState returns these values. onGroupClick also treats 0 and 1 as the collapsed
		 * and expanded values of getGroupExpandedState.
		 */
		static final int STATE_HIDDEN = 0;
		static final int STATE_VISIBLE = 1;
		static final int STATE_PUSHED_UP = 2;

		/**
		 * 获取数据源中某一组的Expanded状态，0为收起，1为展开。
		 */
		int getGroupExpandedState(int groupPosition);

		/**
		 * 输入参数：groupPosition和childPosition<br>
		 * 输出：根据两个参数规定返回当前头部View的状态。
		 */
		int getHeaderState(int groupPosition, int childPosition);

		/**
		 * 对头部View进行配置。
		 * 
		 * @param header
		 *            待配置的头部View
		 * @param groupPosition
		 * @param childPosition
		 * @param alpha
		 *            头部View的透明度，取值0-255， 255表示不透明，你可以利用这个值设置渐变的背景。
		 */
		void configureHeader(View header, int groupPosition, int childPosition, int alpha);

		/**
		 * 设置数据源中的某一项的Expanded状态。
		 * 
		 * @param groupPosition
		 * @param expanded
		 *            0为收起，1为展开
		 */
		void setGroupExpandedState(int groupPosition, int expanded);
	}

	/**
	 * This view is drawn by hand over the list and is not a child of it.
	 */
	private View headerView;
	/**
	 * Set only by updateHeader. It controls both whether the header is drawn and whether
	 * onTouchEvent checks for header taps.
	 */
	private boolean headerVisible;
	/**
	 * Measured in onMeasure. The header's layout calls and the touch hit test both use these
	 * sizes.
	 */
	private int headerWidth;
	private int headerHeight;
	private float downX;
	private float downY;
	/**
	 * No header state equals -1, so the first layout always places the header.
	 */
	private int lastHeaderState = -1;
	private static final int MAX_ALPHA = 255;
	private PinnedHeaderAdapter adapter;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setListener();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setListener();
	}

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		setListener();
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;

		// 由于悬浮头部View的存在，这里不需要渐隐边缘了。
		if (this.headerView != null) {
			// The header is given a wrap-content height so that onMeasure gets its natural height.
			this.headerView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	private void setListener() {
		setOnScrollListener(this);
		this.setOnGroupClickListener(this);
		
	}

	/**
	 * Works on the group of the first visible row, which is the group the header shows. A stored
	 * state of 1 counts as expanded and collapses it; any other value expands it.
	 */
	private void toggleHeaderGroup() {

		// 获取当前显示的第一个位置的组
		int flatPos = getFirstVisiblePosition();
		long longPos = getExpandableListPosition(flatPos);
		int groupPosition = ExpandableListView.getPackedPositionGroup(longPos);

		if (adapter.getGroupExpandedState(groupPosition) == PinnedHeaderAdapter.STATE_VISIBLE) {
			collapseGroup(groupPosition);
			adapter.setGroupExpandedState(groupPosition, 0);
		} else {
			expandGroup(groupPosition);
			adapter.setGroupExpandedState(groupPosition, 1);
		}
		// # 将这个组显示的位置置顶,ExpandableListView中的方法。
		setSelectedGroup(groupPosition);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (headerVisible) {
			switch (ev.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// # 获取按下时候的坐标。
				downX = ev.getX();
				downY = ev.getY();
				// # 判断是否在头部View上按下。
				if (downX <= headerWidth && downY <= headerHeight) {
					return true;
				}
				break;

			case MotionEvent.ACTION_UP:
				float upX = ev.getX();
				float upY = ev.getY();
				// 判断是否在头部View上抬起,还有一点需要注意，就是down和up的距离差判断。
				float dX = Math.abs(upX - downX);
				float dY = Math.abs(upY - downY);
				// Counts as a tap only if the press and the release are inside the header and the
				// finger moved no more than the header's size.
				if (downX <= headerWidth && downY <= headerHeight
						&& upX <= headerWidth && upY <= headerHeight
						&& dX <= headerWidth && dY <= headerHeight) {
					if (headerView != null) {

						toggleHeaderGroup();
					}
					return true;
				}
				break;
			}
		}
		// Touches outside the header, and all touches while it is hidden, go to normal list
		// handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);

		// The adapter must implement PinnedHeaderAdapter as well as ExpandableListAdapter, or this
		// cast throws ClassCastException.
		this.adapter = (PinnedHeaderAdapter) adapter;
	}

	/**
	 * Returning true stops the list's own expand and collapse handling. A stored state other than
	 * 0 or 1 leaves the group unchanged.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// # 这个地方记得要将组的状态值与数据源建立起来，直接跟新数据源的状态值，在Adapter里做。
		if (adapter.getGroupExpandedState(groupPosition) == PinnedHeaderAdapter.STATE_HIDDEN) {
			adapter.setGroupExpandedState(groupPosition, PinnedHeaderAdapter.STATE_VISIBLE);
			parent.expandGroup(groupPosition);
		} else if (adapter.getGroupExpandedState(groupPosition) == PinnedHeaderAdapter.STATE_VISIBLE) {
			adapter.setGroupExpandedState(groupPosition, PinnedHeaderAdapter.STATE_HIDDEN);
			parent.collapseGroup(groupPosition);
		}
		return true;
	}

	/**
	 * 注意onMeasure和onLayout函数的相互配合，是实现Pinned效果的核心。
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is measured with the list's own measure specs, so its width follows the
			// list.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 获取可扩展列表位置。
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		// 确定组的位置。分组在列表中显示第一个位置child项。
		int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		// 确定child的位置。
		int childPos = ExpandableListView.getPackedPositionChild(pos);

		if (adapter != null) {
			// # 获取指定position的头部View的状态值。
			int state = adapter.getHeaderState(groupPos, childPos);

			// 状态变化时重新布局头部View，初始化时lastHeaderState为-1。
			if (headerView != null && adapter != null
					&& state != lastHeaderState) {
				// # 真正fix这个headerView的位置信息。
					lastHeaderState = state;
					// The header goes back to the top edge only when the state changes.
					// updateHeader may then shift it for the pushed-up case.
					headerView.layout(0, 0, headerWidth, headerHeight);
			}
		}
		// # updateHeader是整一个系统的核心。
		updateHeader(groupPos, childPos);

	}

	/**
	 * 更新header的内容
	 * 
	 * @param groupPos
	 * @param childPos
	 */
	public void updateHeader(int groupPos, int childPos) {
		// The adapter is cast back to ExpandableListAdapter here, so an empty data set skips the
		// header work.
		if (headerView == null || adapter == null
				|| ((ExpandableListAdapter) adapter).getGroupCount() == 0) {
			return;
		}
		int state = adapter.getHeaderState(groupPos, childPos);
		int alpha = MAX_ALPHA;
		int groupBottomY = 0;
		switch (state) {

		case PinnedHeaderAdapter.STATE_HIDDEN:
			headerVisible = false;
			break;

		case PinnedHeaderAdapter.STATE_VISIBLE:
			// # 处理本身group上的配置信息。
			adapter.configureHeader(headerView, groupPos, childPos, MAX_ALPHA);
			// The header is laid out again only when it has moved, which avoids a layout on every
			// scroll frame.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;

		case PinnedHeaderAdapter.STATE_PUSHED_UP:
			// 主要是获取child最顶部的位于header的底部线条位置。
			View firstView = getChildAt(0);
			// The first visible child is the row just above the next group, and its bottom is
			// where the header must end.
			groupBottomY = firstView.getBottom();
			// This local uses the header's laid-out height, while the layout call below uses the
			// measured field this.headerHeight.
			int headerHeight = headerView.getHeight();
			int y = 0;
			if (groupBottomY < headerHeight) {
				// For example, with a 100 px header and a first row ending at 40 px, y is -60. The
				// header slides up 60 px and alpha is 255 * 40 / 100 = 102.
				y = (groupBottomY - headerHeight);
				// 按偏移比例计算透明度
				alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
			}
			// # 调用这个函数来配置自定义的Header。
			adapter.configureHeader(headerView, groupPos, childPos, alpha);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, this.headerHeight + y);
			}
			headerVisible = true;

			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The header is drawn after the rows so it covers them.
		super.dispatchDraw(canvas);
		// We need to draw the correct View over the ListView.
		// 在列表之上绘制头部View，注意绘制顺序。
		if (headerVisible) {
			// 注意这段代码一定要放在绘制滚动条前面，否则滚动条会被挡住：
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Changes the flat first-visible index into a packed position, so the header follows the
		// group and child at the top of the list.
		long flatPos = getExpandableListPosition(firstVisibleItem);
		updateHeader(ExpandableListView.getPackedPositionGroup(flatPos),
				ExpandableListView.getPackedPositionChild(flatPos));

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}

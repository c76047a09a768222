/*
 * List with a text header for pull-to-refresh and a text footer for load-more, both added as
 * non-selectable items. onTouchEvent follows the finger to stretch the header or to total upward
 * pulls at the end of the list. On release it starts a refresh or a load and calls
 * IXListViewListener. The caller ends each one with stopRefresh or stopLoadMore, which clear the
 * refreshing and loading flags that block repeats. The list stays its own scroll listener and
 * forwards to any listener set from outside.
 */
package com.symetec.hbox.views.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的列表
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listViewListener;
	private OnScrollListener scrollListener;
	private TextView headerView;
	private TextView footerView;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private String refreshTime = "";
	/**
	 * -1 means no gesture is under way, so a move that arrives without a preceding down gives a
	 * delta of zero.
	 */
	private float lastY = -1;
	/**
	 * Upward pull in pixels gathered at the last row during one gesture; it is reset on down and
	 * on release.
	 */
	private int footerPull;
	private int headerHeight;
	/**
	 * A 60 dp threshold, shared by the header and the footer, that decides whether a release
	 * triggers an action.
	 */
	private final int pullDistance;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = createTip();
		setHeaderHeight(0);
		footerView = createTip();
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addHeaderView(headerView, null, false);
		addFooterView(footerView, null, false);
		// super must be called because the override below only stores the outside listener and
		// never registers it.
		super.setOnScrollListener(this);
	}

	private TextView createTip() {
		TextView tip = new TextView(getContext());
		tip.setGravity(Gravity.CENTER);
		tip.setMinHeight(0);
		return tip;
	}

	public void setXListViewListener(IXListViewListener listener) {
		listViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerView.setText("查看更多");
		// When enabled, the footer gets a fixed height equal to the threshold; when disabled, its
		// height is zero.
		footerView.setHeight(enable ? pullDistance : 0);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		headerHeight = height;
		headerView.setHeight(height);
	}

	public void stopLoadMore() {
		loading = false;
		if (pullLoadEnable) {
			footerView.setText("查看更多");
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	private void startRefresh() {
		refreshing = true;
		// While refreshing, the header is held open at the threshold height, and the move branch
		// leaves it alone until stopRefresh.
		setHeaderHeight(pullDistance);
		headerView.setText("正在刷新...");
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Blocks a second load while one is running, whether it comes from a footer click or from
		// a pull.
		if (!pullLoadEnable || loading) {
			return;
		}
		loading = true;
		footerView.setText("正在加载...");
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			footerPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive deltaY means the finger moved down since the last event.
			float deltaY = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header follows the finger only while the first item is at the top and the header
			// is either open or being pulled down. The move is consumed so the list does not
			// scroll at the same time.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// Finger travel is divided by 1.8 to give resistance, and the height never drops
				// below 0. For example, a 90 px pull down adds 50 px.
				int height = Math.max(0, headerHeight + (int) (deltaY / 1.8f));
				setHeaderHeight(height);
				headerView.setText(height > pullDistance ? "松开刷新数据" : "下拉刷新\n最近更新: " + refreshTime);
				return true;
			}
			// Upward moves at the last row add the absolute delta to footerPull, and the list
			// still scrolls normally.
			if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				footerPull -= deltaY;
				if (!loading) {
					footerView.setText(footerPull > pullDistance ? "松开载入更多" : "查看更多");
				}
			}
			break;
		// Every action other than down and move, including up and cancel, ends the gesture.
		default:
			lastY = -1;
			// A header opened past the threshold starts a refresh. Otherwise the header collapses,
			// unless a refresh is already showing.
			if (pullRefreshEnable && !refreshing && headerHeight > pullDistance) {
				startRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			// footerPull is cleared only after it is checked, so the next gesture starts from
			// zero.
			if (footerPull > pullDistance) {
				startLoadMore();
			}
			footerPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}

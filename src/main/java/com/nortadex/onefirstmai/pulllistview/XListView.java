/*
 * A ListView with a pull-down header and a "view more" footer. onTouchEvent turns downward drags
 * at the top of the list into header height, at the drag distance divided by 1.8. Releasing past
 * mHeaderHeight sets mRefreshing, holds the header at that height and calls onRefresh. Footer
 * clicks and scrolls that stop on the last row both go through startLoadMore, which requires
 * setPullLoadEnable(true) and is guarded by mLoading. The owner must call stopRefresh and
 * stopLoadMore when its work ends, or the flags stay set and block the next refresh or load.
 */
package com.nortadex.onefirstmai.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 第 0 行是下拉头（收起时高度为 0），所以列表里的第一条数据在 position 1；最后一行是“查看更多”脚。
 * 下拉超过头部高度后松手调用 onRefresh；点脚或滚到底停下时调用 onLoadMore（需 setPullLoadEnable(true)）。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private IXListViewListener mListener;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private TextView mFooterHint;
	private int mHeaderHeight;// 松手即刷新的高度
	/**
	 * Raw Y of the previous touch event, so each move adds only the distance since the last one;
	 * it is set to -1 on release.
	 */
	private float mLastY = -1;
	private boolean mEnablePullLoad;
	private boolean mRefreshing;
	private boolean mLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = (LinearLayout) header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Passing null data and false keeps the header from acting as a clickable list item.
		addHeaderView(header, null, false);
		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer stays hidden until setPullLoadEnable(true). While it is GONE it takes no
		// space.
		mFooterHint.setVisibility(View.GONE);
		addFooterView(footer, null, false);
		// 60dp in pixels; for example, at density 2.0 the header must be pulled past 120 px before
		// a release starts a refresh.
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// The list listens to its own scroll state so that onScrollStateChanged can start a load
		// when scrolling stops at the bottom.
		setOnScrollListener(this);
	}

	/** 是否允许加载更多：允许时显示“查看更多” */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 换上新的 adapter；keepPlace 时停在原来看到的那一行，不跳回顶部（加载更多的一页用） */
	public void setAdapter(ListAdapter adapter, boolean keepPlace) {
		// The first visible row and its pixel offset are recorded before setAdapter resets the
		// position; with no child view yet, the offset is 0.
		int first = getFirstVisiblePosition();
		View firstView = getChildAt(0);
		int top = firstView == null ? 0 : firstView.getTop();
		setAdapter(adapter);
		if (keepPlace) {
			// Restores the same row at the same offset; for example, row 12 whose top was at -30
			// px stays 30 px scrolled off.
			setSelectionFromTop(first, top);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/** 下拉头里显示的上次刷新时间 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void stopRefresh() {
		// Clearing the flag lets drags open the header again, and the header collapses to 0.
		mRefreshing = false;
		mHeaderHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		// Clearing mLoading lets the next footer click or bottom stop call onLoadMore again; the
		// footer's visibility is left as it is.
		mLoading = false;
		mFooterHint.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		// Negative heights clamp to 0. For example, shown 50 with dy -120 gives 50 + (-66) = -16,
		// which becomes 0.
		mHeaderContent.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.requestLayout();
	}

	private void startLoadMore() {
		// Returns early while a load is running, so repeated clicks or scroll stops call
		// onLoadMore at most once before stopLoadMore.
		if (!mEnablePullLoad || mLoading) {
			return;
		}
		mLoading = true;
		mFooterHint.setText("加载中...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			// mLastY is updated at once, so the next move measures only its own step.
			mLastY = ev.getRawY();
			int shown = mHeaderContent.getLayoutParams().height;
			// The drag is taken only when no refresh is running, row 0 is first visible, and the
			// header is open or the finger moves down. An upward move with the header closed falls
			// through to normal scrolling.
			if (!mRefreshing && getFirstVisiblePosition() == 0
					&& (shown > 0 || dy > 0)) {
				// Dividing by 1.8 makes the header grow slower than the finger; a 90 px downward
				// move adds 50 px.
				setHeaderHeight(shown + (int) (dy / 1.8f));
				// The hint is chosen from the height before this move's change.
				mHeaderHint.setText(shown > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
				// setSelection(0) keeps the header row at the top while it grows. Returning true
				// consumes the move so that ListView does not also scroll.
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:// 松手
			mLastY = -1;
			// A release past the threshold holds the header at exactly mHeaderHeight, showing the
			// loading hint, until stopRefresh collapses it.
			if (!mRefreshing && mHeaderContent.getLayoutParams().height > mHeaderHeight) {
				mRefreshing = true;
				mHeaderHint.setText("加载中...");
				setHeaderHeight(mHeaderHeight);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mRefreshing) {
				// A release short of the threshold collapses the header; while a refresh runs, the
				// header is left untouched.
				setHeaderHeight(0);
			}
			break;
		}
		// Down, up and unhandled moves still reach ListView, so clicks, flings and normal
		// scrolling keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 手指滑到底停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getFirstVisiblePosition() > 0) {
			// Requiring the first visible position to be above 0 skips lists whose header is still
			// on screen, so a short list does not load on every scroll stop.
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Implemented by the page that owns the list. Each callback's work should end with the
	 * matching stopRefresh or stopLoadMore.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}

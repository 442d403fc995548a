/*
 * Adds pull-up loading to the swipe-refresh layout. Every touch passes through dispatchTouchEvent,
 * which records the down position and checks canLoad on each move or up. When the finger has moved
 * up by at least the touch slop and the first ListView under this layout shows its last item,
 * loadData shows the footer and calls the listener. isLoading then blocks further calls until
 * setLoading(false) removes the footer. The ListView is found by a depth-first search on first use
 * and cached.
 */
package com.xf.lyqy.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新（SwipeRefreshLayout）加上拉加载更多：内部第一个ListView显示到最后一项时向上拖动，
 * 显示"正在加载..."页脚并回调OnLoadListener.onLoad()，数据到后调用setLoading(false)
 */
public class RefreshLayout extends SwipeRefreshLayout {
	private int mTouchSlop;
	private ListView mListView;
	private TextView mFooterView;
	private OnLoadListener mOnLoadListener;
	private boolean isLoading = false;
	private float mDownY;
	private float mLastY;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mFooterView = new TextView(context);
		mFooterView.setText("正在加载...");
		mFooterView.setGravity(Gravity.CENTER);
		// 12 dp in pixels: with density 2.0 the padding is 24 px above and below.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		mFooterView.setPadding(0, padding, 0, padding);
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getRawY();
			mLastY = mDownY;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			mLastY = event.getRawY();
			if (canLoad()) {
				loadData();
			}
			break;
		}
		// Events always go on to the parent, so the pull-down refresh and the list's own scrolling
		// keep working.
		return super.dispatchTouchEvent(event);
	}

	// 有监听、未在加载、向上拖动且列表已显示到最后一项
	private boolean canLoad() {
		// mDownY - mLastY is positive when the finger moves up: down at 800 and now at 780 gives
		// 20, enough with a slop of 16 px.
		return mOnLoadListener != null && !isLoading && (mDownY - mLastY) >= mTouchSlop && isBottom();
	}

	private boolean isBottom() {
		ListView listView = getListView();
		// An empty list never counts as being at the bottom.
		return listView != null && listView.getCount() > 0
				&& listView.getLastVisiblePosition() == listView.getCount() - 1;
	}

	private void loadData() {
		setLoading(true);
		mOnLoadListener.onLoad();
	}

	private ListView getListView() {
		if (mListView == null) {
			// Only a found list is cached; a null result is searched for again on the next call.
			mListView = findListView(this);
		}
		return mListView;
	}

	private static ListView findListView(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findListView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * true：显示加载页脚；false：加载结束，移除页脚
	 */
	public void setLoading(boolean loading) {
		ListView listView = getListView();
		// The footer is added or removed only when the state changes, so it is never added twice;
		// isLoading is updated even when no ListView exists.
		if (listView != null && loading != isLoading) {
			if (loading) {
				listView.addFooterView(mFooterView, null, false);
			} else {
				listView.removeFooterView(mFooterView);
			}
		}
		isLoading = loading;
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		mOnLoadListener = loadListener;
	}

	/**
	 * 上拉加载更多
	 */
	public interface OnLoadListener {
		void onLoad();
	}
}

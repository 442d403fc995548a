// Stand-in for the support library's SwipeRefreshLayout (absent from support-v4 r7): a layout
// holding one scrollable child. A downward drag that starts while the child cannot scroll up pulls
// a round indicator down; released far enough, it turns to refreshing and calls
// OnRefreshListener.onRefresh(). While refreshing, the indicator stays at the top in the colour
// scheme's colours.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener mListener;
	private boolean mRefreshing;
	private int[] mColors = { Color.BLACK };
	private final int mTouchSlop;
	private final float mDensity;
	private float mInitialDownY;
	private boolean mIsBeingDragged;
	private float mDragDistance;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mArcRect = new RectF();

	/**
	 * Only this two-argument constructor exists here; the library also has
	 * SwipeRefreshLayout(Context).
	 */
	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** Shows or hides the refreshing indicator; does not call the listener. */
	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		invalidate();
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/** @deprecated the old name of setColorSchemeResources. */
	@Deprecated
	public void setColorScheme(int... colorResIds) {
		setColorSchemeResources(colorResIds);
	}

	public void setColorSchemeResources(int... colorResIds) {
		int[] colors = new int[colorResIds.length];
		for (int i = 0; i < colorResIds.length; i++) {
			// Context.getColor needs API 23 here, while the library resolves these colours on
			// older platforms too.
			colors[i] = getContext().getColor(colorResIds[i]);
		}
		if (colors.length > 0) {
			mColors = colors;
		}
		invalidate();
	}

	/** The child this layout wraps: the first one. */
	private View getTarget() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	/** Whether the child can still scroll up, in which case a downward drag scrolls it instead. */
	public boolean canChildScrollUp() {
		View target = getTarget();
		return target != null && target.canScrollVertically(-1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View target = getTarget();
		if (target != null) {
			int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
			target.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View target = getTarget();
		if (target != null) {
			target.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + target.getMeasuredWidth(),
					getPaddingTop() + target.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialDownY = ev.getY();
			mIsBeingDragged = false;
			mDragDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfNeeded(ev.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch: keep it to follow the drag.
			mInitialDownY = ev.getY();
			mIsBeingDragged = false;
			mDragDistance = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			startDragIfNeeded(ev.getY());
			if (mIsBeingDragged) {
				mDragDistance = Math.max(0, ev.getY() - mInitialDownY - mTouchSlop);
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged && mDragDistance > 64 * mDensity) {
				setRefreshing(true);
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			mDragDistance = 0;
			invalidate();
			return true;
		}
		return true;
	}

	private void startDragIfNeeded(float y) {
		if (!mIsBeingDragged && !mRefreshing && isEnabled() && !canChildScrollUp()
				&& y - mInitialDownY > mTouchSlop) {
			mIsBeingDragged = true;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!mRefreshing && !mIsBeingDragged) {
			return;
		}
		float radius = 20 * mDensity;
		float cx = getWidth() / 2f;
		float cy = mRefreshing ? 16 * mDensity + radius
				: Math.min(mDragDistance / 2, 64 * mDensity) - radius + 16 * mDensity;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, radius, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3 * mDensity);
		float r = radius * 0.6f;
		mArcRect.set(cx - r, cy - r, cx + r, cy + r);
		// These arcs are drawn still in this stub; the library's indicator spins while refreshing.
		float sweep = 300f / mColors.length;
		for (int i = 0; i < mColors.length; i++) {
			mPaint.setColor(mColors[i]);
			canvas.drawArc(mArcRect, -90 + i * sweep, sweep, false, mPaint);
		}
	}
}

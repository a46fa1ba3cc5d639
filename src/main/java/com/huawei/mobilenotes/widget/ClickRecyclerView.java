/*
 * A RecyclerView subclass that builds its own layout manager (linear or grid, horizontal or
 * vertical), draws drawable dividers between items, turns touch gestures into item click and
 * long-press callbacks, and can swap visibility with a separate empty view. Layout type,
 * orientation, divider settings and span count come from XML attributes in init() or from the
 * setters, and the setters rebuild or adjust the layout manager and re-run the decoration. A
 * gesture detector is fed every intercepted touch event and then resolves the tapped item and its
 * adapter position. A data observer registered in setAdapter keeps the empty view in sync with the
 * adapter's item count.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.library.recyclerview.adapter.wrapper.HeaderFooterAdapter;
import com.huawei.mobilenotes.R;

public class ClickRecyclerView extends RecyclerView {

	/**
	 * Number of spans used by GRID mode, both for the GridLayoutManager and for the divider
	 * arithmetic, which divides by it, so GRID mode needs a positive value; it defaults to 0 when
	 * no attribute sets it.
	 */
	private int spanCount;

	public static enum Orientation {
		HORIZONTAL, VERTICAL
	};

	public static enum LayoutType {
		LINEAR, GRID
	};

	public static interface OnItemClickListener {
		public void onItemClick(RecyclerView recyclerView, View itemView, int position);
	}

	public static interface OnItemLongClickListener {
		public void onItemLongClick(RecyclerView recyclerView, View itemView, int position);
	}

	/**
	 * Every kind of adapter change is handled the same way, by re-checking whether the empty view
	 * or the list should be shown.
	 */
	private class AdapterDataChangeObserver extends AdapterDataObserver {

		@Override
		public void onChanged() {
			updateEmptyView();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			updateEmptyView();
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			updateEmptyView();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			updateEmptyView();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			updateEmptyView();
		}
	}

	/**
	 * Created on the first non-null adapter and then reused, so setAdapter can unregister the same
	 * instance from the old adapter.
	 */
	private AdapterDataChangeObserver adapterDataObserver;
	/**
	 * Held only so init() can read the styled attributes; it stays null with the one-argument
	 * constructor, and then the field defaults below apply.
	 */
	private AttributeSet attributeSet;
	private LayoutType layoutType = LayoutType.LINEAR;
	private Orientation orientation = Orientation.VERTICAL;
	private Drawable itemDivider = null;
	private int itemDividerSize = 0;
	/**
	 * Which dividers to place: between items (middle), before the first row or column (start), and
	 * after the last one (end).
	 */
	private boolean itemMiddleDivider = true;
	private boolean itemStartDivider = false;
	private boolean itemEndDivider = false;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;
	private View emptyView;

	public ClickRecyclerView(Context context) {
		super(context);
		init();
	}

	public ClickRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attributeSet = attrs;
		init();
	}

	public ClickRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.attributeSet = attrs;
		init();
	}

	private class DividerItemDecoration extends ItemDecoration {

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
			// With no drawable, a non-positive size, or every divider position switched off, items
			// get no offsets, and onDraw returns for the same cases.
			if (itemDivider == null || itemDividerSize <= 0 || (!itemStartDivider && !itemMiddleDivider && !itemEndDivider)) {
				return;
			}
			
			// Offsets are computed from adapter positions, so the first and last items are judged
			// against the whole data set and not only against the views on screen.
			int childCount = parent.getAdapter().getItemCount();
			int childIndex = parent.getChildAdapterPosition(view);

			if (layoutType == LayoutType.LINEAR) {
				if (orientation == Orientation.HORIZONTAL) {
					if (itemStartDivider && childIndex == 0) {
						outRect.left = itemDividerSize;
					}
					// The middle and end rules both write the trailing edge, so with both enabled
					// every item, the last one included, gets a gap after it.
					if (itemMiddleDivider && childIndex != childCount - 1) {
						outRect.right = itemDividerSize;
					}
					if (itemEndDivider && childIndex == childCount - 1) {
						outRect.right = itemDividerSize;
					}
				} else if (orientation == Orientation.VERTICAL) {
					if (itemStartDivider && childIndex == 0) {
						outRect.top = itemDividerSize;
					}
					if (itemMiddleDivider && childIndex != childCount - 1) {
						outRect.bottom = itemDividerSize;
					}
					if (itemEndDivider && childIndex == childCount - 1) {
						outRect.bottom = itemDividerSize;
					}
				}
			} else if (layoutType == LayoutType.GRID) {
				if (orientation == Orientation.HORIZONTAL) {
					// In a horizontal grid, items fill a column top to bottom, so position modulo
					// spanCount is the row and position divided by spanCount is the column.
					int row = childIndex % spanCount;
					int col = childIndex / spanCount;
					// Rounds up, so a partly filled last column still counts; for example, 7 items
					// with spanCount 3 give 2 + 1 = 3 columns.
					int colCount = childCount / spanCount + (childCount % spanCount > 0 ? 1 : 0);

					if (itemStartDivider && col == 0) {
						outRect.left = itemDividerSize;
					}
					if (itemMiddleDivider) {
						if (col != colCount - 1) {
							outRect.right = itemDividerSize;
						}

						// Splits the gaps between rows so that every item gives up the same total
						// and each gap adds up to itemDividerSize. With size 12 and spanCount 3,
						// rows 0, 1 and 2 get top/bottom of 0/8, 4/4 and 8/0, so each gap is 8 + 4
						// = 12.
						outRect.top = (itemDividerSize * row) / spanCount;
						outRect.bottom = itemDividerSize - (itemDividerSize * (row + 1)) / spanCount;
					}
					if (itemEndDivider && col == colCount - 1) {
						outRect.right = itemDividerSize;
					}
				} else if (orientation == Orientation.VERTICAL) {
					// The vertical grid is the transpose of the horizontal case: items fill a row
					// left to right, so position divided by spanCount is the row and position
					// modulo spanCount is the column.
					int row = childIndex / spanCount;
					int rowCount = childCount / spanCount + (childCount % spanCount > 0 ? 1 : 0);
					int col = childIndex % spanCount;

					if (itemStartDivider && row == 0) {
						outRect.top = itemDividerSize;
					}
					if (itemMiddleDivider) {
						if (row != rowCount - 1) {
							outRect.bottom = itemDividerSize;
						}

						// The same equal split across columns: with size 12 and spanCount 3,
						// columns 0, 1 and 2 get left/right of 0/8, 4/4 and 8/0, so each gap
						// between neighbours is 12 wide.
						outRect.left = (itemDividerSize * col) / spanCount;
						outRect.right = itemDividerSize - (itemDividerSize * (col + 1)) / spanCount;
					}
					if (itemEndDivider && row == rowCount - 1) {
						outRect.bottom = itemDividerSize;
					}
				}
			}
		}

		@Override
		public void onDraw(Canvas canvas, RecyclerView parent, State state) {
			if (itemDivider == null || itemDividerSize <= 0 || (!itemStartDivider && !itemMiddleDivider && !itemEndDivider)) {
				return;
			}
			
			int left, top, right, bottom;
			// Drawing works over the attached child views, so childIndex here counts from the
			// first laid-out child rather than being an adapter position.
			int childCount = parent.getChildCount();

			if (layoutType == LayoutType.LINEAR) {
				if (orientation == Orientation.HORIZONTAL) {
					top = parent.getPaddingTop();
					bottom = parent.getHeight() - parent.getPaddingBottom();

					for (int childIndex = 0; childIndex < childCount; childIndex++) {
						View child = parent.getChildAt(childIndex);
						LayoutParams params = (LayoutParams) child.getLayoutParams();

						if (itemStartDivider && childIndex == 0) {
							// Divider rectangles are placed outside the child's margins, into the
							// space reserved by getItemOffsets.
							right = child.getLeft() - params.leftMargin;
							left = right - itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}

						if (itemMiddleDivider && childIndex != childCount - 1) {
							left = child.getRight() + params.rightMargin;
							right = left + itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}

						if (itemEndDivider && childIndex == childCount - 1) {
							left = child.getRight() + params.rightMargin;
							right = left + itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}
					}
				} else if (orientation == Orientation.VERTICAL) {
					left = parent.getPaddingLeft();
					right = parent.getWidth() - parent.getPaddingRight();

					for (int childIndex = 0; childIndex < childCount; childIndex++) {
						View child = parent.getChildAt(childIndex);
						LayoutParams params = (LayoutParams) child.getLayoutParams();

						if (itemStartDivider && childIndex == 0) {
							bottom = child.getTop() - params.topMargin;
							top = bottom - itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}

						if (itemMiddleDivider && childIndex != childCount - 1) {
							top = child.getBottom() + params.bottomMargin;
							bottom = top + itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}

						if (itemEndDivider && childIndex == childCount - 1) {
							top = child.getBottom() + params.bottomMargin;
							bottom = top + itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}
					}
				}
			} else if (layoutType == LayoutType.GRID) {
				if (orientation == Orientation.HORIZONTAL) {
					// Column count is derived from the number of attached children, using the same
					// round-up rule as getItemOffsets.
					int colCount = childCount / spanCount + (childCount % spanCount > 0 ? 1 : 0);

					for (int childIndex = 0; childIndex < childCount; childIndex++) {
						View child = parent.getChildAt(childIndex);
						LayoutParams params = (LayoutParams) child.getLayoutParams();

						int row = childIndex % spanCount;
						int col = childIndex / spanCount;

						top = child.getTop() - params.topMargin;
						bottom = child.getBottom() + params.bottomMargin;

						if (itemStartDivider && col == 0) {
							right = child.getLeft() - params.leftMargin;
							left = right - itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}

						if (itemMiddleDivider && col != colCount - 1) {
							left = child.getRight() + params.rightMargin;
							right = left + itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}

						if (itemEndDivider && col == colCount - 1) {
							left = child.getRight() + params.rightMargin;
							right = left + itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}

						// Fills the slice above the item that getItemOffsets reserved as its top
						// offset, (size * row) / spanCount high, so the horizontal gaps between
						// rows get painted.
						if (itemMiddleDivider && row != 0) {
							// The horizontal strip is widened over the neighbouring vertical
							// dividers, including the start divider in the first column and the
							// trailing divider unless it is the last column with no end divider,
							// so the row gaps and column gaps meet without holes.
							left = child.getLeft() - params.leftMargin - (col == 0 && itemStartDivider ? itemDividerSize : 0);
							right = child.getRight() + params.rightMargin + (col == colCount - 1 && !itemEndDivider ? 0 : itemDividerSize);
							int dividerTop = top - (itemDividerSize * row) / spanCount;

							itemDivider.setBounds(left, dividerTop, right, top);
							itemDivider.draw(canvas);
						}

						if (itemMiddleDivider && row != spanCount - 1) {
							left = child.getLeft() - params.leftMargin - (col == 0 && itemStartDivider ? itemDividerSize : 0);
							right = child.getRight() + params.rightMargin + (col == colCount - 1 && !itemEndDivider ? 0 : itemDividerSize);
							// Matches the bottom offset from getItemOffsets, except for the last
							// attached child, whose strip always runs the full divider size.
							int dividerBottom = childIndex == childCount - 1 ? bottom + itemDividerSize : bottom + itemDividerSize - (itemDividerSize * (row + 1)) / spanCount;

							itemDivider.setBounds(left, bottom, right, dividerBottom);
							itemDivider.draw(canvas);
						}
					}
				} else if (orientation == Orientation.VERTICAL) {
					int rowCount = childCount / spanCount + (childCount % spanCount > 0 ? 1 : 0);

					for (int childIndex = 0; childIndex < childCount; childIndex++) {
						View child = parent.getChildAt(childIndex);
						LayoutParams params = (LayoutParams) child.getLayoutParams();

						int row = childIndex / spanCount;
						int col = childIndex % spanCount;

						left = child.getLeft() - params.leftMargin;
						right = child.getRight() + params.rightMargin;

						if (itemStartDivider && row == 0) {
							bottom = child.getTop() - params.topMargin;
							top = bottom - itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}

						if (itemMiddleDivider && row != rowCount - 1) {
							top = child.getBottom() + params.bottomMargin;
							bottom = top + itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}

						if (itemEndDivider && row == rowCount - 1) {
							top = child.getBottom() + params.bottomMargin;
							bottom = top + itemDividerSize;

							itemDivider.setBounds(left, top, right, bottom);
							itemDivider.draw(canvas);
						}

						// Fills the slice to the left of the item reserved as its left offset,
						// (size * col) / spanCount wide, mirroring the horizontal-grid case.
						if (itemMiddleDivider && col != 0) {
							// The vertical strip is stretched over the start divider on the first
							// row and over the following row divider, unless this is the last row
							// with no end divider, so the pieces join.
							top = child.getTop() - params.topMargin - (row == 0 && itemStartDivider ? itemDividerSize : 0);
							bottom = child.getBottom() + params.bottomMargin + (row == rowCount - 1 && !itemEndDivider ? 0 : itemDividerSize);
							int dividerLeft = left - (itemDividerSize * col) / spanCount;

							itemDivider.setBounds(dividerLeft, top, left, bottom);
							itemDivider.draw(canvas);
						}

						if (itemMiddleDivider && col != spanCount - 1) {
							top = child.getTop() - params.topMargin - (row == 0 && itemStartDivider ? itemDividerSize : 0);
							bottom = child.getBottom() + params.bottomMargin + (row == rowCount - 1 && !itemEndDivider ? 0 : itemDividerSize);
							// Matches the right offset from getItemOffsets, except for the last
							// attached child, whose strip always spans the full divider size.
							int dividerRight = childIndex == childCount - 1 ? right + itemDividerSize : right + itemDividerSize - (itemDividerSize * (col + 1)) / spanCount;

							itemDivider.setBounds(right, top, dividerRight, bottom);
							itemDivider.draw(canvas);
						}
					}
				}
			}
		}
	}

	/**
	 * Every event the RecyclerView offers for interception is passed to the gesture detector
	 * first, and the superclass result is then returned unchanged, so scrolling and the item
	 * views' own touch handling are not taken over.
	 */
	private class TouchInterceptor extends SimpleOnItemTouchListener {

		private GestureDetectorCompat gestureDetector;

		private TouchInterceptor(GestureDetectorCompat gestureDetector) {
			this.gestureDetector = gestureDetector;
		}

		@Override
		public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
			gestureDetector.onTouchEvent(event);
			return super.onInterceptTouchEvent(recyclerView, event);
		}
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * lastDownTime holds the down time of the previous onDown, with -1 meaning none yet;
		 * isNewGesture is cleared when an onDown repeats that down time, and that blocks the
		 * long-press callback.
		 */
		private long lastDownTime = -1;
		private boolean isNewGesture = true;

		private View findChildAt(ViewGroup parent, float xPos, float yPos) {
			Rect rect;

			// Walks the children from last to first, so where views overlap, the one drawn on top
			// is found first.
			for (int i = parent.getChildCount() - 1; i >= 0; i--) {
				View child = parent.getChildAt(i);
				int[] location = new int[2];
				// Bounds are built in screen coordinates because callers pass raw event
				// coordinates; the edges are inclusive.
				child.getLocationOnScreen(location);

				rect = new Rect();
				rect.left = location[0];
				rect.top = location[1];
				rect.right = location[0] + child.getWidth();
				rect.bottom = location[1] + child.getHeight();

				if (xPos >= rect.left && xPos <= rect.right && yPos >= rect.top && yPos <= rect.bottom) {
					return child;
				}
			}
			return null;
		}

		// Descends to the innermost child under the touch and reports whether it handles clicks itself.
		private boolean hasClickableTarget(View parent, MotionEvent event) {
			View target = parent;
			// Each pass steps one level deeper into the view under the touch. A child that is not
			// clickable, or is disabled, does not stop the search, and the loop goes on inside it.
			while (target instanceof ViewGroup && ((ViewGroup) target).getChildCount() > 0) {
				target = findChildAt((ViewGroup) target, event.getRawX(), event.getRawY());

				if (target == null) {
					return false;
				}

				if (!(target.hasOnClickListeners() || target instanceof CompoundButton) || !target.isEnabled()) {
					continue;
				}
				return true;
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent event) {
			// GestureDetector calls this once for each ACTION_DOWN, and the stored down time lets
			// a repeated down event with the same time be detected.
			if (lastDownTime == -1) {
				isNewGesture = true;
				lastDownTime = event.getDownTime();
			} else {
				isNewGesture = lastDownTime != event.getDownTime();
				lastDownTime = event.getDownTime();
			}

			return super.onDown(event);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			if (onItemClickListener != null) {
				// The item is found in this view's local coordinates, while hasClickableTarget
				// uses raw screen coordinates for its nested lookup.
				View child = findChildViewUnder(event.getX(), event.getY());
				// A tap that lands on a nested clickable view or CompoundButton is left to that
				// view and is not reported as an item click.
				if (child != null && !hasClickableTarget(child, event)) {
					int childPosition = getChildAdapterPosition(child);
					// A negative position means the view has no adapter position at the moment, so
					// no callback is made.
					if (childPosition < 0) {
						return super.onSingleTapUp(event);
					}

					int adapterPosition;
					// The view type is read from the adapter that is set, using the unmapped
					// position, before header/footer mapping.
					int type = getAdapter().getItemViewType(childPosition);

					// With a header/footer wrapper, taps on headers or footers are ignored, and
					// the reported position is translated to the wrapped data set's index.
					if (getAdapter() instanceof HeaderFooterAdapter) {
						HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();

						if (adapter.isHeader(childPosition) || adapter.isFooter(childPosition)) {
							return super.onSingleTapUp(event);
						}

						adapterPosition = adapter.getRealPosition(childPosition);
					} else {
						adapterPosition = childPosition;
					}

					// item view types 1, 3 and 5 are not reported as item clicks
					if (type != 1 && type != 3 && type != 5) {
						onItemClickListener.onItemClick(ClickRecyclerView.this, child, adapterPosition);
					}
				}
			}
			return super.onSingleTapUp(event);
		}

		@Override
		public void onLongPress(MotionEvent event) {
			if (isNewGesture && onItemLongClickListener != null) {
				View child = findChildViewUnder(event.getX(), event.getY());
				if (child != null) {
					// Unlike the click path, the position passed to the long-press listener is the
					// one getChildAdapterPosition returns, without header/footer translation.
					int adapterPosition = getChildAdapterPosition(child);
					if (adapterPosition < 0) {
						return;
					}
					int type = getAdapter().getItemViewType(adapterPosition);

					if (type == 1 || type == 3 || type == 5) {
						return;
					}
					onItemLongClickListener.onItemLongClick(ClickRecyclerView.this, child, adapterPosition);
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void init() {
		TypedArray array = null;

		if (attributeSet != null) {
			// Attributes are read by index in the styleable's declared order: layout type,
			// orientation, divider drawable, divider size, middle, start and end flags, then span
			// count.
			array = getContext().obtainStyledAttributes(attributeSet, R.styleable.ClickRecyclerView);

			int globalType = array.getInt(0, -1);
			if (globalType >= 0) {
				// The integer attribute is used directly as an enum ordinal (0 LINEAR, 1 GRID, or
				// 0 HORIZONTAL, 1 VERTICAL for orientation), and -1 keeps the field default.
				layoutType = LayoutType.values()[globalType];
			}

			int orientationType = array.getInt(1, -1);
			if (orientationType >= 0) {
				orientation = Orientation.values()[orientationType];
			}

			itemDivider = array.getDrawable(2);
			itemDividerSize = array.getDimensionPixelOffset(3, 0);
			itemMiddleDivider = array.getBoolean(4, true);
			itemStartDivider = array.getBoolean(5, false);
			itemEndDivider = array.getBoolean(6, false);
			spanCount = array.getInt(7, 0);
			array.recycle();
		}

		if (layoutType == LayoutType.LINEAR) {
			// The enum ordinal is passed as the orientation, matching LinearLayoutManager's
			// HORIZONTAL 0 and VERTICAL 1. super is called because this class's own
			// setLayoutManager does nothing.
			LinearLayoutManager manager = new SnappingLinearLayoutManager(getContext(), orientation.ordinal(), false);
			manager.setAutoMeasureEnabled(true);
			super.setLayoutManager(manager);
		} else if (layoutType == LayoutType.GRID) {
			GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount, orientation.ordinal(), false);
			manager.setAutoMeasureEnabled(true);
			super.setLayoutManager(manager);
		}

		// A single decoration and a single touch listener are added here, and both read this
		// view's fields live, so the setters only need to invalidate.
		addItemDecoration(new DividerItemDecoration());
		addOnItemTouchListener(new TouchInterceptor(new GestureDetectorCompat(getContext(), new GestureListener())));
	}

	private void updateEmptyView() {
		if (emptyView == null) {
			return;
		}

		// For a header/footer wrapper only the real item count counts, so a list that shows only
		// headers or footers is still treated as empty; a null adapter is empty too.
		boolean isEmpty = getAdapter() == null || ((getAdapter() instanceof HeaderFooterAdapter) ? ((HeaderFooterAdapter) getAdapter()).getRealItemCount() : getAdapter().getItemCount()) <= 0;

		emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		// Exactly one of the two views is visible at a time: the empty view when there is no data,
		// otherwise this list.
		setVisibility(isEmpty ? View.GONE : View.VISIBLE);
	}

	public View getEmptyView() {
		return emptyView;
	}

	public Drawable getItemDivider() {
		return itemDivider;
	}

	public int getItemDividerSize() {
		return itemDividerSize;
	}

	public boolean getItemEndDivider() {
		return itemEndDivider;
	}

	public boolean getItemMiddleDivider() {
		return itemMiddleDivider;
	}

	public boolean getItemStartDivider() {
		return itemStartDivider;
	}

	public LayoutType getLayoutType() {
		return layoutType;
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public OnItemLongClickListener getOnItemLongClickListener() {
		return onItemLongClickListener;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public int getSpanCount() {
		return spanCount;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The observer is removed from the outgoing adapter first, so changes in that adapter no
		// longer toggle the empty view.
		if (getAdapter() != null && adapterDataObserver != null) {
			getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
		}

		super.setAdapter(adapter);

		if (adapter != null) {
			if (adapterDataObserver == null) {
				adapterDataObserver = new AdapterDataChangeObserver();
			}
			adapter.registerAdapterDataObserver(adapterDataObserver);
		}
		// Runs even for a null adapter, so the empty view is shown as soon as the adapter is
		// removed.
		updateEmptyView();
	}

	public void setEmptyView(View emptyView) {
		// Setting the same view again does nothing; a new view, or null, is applied at once.
		if (this.emptyView != emptyView) {
			this.emptyView = emptyView;
			updateEmptyView();
		}
	}

	/**
	 * Each divider setter changes state only when the value differs, then calls
	 * invalidateItemDecorations so offsets are recomputed and the dividers redrawn.
	 */
	public void setItemDivider(Drawable itemDivider) {
		if (this.itemDivider != itemDivider) {
			this.itemDivider = itemDivider;
			invalidateItemDecorations();
		}
	}

	public void setItemDividerSize(int itemDividerSize) {
		if (this.itemDividerSize != itemDividerSize) {
			this.itemDividerSize = itemDividerSize;
			invalidateItemDecorations();
		}
	}

	public void setItemEndDivider(boolean itemEndDivider) {
		if (this.itemEndDivider != itemEndDivider) {
			this.itemEndDivider = itemEndDivider;
			invalidateItemDecorations();
		}
	}

	public void setItemMiddleDivider(boolean itemMiddleDivider) {
		if (this.itemMiddleDivider != itemMiddleDivider) {
			this.itemMiddleDivider = itemMiddleDivider;
			invalidateItemDecorations();
		}
	}

	public void setItemStartDivider(boolean itemStartDivider) {
		if (this.itemStartDivider != itemStartDivider) {
			this.itemStartDivider = itemStartDivider;
			invalidateItemDecorations();
		}
	}

	// The layout manager is derived from the layout type; external ones are ignored.
	@Override
	public void setLayoutManager(LayoutManager layout) {}

	/**
	 * A change of type always builds a fresh manager with the current orientation and span count,
	 * since the existing one is of the other kind.
	 */
	public void setLayoutType(LayoutType layoutType) {
		if (this.layoutType != layoutType) {
			this.layoutType = layoutType;

			if (this.layoutType == LayoutType.LINEAR) {
				LinearLayoutManager manager = new SnappingLinearLayoutManager(getContext(), orientation.ordinal(), false);
				manager.setAutoMeasureEnabled(true);
				super.setLayoutManager(manager);
			} else if (this.layoutType == LayoutType.GRID) {
				GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount, orientation.ordinal(), false);
				manager.setAutoMeasureEnabled(true);
				super.setLayoutManager(manager);
			}
			invalidateItemDecorations();
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		if (onItemClickListener != listener) {
			onItemClickListener = listener;
		}
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		if (onItemLongClickListener != listener) {
			onItemLongClickListener = listener;
		}
	}

	public void setOrientation(Orientation newOrientation) {
		if (orientation != newOrientation) {
			orientation = newOrientation;

			if (layoutType == LayoutType.LINEAR) {
				// The current manager is cast to the type that matches layoutType; it is adjusted
				// in place when it exists, and a new one is built only when none is set.
				LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();

				if (manager == null) {
					manager = new SnappingLinearLayoutManager(getContext(), orientation.ordinal(), false);
					manager.setAutoMeasureEnabled(true);
					super.setLayoutManager(manager);
				} else {
					manager.setOrientation(orientation.ordinal());
				}
			} else if (layoutType == LayoutType.GRID) {
				GridLayoutManager manager = (GridLayoutManager) getLayoutManager();

				if (manager == null) {
					manager = new GridLayoutManager(getContext(), spanCount, orientation.ordinal(), false);
					manager.setAutoMeasureEnabled(true);
					super.setLayoutManager(manager);
				} else {
					manager.setOrientation(orientation.ordinal());
				}
			}
			invalidateItemDecorations();
		}
	}

	public void setSpanCount(int spanCount) {
		if (this.spanCount != spanCount) {
			this.spanCount = spanCount;

			// In LINEAR mode the value is only stored, and it is used when setLayoutType later
			// builds a GridLayoutManager.
			if (layoutType == LayoutType.GRID) {
				GridLayoutManager manager = (GridLayoutManager) getLayoutManager();

				if (manager == null) {
					manager = new GridLayoutManager(getContext(), this.spanCount, orientation.ordinal(), false);
					manager.setAutoMeasureEnabled(true);
					super.setLayoutManager(manager);
				} else {
					manager.setSpanCount(this.spanCount);
				}
				invalidateItemDecorations();
			}
		}
	}
}

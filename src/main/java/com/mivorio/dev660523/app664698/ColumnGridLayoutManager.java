package com.mivorio.dev660523.app664698;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A custom grid layout that automatically determines the number of columns
 * based on the size of the screen and/or the device.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
  /**
   * This listener removes itself from the listening chain after receiving
   * the global layout event. It determines the number of layout columns
   * based on the size of the container.
   */
  protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private RecyclerView recyclerView;

    public SpanCountListener(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }

    @SuppressWarnings("deprecation")
    public final void onGlobalLayout() {
      View container = this.recyclerView;
      // The listener removes itself first so it fires only once. The older method name is required
      // below Jelly Bean.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      } else {
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
      GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
      ColumnGridLayoutManager clm = ColumnGridLayoutManager.this;
      // Recomputes from the minimum count now that the view has a real width.
      glm.setSpanCount(clm.computeSpanCount(clm.spanCount));
    }
  }

  /**
   * Weak reference to the recyclerView containing this layout manager
   */
  protected WeakReference<RecyclerView> recyclerViewRef;

  /**
   * Specify the minimum number of columns (cells). The layout manager will
   * not create less than this number of columns (even if it might be better
   * based on the size of the screen or device.)
   */
  protected int spanCount;


  public ColumnGridLayoutManager(Context context, int columnCount) {
    super(context, columnCount);
    this.spanCount = columnCount;
    this.recyclerViewRef = new WeakReference<>(null);
  }

  /**
   * Determine the number of columns based on the size of the containing
   * recycler view and/or the size of the current device.
   *
   * @param cellCount Minimum number of cells
   * @return number of columns in the grid
   */
  protected final int computeSpanCount(int cellCount) {
    RecyclerView rv = this.recyclerViewRef.get();
    if (rv != null) {
      // Width 0 means the view is not laid out yet. The count is returned unchanged, and the
      // computation is retried after the next global layout.
      if (rv.getWidth() == 0) {
        // This is the initial observation call when the width of the
        // recycler view is not known.
        rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(rv));
      } else {
        Context context = rv.getContext();
        if (DeviceUtils.isWideScreen(context)) {
          int width = rv.getWidth();
          // This is the target cell width. For example, an optimal width of 1200 and 3 cells gives
          // 400. cellCount must be nonzero or this division throws.
          int viewWidth = DeviceUtils.getOptimalGridWidth(context) / cellCount;  // Optimal cell width
          int bestSpanCount = cellCount;                       // Optimal number of cells/columns
          int bestMatch = Integer.MAX_VALUE;
          int lastDiff = Integer.MAX_VALUE;
          // Try at most 9 column counts, starting at the minimum.
          for (int numCells = 0; numCells < 9; ++numCells) {
            // Example: width 1000 with target 400. Three columns give 333 (diff 67). Four give 250
            // (diff 150), which is worse and growing, so the loop stops at 3.
            int diff = Math.abs((width / (cellCount + numCells)) - viewWidth);
            if (diff < bestMatch) {
              bestMatch = diff;
              bestSpanCount = cellCount + numCells;
            } else if (diff > lastDiff) {
              // We have exceeded the optimal cell width. If the diff is
              // getting larger, there is no point in continuing the loop.
              break;
            }
            lastDiff = diff;
          }
          cellCount = bestSpanCount;
        }
      }
    }
    return cellCount;
  }

  @Override
  public void onAttachedToWindow(RecyclerView view) {
    super.onAttachedToWindow(view);
    this.recyclerViewRef = new WeakReference<>(view);
    // The view must be stored first, because computeSpanCount reads it through the weak reference.
    this.setSpanCount(computeSpanCount(spanCount));
  }

  @Override
  public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
    super.onDetachedFromWindow(view, recycler);
    // Once cleared, later computations return the count unchanged.
    this.recyclerViewRef = new WeakReference<>(null);
  }

  @Override
  public void setSpanCount(int spanCount) {
    super.setSpanCount(spanCount);
    // The minimum stays the one given to the constructor: a computed count set here must not
    // become the start of the next computation, or the columns grow on every reattach.
  }
}

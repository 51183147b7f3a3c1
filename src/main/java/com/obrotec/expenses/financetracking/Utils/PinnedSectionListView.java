/*
 * Draws a pinned header over a ListView. Each scroll event calls updatePinnedView, which walks
 * back from the first visible item to the nearest item whose view type the
 * PinnedSectionListAdapter reports as pinned, and fetches a fresh view for it only when that
 * position changes. dispatchDraw then measures, lays out and draws that view on top of the rows,
 * inside the list's padding. setAdapter clears the pin, so a new adapter's header is looked up on
 * the next scroll.
 */
package com.obrotec.expenses.financetracking.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section on show drawn at its top while the list
 * scrolls. Headers are the items whose view type the adapter reports as pinned.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Adapters must implement this for pinning to happen; with any other adapter, updatePinnedView
     * always finds position -1 and nothing is drawn.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * This view comes from adapter.getView with no convertView and is not attached to the list; it
     * is replaced only when pinnedPosition changes, so edits to that header show only after the
     * pin moves or the adapter is reset.
     */
    public View pinnedView;
    /**
     * -1 means no header is pinned; it starts there and returns there on every setAdapter.
     */
    public int pinnedPosition = -1;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll callback recomputes the pin, including the one the list sends after
                // layout, so the header tracks flings without extra hooks.
                updatePinnedView(firstVisibleItem);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // These are reset before super.setAdapter, so an old view from the previous adapter is
        // never drawn over new rows.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    /** Finds the header at or above the first visible item and takes its view from the adapter. */
    public void updatePinnedView(int firstVisibleItem) {
        ListAdapter adapter = getAdapter();
        int position = -1;
        if (adapter instanceof PinnedSectionListAdapter) {
            // The scan starts at the first visible item, clamped to the last index, and moves up.
            // Example: with headers at 0 and 5 and firstVisibleItem 7, it checks 7, then 6, then
            // stops at 5. An empty adapter gives a start of -1, so the loop is skipped and nothing
            // is pinned.
            for (int i = Math.min(firstVisibleItem, adapter.getCount() - 1); i >= 0; i--) {
                if (((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(i))) {
                    position = i;
                    break;
                }
            }
        }
        // The view is fetched only on a change, so scrolling within one section does not call
        // getView again.
        if (position != pinnedPosition) {
            pinnedPosition = position;
            // When position is -1, the adapter is never touched, so a null or non-pinning adapter
            // is handled here without a call on it.
            pinnedView = position == -1 ? null : adapter.getView(position, null, this);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            // The width is the list width minus horizontal padding, fixed exactly; the height is
            // unspecified, so the header takes its natural height.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Layout at the origin happens before the canvas is translated by the padding, which
            // places the header at the top of the content area.
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}

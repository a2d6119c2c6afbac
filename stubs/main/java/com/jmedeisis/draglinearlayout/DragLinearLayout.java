/* Replacement for DragLinearLayout (not served): a vertical LinearLayout whose children can be
 * dragged by a handle past a neighbour to swap places with it. */
package com.jmedeisis.draglinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {

    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }

    private OnViewSwapListener mSwapListener;
    private float mLastY;

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener listener) {
        mSwapListener = listener;
    }

    /** Adds the child at the end; pressing and moving its handle drags it. */
    public void addDragView(View child, View dragHandle) {
        addView(child);
        dragHandle.setOnTouchListener((handle, event) -> onDrag(child, event));
    }

    private boolean onDrag(View child, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getRawY();
                // The drag owns the gesture: scrolling parents must not take it.
                requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                child.setTranslationY(child.getTranslationY() + event.getRawY() - mLastY);
                mLastY = event.getRawY();
                swapIfPast(child);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                child.setTranslationY(0);
                return true;
            default:
                return false;
        }
    }

    /** Swaps the dragged child with the neighbour whose middle it has crossed. */
    private void swapIfPast(View child) {
        int position = indexOfChild(child);
        float offset = child.getTranslationY();
        int target = offset > 0 ? position + 1 : position - 1;
        if (target < 0 || target >= getChildCount()) return;

        View neighbour = getChildAt(target);
        if (Math.abs(offset) < neighbour.getHeight() / 2f) return;

        if (mSwapListener != null) mSwapListener.onSwap(child, position, neighbour, target);
        // The neighbour moves, so the dragged child stays attached and keeps the gesture.
        removeViewAt(target);
        addView(neighbour, position);
        child.setTranslationY(offset > 0 ? offset - neighbour.getHeight() : offset + neighbour.getHeight());
    }
}

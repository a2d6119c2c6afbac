/*
 * Keeps a list of elements and tells RecyclerView of each change to it. Subclasses supply the row
 * layout, create the holder and bind a position; rows whose element is null are hidden. Sorting
 * can record each element's index from before the first sort when mKeepOriginalPos is set.
 */
package com.lorreto.fithub.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Generic Base Adapter
 */

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mElements;
    /**
     * Maps each element to its index before the first sort; equal elements share one key, so the
     * last index wins.
     */
    protected HashMap<T, Integer> mOriginalPositions;

    protected boolean mKeepOriginalPos = false;


    public BaseRecyclerAdapter() {
        this.mElements = new ArrayList<>();
    }

    public BaseRecyclerAdapter(@NonNull List<T> data) {
        // The given list is used as-is, so outside changes to it also change the adapter's
        // contents.
        this.mElements = data;
    }

    public void add(T element) {
        mElements.add(element);
        // After adding, the new element sits at size minus one: a list of 3 becomes 4 and position
        // 3 is notified.
        notifyItemInserted(getItemCount() - 1);
    }

    public void addAll(@NonNull List<T> elements) {
        mElements.addAll(elements);
        notifyDataSetChanged();
    }

    public void remove(T element) {
        // The index is taken before removal, since it can no longer be found afterwards.
        int index = mElements.indexOf(element);
        mElements.remove(element);
        notifyItemRemoved(index);
    }

    public void removeAt(int position) {
        mElements.remove(position);
        notifyItemRemoved(position);
    }

    public void swapData(@NonNull List<T> data) {
        mElements.clear();
        addAll(data);
    }

    public void clear() {
        mElements.clear();
        notifyDataSetChanged();
    }

    public void sort(@NonNull Comparator<T> comparator, boolean reverseOrder) {

        // Positions are captured only once; later sorts keep the first snapshot. Example: [b, a,
        // c] records b=0, a=1, c=2.
        if (mKeepOriginalPos && mOriginalPositions == null) {
            mOriginalPositions = new HashMap<>();
            int pos = 0;
            for (T element : mElements) {
                mOriginalPositions.put(element, pos++);
            }
        }

        Collections.sort(mElements, comparator);
        if (reverseOrder) {
            // Reversing an ascending sort gives descending order: [2, 1, 3] sorts to [1, 2, 3],
            // then becomes [3, 2, 1].
            Collections.reverse(mElements);
        }
        notifyDataSetChanged();
    }

    public List<T> getElements() {
        return mElements;
    }

    public BaseRecyclerAdapter setKeepOriginalPos(boolean keep) {
        this.mKeepOriginalPos = keep;
        return this;
    }

    @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        return inflateViewHolder(view);
    }

    @Override public void onBindViewHolder(VH holder, int position) {
        // A null element keeps its slot in the list but takes no space on screen.
        if (mElements.get(position) == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            // Recycled holders may have been hidden for a null element
            holder.itemView.setVisibility(View.VISIBLE);
            onBindElement(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mElements.size();
    }

    @LayoutRes
    public int getHeaderRes() {
        // Default of -1 for subclasses that do not override it.
        return -1;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract VH inflateViewHolder(View itemView);

    public abstract void onBindElement(VH holder, int position);

}

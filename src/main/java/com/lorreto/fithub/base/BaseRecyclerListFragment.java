/*
 * Base list fragment whose layout holds a RecyclerView and an optional empty-state text view.
 * Subclasses call initLinearList or initGridList once the views are bound to attach a layout
 * manager, an optional divider and the adapter. The empty-text helpers change the text view only
 * when the layout contains it.
 */
package com.lorreto.fithub.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorreto.fithub.R;
import com.lorreto.fithub.ui.views.DividerItemDecoration;

public abstract class BaseRecyclerListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    protected RecyclerView mRecyclerView;

    /**
     * May be null when the inflated layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.empty_tv)
    protected TextView mEmptyTextView;

    /**
     * Only the manager made by the last init call is set; the other stays null.
     */
    protected LinearLayoutManager mLinearLayoutManager;
    protected GridLayoutManager mGridLayoutManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * numCols sets how many columns the grid uses; mRecyclerView must already be bound, so call
     * this from onViewCreated or later.
     */
    protected void initGridList(RecyclerView.Adapter adapter, int numCols, boolean addDivider) {
        mGridLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), numCols);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        if (addDivider) {
            // Each call with addDivider adds another decoration to the RecyclerView.
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mRecyclerView.getContext(), null, R.color.white_10_transparent));
        }
        mRecyclerView.setAdapter(adapter);
    }

    protected void initLinearList(RecyclerView.Adapter adapter, boolean addDivider) {
        mLinearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        if (addDivider) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mRecyclerView.getContext(), null, R.color.white_10_transparent));
        }
        mRecyclerView.setAdapter(adapter);
    }

    protected void setEmptyText(String text) {
        if (mEmptyTextView != null) {
            mEmptyTextView.setText(text);
        }
    }

    protected void showEmptyText(boolean show) {
        if (mEmptyTextView != null) {
            // Hidden uses GONE, so the text view takes no space in the layout.
            mEmptyTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_base_list;
    }

}

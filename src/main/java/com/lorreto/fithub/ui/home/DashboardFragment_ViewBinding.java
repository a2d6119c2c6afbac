/*
 * Sets the dashboard fragment's header and refresh-layout fields from its inflated view, and fills
 * its three colour fields from resources, after the base binding has bound its own views. unbind
 * clears only the two view fields.
 */
package com.lorreto.fithub.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseRecyclerListFragment_ViewBinding;

/**
 * Binds the week header and the pull-to-refresh layout, and resolves the header's colours.
 */
public class DashboardFragment_ViewBinding<T extends DashboardFragment> extends BaseRecyclerListFragment_ViewBinding<T> {
  @UiThread
  public DashboardFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type, so a layout change fails at bind time.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.recyclerviewHeader, "field 'mHeader'", RecyclerViewHeader.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Resolved once against the context's theme; a later theme change does not update these
    // values.
    target.WHITE = Utils.getColor(res, theme, R.color.grey_white_1000);
    target.WHITE_10_TRANSPARENT_COLOR = Utils.getColor(res, theme, R.color.white_10_transparent);
    target.WHITE_30_TRANSPARENT_COLOR = Utils.getColor(res, theme, R.color.white_30_transparent);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // The colour fields are primitives and are left as they are.
    target.mHeader = null;
    target.mSwipeRefreshLayout = null;
  }
}

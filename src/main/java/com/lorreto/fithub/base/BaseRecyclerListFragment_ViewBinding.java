/*
 * The constructor writes the list and empty text into the fragment's fields, and unbind nulls them
 * and drops the target.
 */
package com.lorreto.fithub.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

/**
 * Binds the list, which is required, and the empty text, which is optional.
 */
public class BaseRecyclerListFragment_ViewBinding<T extends BaseRecyclerListFragment> implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public BaseRecyclerListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required: a layout without recyclerview throws IllegalStateException, naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Optional: stays null when the layout has no empty_tv.
    target.mEmptyTextView = Utils.findOptionalViewAsType(source, R.id.empty_tv, "field 'mEmptyTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the views so the fragment does not keep them after unbind.
    target.mRecyclerView = null;
    target.mEmptyTextView = null;

    this.target = null;
  }
}

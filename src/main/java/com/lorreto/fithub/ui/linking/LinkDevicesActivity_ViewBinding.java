/*
 * Connects LinkDevicesActivity to its inflated layout with Butter Knife. After the parent binding
 * runs, the constructor looks up each row layout and separator by id, stores them in the
 * activity's fields, and wires the five link buttons to their handler methods. unbind reverses
 * this: it clears those fields and removes the listeners, so the views no longer reach the
 * activity. The constructor must run on the UI thread, and unbind follows it when the views go
 * away.
 */
package com.lorreto.fithub.ui.linking;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

public class LinkDevicesActivity_ViewBinding<T extends LinkDevicesActivity> extends BaseLinkActivity_ViewBinding<T> {
  /**
   * The buttons are kept only so that unbind can detach their listeners; the activity has no
   * fields for them.
   */
  private View googleFitButton;
  private View fitbitButton;
  private View jawboneButton;
  private View misfitButton;
  private View movesButton;

  @UiThread
  public LinkDevicesActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or is not a LinearLayout, so a renamed id fails at bind time rather than later.
    target.mFitLayout = Utils.findRequiredViewAsType(source, R.id.fitLayout, "field 'mFitLayout'", LinearLayout.class);
    // Separators are only recolored, so plain View lookups are enough.
    target.mFitSeparator = Utils.findRequiredView(source, R.id.fitSeparator, "field 'mFitSeparator'");
    target.mFitbitLayout = Utils.findRequiredViewAsType(source, R.id.fitbitLayout, "field 'mFitbitLayout'", LinearLayout.class);
    target.mFitbitSeparator = Utils.findRequiredView(source, R.id.fitbitSeparator, "field 'mFitbitSeparator'");
    target.mJawboneLayout = Utils.findRequiredViewAsType(source, R.id.jawboneLayout, "field 'mJawboneLayout'", LinearLayout.class);
    target.mJawboneSeparator = Utils.findRequiredView(source, R.id.jawboneSeparator, "field 'mJawboneSeparator'");
    target.mMisfitLayout = Utils.findRequiredViewAsType(source, R.id.misfitLayout, "field 'mMisfitLayout'", LinearLayout.class);
    target.mMisfitSeparator = Utils.findRequiredView(source, R.id.misfitSeparator, "field 'mMisfitSeparator'");
    target.mMovesLayout = Utils.findRequiredViewAsType(source, R.id.movesLayout, "field 'mMovesLayout'", LinearLayout.class);
    target.mMovesSeparator = Utils.findRequiredView(source, R.id.movesSeparator, "field 'mMovesSeparator'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_googleFit, "method 'handleGoogleFitPressed'");
    googleFitButton = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable, posted to the main
    // thread, has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleGoogleFitPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fitbit, "method 'handleFitbitPressed'");
    fitbitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleFitbitPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jawbone, "method 'handleJawbonePressed'");
    jawboneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleJawbonePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_misfit, "method 'handleMisfitPressed'");
    misfitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleMisfitPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_moves, "method 'handleMovesPressed'");
    movesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleMovesPressed(p0);
      }
    });
  }

  @Override public void unbind() {
    // Read into a local before super.unbind(), so the fields below are cleared on the same
    // activity whatever the parent does with this.target.
    T target = this.target;

    super.unbind();

    target.mFitLayout = null;
    target.mFitSeparator = null;
    target.mFitbitLayout = null;
    target.mFitbitSeparator = null;
    target.mJawboneLayout = null;
    target.mJawboneSeparator = null;
    target.mMisfitLayout = null;
    target.mMisfitSeparator = null;
    target.mMovesLayout = null;
    target.mMovesSeparator = null;

    // Removing each listener drops the anonymous class's reference to the activity, and nulling
    // the field releases the button as well.
    googleFitButton.setOnClickListener(null);
    googleFitButton = null;
    fitbitButton.setOnClickListener(null);
    fitbitButton = null;
    jawboneButton.setOnClickListener(null);
    jawboneButton = null;
    misfitButton.setOnClickListener(null);
    misfitButton = null;
    movesButton.setOnClickListener(null);
    movesButton = null;
  }
}

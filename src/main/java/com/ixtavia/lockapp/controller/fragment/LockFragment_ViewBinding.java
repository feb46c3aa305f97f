/*
 * Binds LockFragment's locklistview field to the SwipeMenuListView with id R.id.locklistview in
 * the given root view, and clears that field again through the Unbinder contract.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

public class LockFragment_ViewBinding implements Unbinder {
  private LockFragment target;

  @UiThread
  public LockFragment_ViewBinding(LockFragment target, View source) {
    this.target = target;

    target.locklistview = Utils.findRequiredViewAsType(source, R.id.locklistview, "field 'locklistview'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockFragment target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locklistview = null;
  }
}

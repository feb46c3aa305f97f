/*
 * Looks up three widgets of the main screen in a view tree and assigns them to fields of the given
 * MainActivity; unbind clears those fields once. No click listeners are attached, so no views are
 * kept beyond the target.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or not of the stated type.
    target.realtabcontent = Utils.findRequiredViewAsType(source, R.id.realtabcontent, "field 'realtabcontent'", FrameLayout.class);
    target.RadioButton0 = Utils.findRequiredViewAsType(source, R.id.RadioButton0, "field 'RadioButton0'", RadioButton.class);
    target.RadioButton1 = Utils.findRequiredViewAsType(source, R.id.RadioButton1, "field 'RadioButton1'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws when the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realtabcontent = null;
    target.RadioButton0 = null;
    target.RadioButton1 = null;
  }
}

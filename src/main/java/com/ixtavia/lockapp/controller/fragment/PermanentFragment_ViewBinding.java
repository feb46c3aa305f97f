/*
 * Binds PermanentFragment's editpwd field and getCode button to views found by id in the given
 * root view, failing at construction if either is missing or of another type, and sets both fields
 * back to null on unbind.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class PermanentFragment_ViewBinding implements Unbinder {
  private PermanentFragment target;

  @UiThread
  public PermanentFragment_ViewBinding(PermanentFragment target, View source) {
    this.target = target;

    target.editpwd = Utils.findRequiredViewAsType(source, R.id.editpwd, "field 'editpwd'", EditText.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.getCode, "field 'getCode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermanentFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editpwd = null;
    target.getCode = null;
  }
}

package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.i;
import android.support.annotation.u0;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.c_2;
import butterknife.c.g;

import com.ixtavia.lockapp.R;

public class DFUActivity_ViewBinding implements Unbinder {
  private DFUActivity target;

  private View btnleftView;
  private View leftlayoutView;

  @u0
  public DFUActivity_ViewBinding(DFUActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @u0
  public DFUActivity_ViewBinding(final DFUActivity target, View source) {
    this.target = target;

    View view;
    view = g.e(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = g.c(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onClickView(p0);
      }
    });
    target.btnopertaion = g.f(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = g.e(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
    target.leftlayout = g.c(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    leftlayoutView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onClickView(p0);
      }
    });
    target.btnright = g.f(source, R.id.btnright, "field 'btnright'", Button.class);
    target.btnRight = g.f(source, R.id.btnRight, "field 'btnRight'", TextView.class);
    target.rightlayout = g.f(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = g.f(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = g.f(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.dfulistview = g.f(source, R.id.dfulistview, "field 'dfulistview'", ListView.class);
  }

  @Override
  @i
  public void a() {
    DFUActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnleft = null;
    target.btnopertaion = null;
    target.leftlayout = null;
    target.btnright = null;
    target.btnRight = null;
    target.rightlayout = null;
    target.tvtitle = null;
    target.titlelayout = null;
    target.dfulistview = null;

    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
  }
}

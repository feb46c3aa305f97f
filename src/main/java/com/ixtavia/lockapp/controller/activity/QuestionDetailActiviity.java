/*
 * Shows one question's title and content, read from the "title" and "content" extras of the
 * launching intent, under a header set to the question string. Tapping the left button or the
 * layout around it closes the screen.
 */
package com.ixtavia.lockapp.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavia.lockapp.R;

public class QuestionDetailActiviity extends BaseActivity {

  @BindView(R.id.leftlayout)
  LinearLayout leftlayout;
  @BindView(R.id.btnleft)
  Button btnleft;
  @BindView(R.id.btnopertaion)
  Button btnopertaion;
  @BindView(R.id.tvtitle)
  TextView tvtitle;
  @BindView(R.id.rightlayout)
  LinearLayout rightlayout;
  @BindView(R.id.btnright)
  Button btnright;
  @BindView(R.id.titlelayout)
  RelativeLayout titlelayout;
  @BindView(R.id.txt_title)
  TextView txt_title;
  @BindView(R.id.txt_content)
  TextView txt_content;
  @BindView(R.id.btnRight)
  TextView btnRight;


  @OnClick({
      R.id.btnleft,
      R.id.leftlayout
  })
  protected void onClickView(View v) {
    // Both ids share one branch, so a tap on either the button or its container finishes the
    // activity.
    switch (v.getId()) {
      case R.id.btnleft:
      case R.id.leftlayout:
        finish();
        break;
    }
  }

  @Override
  protected void initLayoutConfig() {
    customTitle = true;
    layoutId = R.layout.activity_question_detail;
  }

  @Override
  protected void initViews() {
    tvtitle.setText(R.string.question);
    // getStringExtra returns null when the extra is missing, and a TextView shows null text as
    // empty.
    txt_title.setText(getIntent().getStringExtra("title"));
    txt_content.setText(getIntent().getStringExtra("content"));
  }


}

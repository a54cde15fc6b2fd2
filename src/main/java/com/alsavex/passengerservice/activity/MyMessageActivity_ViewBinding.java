/*
 * Connects MyMessageActivity's annotated fields and click handler to the views in its layout, and
 * undoes this on unbind. The constructor looks up each id, casts the view to the field's type and
 * stores it on the target. The back image and the right header text also get debounced listeners
 * that forward to onViewClicked. unbind can run only once, and after it the target's bound fields
 * are null.
 */
package com.alsavex.passengerservice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alsavex.passengerservice.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyMessageActivity target;

  /**
   * The two clickable views are kept so unbind can remove the listeners set on them.
   */
  private View headLeftImageView;
  private View headRightTextView;

  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // With no source view given, lookups start from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.head_left_image, "field 'headLeftImage' and method 'onViewClicked'");
    target.headLeftImage = Utils.castView(view, R.id.head_left_image, "field 'headLeftImage'", ImageView.class);
    headLeftImageView = view;
    // The debouncing listener ignores clicks that come in quick succession after one is handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitleText = Utils.findRequiredViewAsType(source, R.id.head_title_text, "field 'headTitleText'", TextView.class);
    target.headRightImage = Utils.findRequiredViewAsType(source, R.id.head_right_image, "field 'headRightImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head_right_text, "field 'headRightText' and method 'onViewClicked'");
    target.headRightText = Utils.castView(view, R.id.head_right_text, "field 'headRightText'", TextView.class);
    headRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.systemMessageRecycleView = Utils.findRequiredViewAsType(source, R.id.system_message_recycle_view, "field 'systemMessageRecycleView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headLeftImage = null;
    target.headTitleText = null;
    target.headRightImage = null;
    target.headRightText = null;
    target.systemMessageRecycleView = null;
    target.smartRefreshLayout = null;

    // Removing the listeners stops the views from holding the target through onViewClicked.
    headLeftImageView.setOnClickListener(null);
    headLeftImageView = null;
    headRightTextView.setOnClickListener(null);
    headRightTextView = null;
  }
}

/*
 * Connects DiuberAppFuwuActivity's five annotated fields to views in its window and sends taps on
 * the header's left image to onViewClicked, which takes no argument. The constructor finds each
 * id, checks its type and writes the field. Only the back image gets a listener, so it alone is
 * kept privately for unbind to detach. unbind clears the fields and that listener and may run only
 * once.
 */
package com.alsavex.passengerservice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavex.passengerservice.R;

public class DiuberAppFuwuActivity_ViewBinding implements Unbinder {
  private DiuberAppFuwuActivity target;

  private View view2131231123;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this runs.
   */
  public DiuberAppFuwuActivity_ViewBinding(DiuberAppFuwuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiuberAppFuwuActivity_ViewBinding(final DiuberAppFuwuActivity target, View source) {
    this.target = target;

    View view;
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    // A missing id throws IllegalStateException naming both the field and the click method from
    // this description.
    view = Utils.findRequiredView(source, R.id.head_left_image, "field 'headGeneralBack' and method 'onViewClicked'");
    target.headGeneralBack = Utils.castView(view, R.id.head_left_image, "field 'headGeneralBack'", ImageView.class);
    view2131231123 = view;
    // Debounced: a tap that comes while another debounced click is still being handled is ignored,
    // so a double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.headGeneralTitle = Utils.findRequiredViewAsType(source, R.id.head_title_text, "field 'headGeneralTitle'", TextView.class);
    target.headGeneralRightText = Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'headGeneralRightText'", TextView.class);
    target.headGeneralRightImg = Utils.findRequiredViewAsType(source, R.id.head_right_image, "field 'headGeneralRightImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiuberAppFuwuActivity target = this.target;
    // target doubles as the bound flag; after the first unbind it is null and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview = null;
    target.headGeneralBack = null;
    target.headGeneralTitle = null;
    target.headGeneralRightText = null;
    target.headGeneralRightImg = null;

    view2131231123.setOnClickListener(null);
    view2131231123 = null;
  }
}

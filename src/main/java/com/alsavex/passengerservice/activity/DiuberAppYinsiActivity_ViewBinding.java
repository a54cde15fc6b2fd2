/*
 * Connects DiuberAppYinsiActivity's annotated fields and its back-image click handler to real
 * views, following the ButterKnife generated-binding pattern. The constructor looks up each id
 * under a source view, stores the views into the activity's fields and installs a debounced click
 * listener. unbind clears those fields and that listener. The binding keeps the target and the
 * clickable view, so unbind can undo exactly what the constructor set.
 */
package com.alsavex.passengerservice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavex.passengerservice.R;

public class DiuberAppYinsiActivity_ViewBinding implements Unbinder {
  private DiuberAppYinsiActivity target;

  private View headLeftImageView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be in place.
   */
  public DiuberAppYinsiActivity_ViewBinding(DiuberAppYinsiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiuberAppYinsiActivity_ViewBinding(final DiuberAppYinsiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type.
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler, which is why the error
    // description names both.
    view = Utils.findRequiredView(source, R.id.head_left_image, "field 'headGeneralBack' and method 'onViewClicked'");
    target.headGeneralBack = Utils.castView(view, R.id.head_left_image, "field 'headGeneralBack'", ImageView.class);
    // Kept so that unbind can detach the listener later.
    headLeftImageView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.headGeneralTitle = Utils.findRequiredViewAsType(source, R.id.head_title_text, "field 'headGeneralTitle'", TextView.class);
    target.headGeneralRightText = Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'headGeneralRightText'", TextView.class);
    target.headGeneralRightImg = Utils.findRequiredViewAsType(source, R.id.head_right_image, "field 'headGeneralRightImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiuberAppYinsiActivity target = this.target;
    // A second call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview = null;
    target.headGeneralBack = null;
    target.headGeneralTitle = null;
    target.headGeneralRightText = null;
    target.headGeneralRightImg = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    headLeftImageView.setOnClickListener(null);
    headLeftImageView = null;
  }
}

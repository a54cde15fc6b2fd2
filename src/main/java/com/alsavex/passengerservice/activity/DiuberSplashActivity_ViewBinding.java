/*
 * Binds DiuberSplashActivity's welcome image from its layout and fails at once if the view is
 * missing or not an ImageView. unbind clears the field and throws if called a second time.
 */
package com.alsavex.passengerservice.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavex.passengerservice.R;

public class DiuberSplashActivity_ViewBinding implements Unbinder {
  private DiuberSplashActivity target;

  public DiuberSplashActivity_ViewBinding(DiuberSplashActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DiuberSplashActivity_ViewBinding(DiuberSplashActivity target, View source) {
    this.target = target;

    target.welcomeImage = Utils.findRequiredViewAsType(source, R.id.welcome_image_view, "field 'welcomeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiuberSplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeImage = null;
  }
}

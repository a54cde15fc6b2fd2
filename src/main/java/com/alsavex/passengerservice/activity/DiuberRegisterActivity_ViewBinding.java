/*
 * Binds DiuberRegisterActivity's fields to views in its layout and routes clicks on the back
 * image, the send code button and the register button to onViewClicked. The constructor looks up
 * each view by id and fails at once if one is missing or has the wrong type. It keeps the three
 * clickable views so unbind can detach their listeners. unbind undoes all of it and may run only
 * once per binding.
 */
package com.alsavex.passengerservice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alsavex.passengerservice.R;

public class DiuberRegisterActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null here means the binding was already cleared.
   */
  private DiuberRegisterActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View backImgView;

  private View verificationBtnView;

  private View btnDiuberRegisterView;

  public DiuberRegisterActivity_ViewBinding(DiuberRegisterActivity target) {
    // When only the activity is given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public DiuberRegisterActivity_ViewBinding(final DiuberRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and the method
    // so the error points at what needs the view.
    view = Utils.findRequiredView(source, R.id.diuber_register_back_img, "field 'diuberRegisterBackImg' and method 'onViewClicked'");
    target.diuberRegisterBackImg = Utils.castView(view, R.id.diuber_register_back_img, "field 'diuberRegisterBackImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, which keeps a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are found and cast in one step; findRequiredViewAsType throws
    // if the view is not of the given class.
    target.diuberRegisterTitle = Utils.findRequiredViewAsType(source, R.id.diuber_register_title, "field 'diuberRegisterTitle'", TextView.class);
    target.diuberRegisterPhoneText = Utils.findRequiredViewAsType(source, R.id.diuber_register_phone_text, "field 'diuberRegisterPhoneText'", TextInputEditText.class);
    target.diuberRegisterPhoneLayout = Utils.findRequiredViewAsType(source, R.id.diuber_register_phone_layout, "field 'diuberRegisterPhoneLayout'", TextInputLayout.class);
    target.diuberRegisterVerificationCode = Utils.findRequiredViewAsType(source, R.id.diuber_register_verification_code, "field 'diuberRegisterVerificationCode'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.diuber_register_verification_btn, "field 'diuberRegisterVerificationBtn' and method 'onViewClicked'");
    target.diuberRegisterVerificationBtn = Utils.castView(view, R.id.diuber_register_verification_btn, "field 'diuberRegisterVerificationBtn'", Button.class);
    verificationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.diuberRegisterVerificationLayout = Utils.findRequiredViewAsType(source, R.id.diuber_register_verification_layout, "field 'diuberRegisterVerificationLayout'", TextInputLayout.class);
    target.diuberRegisterPasswordText = Utils.findRequiredViewAsType(source, R.id.diuber_register_password_text, "field 'diuberRegisterPasswordText'", TextInputEditText.class);
    target.diuberRegisterPasswordLayout = Utils.findRequiredViewAsType(source, R.id.diuber_register_password_layout, "field 'diuberRegisterPasswordLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_diuber_register, "field 'btnDiuberRegister' and method 'onViewClicked'");
    target.btnDiuberRegister = Utils.castView(view, R.id.btn_diuber_register, "field 'btnDiuberRegister'", Button.class);
    btnDiuberRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DiuberRegisterActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diuberRegisterBackImg = null;
    target.diuberRegisterTitle = null;
    target.diuberRegisterPhoneText = null;
    target.diuberRegisterPhoneLayout = null;
    target.diuberRegisterVerificationCode = null;
    target.diuberRegisterVerificationBtn = null;
    target.diuberRegisterVerificationLayout = null;
    target.diuberRegisterPasswordText = null;
    target.diuberRegisterPasswordLayout = null;
    target.btnDiuberRegister = null;

    // Listeners are removed through the views this binding kept, since the activity's own fields
    // have already been nulled.
    backImgView.setOnClickListener(null);
    backImgView = null;
    verificationBtnView.setOnClickListener(null);
    verificationBtnView = null;
    btnDiuberRegisterView.setOnClickListener(null);
    btnDiuberRegisterView = null;
  }
}

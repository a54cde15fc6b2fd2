/*
 * Binds DiuberLoginActivity's inputs and buttons by id into its fields and routes clicks on five
 * views to its onViewClicked. Two of those views are bound for clicks only and get no field. The
 * clickable views are kept so that unbind can remove their listeners; it then nulls the six bound
 * fields, and a second call throws.
 */
package com.alsavex.passengerservice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavex.passengerservice.R;

public class DiuberLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it to reject a second call.
   */
  private DiuberLoginActivity target;

  private View btnDiuberLoginView;

  private View btnDiuberLoginForgetView;

  private View btnDiuberLoginRegisterView;

  /**
   * This view and the next one exist only here, since the activity has no fields for them.
   */
  private View tvDiuberLoginFuwuView;

  private View tvDiuberLoginYinsiView;

  /**
   * Without an explicit root, ids are looked up under the window's decor view.
   */
  public DiuberLoginActivity_ViewBinding(DiuberLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiuberLoginActivity_ViewBinding(final DiuberLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.etDiuberLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_diuber_login_phone, "field 'etDiuberLoginPhone'", EditText.class);
    target.etDiuberLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_diuber_login_password, "field 'etDiuberLoginPassword'", EditText.class);
    target.diuberLoginInputLayout = Utils.findRequiredViewAsType(source, R.id.diuber_login_input_layout, "field 'diuberLoginInputLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_diuber_login, "field 'btnDiuberLogin' and method 'onViewClicked'");
    target.btnDiuberLogin = Utils.castView(view, R.id.btn_diuber_login, "field 'btnDiuberLogin'", Button.class);
    btnDiuberLoginView = view;
    // Each clickable view gets its own debouncing listener, and all of them forward to the one
    // onViewClicked, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_diuber_login_forget, "field 'btnDiuberLoginForget' and method 'onViewClicked'");
    target.btnDiuberLoginForget = Utils.castView(view, R.id.btn_diuber_login_forget, "field 'btnDiuberLoginForget'", TextView.class);
    btnDiuberLoginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_diuber_login_register, "field 'btnDiuberLoginRegister' and method 'onViewClicked'");
    target.btnDiuberLoginRegister = Utils.castView(view, R.id.btn_diuber_login_register, "field 'btnDiuberLoginRegister'", TextView.class);
    btnDiuberLoginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_diuber_login_fuwu, "method 'onViewClicked'");
    tvDiuberLoginFuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diuber_login_yinsi, "method 'onViewClicked'");
    tvDiuberLoginYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DiuberLoginActivity target = this.target;
    // Clearing the target before the fields means a repeated unbind fails here rather than partway
    // through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six bound fields are nulled; the two click-only views are released through their
    // holders below.
    target.etDiuberLoginPhone = null;
    target.etDiuberLoginPassword = null;
    target.diuberLoginInputLayout = null;
    target.btnDiuberLogin = null;
    target.btnDiuberLoginForget = null;
    target.btnDiuberLoginRegister = null;

    // Removing all five listeners drops their captured activity reference and stops late taps from
    // reaching onViewClicked.
    btnDiuberLoginView.setOnClickListener(null);
    btnDiuberLoginView = null;
    btnDiuberLoginForgetView.setOnClickListener(null);
    btnDiuberLoginForgetView = null;
    btnDiuberLoginRegisterView.setOnClickListener(null);
    btnDiuberLoginRegisterView = null;
    tvDiuberLoginFuwuView.setOnClickListener(null);
    tvDiuberLoginFuwuView = null;
    tvDiuberLoginYinsiView.setOnClickListener(null);
    tvDiuberLoginYinsiView = null;
  }
}

/*
 * Binds a DiuberAgreementDialog's four text views and sends taps on the title, cancel and confirm
 * views to the dialog's onViewClicked. The handler receives the tapped view, so it can tell the
 * three apart. The constructor finds each id, casts it and writes the dialog's field, keeping the
 * clickable views privately. unbind undoes this once.
 */
package com.alsavex.passengerservice.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavex.passengerservice.R;

public class DiuberAgreementDialog_ViewBinding implements Unbinder {
  private DiuberAgreementDialog target;

  private View view2131230938;

  private View view2131230816;

  private View view2131230820;

  /**
   * The search root is the dialog window's decor view, so the dialog's content must already be set
   * or every lookup throws.
   */
  public DiuberAgreementDialog_ViewBinding(DiuberAgreementDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiuberAgreementDialog_ViewBinding(final DiuberAgreementDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, quoting this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.agreement_title, "field 'agreementTitle' and method 'onViewClicked'");
    target.agreementTitle = Utils.castView(view, R.id.agreement_title, "field 'agreementTitle'", TextView.class);
    view2131230938 = view;
    // The debouncing listener ignores a second tap on any debounced view until the main thread has
    // handled the first, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // agreementContent takes no clicks, so no view reference is kept and unbind has no listener to
    // detach for it.
    target.agreementContent = Utils.findRequiredViewAsType(source, R.id.agreement_content, "field 'agreementContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agreement_cancel, "field 'agreementCancel' and method 'onViewClicked'");
    target.agreementCancel = Utils.castView(view, R.id.agreement_cancel, "field 'agreementCancel'", TextView.class);
    view2131230816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_confirm, "field 'agreementConfirm' and method 'onViewClicked'");
    target.agreementConfirm = Utils.castView(view, R.id.agreement_confirm, "field 'agreementConfirm'", TextView.class);
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiuberAgreementDialog target = this.target;
    // target acts as the bound flag; after the first unbind it is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementTitle = null;
    target.agreementContent = null;
    target.agreementCancel = null;
    target.agreementConfirm = null;

    // Detaching the listeners stops the views holding anonymous listeners that reference the
    // dialog.
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
  }
}

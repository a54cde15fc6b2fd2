/*
 * Shows the agreement dialog, which back presses and outside touches cannot dismiss, and acts on
 * three clickable views. The title opens the service terms screen, and cancel closes every
 * activity. Confirm stores firstOpen as false, opens the login screen and finishes the host
 * activity.
 */
package com.alsavex.passengerservice.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alsavex.passengerservice.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

/**
 * 首次打开时显示的用户协议对话框.
 */
public class DiuberAgreementDialog extends Dialog {
    TextView agreementTitle;
    TextView agreementContent;
    TextView agreementCancel;
    TextView agreementConfirm;
    private final Activity activity;

    public DiuberAgreementDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        setCancelable(false);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreement_title:
                activity.startActivity(new Intent(activity, DiuberAppFuwuActivity.class));
                break;
            case R.id.agreement_cancel:
                dismiss();
                ActivityUtils.finishAllActivities();
                break;
            case R.id.agreement_confirm:
                SPUtils.getInstance().put("firstOpen", false);
                // The dialog is dismissed before the host activity finishes, so its window is not
                // left attached to a finished activity.
                dismiss();
                activity.startActivity(new Intent(activity, DiuberLoginActivity.class));
                activity.finish();
                break;
            default:
                break;
        }
    }
}

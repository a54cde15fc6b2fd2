/*
 * Shows a fixed user service agreement under a header whose title is set to a fixed string, and
 * closes when the header's left image is tapped. getLayoutId names the layout for BaseActivity and
 * onCreate binds the annotated views through ButterKnife. initView then fills the title and the
 * text view. The view fields stay null until binding has run.
 */
package com.alsavex.passengerservice.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.base.BaseActivity;

public class DiuberAppFuwuActivity extends BaseActivity {

    @BindView(R.id.head_left_image)
    ImageView headGeneralBack;
    @BindView(R.id.head_right_image)
    ImageView headGeneralRightImg;
    @BindView(R.id.head_right_text)
    TextView headGeneralRightText;
    @BindView(R.id.head_title_text)
    TextView headGeneralTitle;
    @BindView(R.id.textview)
    TextView textview;


    /**
     * The agreement is one string of numbered sections separated by newlines, and initView shows
     * it unchanged.
     */
    String content = "一、特别提示\n" +
            "在此特别提醒您（用户）在注册成为用户之前，请认真阅读本《用户服务协议》 （以下简称“协议”），确保您充分理解本协议中各条款。请您审慎阅读并选择接受或不接 受本协议。除非您接受本协议所有条款，否则您无权注册、登录或使用本协议所涉服务。您的注册、登录、使用等行为将视为对本协议的接受，并同意接受本协议各项条款的约束。\n" +
            "二、账号注册\n" +
            "1、鉴于账号的绑定注册方式，您同意在注册时将允许您的手机号码及手机 设备识别码等信息用于注册。\n" +
            "三、账户安全\n" +
            "1、用户一旦注册成功，成为用户，将得到一个用户名和密码，并有权利使用自己的用户名及密码随时登陆本应用。\n" +
            "四、服务内容\n" +
            "1、提供：\n" +
            "（1）乘客账户注册；\n" +
            "（2）用车订单发单、支付\n" +
            "五、服务的终止\n" +
            "1、在下列情况下，我们有权终止向用户提供服务：\n" +
            "1）在用户违反本服务协议相关规定时，司有权终止向该用户提供服务。\n" +
            "2）用户不得通过程序或人工方式进行对本APP破解及其它危害本APP的操作，若发现用户有该类行为，我们将立即终止服务，并有权扣留账户内金额。\n" +
            "六、免责与赔偿声明\n" +
            "1、请用户在使用过程中，对自己的账号密码妥善保管，不要告知他人，避免给您带来不必要的损失。";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuwu_layout;
    }

    @Override
    protected void initView() {
        headGeneralTitle.setText("服务协议");
        textview.setText(content);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks up each @BindView id in the window, so the layout must already be in place. A
        // missing id throws IllegalStateException.
        ButterKnife.bind(this);
    }

    /**
     * The binding class attaches this to the back image. finish() ends the activity without
     * setting a result.
     */
    @OnClick(R.id.head_left_image)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Collects a name and an ID card number and sends them with the user id and access token held by
 * CertificationAction. On status code 1 it marks the cached certification info as certified,
 * notifies the listener and stops the game-time timer. Closing returns to the limit tip screen and
 * carries the same limit type the screen was opened with.
 */
package com.velvonex.core.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvonex.base.bean.User;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.statistics.VelvonexStatisticsUtil;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.utils.ToastUtil;
import com.velvonex.base.widget.MyTextWatcher;
import com.velvonex.core.base.BaseActivity;

public class CertificationActivity extends BaseActivity {

    private ImageView mClose;
    private EditText mName;
    /**
     * Raw user input, sent to the server as typed.
     */
    private EditText mIdCardNumber;
    private Button mConfirm;
    private ImageView mNameDelete;
    private ImageView mIdCardNumberDelete;
    /* 界面类型 实名认证限制类型，游戏时长或充值 */
    private int mViewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VelvonexStatisticsUtil.getInstance().saveEvent(this, "jhsdk_certification_update");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent replaces the old one before setup runs again, so mViewType is read from
        // it; calling onCreate directly also logs the update event again.
        setIntent(intent);
        /* 重新初始化界面 */
        getContentView();
        onCreate(new Bundle());
        initVariable();
        initView();
        initListener();
    }

    @Override
    public void initVariable() {
        mClose = findViewById(ResourceUtils.getId(this, "jh_close"));
        mName = findViewById(ResourceUtils.getId(this, "jh_edit_name"));
        mNameDelete = findViewById(ResourceUtils.getId(this, "jh_name_delete"));
        mIdCardNumber = findViewById(ResourceUtils.getId(this, "jh_edit_id_card_number"));
        mIdCardNumberDelete = findViewById(ResourceUtils.getId(this, "jh_id_card_number_delete"));
        mConfirm = findViewById(ResourceUtils.getId(this, "jh_confirm"));
        // Needs the limit type extra, so getExtras must be non-null.
        mViewType = getIntent().getExtras().getInt(NoCertificationLimitTipActivity.LIMIT_TYPE);
    }

    @Override
    public void initListener() {
        mClose.setOnClickListener(this);
        mNameDelete.setOnClickListener(this);
        mIdCardNumberDelete.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each clear button is visible only while its field has text.
                mNameDelete.setVisibility(mName.getText().toString().equals("") ? View.INVISIBLE : View.VISIBLE);
            }
        });
        mIdCardNumber.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIdCardNumberDelete.setVisibility(mIdCardNumber.getText().toString().equals("") ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public int getContentView() {
        return ResourceUtils.getLayoutId(this, "jh_activity_certification");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == mClose.getId()) {
            close();
        } else if (id == mNameDelete.getId()) {
            deleteName();
        } else if (id == mIdCardNumberDelete.getId()) {
            deleteIdCardNumber();
        } else if (id == mConfirm.getId()) {
            confirm();
        }
    }

    /**
     * Reopens the tip screen rather than just finishing, passing back the limit type so the same
     * layout is shown.
     */
    private void close() {
        Intent intent = new Intent();
        intent.setClass(this, NoCertificationLimitTipActivity.class);
        intent.putExtra(NoCertificationLimitTipActivity.LIMIT_TYPE, mViewType);
        startActivity(intent);
        finish();
    }

    /**
     * Clearing the text also hides its clear button through the text watcher.
     */
    private void deleteName() {
        mName.setText("");
    }

    private void deleteIdCardNumber() {
        mIdCardNumber.setText("");
    }

    private void confirm() {
        String name = mName.getText().toString();
        String idCardNumber = mIdCardNumber.getText().toString();
        // Only emptiness is checked here; a rejected request shows the server's message instead.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCardNumber)) {
            ToastUtil.getInstance(mContext).showShortToast("请输入完整的认证信息");
            return;
        }
        // Relies on startToCalculateGameTime having stored the user in CertificationAction.
        String userId = CertificationAction.getInstance().getUserInfo().getUserId();
        String accessToken = CertificationAction.getInstance().getUserInfo().getAccessToken();
        User user = new User();
        user.setUserId(userId);
        user.setAccessToken(accessToken);
        HttpHelper.certification(mContext, name, idCardNumber, user, new HttpCallBack<String>() {
            @Override
            public void onFinished(ResponseResult<String> responseResult) {
                // Only status code 1 counts as success.
                if (responseResult.getStatusCode() == 1) {
                    ToastUtil.getInstance(mContext).showLongToast("实名成功");
                    finish();
                    // Updates the cached info so readers of getCertificationInfo see the new state
                    // without another request.
                    CertificationAction.getInstance().getCertificationInfo().setCertification(true);
                    CertificationAction.getInstance().getCertificationListener().onCertified();
                    // Ends the countdown; the time checks in CertificationAction also skip users
                    // who are certified.
                    CertificationAction.getInstance().stopToCalculateGameTime();
                } else {
                    ToastUtil.getInstance(mContext).showLongToast(responseResult.getMessage());
                }
            }
        });
    }

}

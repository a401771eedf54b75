/*
 * Shows the limit screen for a user who is not certified, using the game-time or pay layout chosen
 * by the LIMIT_TYPE extra, and logs which one appeared. Its buttons open CertificationActivity
 * with the same type, log out through the CertificationAction listener, or just close the screen.
 */
package com.velvonex.core.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvonex.base.statistics.VelvonexStatisticsUtil;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.core.base.BaseActivity;

public class NoCertificationLimitTipActivity extends BaseActivity {

    /**
     * Values for LIMIT_TYPE; any value other than GAME_TIME_LIMIT gets the pay layout.
     */
    static final int GAME_TIME_LIMIT = 1;
    static final int PAY_LIMIT = 2;
    public static final String LIMIT_TYPE = "LIMIT_TYPE";
    private Button mConfirm;
    private TextView mLogout;
    private TextView mContinueGame;
    /* 界面类型 实名认证限制类型，游戏时长或充值 */
    private int mViewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mViewType is assigned only in getContentView, so the event logged here depends on that
        // call having run before this check.
        if (mViewType == GAME_TIME_LIMIT) {
            VelvonexStatisticsUtil.getInstance().saveEvent(this, "jhsdk_certification_time_notice");
        } else if (mViewType == PAY_LIMIT) {
            VelvonexStatisticsUtil.getInstance().saveEvent(this, "jhsdk_certification_pay_notice");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getContentView is called next, ahead of onCreate, so mViewType comes from the new intent
        // before onCreate logs it and initView uses it.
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
        mConfirm = findViewById(ResourceUtils.getId(this, "jh_confirm"));
        mLogout = findViewById(ResourceUtils.getId(this, "jh_logout"));
        mContinueGame = findViewById(ResourceUtils.getId(this, "jh_continue_game"));
    }

    @Override
    public void initListener() {
        mConfirm.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mContinueGame.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // On the pay screen, or before package params are loaded, the continue button keeps its
        // layout visibility.
        if (mViewType == GAME_TIME_LIMIT && CertificationAction.getInstance().getPackageParams() != null) {
            // When certification is forced, continuing is hidden, leaving only certify or log out.
            if (CertificationAction.getInstance().getPackageParams().isForceCertification()) {
                mContinueGame.setVisibility(View.INVISIBLE);
            } else {
                mContinueGame.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getContentView() {
        // The type is read here because this method picks the layout; the extras must be present.
        mViewType = getIntent().getExtras().getInt(NoCertificationLimitTipActivity.LIMIT_TYPE);
        if (mViewType == GAME_TIME_LIMIT) {
            return ResourceUtils.getLayoutId(this, "jh_activity_no_certification_game_time_limit_tip");
        } else {
            return ResourceUtils.getLayoutId(this, "jh_activity_no_certification_pay_limit_tip");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == mConfirm.getId()) {
            confirm();
        } else if (id == mLogout.getId()) {
            logout();
        } else if (id == mContinueGame.getId()) {
            continueGame();
        }
    }

    private void confirm() {
        Intent intent = new Intent();
        intent.setClass(this, CertificationActivity.class);
        intent.putExtra(NoCertificationLimitTipActivity.LIMIT_TYPE, mViewType);
        startActivity(intent);
        finish();
    }

    private void logout() {
        // The listener must have been registered through addCertificationListener.
        CertificationAction.getInstance().getCertificationListener().onLogout();
        finish();
    }

    private void continueGame() {
        finish();
    }

}

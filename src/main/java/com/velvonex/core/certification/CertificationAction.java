/*
 * Runs real-name certification checks for one signed-in user. startToCalculateGameTime fetches
 * package params, then certification info, then the locally stored play time. It then either shows
 * the game-time limit screen or starts a 30-second timer that counts down an hour per cycle.
 * hasPayLimit runs a similar check before payment and either lets payment go on through the
 * listener or shows the pay limit screen. State lives in a lazily created singleton whose cached
 * user, params and info are read by the certification activities, so the user must be stored
 * before any check runs.
 */
package com.velvonex.core.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvonex.base.bean.CertificationInfo;
import com.velvonex.base.bean.PackageParams;
import com.velvonex.base.bean.User;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.db.CycleGameTimeDao;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.SharedPreferencesHelper;

import java.util.Timer;
import java.util.TimerTask;

public class CertificationAction {

    private static CertificationAction mInstance;
    private CertificationListener mCertificationListener;
    private CertificationInfo mCertificationInfo;
    private PackageParams mPackageParams;
    private UserInfo mUserInfo;
    /**
     * A new Timer is built on each schedule call, since a cancelled Timer cannot take new tasks.
     */
    private Timer mTimer;
    /**
     * Stops schedule from starting a second timer; only stopToCalculateGameTime resets it.
     */
    private boolean isCalculatingGameTime = false;
    /**
     * Seconds of play in the current cycle, out of 3600; saved per user through CycleGameTimeDao
     * on every tick.
     */
    private int usedGameTime;

    private void schedule(final Context context) {
        if (isCalculatingGameTime) {
            return;
        }
        isCalculatingGameTime = true;
        // A daemon timer, so it does not keep the process alive on its own.
        mTimer = new Timer(true);
        mTimer.schedule(new TimerTask() {
            // Read once when the task is created; for example, usedGameTime 3500 gives 100 seconds
            // left.
            private int remainingTime = 3600 - usedGameTime;

            @Override
            public void run() {
                // context must be an Activity, because the cast below needs one; the DAO calls and
                // state updates then run on the UI thread.
                Log.d("remainingTime is " + remainingTime);
                Log.d("usedGameTime is " + usedGameTime);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first tick runs with no delay and already subtracts 30. From 100
                        // left, ticks give 70, 40, 10, then -20 with usedGameTime 3620, and the
                        // next tick stops the timer and rechecks certification.
                        if (remainingTime <= 0) {
                            stopToCalculateGameTime();
                            getGameTimeLimitingCertificationInfo(context);
                        } else {
                            // When the DAO reports a new cycle, the hour budget restarts from zero
                            // instead of counting down.
                            if (CycleGameTimeDao.getInstance(context).isNextCycleGameTime(mUserInfo.getUserId())) {
                                remainingTime = 3600;
                                usedGameTime = 0;
                            } else {
                                remainingTime = remainingTime - 30;
                                usedGameTime = 3600 - remainingTime;
                            }
                            CycleGameTimeDao.getInstance(context).updateCycleGameTime(mUserInfo.getUserId(), usedGameTime);
                        }
                    }
                });

            }
        }, 0, 30 * 1000);
    }

    private void getGameTimeLimitingCertificationInfo(final Context context) {
        User user = new User();
        user.setUserId(mUserInfo.getUserId());
        user.setAccessToken(mUserInfo.getAccessToken());
        HttpHelper.getCertificationInfo(context, user, new HttpCallBack<CertificationInfo>() {
            @Override
            public void onFinished(ResponseResult<CertificationInfo> responseResult) {
                // The info is cached even when the status code is 0, replacing any earlier value.
                mCertificationInfo = responseResult.getData();
                if (responseResult.getStatusCode() == 0) {
                    return;
                }
                // If the user certified while playing, no tip is shown.
                if (mCertificationInfo.isCertification()) {
                    return;
                }
                showGameTimeLimitTip(context);
            }
        });
    }

    /**
     * showGameTimeLimitTip and showPayLimitTip differ only in the limit type they pass, and the
     * tip screen picks its layout from that type.
     */
    private void showGameTimeLimitTip(Context context) {
        Intent noCertificationLimitTipIntent = new Intent();
        noCertificationLimitTipIntent.setClass(context, NoCertificationLimitTipActivity.class);
        noCertificationLimitTipIntent.putExtra(NoCertificationLimitTipActivity.LIMIT_TYPE, NoCertificationLimitTipActivity.GAME_TIME_LIMIT);
        context.startActivity(noCertificationLimitTipIntent);
    }

    private void showPayLimitTip(Context context) {
        Intent noCertificationLimitTipIntent = new Intent();
        noCertificationLimitTipIntent.setClass(context, NoCertificationLimitTipActivity.class);
        noCertificationLimitTipIntent.putExtra(NoCertificationLimitTipActivity.LIMIT_TYPE, NoCertificationLimitTipActivity.PAY_LIMIT);
        context.startActivity(noCertificationLimitTipIntent);
    }

    private void getCertificationInfo(final Context context) {
        User user = new User();
        user.setUserId(mUserInfo.getUserId());
        user.setAccessToken(mUserInfo.getAccessToken());
        HttpHelper.getCertificationInfo(context, user, new HttpCallBack<CertificationInfo>() {
            @Override
            public void onFinished(ResponseResult<CertificationInfo> responseResult) {
                mCertificationInfo = responseResult.getData();
                Log.d("certificationInfo is " + mCertificationInfo);
                if (responseResult.getStatusCode() == 0) {
                    return;
                }
                if (mCertificationInfo.isCertification()) {
                    return;
                }
                // A gameTime of -1 is handled as no stored record; a row is added below before
                // timing starts.
                int gameTime = CycleGameTimeDao.getInstance(context).queryCycleGameTime(mUserInfo.getUserId());
                Log.d("queryUserGameTime, gameTime is " + gameTime);
                // Blocks at once when an hour is used up, or when there is no record and
                // certification is forced. For example, gameTime 1800 falls through and the timer
                // resumes with 1800 seconds left.
                if (gameTime >= 3600 || (gameTime == -1 && mCertificationInfo.isForceCertification())) {
                    showGameTimeLimitTip(context);
                } else {
                    if (gameTime == -1) {
                        /* 在本地插入用户游戏时间记录 */
                        if (CycleGameTimeDao.getInstance(context).addCycleGameTime(mUserInfo.getUserId()) == -1) {
                            // When the insert returns -1, no timer is started and play time stays
                            // untracked.
                            return;
                        }
                    }
                    usedGameTime = gameTime == -1 ? 0 : gameTime;
                    // schedule ignores this call if a timer is already running.
                    schedule(context);
                }
            }
        });
    }

    private void getCertificationRegisterStatus(final Context context) {
        HttpHelper.getVelvonexParams(context, new HttpCallBack<PackageParams>() {
            @Override
            public void onFinished(ResponseResult<PackageParams> responseResult) {
                mPackageParams = responseResult.getData();
                Log.d("packageParams is " + mPackageParams);
                // Status code 0, or a package without certificationRegister, ends the flow with no
                // check.
                if (responseResult.getStatusCode() == 0) {
                    return;
                }
                if (!mPackageParams.isCertificationRegister()) {
                    return;
                }
                getCertificationInfo(context);
            }
        });
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static CertificationAction getInstance() {
        if (mInstance == null) {
            mInstance = new CertificationAction();
        }
        return mInstance;
    }

    /**
     * Holds a single listener, so a later call replaces it; the certification screens call it on
     * success and on logout.
     */
    public void addCertificationListener(CertificationListener certificationListener) {
        mCertificationListener = certificationListener;
    }

    /**
     * Does nothing before the first schedule. After cancelling, it clears the flag so the next
     * schedule builds a new Timer.
     */
    public void stopToCalculateGameTime() {
        if (mTimer != null) {
            Log.d("CertificationAction stopToCalculateGameTime");
            mTimer.cancel();
            isCalculatingGameTime = false;
        }
    }

    /**
     * Must run before hasPayLimit or the certification screen, since both read the user stored
     * here.
     */
    public void startToCalculateGameTime(final Context context, UserInfo userInfo) {
        mUserInfo = userInfo;
        getCertificationRegisterStatus(context);
    }

    public void hasPayLimit(final Context context, final CertificationListener certificationListener) {
        Log.d("CertificationAction isPayLimit");
        HttpHelper.getVelvonexParams(context, new HttpCallBack<PackageParams>() {
            @Override
            public void onFinished(ResponseResult<PackageParams> responseResult) {
                mPackageParams = responseResult.getData();
                Log.d("packageParams is " + mPackageParams);
                // Status code 0 lets payment go on without any certification check.
                if (responseResult.getStatusCode() == 0) {
                    certificationListener.onCertified();
                } else {
                    /* 充值优惠券开关 */
                    SharedPreferencesHelper.save(context, "CP_COUPON_SWITCH", mPackageParams.isCpCoupon());
                    // The mPackageParams set above is read in the next callback for the
                    // force-certification switch.
                    getPayLimitingCertificationInfo(context, certificationListener);
                }
            }
        });
    }

    private void getPayLimitingCertificationInfo(final Context context, final CertificationListener certificationListener) {
        User user = new User();
        user.setUserId(mUserInfo.getUserId());
        user.setAccessToken(mUserInfo.getAccessToken());
        HttpHelper.getCertificationInfo(context, user, new HttpCallBack<CertificationInfo>() {
            @Override
            public void onFinished(ResponseResult<CertificationInfo> responseResult) {
                mCertificationInfo = responseResult.getData();
                if (responseResult.getStatusCode() == 0) {
                    certificationListener.onCertified();
                    return;
                }
                // Payment is blocked only when certification is forced, info came back and the
                // user is not certified; every other case calls onCertified.
                if (mPackageParams.isForceCertification() && mCertificationInfo != null && !mCertificationInfo.isCertification()) {
                    showPayLimitTip(context);
                } else {
                    certificationListener.onCertified();
                }
            }
        });
    }

    /**
     * Package-private accessors let the activities in this package read and update the cached
     * state.
     */
    CertificationInfo getCertificationInfo() {
        return mCertificationInfo;
    }

    CertificationListener getCertificationListener() {
        return mCertificationListener;
    }

    PackageParams getPackageParams() {
        return mPackageParams;
    }

    UserInfo getUserInfo() {
        return mUserInfo;
    }

}

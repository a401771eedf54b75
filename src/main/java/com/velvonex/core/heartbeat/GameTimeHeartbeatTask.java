/*
 * Sends a repeating heartbeat on a daemon Timer and reacts to each reply. A reply with status 2
 * shows a closable tips dialog, and status 3 shows an exit dialog after a delay; confirming that
 * dialog ends the process. startGameTimeHeartBeat stores the context, user and span in the single
 * shared instance before schedule runs. The isHeartbeatStarted flag blocks a second start until
 * stopGameTimeHeartBeat cancels the timer. Showing the exit dialog also stops the heartbeat.
 */
package com.velvonex.core.heartbeat;

import android.content.Context;
import android.os.Handler;

import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.statistics.VelvonexStatisticsUtil;
import com.velvonex.base.utils.CommonDialog;
import com.velvonex.base.utils.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class GameTimeHeartbeatTask {
    private Context mContext;
    private int mSpan;
    private String mUserId;
    private Timer mTimer;
    private static GameTimeHeartbeatTask mGameTimeHeartbeatTask;
    /**
     * Set by startGameTimeHeartBeat and cleared only when stopGameTimeHeartBeat finds a timer;
     * showExitDialog also reads it to drop a delayed exit.
     */
    private boolean isHeartbeatStarted = false;

    private GameTimeHeartbeatTask() {
    }

    public static GameTimeHeartbeatTask getInstance() {
        if (mGameTimeHeartbeatTask == null) {
            mGameTimeHeartbeatTask = new GameTimeHeartbeatTask();
        }
        return mGameTimeHeartbeatTask;
    }

    /**
     * The first heartbeat is sent at once. The period is mSpan times 5 seconds, so a span of 12
     * gives 60000 ms.
     */
    private void schedule(final Context context) {
        mTimer = new Timer(true);
        mTimer.schedule(new TimerTask() {
            public void run() {
                // mUserId and mSpan are read at each run, so they come from the last successful
                // start.
                HttpHelper.sendHeartBeatInfo(context, mUserId, mSpan, new HttpCallBack<JSONObject>() {
                    @Override
                    public void onFinished(ResponseResult<JSONObject> responseResult) {
                        if (responseResult.getStatusCode() == 1) {
                            int status = responseResult.getData().optInt("status");
                            final String toast = responseResult.getData().optString("toast");
                            final String title = responseResult.getData().optString("title");
                            // Only statuses 2 and 3 lead to a dialog; other values are ignored.
                            if (status == 2) {
                                showTipsDialog(title, toast);
                            } else if (status == 3) {
                                // The exit dialog is posted 2600 ms later, so the user sees it
                                // after that pause.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        showExitDialog(title, toast);
                                    }
                                }, 2600);
                            }
                        }
                    }
                });
            }
        }, 0, mSpan * 5 * 1000L);
    }

    /**
     * 关闭提示的对话框
     */
    private void showTipsDialog(String title, final String toast) {
        // Closing only dismisses the dialog; the heartbeat keeps running.
        final CommonDialog dialog = CommonDialog.getInstance(mContext);
        dialog.setTitle(title)
                .setMessage(toast)
                .setSingle(true)
                .setPositive("关闭")
                .setOnClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }).show();
    }

    /**
     * 退出游戏
     */
    private void showExitDialog(String title, final String toast) {
        // If the heartbeat was stopped during the 2600 ms delay, no exit dialog is shown.
        if (!isHeartbeatStarted) {
            return;
        }
        final CommonDialog dialog = CommonDialog.getInstance(mContext);
        dialog.setTitle(title)
                .setMessage(toast)
                .setSingle(true)
                .setPositive("退出游戏")
                .setOnClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // The process is terminated right after the dialog is dismissed, so
                        // nothing after this listener runs.
                        System.exit(0);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }).show();
        // The event is recorded and the heartbeat stopped when the dialog is shown, not when it is
        // confirmed, so no further heartbeat replies arrive behind it.
        VelvonexStatisticsUtil.getInstance().saveEvent(mContext, "jhsdk_certification_time_limit");
        stopGameTimeHeartBeat();
    }

    /**
     * 开启心跳任务
     */
    public void startGameTimeHeartBeat(Context context, String userId, int span) {
        Log.d("GameTimeHeartbeatTask startGameTimeHeartBeat");
        // A repeat call while running is ignored, so a new context, user or span is not applied
        // until the heartbeat is stopped.
        if (isHeartbeatStarted) {
            return;
        }
        isHeartbeatStarted = true;
        mContext = context;
        mUserId = userId;
        mSpan = span;
        schedule(context);
    }

    /**
     * 停止心跳任务
     */
    public void stopGameTimeHeartBeat() {
        // Without a timer the call does nothing, and the started flag is left unchanged.
        if (mTimer != null) {
            Log.d("GameTimeHeartbeatTask stopHeartBeat");
            mTimer.cancel();
            mTimer = null;
            isHeartbeatStarted = false;
        }
    }
}

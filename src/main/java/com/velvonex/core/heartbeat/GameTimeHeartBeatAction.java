/*
 * Asks the server for the heartbeat rate of a user of a given age and starts the shared heartbeat
 * task with the returned span, but only when the reply succeeds. Starting and stopping both go
 * through the same GameTimeHeartbeatTask instance, so they act on one timer.
 */
package com.velvonex.core.heartbeat;

import android.app.Activity;

import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.network.ResponseResult;

import org.json.JSONObject;

public class GameTimeHeartBeatAction {

    private static GameTimeHeartBeatAction mInstance;

    private GameTimeHeartBeatAction() {
    }

    /**
     * Lazily creates the single instance on the first call; later calls return that same object.
     */
    public static GameTimeHeartBeatAction getInstance() {
        if (mInstance == null) {
            mInstance = new GameTimeHeartBeatAction();
        }
        return mInstance;
    }

    public void requestGameTimeHeartbeatRate(final Activity activity, final String userId, int age) {
        HttpHelper.getGameTimeHeartbeatRate(activity, userId, age, new HttpCallBack<JSONObject>
                () {
            @Override
            public void onFinished(ResponseResult<JSONObject> responseResult) {
                // Two checks must pass: the response status code must be 1 and the "status" field
                // in the data must be 1. Any other reply starts nothing; optInt yields 0 for a
                // missing "status".
                if (responseResult.getStatusCode() == 1) {
                    int status = responseResult.getData().optInt("status");
                    int span = responseResult.getData().optInt("span");
                    if (status == 1) {
                        // Repeated calls are harmless while a heartbeat is running, because
                        // startGameTimeHeartBeat returns early in that case.
                        GameTimeHeartbeatTask.getInstance().startGameTimeHeartBeat(activity, userId,
                                span);
                    }
                }
            }
        });
    }

    /**
     * 停止心跳任务
     */
    public void stopGameHeartBeatTask() {
        GameTimeHeartbeatTask.getInstance().stopGameTimeHeartBeat();
    }
}

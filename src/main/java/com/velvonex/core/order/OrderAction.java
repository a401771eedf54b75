/*
 * Polls the server for orders that the local store still marks as not arrived, and reports each
 * one to PluginManager as paid or, after repeated misses, as failed. startPolling records the user
 * credentials and fetches the package params for the poll interval; only then does it start a
 * daemon Timer, which stopPolling cancels. Each poll reads the unarrived orders from OrderDao and
 * sends their ids to HttpHelper.getPaidOrder. Paid orders are marked arrived with a success
 * callback; the rest get their retry count raised, and a failure callback follows once the count
 * reaches 5.
 */
package com.velvonex.core.order;

import android.content.Context;

import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.PackageParams;
import com.velvonex.base.bean.User;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.db.OrderDao;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.plugin.PluginManager;
import com.velvonex.base.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderAction {
    private static OrderAction mInstance;
    private Timer mTimer;
    /**
     * Keeps one timer at a time; it is set before the params request and cleared if that request
     * fails or polling is stopped.
     */
    private boolean isPollingStarted = false;
    /**
     * Default of 180 seconds, replaced by the server value before the timer is created.
     */
    private int orderPollingTime = 180;
    /**
     * Rebuilt on every startPolling call, even while polling is already running. Each poll reads
     * it, so newer credentials take effect at the next cycle.
     */
    private User mUser;

    private OrderAction() {
    }

    /**
     * Daemon timer. The first poll runs at once, then every orderPollingTime seconds.
     */
    private void schedule(final Context context) {
        mTimer = new Timer(true);
        mTimer.schedule(new TimerTask() {
            public void run() {
                final List<Order> noArrivedOrder = OrderDao.getInstance(context).getNoArrivedOrder();
                Log.d("noArrivedOrder is " + noArrivedOrder);
                // With no unarrived orders, no request is sent this cycle.
                if (noArrivedOrder.isEmpty()) {
                    return;
                }
                final List<String> noArrivedOrderIds = new ArrayList<>();
                for (Order order : noArrivedOrder) {
                    noArrivedOrderIds.add(order.getOrderId());
                }
                HttpHelper.getPaidOrder(context, mUser, noArrivedOrderIds, new HttpCallBack<List<String>>() {
                    @Override
                    public void onFinished(ResponseResult<List<String>> responseResult) {
                        // A failed request changes nothing, so no retry counts are raised for that
                        // cycle.
                        if (responseResult.getStatusCode() == 1) {
                            final List<String> paidOrderIds = responseResult.getData();
                            // Each paid id is marked arrived before its order is looked up. An id
                            // with no stored order is still marked but gets no success callback.
                            for (String paidOrderId : paidOrderIds) {
                                OrderDao.getInstance(context).setOrderArrived(paidOrderId);
                                Order order = OrderDao.getInstance(context).getOrder(paidOrderId);
                                if (order != null) {
                                    onPaySuccess(context, order);
                                }
                            }
                            // What remains are the ids sent but not reported paid: sending [A, B,
                            // C] and getting back [B] leaves A and C, whose retry counts are then
                            // raised.
                            noArrivedOrderIds.removeAll(paidOrderIds);
                            for (String noArrivedOrderId : noArrivedOrderIds) {
                                int retryTime = OrderDao.getInstance(context).updateOrderRetryTime(noArrivedOrderId);
                                // The count returned by updateOrderRetryTime decides the outcome:
                                // at 5 or more the order is reported as failed, below that it is
                                // simply polled again.
                                if (retryTime >= 5) {
                                    Order order = OrderDao.getInstance(context).getOrder(noArrivedOrderId);
                                    if (order != null) {
                                        onPayFail(context, order);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }, 0, orderPollingTime * 1000L);
    }

    public static OrderAction getInstance() {
        if (mInstance == null) {
            mInstance = new OrderAction();
        }
        return mInstance;
    }

    /**
     * 添加订单
     *
     * @param context
     * @param order
     */
    public void addOrder(Context context, Order order) {
        // Every order is stored with the pay type "unknown" before it is saved.
        order.setPayType("unknown");
        OrderDao.getInstance(context).addOrder(order);
    }

    /**
     * 支付成功
     *
     * @param context
     * @param order
     */
    public void onPaySuccess(Context context, Order order) {
        PluginManager.getInstance().onPaySuccess(context, order);
    }

    /**
     * 支付失败
     *
     * @param context
     * @param order
     */
    public void onPayFail(Context context, Order order) {
        PluginManager.getInstance().onPayFail(context, order);
    }


    /**
     * 开启轮询
     *
     * @param context
     * @param userInfo
     */
    public void startPolling(final Context context, final UserInfo userInfo) {
        // The credentials are replaced before the started check, so a repeat call refreshes them
        // without starting a second timer.
        mUser = new User();
        mUser.setUserId(userInfo.getUserId());
        mUser.setAccessToken(userInfo.getAccessToken());
        if (isPollingStarted) {
            return;
        }
        isPollingStarted = true;
        // The timer is created only after the package params request succeeds. Its
        // orderPollingTime, in seconds, becomes the period. A failed request lets the next call
        // start again.
        HttpHelper.getVelvonexParams(context, new HttpCallBack<PackageParams>() {
            @Override
            public void onFinished(ResponseResult<PackageParams> responseResult) {
                if (responseResult.getStatusCode() == 1) {
                    orderPollingTime = responseResult.getData().getOrderPollingTime();
                    schedule(context);
                } else {
                    isPollingStarted = false;
                }
            }
        });
    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        // Clears the started flag only when a timer exists.
        if (mTimer != null) {
            Log.d("OrderAction stopPolling");
            mTimer.cancel();
            mTimer = null;
            isPollingStarted = false;
        }
    }
}

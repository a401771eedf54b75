package com.velvonex.base.network;

/**
 * Result of an HttpHelper call, run on the main thread.
 */
public interface HttpCallBack<T> {
    void onFinished(ResponseResult<T> responseResult);
}

package com.velvonex.core.callback;

/**
 * A channel's answer to the Project.
 */
public interface CallBackListener<T> {
    void onSuccess(T t);

    void onFail(String msg);
}

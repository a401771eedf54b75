/*
 * Project calls onSuccess only after the announcement has closed.
 */
package com.velvonex.core.callback;

public interface InitListener {
    void onSuccess();

    void onFail(String msg);
}

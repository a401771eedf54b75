/*
 * Immutable result given to HttpCallBack: the status HttpHelper set, the server's msg or the
 * exception text, and the parsed data. Only code in this package can create one, through the
 * package-private constructor.
 */
package com.velvonex.base.network;

/**
 * Status 1 is success, 0 failure; data is null on failure.
 */
public class ResponseResult<T> {
    private final int mStatusCode;
    private final String mMessage;
    private final T mData;

    ResponseResult(int statusCode, String message, T data) {
        mStatusCode = statusCode;
        mMessage = message;
        mData = data;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public T getData() {
        return mData;
    }
}

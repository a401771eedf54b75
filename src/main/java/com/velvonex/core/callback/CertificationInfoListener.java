/*
 * Delivers a result code together with the channel's certification info.
 */
package com.velvonex.core.callback;

import com.velvonex.core.bean.CertificationInfo;

public interface CertificationInfoListener {
    void onResult(int code, CertificationInfo certificationInfo);
}

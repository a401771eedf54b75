/*
 * The two outcomes of a certification check: go on as certified, or log out.
 */
package com.velvonex.core.certification;

public interface CertificationListener {
    void onCertified();

    void onLogout();
}

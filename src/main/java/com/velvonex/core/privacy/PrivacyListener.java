/*
 * Declares two callbacks, agree() and disagree(), taking and returning nothing.
 */
package com.velvonex.core.privacy;

public interface PrivacyListener {
    void agree();

    void disagree();
}

package com.elsavia.tagent;

/**
 * The uploader's debug-log switch, off unless set.
 */
final class e {
    static boolean a = false;

    private e() {
    }
}

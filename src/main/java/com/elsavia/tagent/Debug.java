package com.elsavia.tagent;

/**
 * The uploader's debug-log switch, off unless set.
 */
final class Debug {
    static boolean enabled = false;

    private Debug() {
    }
}

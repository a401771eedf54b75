package com.elsavia.tagent;

import android.util.Base64;

/**
 * The payload codec: Base64 text, one line, so it goes out unchanged as a form body.
 */
public final class a {

    /** The bytes to send. */
    final byte[] a(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /** The name of the encoding, sent as enc. */
    final String a() {
        return "base64";
    }
}

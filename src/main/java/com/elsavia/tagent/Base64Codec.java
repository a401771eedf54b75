package com.elsavia.tagent;

import android.util.Base64;

/**
 * The payload codec: Base64 text, one line, so it goes out unchanged as a form body.
 */
public final class Base64Codec {

    /** The bytes to send. */
    final byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /** The name of the encoding, sent as enc. */
    final String encoding() {
        return "base64";
    }
}

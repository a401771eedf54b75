package com.elsavia.tagent;

import android.content.Context;

import java.util.List;

/**
 * Sends report lines through a TagentUploader.
 */
public final class Tagent {

    private Tagent() {
    }

    /**
     * Uploads the lines to host (host and path, without "https://") on the calling thread, which
     * must not be the main thread. Returns whether the server took them.
     */
    public static boolean upload(Context context, String host, List<String> lines) {
        Header.read(context);
        TagentUploader uploader = new TagentUploader(new Base64Codec());
        uploader.context = context;
        uploader.host = host;
        return uploader.upload(uploader.buildPayload(lines));
    }
}

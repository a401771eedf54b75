/*
 * Reads a text file from the app's assets line by line and returns its contents, or null when
 * reading fails.
 */
package com.velvonex.core.utils;

import android.content.Context;

import com.velvonex.base.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * 读取 assets 中的文件内容, 读取失败时返回 null
     */
    public static StringBuilder readAssetsFile(Context context, String fileName) {
        // Every line gets a newline appended, so a file holding "a\nb" comes back as "a\nb\n"; an
        // empty file gives an empty builder, not null.
        StringBuilder fileContent = new StringBuilder();
        // Uses the platform default charset; try-with-resources closes the stream on success and
        // on failure.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.append(line).append("\n");
            }
        } catch (IOException e) {
            Log.e(fileName + " read exception: " + e.getMessage());
            // Null only on IOException, for example a missing file, so callers must check for it.
            return null;
        }
        return fileContent;
    }
}

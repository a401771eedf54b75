/*
 * Finds an identifier stored in the installed package archive itself. getCloneId opens the APK at
 * sourceDir as a zip and takes the first entry whose name starts with the META-INF/JHCloneId
 * prefix. It returns the part of that name after its first underscore, or an empty string when no
 * entry matches or the archive can't be read.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GetCloneIdUtil {
    private GetCloneIdUtil(){}


    public static String getCloneId(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir=appinfo.sourceDir;
        ZipFile zipfile = null;
        String cloneId="";
        try
        {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // The identifier is carried in the entry name, not its contents, so no entry data
                // is read.
                if(entryName.startsWith("META-INF/JHCloneId")){
                    cloneId=entryName;
                    Log.d("entryName = " + entryName );
                    // Only the first matching entry is used
                    break;
                }

            }
        }
        catch (IOException e)
        {
            Log.e(e.toString());
        }
        finally
        {
            // zipfile stays null if the constructor threw, so only an archive that actually opened
            // is closed.
            if (zipfile != null)
            {
                try
                {
                    zipfile.close();
                }
                catch (IOException e)
                {
                    Log.e(e.toString());
                }
            }
        }
        if (!StrUtil.isEmpty(cloneId)){
            // Example: META-INF/JHCloneId_a1 gives a1; with no underscore indexOf is -1, and
            // substring(0) returns the whole entry name.
            int split = cloneId.indexOf("_");
            Log.d("cloneId = " +cloneId.substring(split+1));
            return cloneId.substring(split+1);
        }
        return "";
    }
}

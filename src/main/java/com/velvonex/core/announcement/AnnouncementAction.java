/*
 * Fetches an announcement over HTTP and either shows it in AnnouncementActivity or, when the
 * response carries no data, reports it closed right away. The listener is kept in a static field
 * so the activity can later reach it through getAnnouncementListener and report the close itself.
 */
package com.velvonex.core.announcement;

import android.content.Context;
import android.content.Intent;

import com.velvonex.base.bean.Announcement;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.network.ResponseResult;

public class AnnouncementAction {

    /**
     * Shared by every call; each getAnnouncement call replaces the previous listener.
     */
    private static AnnouncementListener mAnnouncementListener;

    public static void getAnnouncement(final Context context, AnnouncementListener listener) {
        mAnnouncementListener = listener;
        HttpHelper.getAnnouncement(context, new HttpCallBack<Announcement>() {
            @Override
            public void onFinished(ResponseResult<Announcement> responseResult) {
                Announcement announcement = responseResult.getData();
                if (announcement != null) {
                    Intent announcementIntent = new Intent();
                    announcementIntent.putExtra(AnnouncementActivity.TITLE, announcement.getTitle());
                    announcementIntent.putExtra(AnnouncementActivity.CONTENT, announcement.getContent());
                    announcementIntent.setClass(context, AnnouncementActivity.class);
                    context.startActivity(announcementIntent);
                } else {
                    // There is no announcement to show, so the caller is told at once; the
                    // listener must be non-null on this path.
                    mAnnouncementListener.onAnnouncementClosed();
                }
            }
        });
    }

    static AnnouncementListener getAnnouncementListener() {
        return mAnnouncementListener;
    }

}

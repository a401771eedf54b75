/*
 * Called when the announcement step ends; Project then reports init success.
 */
package com.velvonex.core.announcement;

public interface AnnouncementListener {
    void onAnnouncementClosed();
}

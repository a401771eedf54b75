/*
 * Shows one announcement's title and content taken from the launching intent's extras and logs an
 * open event on creation. On close it finishes and notifies the listener stored by
 * AnnouncementAction.
 */
package com.velvonex.core.announcement;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.base.statistics.VelvonexStatisticsUtil;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.core.base.BaseActivity;

public class AnnouncementActivity extends BaseActivity {

    /**
     * Extra keys that AnnouncementAction uses to pass the text; both are read back in initView.
     */
    public static final String TITLE = "TITLE";
    public static final String CONTENT = "CONTENT";
    private ImageView mClose;
    private TextView mTitle;
    private TextView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VelvonexStatisticsUtil.getInstance().saveEvent(this, "placate_notice_pop_open");
    }

    @Override
    public void initVariable() {
        mClose = findViewById(ResourceUtils.getId(this, "jh_close"));
        mTitle = findViewById(ResourceUtils.getId(this, "jh_announcement_title"));
        mContent = findViewById(ResourceUtils.getId(this, "jh_announcement_content"));
    }

    @Override
    public void initListener() {
        mClose.setOnClickListener(this);
    }

    @Override
    public int getContentView() {
        return ResourceUtils.getLayoutId(this, "jh_activity_announcement");
    }

    @Override
    public void initView() {
        // getExtras must be non-null here, so the activity has to be started with these extras
        // set, as AnnouncementAction does.
        mTitle.setText(getIntent().getExtras().getString(TITLE));
        mContent.setText(getIntent().getExtras().getString(CONTENT));
    }

    @Override
    public void onClick(View v) {
        finish();
        // The close view is the only one wired to this handler, so a click ends the screen and
        // then hands control back through the listener.
        AnnouncementAction.getAnnouncementListener().onAnnouncementClosed();
    }

}

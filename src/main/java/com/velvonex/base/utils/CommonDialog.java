package com.velvonex.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Dialog with a title, a message and one or two buttons, built from the layout "jh_dialog_common".
 * The setters return the dialog so calls chain. Buttons do not dismiss by themselves; the
 * listener decides.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView mTitle;
    private TextView mMessage;
    private Button mPositive;
    private Button mNegative;
    private OnClickListener mOnClickListener;

    private CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(context, "jh_dialog_common"));
        setCancelable(false);
        mTitle = findViewById(ResourceUtils.getId(context, "jh_dialog_title"));
        mMessage = findViewById(ResourceUtils.getId(context, "jh_dialog_message"));
        mPositive = findViewById(ResourceUtils.getId(context, "jh_dialog_positive"));
        mNegative = findViewById(ResourceUtils.getId(context, "jh_dialog_negative"));
        mPositive.setOnClickListener(this);
        mNegative.setOnClickListener(this);
    }

    /**
     * A new dialog on each call: a dialog belongs to the context (activity) that shows it.
     */
    public static CommonDialog getInstance(Context context) {
        return new CommonDialog(context);
    }

    public CommonDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public CommonDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    /**
     * true shows only the positive button.
     */
    public CommonDialog setSingle(boolean single) {
        mNegative.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setPositive(String text) {
        mPositive.setText(text);
        return this;
    }

    public CommonDialog setNegative(String text) {
        mNegative.setText(text);
        return this;
    }

    public CommonDialog setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener == null) {
            dismiss();
        } else if (v == mPositive) {
            mOnClickListener.onPositiveClick();
        } else if (v == mNegative) {
            mOnClickListener.onNegativeClick();
        }
    }

    public interface OnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}

package com.tallalio.parking.view.activity;

import android.text.InputFilter;
import android.text.Spanned;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

import java.io.UnsupportedEncodingException;

/**
 * Caps the feedback text at 600 bytes as encoded in GB18030, where ASCII takes 1 byte and common
 * Chinese characters take 2.
 */
class FeedbackLengthFilter implements InputFilter {

    final UserSettingFeedBackActivity activity;

    FeedbackLengthFilter(UserSettingFeedBackActivity activity){
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Counts dest less the replaced span, plus all of source. For example, 299 Chinese
            // characters (598 bytes) plus one more makes 600 and is accepted. One further character
            // makes 602 and is refused.
            int dataMount = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length;
            if (dataMount > 600) {
                AppUtils.showToast(activity, activity.getString(R.string.feedback_note_input));
                // An empty result rejects the whole insertion, not just the overflowing part.
                return "";
            }
            if (source.length() < 1) {
                if (dend - dstart >= 1) {
                    // null accepts the deletion as asked: the whole selected span goes.
                    return null;
                }
            }
            return source;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

}

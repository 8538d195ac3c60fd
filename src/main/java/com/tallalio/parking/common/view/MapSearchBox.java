package com.tallalio.parking.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search box over the map. It only shows a hint; a click on the box opens the search page.
 */
public class MapSearchBox extends LinearLayout {
    private TextView editText;

    public MapSearchBox(Context context) {
        this(context, null);
    }

    public MapSearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new TextView(context);
        editText.setSingleLine();
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        editText.setPadding(pad, pad, pad, pad);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEditTextHint(int resId) {
        editText.setHint(resId);
    }
}

/*
 * Replacement for the soltag TagContainerLayout library, which no registry here serves: each tag
 * is a row of text, and tapping a tag moves it to the end, so the user puts the tags in order by
 * tapping them in that order. getTags() returns the order on screen. Only the members this app
 * calls.
 */
package co.hkm.soltag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagContainerLayout extends LinearLayout implements View.OnClickListener {

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            TextView txtTag = new TextView(getContext());
            txtTag.setText(tag);
            txtTag.setTextSize(18);
            txtTag.setPadding(16, 12, 16, 12);
            txtTag.setOnClickListener(this);
            addView(txtTag);
        }
    }

    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            tags.add(((TextView) getChildAt(i)).getText().toString());
        }
        return tags;
    }

    @Override
    public void onClick(View tag) {
        removeView(tag);
        addView(tag);
    }
}

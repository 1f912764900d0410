/*
 * Builds, in code, a grey row of seven equal colour swatches and closes on the first tap. Each
 * swatch carries its colour as its tag, and onClick reads it back, stores it through Utils and
 * recolours the settings preview when that preview exists.
 */
package memory.verses.com.knowyourmemoryverses;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.fragment.SettingFragment;

/**
 * A row of colours for the verse text; a choice is saved, shown on the settings preview, and
 * closes this screen.
 */
public class ColorPickerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The swatches appear in this order, left to right.
     */
    static final int[] FONT_COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.rgb(0, 128, 0), Color.BLUE, Color.rgb(128, 0, 128), Color.rgb(255, 140, 0)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layoutColors = new LinearLayout(this);
        layoutColors.setBackgroundColor(Color.GRAY);
        // 48 dp turned into pixels, e.g. 96 px at density 2.0; the margins below are raw pixels.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int color : FONT_COLORS) {
            View viewColor = new View(this);
            viewColor.setBackgroundColor(color);
            viewColor.setTag(color);
            viewColor.setOnClickListener(this);
            // Zero width with weight 1 gives every swatch an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
            params.setMargins(4, 4, 4, 4);
            layoutColors.addView(viewColor, params);
        }
        setContentView(layoutColors);
    }

    @Override
    public void onClick(View v) {
        int color = (int) v.getTag();
        Utils.setFontColor(color);
        // The preview is a static field that may be null; then only the stored colour changes.
        if (SettingFragment.txtVerseTextEffects != null) {
            SettingFragment.txtVerseTextEffects.setTextColor(color);
        }
        finish();
    }
}

/*
 * Shows each font asset path as a plain list item whose text is drawn in the font loaded from that
 * path.
 */
package memory.verses.com.knowyourmemoryverses.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * One item per font asset path, each shown in its own typeface.
 */
public class AdapterFontChanges extends ArrayAdapter<String> {

    public AdapterFontChanges(Activity activity, String[] fontNameArray) {
        super(activity, android.R.layout.simple_list_item_1, fontNameArray);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtFont = (TextView) super.getView(position, convertView, parent);
        // The typeface is loaded from assets again on every bind, so each item must name a font
        // file in assets.
        txtFont.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
        return txtFont;
    }
}

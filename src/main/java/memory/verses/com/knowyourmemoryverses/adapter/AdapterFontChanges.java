package memory.verses.com.knowyourmemoryverses.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import memory.verses.com.knowyourmemoryverses.R;

/**
 * One item per font asset path, showing the app's name in that font.
 */
public class AdapterFontChanges extends BaseAdapter {
    Activity activity;
    String[] fontNameArray;

    public AdapterFontChanges(Activity activity, String[] fontNameArray) {
        this.activity = activity;
        this.fontNameArray = fontNameArray;
    }

    @Override
    public int getCount() {
        return fontNameArray.length;
    }

    @Override
    public Object getItem(int position) {
        return fontNameArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView txtFont = (TextView) convertView;
        txtFont.setText(activity.getResources().getString(R.string.app_name));
        txtFont.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontNameArray[position]));
        return convertView;
    }
}

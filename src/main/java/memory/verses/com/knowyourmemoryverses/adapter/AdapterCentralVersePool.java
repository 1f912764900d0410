package memory.verses.com.knowyourmemoryverses.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import memory.verses.com.knowyourmemoryverses.PuzzleGameActivity;
import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;

/**
 * One row per verse of a pool, its reference over its text; tapping a row plays the puzzle on
 * that verse. It shows the list it is given, so refilling that list and notifying updates it.
 */
public class AdapterCentralVersePool extends ArrayAdapter<DailyVerseBean> {
    Activity activity;

    public AdapterCentralVersePool(Activity activity, ArrayList<DailyVerseBean> listVerse) {
        super(activity, android.R.layout.simple_list_item_2, listVerse);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, android.R.layout.simple_list_item_2, null);
        }
        final DailyVerseBean dailyVerseBean = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(dailyVerseBean.book_name + " " + dailyVerseBean.chapter_id + ":" + dailyVerseBean.verse_id);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(dailyVerseBean.verse_text);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, PuzzleGameActivity.class).putExtra("is_new_game", false).putExtra("data_puzzle", dailyVerseBean));
            }
        });
        return convertView;
    }
}

/*
 * Binds each score bean to a built-in two-line row, with the reference on top and the date and
 * percentage below.
 */
package memory.verses.com.knowyourmemoryverses.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import memory.verses.com.knowyourmemoryverses.R;
import memory.verses.com.knowyourmemoryverses.bean.ScoreBean;

/**
 * One row per stored score: the verse's reference, then the date and the score.
 */
public class AdapterScoreList extends ArrayAdapter<ScoreBean> {

    public AdapterScoreList(Activity activity, ArrayList<ScoreBean> listScore) {
        super(activity, android.R.layout.simple_list_item_2, listScore);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one back; only an empty slot inflates a
        // new one.
        if (convertView == null) {
            convertView = View.inflate(getContext(), android.R.layout.simple_list_item_2, null);
        }
        ScoreBean scoreBean = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(scoreBean.getBook_name() + " " + scoreBean.getChapter_id() + ":" + scoreBean.getVerse_id());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(scoreBean.getScore_date() + "   " + getContext().getString(R.string.score) + " : " + scoreBean.getScore() + "%");
        return convertView;
    }
}

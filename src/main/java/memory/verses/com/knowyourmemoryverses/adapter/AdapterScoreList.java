package memory.verses.com.knowyourmemoryverses.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import memory.verses.com.knowyourmemoryverses.R;
import memory.verses.com.knowyourmemoryverses.bean.ScoreBean;

/**
 * One row per stored score: the verse's reference, then the date and the score.
 */
public class AdapterScoreList extends BaseAdapter {
    Activity activity;
    ArrayList<ScoreBean> listScore;

    public AdapterScoreList(Activity activity, ArrayList<ScoreBean> listScore) {
        this.activity = activity;
        this.listScore = listScore;
    }

    @Override
    public int getCount() {
        return listScore.size();
    }

    @Override
    public Object getItem(int position) {
        return listScore.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ScoreBean scoreBean = listScore.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(scoreBean.getBook_name() + " " + scoreBean.getChapter_id() + ":" + scoreBean.getVerse_id());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(scoreBean.getScore_date() + "   " + activity.getResources().getString(R.string.score) + " : " + scoreBean.getScore() + "%");
        return convertView;
    }
}

/*
 * Lists the saved puzzle quiz scores. The same flow as the other score screens runs during view
 * creation: find the ListView, read scores for the puzzle quiz type from the database, then bind
 * them if any exist.
 */
package memory.verses.com.knowyourmemoryverses.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.R;
import memory.verses.com.knowyourmemoryverses.adapter.AdapterScoreList;
import memory.verses.com.knowyourmemoryverses.bean.ScoreBean;
import memory.verses.com.knowyourmemoryverses.database.BibleDatabase;

public class Fragment_score_puzzle extends Fragment {
    ListView listScore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score, container, false);

        setupUI(view);
        return view;
    }

    private void setupUI(View view) {
        listScore = view.findViewById(R.id.listScore);

        getVerseScore();
    }

    private void getVerseScore() {
        BibleDatabase bibalDb = new BibleDatabase(getActivity());
        // The database must be opened before getQuizScore and is closed right after, so each view
        // creation costs one open and one close.
        bibalDb.openDataBase();
        ArrayList<ScoreBean> arrayList = bibalDb.getQuizScore(Utils.QUIZ_TYPE_PUZZLE);
        bibalDb.close();
        // The null check comes first, so a null result never reaches size(); an empty list
        // likewise leaves the ListView unbound.
        if (arrayList != null && arrayList.size() > 0) {
            listScore.setAdapter(new AdapterScoreList(getActivity(), arrayList));
        }
    }
}

/*
 * Lists the saved scores of the fill-in-the-word quiz type: setupUI, called from onCreateView,
 * looks up the ListView and fills it from a database query filtered by that quiz type.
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

public class Fragment_score_fill_word extends Fragment {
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
        // Open, query and close happen back to back, so the returned list is held in memory and
        // the connection is released before the adapter is built.
        bibalDb.openDataBase();
        ArrayList<ScoreBean> arrayList = bibalDb.getQuizScore(Utils.QUIZ_TYPE_FILLBLANKS);
        bibalDb.close();
        // When the query returns null or no entries, no adapter is set and the list stays empty.
        if (arrayList != null && arrayList.size() > 0) {
            listScore.setAdapter(new AdapterScoreList(getActivity(), arrayList));
        }
    }
}

/*
 * Lists the saved scores of the blank-screen quiz type. Creating the view finds the ListView and
 * at once loads that quiz type's scores from the database, binding them through the shared score
 * adapter.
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

public class Fragment_score_blank_scree extends Fragment {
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
        // The database is opened, queried and closed inside this one method, so no connection
        // outlives the call; the query runs synchronously while the view is being created.
        bibalDb.openDataBase();
        ArrayList<ScoreBean> arrayList = bibalDb.getQuizScore(Utils.QUIZ_TYPE_BLANKSCREE);
        bibalDb.close();
        // A null or empty result leaves the ListView with no adapter at all, so it shows no rows.
        if (arrayList != null && arrayList.size() > 0) {
            listScore.setAdapter(new AdapterScoreList(getActivity(), arrayList));
        }
    }
}

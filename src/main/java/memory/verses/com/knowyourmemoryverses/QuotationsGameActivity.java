/*
 * Loads every verse once, shuffles the list and walks through it in that order, wrapping around
 * after the last. For each verse it fetches other references, adds the verse itself and shuffles
 * them into up to three option views, each tagged with its bean. A tap compares the tag with the
 * shown bean, updates the running counts and moves on.
 */
package memory.verses.com.knowyourmemoryverses;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;
import memory.verses.com.knowyourmemoryverses.database.BibleDatabase;

/**
 * Shows a verse and three references, its own and two from other chapters; each choice gets the
 * result dialog with the share of right choices so far, then the next verse. No score is stored.
 */
public class QuotationsGameActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txttodayVerseText;
    TextView[] txtOptions;
    ArrayList<DailyVerseBean> listAllVerse;
    DailyVerseBean dailyVerseBean;
    /**
     * verseIndex is the next place in the shuffled list; the two totals count right choices and
     * all choices since the screen opened.
     */
    int verseIndex, totalRightAnswer, totalAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotations_game);
        getSupportActionBar().hide();
        txttodayVerseText = findViewById(R.id.txttodayVerseText);
        txtOptions = new TextView[]{findViewById(R.id.txtOption1), findViewById(R.id.txtOption2), findViewById(R.id.txtOption3)};
        for (TextView txtOption : txtOptions) {
            txtOption.setOnClickListener(this);
        }
        findViewById(R.id.imgBack).setOnClickListener(this);

        BibleDatabase bibleDatabase = new BibleDatabase(this);
        bibleDatabase.openDataBase();
        listAllVerse = bibleDatabase.getAllVerseList();
        bibleDatabase.close();
        Collections.shuffle(listAllVerse);
        showNextVerse();
    }

    private void showNextVerse() {
        // The modulo restarts the list after its end and needs at least one verse; with 5 verses,
        // the sixth call shows the first again.
        dailyVerseBean = listAllVerse.get(verseIndex++ % listAllVerse.size());
        txttodayVerseText.setText(dailyVerseBean.verse_text);

        BibleDatabase bibleDatabase = new BibleDatabase(this);
        bibleDatabase.openDataBase();
        ArrayList<DailyVerseBean> options = bibleDatabase.getRandomOptionsVerses(dailyVerseBean.chapter_id);
        bibleDatabase.close();
        options.add(dailyVerseBean);
        // Shuffling after adding the right verse varies its place among the options.
        Collections.shuffle(options);

        for (int i = 0; i < txtOptions.length; i++) {
            // Option views with no option to show are hidden.
            txtOptions[i].setVisibility(i < options.size() ? View.VISIBLE : View.GONE);
            if (i < options.size()) {
                DailyVerseBean option = options.get(i);
                txtOptions[i].setText(option.book_name + " " + option.chapter_id + ":" + option.verse_id);
                txtOptions[i].setTag(option);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            finish();
            return;
        }
        // Identity comparison: only the bean object added to the options matches, not an equal
        // copy.
        boolean isRightAnswer = v.getTag() == dailyVerseBean;
        totalAnswer++;
        if (isRightAnswer) {
            totalRightAnswer++;
        }
        // A running share, e.g. one right of two gives 50.0.
        PuzzleGameActivity.showResultDialog(this, isRightAnswer ? "Sucess" : "Fail", totalRightAnswer * 100.0 / totalAnswer);
        showNextVerse();
    }
}

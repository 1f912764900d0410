/*
 * Loads one verse, splits it on single spaces and builds the list of word positions the user must
 * supply: every position for the blank screen, or a sorted random subset shown as "____" for fill
 * words. On submit, the typed words are matched in order against those positions. The share right
 * goes to the result dialog, and the percentage is stored through Utils.updateScore with the
 * one-verse list.
 */
package memory.verses.com.knowyourmemoryverses;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;

/**
 * Plays the quiz type that Utils.getQuizType() holds on the verse a new puzzle would use: the
 * blank screen hides every word, fill words hides some of them; the user writes the hidden words
 * in order.
 */
public class GameActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTitle, txtVerseHeading, txttodayVerseText;
    EditText edtAnswer;
    /**
     * Holds only the verse being played; it is a list because updateScore takes one.
     */
    ArrayList<DailyVerseBean> listVerse = new ArrayList<>();
    String[] verseWords;
    ArrayList<Integer> hiddenWords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        getSupportActionBar().hide();
        txtTitle = findViewById(R.id.txtTitle);
        txtVerseHeading = findViewById(R.id.txtVerseHeading);
        txttodayVerseText = findViewById(R.id.txttodayVerseText);
        edtAnswer = findViewById(R.id.edtAnswer);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.txtSubmitQuiz).setOnClickListener(this);

        listVerse.add(PuzzleGameActivity.getNewGameVerse());
        DailyVerseBean dailyVerseBean = listVerse.get(0);
        txtVerseHeading.setText(dailyVerseBean.book_name + " " + dailyVerseBean.chapter_id + ":" + dailyVerseBean.verse_id);
        verseWords = dailyVerseBean.verse_text.split(" ");

        if (Utils.getQuizType().equals(Utils.QUIZ_TYPE_FILLBLANKS)) {
            txtTitle.setText(getResources().getString(R.string.fill_words));
            // A quarter of the words, rounded down, but at least one: 10 words hide 2, and 3 words
            // hide 1.
            hiddenWords = Utils.getRandomNonRepeatingIntegers(Math.max(1, verseWords.length / 4), 0, verseWords.length - 1);
            // Sorting puts the hidden positions in reading order, which the position-by-position
            // answer check relies on.
            Collections.sort(hiddenWords);
            // A copy, so verseWords keeps the real words for checking.
            String[] shownWords = verseWords.clone();
            for (int position : hiddenWords) {
                shownWords[position] = "____";
            }
            txttodayVerseText.setText(TextUtils.join(" ", shownWords));
        } else {
            txtTitle.setText(getResources().getString(R.string.blank_screen));
            // The blank screen leaves the verse text view unset and hides every position, so the
            // whole verse must be written.
            for (int position = 0; position < verseWords.length; position++) {
                hiddenWords.add(position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            finish();
            return;
        }
        // The i-th word written is checked against the i-th hidden word, ignoring case and
        // punctuation; missing words count as wrong.
        String[] answerWords = edtAnswer.getText().toString().trim().split("\\s+");
        int totalRightAnswer = 0;
        for (int i = 0; i < hiddenWords.size() && i < answerWords.length; i++) {
            String word = plainWord(verseWords[hiddenWords.get(i)]);
            // The isEmpty test keeps a punctuation-only word from matching an empty answer.
            if (!word.isEmpty() && word.equalsIgnoreCase(plainWord(answerWords[i]))) {
                totalRightAnswer++;
            }
        }
        // E.g. 3 right of 8 gives 37.5, stored as "37.5"; 1 of 3 gives 33.333…, stored as "33.33"
        // by the "##.##" pattern.
        double perecentage = totalRightAnswer * 100.0 / hiddenWords.size();
        PuzzleGameActivity.showResultDialog(this, totalRightAnswer == hiddenWords.size() ? "Sucess" : "Fail", perecentage);
        Utils.updateScore(listVerse, 0, new DecimalFormat("##.##").format(perecentage));
    }

    private static String plainWord(String word) {
        return word.replaceAll("[^\\p{L}\\p{N}]", "");
    }
}

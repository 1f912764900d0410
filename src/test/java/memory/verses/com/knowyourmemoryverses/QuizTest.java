/*
 * Drives each quiz from the start screen through its dialogs and checks the score text of the
 * result dialog and the rows stored for the scores screen. Helpers open the quiz choice, type and
 * submit answers, format the expected score line and read one score list. Each read opens the
 * scores screen anew, so it sees what is stored at that moment. Expected percentages use the
 * "##.##" pattern GameActivity uses.
 */
package memory.verses.com.knowyourmemoryverses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.hkm.soltag.TagContainerLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;

public class QuizTest extends AppTestBase {

    /** From the start, opens the quiz choice and picks the entry with this id. */
    private static void chooseQuiz(MainActivity activity, int choice) {
        activity.findViewById(R.id.imgPlayQuiz).performClick();
        // The choice is clicked inside the dialog that the play button just opened.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    private static String submit(GameActivity game, String answer) {
        ((EditText) game.findViewById(R.id.edtAnswer)).setText(answer);
        game.findViewById(R.id.txtSubmitQuiz).performClick();
        // Returns the score line of the result dialog that this submission opened.
        return latestDialogText(R.id.txtScore);
    }

    private static String score(String percentage) {
        // E.g. score("50") ends in " : 50%".
        return app().getString(R.string.score) + " : " + percentage + "%";
    }

    /** The rows of the scores screen's list for one quiz type, reached from the drawer (the list is the fragment's view). */
    private static List<String> scoreRows(MainActivity activity, int fragmentId) {
        openNav(activity, 2);
        ScoreActivity scores = nextActivity(ScoreActivity.class);
        // Each quiz type's list lives in its own fragment, whose root view is the ListView.
        ListAdapter adapter = ((ListView) scores.getSupportFragmentManager().findFragmentById(fragmentId).getView()).getAdapter();
        List<String> rows = new ArrayList<>();
        // A list with no adapter yet counts as no rows.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " | " + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    private static String reference(DailyVerseBean verse) {
        return verse.book_name + " " + verse.chapter_id + ":" + verse.verse_id;
    }

    @Test
    public void blankScreenScoresTheWordsWrittenFromMemory() {
        MainActivity activity = startApp();
        DailyVerseBean verse = Utils.TodayVersesList.get(0);
        chooseQuiz(activity, R.id.txtBlankScreen);
        GameActivity game = nextActivity(GameActivity.class);
        assertEquals(reference(verse), text(game, R.id.txtVerseHeading));
        assertEquals("", text(game, R.id.txttodayVerseText));

        String[] words = verse.verse_text.split(" ");
        // Upper case and dropped commas still score 100, since the check ignores case and
        // punctuation.
        assertEquals(score("100"), submit(game, verse.verse_text.toUpperCase().replace(",", "")));
        assertEquals(app().getString(R.string.congratulations), latestDialogText(R.id.txtReslt));
        String half = String.join(" ", Arrays.copyOf(words, words.length / 2));
        // Half the words, rounded down, are right in order; e.g. 9 words give 4 right, 44.44.
        assertEquals(score(new java.text.DecimalFormat("##.##").format(words.length / 2 * 100.0 / words.length)), submit(game, half));
        assertEquals(app().getString(R.string.try_again), latestDialogText(R.id.txtReslt));
        // An empty answer matches nothing.
        assertEquals(score("0"), submit(game, ""));

        List<String> rows = scoreRows(activity, R.id.fragmentScoreBlankScreen);
        // Three submissions leave one row holding the latest score of 0, so a repeat on the same
        // verse and quiz type replaces the row.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith(reference(verse) + " | " + Utils.getCurrentDate()) && rows.get(0).endsWith(score("0")));
        // Blank-screen scores do not appear in the fill-words list.
        assertTrue(scoreRows(activity, R.id.fragmentScoreFillWord).isEmpty());
    }

    @Test
    public void fillWordsScoresTheMissingWords() {
        MainActivity activity = startApp();
        chooseQuiz(activity, R.id.txtFillWords);
        GameActivity game = nextActivity(GameActivity.class);
        String[] words = Utils.TodayVersesList.get(0).verse_text.split(" ");
        String[] shown = text(game, R.id.txttodayVerseText).split(" ");
        List<String> missing = new ArrayList<>();
        // Shown and real words line up by position, so each blank maps to its real word and every
        // other word must match.
        for (int i = 0; i < shown.length; i++) {
            if (shown[i].equals("____")) {
                missing.add(words[i]);
            } else {
                assertEquals(words[i], shown[i]);
            }
        }
        // At least two blanks are needed, so that one right and one wrong differs from both all
        // and none.
        assertTrue(missing.size() >= 2);

        assertEquals(score("100"), submit(game, String.join(" ", missing)));
        List<String> oneRight = new ArrayList<>(missing.subList(0, 1));
        oneRight.add("wrong");
        // First blank right, second wrong, the rest missing: with 3 blanks this gives 33.33.
        assertEquals(score(new java.text.DecimalFormat("##.##").format(100.0 / missing.size())), submit(game, String.join(" ", oneRight)));
        // Only spaces trim to nothing, so every blank counts as wrong.
        assertEquals(score("0"), submit(game, "   "));

        assertEquals(1, scoreRows(activity, R.id.fragmentScoreFillWord).size());
        assertTrue(scoreRows(activity, R.id.fragmentScoreBlankScreen).isEmpty());

        // A blank-screen score on the same verse keeps its own row beside the fill-words one.
        chooseQuiz(activity, R.id.txtBlankScreen);
        submit(nextActivity(GameActivity.class), "");
        assertEquals(1, scoreRows(activity, R.id.fragmentScoreFillWord).size());
        assertEquals(1, scoreRows(activity, R.id.fragmentScoreBlankScreen).size());
    }

    @Test
    public void puzzleScoresTheLeadingRunOfTagsInOrder() {
        MainActivity activity = startApp();
        DailyVerseBean verse = Utils.TodayVersesList.get(0);
        chooseQuiz(activity, R.id.txtPuzzle);
        PuzzleGameActivity puzzle = nextActivity(PuzzleGameActivity.class);
        TagContainerLayout tags = puzzle.findViewById(R.id.tagContainerLayout);
        List<String> right = new ArrayList<>(Arrays.asList(verse.verse_text.split(" ")));
        // The puzzle's tags are the verse words followed by its reference.
        right.add(reference(verse));

        List<String> lastTwoSwapped = new ArrayList<>(right);
        // Moves the reference before the last word, so only the last two tags are out of place;
        // with 10 tags this gives 80.
        lastTwoSwapped.add(right.size() - 2, lastTwoSwapped.remove(right.size() - 1));
        placeTags(tags, lastTwoSwapped);
        puzzle.findViewById(R.id.txtSubmitPuzzle).performClick();
        // Only the leading run of tags in the right order is credited.
        assertEquals(score(new java.text.DecimalFormat("##.##").format((right.size() - 2) * 100.0 / right.size())), latestDialogText(R.id.txtScore));

        placeTags(tags, right);
        // Confirms the tags now stand in the right order before the second submission.
        assertEquals(right, tags.getTags());
        puzzle.findViewById(R.id.txtSubmitPuzzle).performClick();
        assertEquals(score("100"), latestDialogText(R.id.txtScore));

        List<String> rows = scoreRows(activity, R.id.fragmentScorePuzzle);
        // The later 100 replaced the earlier score for the same verse.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).endsWith(score("100")));
    }

    @Test
    public void quotationsGameCountsRightAndWrongChoices() {
        MainActivity activity = startApp();
        // This start-screen button opens the quotations game.
        activity.findViewById(R.id.txtDownloadMoreApp).performClick();
        QuotationsGameActivity game = nextActivity(QuotationsGameActivity.class);

        chooseOption(game, true);
        // Right then wrong: 1 of 1 gives 100, then 1 of 2 gives 50 with the try-again message.
        assertEquals(score("100"), latestDialogText(R.id.txtScore));
        chooseOption(game, false);
        assertEquals(score("50"), latestDialogText(R.id.txtScore));
        assertEquals(app().getString(R.string.try_again), latestDialogText(R.id.txtReslt));
    }

    /** Clicks the reference that belongs to the verse shown, or one that does not. */
    private static void chooseOption(QuotationsGameActivity game, boolean right) {
        String shown = text(game, R.id.txttodayVerseText);
        int[] options = {R.id.txtOption1, R.id.txtOption2, R.id.txtOption3};
        for (int option : options) {
            View view = game.findViewById(option);
            assertEquals(View.VISIBLE, view.getVisibility());
            // The option whose bean text equals the shown verse is the right one; all three
            // options must be visible.
            if (((DailyVerseBean) view.getTag()).verse_text.equals(shown) == right) {
                view.performClick();
                return;
            }
        }
    }
}

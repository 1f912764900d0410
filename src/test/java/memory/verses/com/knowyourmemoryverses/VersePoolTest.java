/*
 * Robolectric tests of the verse pool screens opened from drawer positions 3, 4 and 5. Each pool's
 * list must hold only its own books. The search box keeps the verses whose book name starts with
 * the typed text, whatever its case, and shows an empty message when nothing matches. Tapping a
 * verse opens the puzzle on that verse, and submitting its tags in the right order saves a score
 * of 100. Lists are read through their adapters once the pool's loader has set them, and scores
 * are read back from BibleDatabase.
 */
package memory.verses.com.knowyourmemoryverses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.hkm.soltag.TagContainerLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;
import memory.verses.com.knowyourmemoryverses.bean.ScoreBean;
import memory.verses.com.knowyourmemoryverses.database.BibleDatabase;

public class VersePoolTest extends AppTestBase {

    /** Opens the pool at this drawer position and waits for its loader. */
    private static OtherVerseActivity openPool(int position) throws InterruptedException {
        MainActivity activity = startApp();
        openNav(activity, position);
        OtherVerseActivity pool = nextActivity(OtherVerseActivity.class);
        ListView list = pool.findViewById(R.id.listCentralPoolVerse);
        // The adapter is set only when loading ends, so reading the list before this would find
        // none.
        waitFor(() -> list.getAdapter() != null);
        return pool;
    }

    /**
     * Collects the distinct book names in the adapter, so the tests compare sets and ignore order
     * and repeats.
     */
    private static Set<String> books(OtherVerseActivity pool) {
        ListView list = pool.findViewById(R.id.listCentralPoolVerse);
        Set<String> books = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            books.add(((DailyVerseBean) list.getAdapter().getItem(i)).book_name);
        }
        return books;
    }

    @Test
    public void eachPoolShowsItsOwnVerses() throws InterruptedException {
        OtherVerseActivity abridged = openPool(3);
        assertEquals(app().getString(R.string.nav_item_abridged_version), text(abridged, R.id.txtsubTitle));
        // The abridged pool at position 3 holds verses from exactly these six books.
        assertEquals(new HashSet<>(Arrays.asList("Genesis", "Exodus", "Deuteronomy", "Psalms", "Micah", "Matthew")), books(abridged));

        OtherVerseActivity faithHopeLove = openPool(4);
        assertEquals(new HashSet<>(Arrays.asList("Hebrews", "Romans", "1 Corinthians", "1 John")), books(faithHopeLove));

        OtherVerseActivity proverbs = openPool(5);
        // The Proverbs pool holds six verses, all from Proverbs.
        assertEquals(6, ((ListView) proverbs.findViewById(R.id.listCentralPoolVerse)).getAdapter().getCount());
        assertEquals(new HashSet<>(Arrays.asList("Proverbs")), books(proverbs));
    }

    @Test
    public void searchKeepsVersesWhoseBookStartsWithThePrefix() throws InterruptedException {
        OtherVerseActivity pool = openPool(4);
        EditText edtSearch = pool.findViewById(R.id.edtSearch);
        // The search box stays hidden until the search icon is tapped.
        assertEquals(View.GONE, edtSearch.getVisibility());
        pool.findViewById(R.id.imgSearch).performClick();
        assertEquals(View.VISIBLE, edtSearch.getVisibility());

        // "heB" matches Hebrews, so the match ignores case, and this pool holds two Hebrews
        // verses.
        edtSearch.setText("heB");
        assertEquals(new HashSet<>(Arrays.asList("Hebrews")), books(pool));
        assertEquals(2, ((ListView) pool.findViewById(R.id.listCentralPoolVerse)).getAdapter().getCount());
        // The prefix may contain a space: "1 co" keeps 1 Corinthians and drops 1 John.
        edtSearch.setText("1 co");
        assertEquals(new HashSet<>(Arrays.asList("1 Corinthians")), books(pool));

        // When nothing matches, the empty message replaces the list.
        edtSearch.setText("zephaniah");
        assertEquals(View.VISIBLE, pool.findViewById(R.id.txtEmptyMsg).getVisibility());
        assertEquals(View.GONE, pool.findViewById(R.id.listCentralPoolVerse).getVisibility());
        // Clearing the text restores all six verses of this pool.
        edtSearch.setText("");
        assertEquals(View.GONE, pool.findViewById(R.id.txtEmptyMsg).getVisibility());
        assertEquals(6, ((ListView) pool.findViewById(R.id.listCentralPoolVerse)).getAdapter().getCount());
    }

    @Test
    public void tappingAVersePlaysThePuzzleOnItAndStoresTheScore() throws InterruptedException {
        OtherVerseActivity pool = openPool(5);
        ListView list = pool.findViewById(R.id.listCentralPoolVerse);
        DailyVerseBean verse = (DailyVerseBean) list.getAdapter().getItem(0);
        View row = list.getAdapter().getView(0, null, list);
        // Rows are labelled "Book chapter:verse" with no spaces, the same form the puzzle's
        // reference tag uses below.
        assertEquals(verse.book_name + " " + verse.chapter_id + ":" + verse.verse_id, ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.performClick();

        PuzzleGameActivity puzzle = nextActivity(PuzzleGameActivity.class);
        // A verse from the pool opens the puzzle with is_new_game false. The default here is true,
        // so a missing extra would fail.
        assertFalse(puzzle.getIntent().getBooleanExtra("is_new_game", true));
        TagContainerLayout tags = puzzle.findViewById(R.id.tagContainerLayout);
        // The expected tags are the verse split on single spaces plus its reference. They are
        // compared as sets, so on-screen order is not checked and repeated words count once.
        List<String> right = new ArrayList<>(Arrays.asList(verse.verse_text.split(" ")));
        right.add(verse.book_name + " " + verse.chapter_id + ":" + verse.verse_id);
        assertEquals(new HashSet<>(right), new HashSet<>(tags.getTags()));
        // The tags are placed in the right order, so submitting must save one puzzle score of
        // "100" for this verse id.
        placeTags(tags, right);
        puzzle.findViewById(R.id.txtSubmitPuzzle).performClick();

        BibleDatabase bibleDatabase = new BibleDatabase(app());
        bibleDatabase.openDataBase();
        ArrayList<ScoreBean> scores = bibleDatabase.getQuizScore(Utils.QUIZ_TYPE_PUZZLE);
        bibleDatabase.close();
        assertEquals(1, scores.size());
        assertEquals(verse.verse_id, scores.get(0).getVerse_id());
        assertEquals("100", scores.get(0).getScore());
    }
}

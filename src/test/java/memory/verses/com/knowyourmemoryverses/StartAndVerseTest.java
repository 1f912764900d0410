/*
 * Robolectric tests of the verse-of-the-day screen and the BibleDatabase queries behind it. The
 * verse shown at start must match the single row stamped with today's date and must stay the same
 * when the app starts again that day. The yesterday tab, sharing, the quiz button and the banners
 * of the other screens are also checked. Favourites, list queries, answer options, the day count
 * and the interstitial counter are exercised directly. One test writes to tb_verses through SQLite
 * to stamp a second verse with yesterday's date.
 */
package memory.verses.com.knowyourmemoryverses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import memory.verses.com.knowyourmemoryverses.CommanUtils.AdMobAdsUtils;
import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;
import memory.verses.com.knowyourmemoryverses.database.BibleDatabase;

public class StartAndVerseTest extends AppTestBase {

    /**
     * Opens, queries and closes the database on each call, so the result shows whatever the app
     * has stamped by then.
     */
    private static ArrayList<DailyVerseBean> versesStampedOn(String date) {
        BibleDatabase bibleDatabase = new BibleDatabase(app());
        bibleDatabase.openDataBase();
        ArrayList<DailyVerseBean> verses = bibleDatabase.getVersesOfDate(date);
        bibleDatabase.close();
        return verses;
    }

    /** Also the README's start command: it prints what the verse screen shows. */
    @Test
    public void startShowsTodaysVerseFromTheDatabaseAndKeepsItAllDay() {
        MainActivity activity = startApp();
        String verse = text(activity, R.id.txttodayVerseText);
        String reference = text(activity, R.id.txtVerseHeading);
        System.out.println("Verse of the day: " + verse + "\n" + reference);

        ArrayList<DailyVerseBean> stamped = versesStampedOn(Utils.getCurrentDate());
        // Start-up must stamp exactly one verse with today's date.
        assertEquals(1, stamped.size());
        DailyVerseBean today = stamped.get(0);
        assertEquals(today.verse_text, verse);
        // The heading format is "Book chapter : verse", with spaces around the colon.
        assertEquals(today.book_name + " " + today.chapter_id + " : " + today.verse_id, reference);

        // A second start on the same day must reuse the stamped verse, so the count stays one.
        MainActivity again = startApp();
        assertEquals(verse, text(again, R.id.txttodayVerseText));
        assertEquals(1, versesStampedOn(Utils.getCurrentDate()).size());
    }

    @Test
    public void yesterdayTabShowsTheVerseStampedYesterday() {
        MainActivity activity = startApp();
        String todayVerse = text(activity, R.id.txttodayVerseText);
        // Start-up stamps only today, so a verse is stamped with yesterday's date by writing to
        // the app's database file directly.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("BibleDatbase.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Takes the lowest id whose text differs from today's verse, so switching tabs visibly
        // changes the text.
        db.execSQL("UPDATE tb_verses SET current_dy = ? WHERE id = (SELECT MIN(id) FROM tb_verses WHERE verse_text != ?)",
                new Object[]{Utils.getYesterdayDate(), todayVerse});
        db.close();
        DailyVerseBean yesterday = versesStampedOn(Utils.getYesterdayDate()).get(0);

        activity.findViewById(R.id.txtYesterdayVerse).performClick();
        assertEquals(yesterday.verse_text, text(activity, R.id.txttodayVerseText));
        // The yesterday tab has its own quiz button, which must be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgPlayQuizYesterday).getVisibility());

        activity.findViewById(R.id.txtTodayVerse).performClick();
        assertEquals(todayVerse, text(activity, R.id.txttodayVerseText));
    }

    @Test
    public void shareButtonStartsAChooserWithTheVerseImage() throws InterruptedException {
        MainActivity activity = startApp();
        activity.findViewById(R.id.imgBtnShareVerse).performClick();
        Intent[] started = new Intent[1];
        // The chooser is polled for because it can appear after the click returns. The one-element
        // array lets the lambda hand the intent out.
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        // The chooser wraps an ACTION_SEND intent, and its stream extra must carry a URI for the
        // image.
        Intent share = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void quizButtonOpensTheQuizChoice() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.imgPlayQuiz).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The presence of txtPuzzle identifies the quiz choice dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtPuzzle));
    }

    @Test
    public void poolAndPuzzleScreensLoadTheirBanner() {
        startApp();
        // Both screens are built directly with the extras they read: a pool title, and is_new_game
        // true for the puzzle. Each must hold an AdView as the first child of its banner layout.
        OtherVerseActivity pool = Robolectric.buildActivity(OtherVerseActivity.class,
                new Intent(app(), OtherVerseActivity.class).putExtra("title", app().getString(R.string.nav_item_proverbs_verse_pool))).setup().get();
        assertTrue(((RelativeLayout) pool.findViewById(R.id.layoutAddMobBanner)).getChildAt(0) instanceof AdView);

        PuzzleGameActivity puzzle = Robolectric.buildActivity(PuzzleGameActivity.class,
                new Intent(app(), PuzzleGameActivity.class).putExtra("is_new_game", true)).setup().get();
        assertTrue(((RelativeLayout) puzzle.findViewById(R.id.layoutAddMobBanner)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void favouritesAreSetReadAndListed() {
        BibleDatabase bibleDatabase = new BibleDatabase(app());
        bibleDatabase.openDataBase();
        // Marks verse 3 as a favourite. The list check below expects that verse to be from
        // Philippians.
        bibleDatabase.setDailyVerseFav(3, 1);
        assertEquals(1, bibleDatabase.getDailyVerseFav(3));
        assertEquals(0, bibleDatabase.getDailyVerseFav(2));
        ArrayList<DailyVerseBean> favourites = bibleDatabase.getDailyVerseFavList();
        assertEquals(1, favourites.size());
        assertEquals("Philippians", favourites.get(0).book_name);

        bibleDatabase.setDailyVerseFav(3, 0);
        assertEquals(0, bibleDatabase.getDailyVerseFav(3));
        // After clearing, the test only asserts that the list no longer holds exactly one entry.
        assertNotEquals(1, bibleDatabase.getDailyVerseFavList().size());
        bibleDatabase.close();
    }

    @Test
    public void uncalledVerseQueriesAndCountersWork() {
        startApp();
        BibleDatabase bibleDatabase = new BibleDatabase(app());
        bibleDatabase.openDataBase();
        // These counts come from the bundled data: eight verses in all. get7DailyVerseList returns
        // the requested number up to seven, so 5 gives 5 and 8 gives 7.
        assertEquals(8, bibleDatabase.getAllVerseList().size());
        assertEquals(5, bibleDatabase.get7DailyVerseList(5).size());
        assertEquals(7, bibleDatabase.get7DailyVerseList(8).size());
        // Options for chapter "3" must all come from other chapters, and there must be two of
        // them.
        for (DailyVerseBean option : bibleDatabase.getRandomOptionsVerses("3")) {
            assertNotEquals("3", option.chapter_id);
        }
        assertEquals(2, bibleDatabase.getRandomOptionsVerses("3").size());
        bibleDatabase.close();

        // Summer time from 2 January to 31 December: 1 January 2020 is in winter time, today in summer time.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(new java.util.SimpleTimeZone(0, "Summer", 0, 2, 0, 0, 11, 31, 0, 0));
        try {
            // The expected value is the number of calendar days from 1 January 2020 to today's
            // local date. A count made by dividing elapsed milliseconds would come out one day
            // short, because of the hour lost to the summer offset.
            assertEquals(String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(2020, 1, 1), java.time.LocalDate.parse(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())))), Utils.getDaysDiff());
        } finally {
            // The default zone is restored in finally, so other tests keep the real zone even if
            // the assert fails.
            java.util.TimeZone.setDefault(zone);
        }

        // Each call adds one to the counter kept for the app context, and reset sets it back to
        // zero.
        AdMobAdsUtils.addNumberinInterstitialAdd(app());
        AdMobAdsUtils.addNumberinInterstitialAdd(app());
        assertEquals(2, AdMobAdsUtils.getNumberinInterstitialAdd(app()));
        AdMobAdsUtils.resetInterstitialAddNumber(app());
        assertEquals(0, AdMobAdsUtils.getNumberinInterstitialAdd(app()));
    }
}

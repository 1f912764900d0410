/*
 * Reads and writes a prebuilt SQLite file shipped as the asset BibleDatbase.db, holding verses in
 * tb_verses and quiz results in tb_score. Verse queries copy columns 0 to 6 of each row into
 * DailyVerseBean by position, favourites live in an isfav column, and a daily history is kept by
 * stamping current_dy with Utils.getCurrentDate in addDateinVerses and reading it back with
 * getVersesOfDate. Scores are kept as one row per book_order, chapter_id, verse_id and game_type,
 * written by updateScore and listed per game type by getQuizScore. The Context is a static field
 * that every constructor call overwrites, and the copy methods read it.
 */
package memory.verses.com.knowyourmemoryverses.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;
import memory.verses.com.knowyourmemoryverses.bean.ScoreBean;

public class BibleDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "BibleDatbase.db";
    private static final int DATABASE_VERSION = 5;
    private static final String DB_PATH_SUFFIX = "/databases/";
    private static final String Tbl_Name_Verse = "tb_verses";
    private static final String Table_Name_score = "tb_score";
    private String Tbl_FIELD_BOOK_ORDER = "book_order";
    private String Tbl_FIELD_CHAPTER_ID = "chapter_id";
    private String Tbl_FIELD_VERSE_ID = "verse_id";
    private String Tbl_FIELD_VERSE_TEXT = "verse_text";
    /**
     * The column is named current_dy; getVersesOfDate also reads it by position as column 7, so
     * both must refer to the same column.
     */
    private String Tbl_FIELD_CURRENT_DATE = "current_dy";
    private static String Score_Tbl_FIELD_DATE = "score_date";
    private static String Score_Tbl_FIELD_SCORE = "score";
    private static String Score_Tbl_FIELD_VERSE_ID = "verse_id";
    private static String Score_Tbl_FIELD_CHAPTER_ID = "chapter_id";
    private static String Score_Tbl_FIELD_BOOK_ORDER = "book_order";
    /**
     * score_book_name and game_type are the two columns onUpgrade adds to score tables that lack
     * game_type.
     */
    private static String Score_Tbl_FIELD_SCORE_BOOK_NAME = "score_book_name";
    private static String Score_Tbl_FIELD_GAMETYPE = "game_type";

    public BibleDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Assigns the shared static field, so after a second instance is built the copy and path
        // methods of every instance use the newest Context.
        BibleDatabase.ctx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this on open when the file's stored version is nonzero and below
        // 5; a stored version of 0 goes to the empty onCreate instead.
        String queryAddCol;
        if (newVersion > oldVersion) {

            // Only game_type is probed, and both columns are then added as a pair, so the two are
            // expected to be absent or present together.
            if (!isFieldExist(db, Table_Name_score, Score_Tbl_FIELD_GAMETYPE)) {
                queryAddCol = "ALTER TABLE " + Table_Name_score + " ADD COLUMN " + Score_Tbl_FIELD_SCORE_BOOK_NAME + " TEXT";
                String queryAddCol2 = "ALTER TABLE " + Table_Name_score + " ADD COLUMN " + Score_Tbl_FIELD_GAMETYPE + " TEXT";
                System.out.println("=== queryAddCol : " + queryAddCol);
                System.out.println("=== queryAddCol : " + queryAddCol2);
                db.execSQL(queryAddCol);
                db.execSQL(queryAddCol2);
            }
        }
    }

    /**
     * Column names come from the statement itself, so the check works on an empty table; any
     * failure, such as a missing table, is swallowed and reported as false.
     */
    public boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
        boolean isExist = false;
        Cursor res = null;
        try {
            res = db.rawQuery("Select * from " + tableName + " limit 1", null);
            int colIndex = res.getColumnIndex(fieldName);
            if (colIndex != -1) {
                isExist = true;
            }

        } catch (Exception e) {
        } finally {
            try {
                if (res != null) res.close();
            } catch (Exception e) {
            }
        }

        System.out.println("=== isExist : " + isExist);
        return isExist;
    }

    //===========Update Score===========
    public void updateScore(String book_order, String chapter_id, String verse_id, String score_book_name, String game_type, String score) {
        // Upserts one score: rows matching book_order, chapter_id, verse_id and game_type are
        // updated if any exist, otherwise one row is inserted, and score_date is reset to today
        // each time. For example, calling with "1", "3", "16", "John", "quiz", "5" and then again
        // with score "8" inserts once and then overwrites that row. getReadableDatabase normally
        // returns the writable connection the update and insert need.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        String modifiedDate = Utils.getCurrentDate();
        // The three ids are spliced into the SQL unquoted, so they must be numeric text; only
        // game_type is bound as a parameter.
        String selectQuery = "select * from " + Table_Name_score + " where " + Score_Tbl_FIELD_BOOK_ORDER + "=" + book_order + " and " + Score_Tbl_FIELD_CHAPTER_ID + "=" + chapter_id + " and " + Score_Tbl_FIELD_VERSE_ID + "=" + verse_id + " and " + Score_Tbl_FIELD_GAMETYPE + "=?";
        c = db.rawQuery(selectQuery, new String[]{game_type});
        c.moveToFirst();
        ContentValues values = new ContentValues();
        values.put(Score_Tbl_FIELD_BOOK_ORDER, book_order);
        values.put(Score_Tbl_FIELD_CHAPTER_ID, chapter_id);
        values.put(Score_Tbl_FIELD_VERSE_ID, verse_id);
        values.put(Score_Tbl_FIELD_SCORE, score);
        values.put(Score_Tbl_FIELD_DATE, modifiedDate);
        values.put(Score_Tbl_FIELD_SCORE_BOOK_NAME, score_book_name);
        values.put(Score_Tbl_FIELD_GAMETYPE, game_type);

        if (c.getCount() > 0) {
            // The update filter repeats the select's conditions, so it changes exactly the rows
            // counted above.
            db.update(Table_Name_score, values, Score_Tbl_FIELD_BOOK_ORDER + " = " + book_order + " and " + Score_Tbl_FIELD_CHAPTER_ID + " = " + chapter_id + " and " + Score_Tbl_FIELD_VERSE_ID + " = " + verse_id + " and " + Score_Tbl_FIELD_GAMETYPE + " = ?", new String[]{game_type});
        } else {
            db.insert(Table_Name_score, null, values);
        }
        c.close();
    }

    //================Select Score for all Qiuz type==============
    public ArrayList<ScoreBean> getQuizScore(String type) {
        // Columns are read by position, 0 to 5 into score_date, score, book_order, chapter_id,
        // verse_id and book_name, so tb_score must keep that order; game_type is filtered on but
        // not copied, and no match gives an empty list.
        ArrayList<ScoreBean> bookList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        String selectQuery = "select * from " + Table_Name_score + " where " + Score_Tbl_FIELD_GAMETYPE + "=?";
        c = db.rawQuery(selectQuery, new String[]{type});
        c.moveToFirst();

        for (int index = 0; index < c.getCount(); index++) {
            ScoreBean value = new ScoreBean();
            value.setScore_date(c.getString(0));
            value.setScore(c.getString(1));
            value.setBook_order(c.getString(2));
            value.setChapter_id(c.getString(3));
            value.setVerse_id(c.getString(4));
            value.setBook_name(c.getString(5));
            bookList.add(value);

            c.moveToNext();
        }
        c.close();
        return bookList;
    }


    //======== Daily Verse start==============

    static Context ctx;

    public void CopyDataBaseFromAsset() throws IOException {
        // Copies the asset byte for byte in 1 KB chunks over any file at the target path, closing
        // both streams even when a read or write fails. It reads the static ctx, so a constructor
        // must have run first.
        String outFileName = getDatabasePath();

        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        if (!f.exists())
            f.mkdir();
        try (InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
             OutputStream myOutput = new FileOutputStream(outFileName)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }
    }

    private static String getDatabasePath() {
        // Builds dataDir plus /databases/ plus the file name from the static Context; openDataBase
        // checks Context.getDatabasePath instead, so the two paths are expected to agree.
        return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX+ DATABASE_NAME;
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        // The copy happens only when no file exists yet. If getReadableDatabase has already run,
        // the helper has created an empty file there and the asset is never copied, so this must
        // be called first.
        File dbFile = ctx.getDatabasePath(DATABASE_NAME);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                // An IOException, such as a missing asset, is rethrown unchecked.
                throw new RuntimeException("Error creating source database", e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    //==========Daily Verse ==========Start=============

    public ArrayList<DailyVerseBean> get7DailyVerseList(int id) {
        // Returns the rows whose id lies in a window ending at id: below 8 the window starts at 0,
        // otherwise it spans seven ids. For example, id 5 gives ids 0 to 5 and id 10 gives ids 4
        // to 10.
        ArrayList<DailyVerseBean> bookList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        if (id < 8) {
            c = db.rawQuery("select * from " + Tbl_Name_Verse + " WHERE id BETWEEN " + "'" + 0 + "'AND" + "'" + id + "'", null);
        } else {
            c = db.rawQuery("select * from " + Tbl_Name_Verse + " WHERE id BETWEEN " + "'" + (id - 6) + "'AND" + "'" + id + "'", null);
        }
        c.moveToFirst();

        for (int index = 0; index < c.getCount(); index++) {
            DailyVerseBean value = new DailyVerseBean();
            value.book_name = c.getString(0);
            value.book_id = c.getString(1);
            value.book_order = c.getString(2);
            value.chapter_id = c.getString(3);
            value.chapter_title = c.getString(4);
            value.verse_id = c.getString(5);
            value.verse_text = c.getString(6);
            bookList.add(value);

            c.moveToNext();
        }
        c.close();
        return bookList;
    }
    public ArrayList<DailyVerseBean> getAllVerseList() {
        ArrayList<DailyVerseBean> bookList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        // Rows with an empty verse_text are skipped, and so are rows where it is NULL, since NULL
        // != '' is not true in SQL.
        String selectQuery = "select * from " + Tbl_Name_Verse + " where " + Tbl_FIELD_VERSE_TEXT + " != ''";
        c = db.rawQuery(selectQuery, null);
        c.moveToFirst();

        for (int index = 0; index < c.getCount(); index++) {
            DailyVerseBean value = new DailyVerseBean();
            value.book_name = c.getString(0);
            value.book_id = c.getString(1);
            value.book_order = c.getString(2);
            value.chapter_id = c.getString(3);
            value.chapter_title = c.getString(4);
            value.verse_id = c.getString(5);
            value.verse_text = c.getString(6);
            bookList.add(value);

            c.moveToNext();
        }
        c.close();
        return bookList;
    }

    public ArrayList<DailyVerseBean> getRandomTodayVerses() {
        ArrayList<DailyVerseBean> bookList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        // Picks one row at random on each call, so the list holds zero or one bean and nothing
        // records which one was chosen.
        String selectQuery = "select * from " + Tbl_Name_Verse + " order by  RANDOM() limit 1";
        c = db.rawQuery(selectQuery, null);
        c.moveToFirst();

        for (int index = 0; index < c.getCount(); index++) {
            DailyVerseBean value = new DailyVerseBean();
            value.book_name = c.getString(0);
            value.book_id = c.getString(1);
            value.book_order = c.getString(2);
            value.chapter_id = c.getString(3);
            value.chapter_title = c.getString(4);
            value.verse_id = c.getString(5);
            value.verse_text = c.getString(6);
            bookList.add(value);

            c.moveToNext();
        }
        c.close();
        return bookList;
    }



    public ArrayList<DailyVerseBean> getRandomOptionsVerses(String id) {
        ArrayList<DailyVerseBean> bookList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        // Up to two random rows whose chapter_id differs from id; only chapter_id is compared, so
        // with id 3 a verse from chapter 3 of any book is excluded. id is spliced in unquoted and
        // must be numeric text.
        String selectQuery = "SELECT * FROM " + "'" + Tbl_Name_Verse + "'"+ " where " + Tbl_FIELD_CHAPTER_ID + " != " + id + " order by  RANDOM() LIMIT 2";
        c = db.rawQuery(selectQuery, null);
        c.moveToFirst();

        for (int index = 0; index < c.getCount(); index++) {
            DailyVerseBean value = new DailyVerseBean();
            value.book_name = c.getString(0);
            value.book_id = c.getString(1);
            value.book_order = c.getString(2);
            value.chapter_id = c.getString(3);
            value.chapter_title = c.getString(4);
            value.verse_id = c.getString(5);
            value.verse_text = c.getString(6);
            bookList.add(value);

            c.moveToNext();
        }
        c.close();
        return bookList;
    }


    public ArrayList<DailyVerseBean> getDailyVerseFavList() {
        ArrayList<DailyVerseBean> bookList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        // Only rows whose isfav equals 1 come back; setDailyVerseFav is what writes that column.
        String selectQuery = "select * from " + Tbl_Name_Verse + " where isfav = " + 1;
        c = db.rawQuery(selectQuery, null);
        c.moveToFirst();

        for (int index = 0; index < c.getCount(); index++) {
            DailyVerseBean value = new DailyVerseBean();
            value.book_name = c.getString(0);
            value.book_id = c.getString(1);
            value.book_order = c.getString(2);
            value.chapter_id = c.getString(3);
            value.chapter_title = c.getString(4);
            value.verse_id = c.getString(5);
            value.verse_text = c.getString(6);
            bookList.add(value);

            c.moveToNext();
        }
        c.close();
        return bookList;
    }



    public void setDailyVerseFav(int rowId, int isfav) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Sets isfav on each row whose id equals rowId; nothing changes when no row matches.
        String selectQuery = "UPDATE " + Tbl_Name_Verse + " SET isfav = " + "'" + isfav + "'" + " where id =" + "'" + rowId + "'";
        db.execSQL(selectQuery);

        Cursor c;
        String findfav = "select * from " + Tbl_Name_Verse + " where id=" + "'" + rowId + "'";
        c = db.rawQuery(findfav, null);
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToNext();
        }
        c.close();
    }

    /**
     * Returns 1 when no row has this id. Otherwise it returns the isfav value (column 9) of the
     * last matching row.
     */
    public int getDailyVerseFav(int rowId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c;
        int fav = 1;
        String findfav = "select * from " + Tbl_Name_Verse + " where id=" + "'" + rowId + "'";
        c = db.rawQuery(findfav, null);
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            fav = c.getInt(9);
            c.moveToNext();
        }
        c.close();
        return fav;
    }

    //============Update Date in table ===============Start============
    public void addDateinVerses(DailyVerseBean bean) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        // The date string comes from Utils.getCurrentDate, so getVersesOfDate must later be given
        // a string in that same format to find these rows.
        String date = Utils.getCurrentDate();
        values.put(Tbl_FIELD_CURRENT_DATE, date);
        // Stamps every row matching the bean's book_order, chapter_id and verse_id, which are
        // spliced in unquoted and must be numeric text. A later call on another day overwrites the
        // stamp, so the verse then no longer shows up for the earlier date.
        db.update(Tbl_Name_Verse, values, Tbl_FIELD_BOOK_ORDER + " = " + bean.book_order + " and " + Tbl_FIELD_CHAPTER_ID + " = " + bean.chapter_id + " and " + Tbl_FIELD_VERSE_ID + " = " + bean.verse_id, null);
    }

    // get date wise all the verses----------------Start------------
    public ArrayList<DailyVerseBean> getVersesOfDate(String date) {
        ArrayList<DailyVerseBean> bookList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        // This is an exact string match on current_dy with the date bound as a parameter, so rows
        // whose current_dy is NULL never match.
        String selectQuery = "select * from " + Tbl_Name_Verse + " where " + Tbl_FIELD_CURRENT_DATE + " = ?";
        c = db.rawQuery(selectQuery, new String[]{date});
        c.moveToFirst();

        for (int index = 0; index < c.getCount(); index++) {
            DailyVerseBean value = new DailyVerseBean();
            value.book_name = c.getString(0);
            value.book_id = c.getString(1);
            value.book_order = c.getString(2);
            value.chapter_id = c.getString(3);
            value.chapter_title = c.getString(4);
            value.verse_id = c.getString(5);
            value.verse_text = c.getString(6);
            value.current_date = c.getString(7);
            bookList.add(value);

            c.moveToNext();
        }
        c.close();
        return bookList;
    }




}

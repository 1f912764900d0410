/*
 * Opens a prebuilt SQLite file shipped as the asset FaithHopeLoveDatabase.db and loads every row
 * of its tb_verses table into DailyVerseBean objects. Since onCreate and onUpgrade are empty,
 * tables exist only if openDataBase has copied the asset into place, which it does when
 * Context.getDatabasePath shows no file. getAllVerseList reads through getReadableDatabase, which
 * creates an empty file at that same path if called first; openDataBase then finds a file and
 * never copies, so openDataBase has to run before any query.
 */
package memory.verses.com.knowyourmemoryverses.database;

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

import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;

public class FaithHopeLoveDatabase extends SQLiteOpenHelper {
    Context ctx;
    private static final String DATABASE_NAME = "FaithHopeLoveDatabase.db";
    private static final int DATABASE_VERSION = 5;
    private static final String DB_PATH_SUFFIX = "/databases/";
    private static final String Tbl_Name_Verse = "tb_verses";


    public FaithHopeLoveDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.ctx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Streams the asset into the target file 1 KB at a time, replacing any existing file; both
     * streams close even if copying throws.
     */
    public void CopyDataBaseFromAsset() throws IOException {
        String outFileName = getDatabasePath();

        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        // Only the final databases folder is created here, since the app's dataDir already exists.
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

    private String getDatabasePath() {
        return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX+ DATABASE_NAME;
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = ctx.getDatabasePath(DATABASE_NAME);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                // A failed copy, such as a missing asset, is surfaced as an unchecked exception.
                throw new RuntimeException("Error creating source database", e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    //==========Daily Verse ==========Start=============

    public ArrayList<DailyVerseBean> getAllVerseList() {
        ArrayList<DailyVerseBean> bookList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
                 String selectQuery = "select * from " + Tbl_Name_Verse ;
        System.out.println("=== FaithHopeLoveDatabase query : " + selectQuery);
        c = db.rawQuery(selectQuery, null);
        // Each row becomes one bean with columns 0 to 6 taken by position, so the table's column
        // order must match; with no rows getCount is 0 and the list stays empty.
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
        System.out.println("=== AbridgedVersionDatabase count : " + bookList.size());

        return bookList;
    }



}

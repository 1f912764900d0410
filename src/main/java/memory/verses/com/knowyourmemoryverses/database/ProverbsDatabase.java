/*
 * Opens a SQLite file shipped in assets. openDataBase copies it into the app's databases folder on
 * first use and opens that copy. getAllVerseList reads every row of tb_verses into beans through
 * the helper's own getReadableDatabase connection to the same file name. openDataBase therefore
 * has to run before the first read, so the file is in place.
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

/**
 * Helper over the prebuilt ProverbsDatabase.db from assets, like its two siblings: the table comes
 * with the file, so onCreate and onUpgrade stay empty.
 */
public class ProverbsDatabase extends SQLiteOpenHelper {
    Context ctx;
    private static final String DATABASE_NAME = "ProverbsDatabase.db";
    /**
     * Raising this makes the helper call the empty onUpgrade, so an already copied file is kept as
     * it is.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DB_PATH_SUFFIX = "/databases/";
    private static final String Tbl_Name_Verse = "tb_verses";

    public ProverbsDatabase(Context context) {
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
     * Creates the databases folder if needed, then streams the asset into it in 1 KB blocks.
     * Try-with-resources closes both streams even when a read or write throws, and the IOException
     * goes to the caller.
     */
    public void CopyDataBaseFromAsset() throws IOException {
        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        if (!f.exists())
            f.mkdir();
        try (InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
             OutputStream myOutput = new FileOutputStream(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }
    }

    /**
     * Copies the asset only when no file exists yet.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = ctx.getDatabasePath(DATABASE_NAME);
        // An existing file at that path, whatever it holds, is never overwritten.
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
            } catch (IOException e) {
                // Wrapped unchecked, so callers need no throws clause.
                throw new RuntimeException("Error creating source database", e);
            }
        }
        // CREATE_IF_NECESSARY makes an empty database if the file is still missing;
        // NO_LOCALIZED_COLLATORS opens it without localized collation.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    public ArrayList<DailyVerseBean> getAllVerseList() {
        ArrayList<DailyVerseBean> bookList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + Tbl_Name_Verse, null);
        while (c.moveToNext()) {
            DailyVerseBean value = new DailyVerseBean();
            // Columns are read by position 0 to 6, so the table's column order must match this
            // mapping.
            value.book_name = c.getString(0);
            value.book_id = c.getString(1);
            value.book_order = c.getString(2);
            value.chapter_id = c.getString(3);
            value.chapter_title = c.getString(4);
            value.verse_id = c.getString(5);
            value.verse_text = c.getString(6);
            bookList.add(value);
        }
        // Closes the cursor; the connection itself stays with the helper.
        c.close();
        return bookList;
    }
}

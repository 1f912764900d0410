/*
 * Gives access to a prebuilt SQLite file shipped as the asset AbridgedVersionDatabase.db and reads
 * its tb_verses table into DailyVerseBean lists. openDataBase copies the asset into the app's
 * databases folder when Context.getDatabasePath shows no file there, then opens it directly;
 * getAllVerseList instead reads through the helper's getReadableDatabase. Because onCreate and
 * onUpgrade do nothing, the helper never builds tables, so the copy has to come first: if
 * getReadableDatabase runs before openDataBase, the helper creates an empty file at that path and
 * openDataBase then skips the copy.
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

public class AbridgedVersionDatabase extends SQLiteOpenHelper {
    Context ctx;
    private static final String DATABASE_NAME = "AbridgedVersionDatabase.db";
    private static final int DATABASE_VERSION = 5;
    private static final String DB_PATH_SUFFIX = "/databases/";
    private static final String Tbl_Name_Verse = "tb_verses";


    public AbridgedVersionDatabase(Context context) {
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
     * Copies the asset byte for byte in 1 KB chunks, overwriting any file at the target;
     * try-with-resources closes both streams even when a read or write fails.
     */
    public void CopyDataBaseFromAsset() throws IOException {
        String outFileName = getDatabasePath();

        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        // mkdir creates only the last folder, which is enough because the app's dataDir already
        // exists.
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
                // An IOException, such as a missing asset, is rethrown unchecked so callers only
                // see a runtime failure.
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
        System.out.println("=== AbridgedVersionDatabase query : " + selectQuery);
        c = db.rawQuery(selectQuery, null);
        // Rows map to beans by position, so tb_verses must keep book_name through verse_text as
        // columns 0 to 6; an empty table yields an empty list because getCount is 0.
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

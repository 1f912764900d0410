/*
 * Writes a Bitmap into the shared Pictures collection through MediaStore, under a folder named
 * after the app's label, and returns the content Uri of the new entry or null. saveImage always
 * uses the name background.jpg and first deletes any file at that path. shareVerseImage names each
 * PNG by the current millisecond, so its entries do not collide. Both insert the row first, then
 * stream the compressed image into it, and remove the row again if writing fails.
 */
package memory.verses.com.knowyourmemoryverses.CommanUtils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class SaveMediaUtil {
    public static Uri saveImage(Context mContext, Bitmap finalBitmap) {

        ContentValues values = new ContentValues();

        // Builds the absolute path of the previous background image so it can be removed before a
        // fresh entry with the same name is inserted.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()) + "/images/background.jpg";
        File myDir = new File(filePath);

        myDir.delete();

        String relativeLocation = Environment.DIRECTORY_PICTURES + "/" + mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()) + "/images";
        String fname = "background.jpg";

        values.put(MediaStore.Images.Media.TITLE, fname);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fname);
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, hence the division by 1000 only
        // on the first.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        // RELATIVE_PATH places the file in a subfolder of Pictures; this column exists from
        // Android 10 (API 29).
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }

        try (OutputStream outputStream = mContext.getContentResolver().openOutputStream(uri)) {
            // JPEG, as the .jpg name says; compress reports a failed write by returning false.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                throw new IOException("Image not written");
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write removes its entry and gives null, as a failed insert does.
            mContext.getContentResolver().delete(uri, null, null);
            uri = null;
        }
        return uri;
    }

    public static Uri shareVerseImage(Context mContext, Bitmap finalBitmap) {

        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps each shared image a distinct entry.
        String fname = System.currentTimeMillis() + ".png";

        String relativeLocation = Environment.DIRECTORY_PICTURES + "/" + mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()) + "/images";

        values.put(MediaStore.Images.Media.TITLE, fname);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fname);
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }

        try (OutputStream outputStream = mContext.getContentResolver().openOutputStream(uri)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            if (!finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                throw new IOException("Image not written");
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            mContext.getContentResolver().delete(uri, null, null);
            uri = null;
        }
        return uri;
    }
}

/*
 * Central static helpers: typed getters and setters over the single preferences file
 * MY_PREFS_SETTINGS, day strings in a fixed format, random-number picks, a permission check,
 * saving views and bitmaps as image files, a shared progress dialog, and thin wrappers around
 * BibleDatabase calls. Preference accessors and database wrappers take their Context from
 * KYMVApplication.getInstance(), so they need no Context from the caller but do need the
 * application object to exist. Each database wrapper opens a new BibleDatabase, makes one call and
 * closes it. Public static fields such as dialog, listVersePoolFinalData and TodayVersesList hold
 * state shared across the whole process.
 */
package memory.verses.com.knowyourmemoryverses.CommanUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import memory.verses.com.knowyourmemoryverses.KYMVApplication;
import memory.verses.com.knowyourmemoryverses.R;
import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;
import memory.verses.com.knowyourmemoryverses.bean.VersePoolBean;
import memory.verses.com.knowyourmemoryverses.database.BibleDatabase;

public class Utils {

    /**
     * Name of the one preferences file that every key below is stored under, and that
     * AdMobAdsUtils also uses.
     */
    public static String MY_PREFS_SETTINGS = "pref_setting";
    public static String PREF_FONT_KEY = "fontsize";
    public static String PREF_FONTCOLOR_KEY = "fontcolor";
    public static String PREF_FONTTYPE_KEY = "fontname";
    public static String PREF_VERSENOTIFICATION_KEY = "verse_notification";
    public static String PREF_DISPLAY_NOTIFICATION = "no_of_notification";

    public static String PREF_TODAY_DATE = "today_date";
    public static String PREF_PREVIOUS_DATE = "previous_date";

    public static String PREF_QUIZ_TYPE = "quiz_type";

    /**
     * Set by showProgress and dismissed by hideProgress; only one dialog is tracked, so a second
     * showProgress replaces the reference to the first.
     */
    public static ProgressDialog dialog;
    public static VersePoolBean listVersePoolFinalData = new VersePoolBean();
    public static boolean isCallFromVersePoolOrCentralVerse;

    /**
     * Pattern used both to format and to parse day strings; with SimpleDateFormat a year field of
     * three letters prints the full year, since only a count of two shortens it.
     */
    public static String DATE_FORMAT = "MMM dd, yyy";

    public static String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean isCallFragmentOnNotificationClick = false;
    public static boolean isShowDrawerAdd = true;

    public static int COUNT_CLICK_PUZZEL = 0;

    public static String QUIZ_TYPE_FILLBLANKS = "fill_blanks_quiz";
    public static String QUIZ_TYPE_BLANKSCREE = "blank_scree";
    public static String QUIZ_TYPE_PUZZLE = "game_puzzle";

    public static boolean isTodayVerseQuiz = true;
    public static int[] ARRAY_NOTIFICATION = new int[]{8, 10, 12, 14, 16, 18};
    public static int VERSE_NOTIFY_TIME = 6;

    /**
     * showToast forwards its third argument to TastyToast as the toast type, and these are two
     * such values.
     */
    public static int TOAST_WARNING = 2;
    public static int TOAST_SUCESS = 1;

    public static ArrayList<DailyVerseBean> TodayVersesList = new ArrayList<>();


    /**
     * Gets yesterday by formatting today with DATE_FORMAT, parsing that back to a midnight Date,
     * and stepping the Calendar back one day, which rolls correctly across month and year ends. If
     * parsing fails, the initial empty string is returned.
     */
    public static String getYesterdayDate() {
        String yesterdaysDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            final Date date = dateFormat.parse(Utils.getCurrentDate());
            final Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, -1);
            yesterdaysDate = dateFormat.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yesterdaysDate;
    }

    /**
     * Month names come from the default locale, so the string changes with the device language;
     * getYesterdayDate parses it with that same locale.
     */
    public static String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat(Utils.DATE_FORMAT);
        return df.format(c);
    }

    public static void setQuizType(String quiztype) {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_QUIZ_TYPE, quiztype);
        editor.commit();
    }

    public static String getQuizType() {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Falls back to the blank-screen quiz when no type has been stored.
        return prefs.getString(PREF_QUIZ_TYPE, QUIZ_TYPE_BLANKSCREE);
    }

    public static boolean getDailyNotification() {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_VERSENOTIFICATION_KEY, false);
    }

    public static void setDailyNotification(boolean isShow) {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(MY_PREFS_SETTINGS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_VERSENOTIFICATION_KEY, isShow);
        editor.commit();
    }

    /**
     * Always uses the long duration; the success argument picks the TastyToast style, for example
     * TOAST_SUCESS or TOAST_WARNING.
     */
    public static void showToast(Context context, String msg, int success) {
        TastyToast.makeText(context, msg, TastyToast.LENGTH_LONG, success);
    }

    public static void setFontColor(int checkedId) {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_FONTCOLOR_KEY, checkedId);
        editor.commit();
    }

    public static int getFontColor() {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Returns whatever int setFontColor was given (called checkedId there), or 0 when nothing
        // has been stored.
        int fontcolor = prefs.getInt(Utils.PREF_FONTCOLOR_KEY, 0);
        return fontcolor;
    }

    public static void setFontSize(int checkedId) {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_FONT_KEY, checkedId);
        editor.commit();
    }

    public static void setNoOfNotification(int num) {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_DISPLAY_NOTIFICATION, num);
        editor.commit();
    }

    public static int getNoOfNotification() {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        // The default comes from the max_verses integer resource and applies until
        // setNoOfNotification stores a value.
        int tempDefaultVerse = mContext.getResources().getInteger(R.integer.max_verses);
        int noOfNotification = prefs.getInt(Utils.PREF_DISPLAY_NOTIFICATION, tempDefaultVerse);
        return noOfNotification;
    }


    public static void setTodayDate(String currentDate) {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_TODAY_DATE, currentDate);
        editor.commit();
    }

    public static String getTodayDate() {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        return prefs.getString(PREF_TODAY_DATE, "");
    }

    public static void setPreviousDate(String previousDate) {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_PREVIOUS_DATE, previousDate);
        editor.commit();
    }

    public static String getPreviousDate() {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        return prefs.getString(PREF_PREVIOUS_DATE, "");
    }

    public static void setFontType(String typeName) {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_FONTTYPE_KEY, typeName);
        editor.commit();
    }

    public static String getFontType() {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        return prefs.getString(PREF_FONTTYPE_KEY, "");
    }

    /**
     * Inclusive at both ends: min 2 and max 5 give nextInt(4), a value from 0 to 3, shifted to 2
     * to 5. A new Random is created on every call.
     */
    public static int getRandomInt(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Draws with getRandomInt and keeps only values not yet in the list, so the result holds size
     * distinct numbers in the order drawn. Size must be no greater than max - min + 1; otherwise
     * no new value can ever be added and the loop never ends. Each contains check is linear in the
     * list length.
     */
    public static ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        while (numbers.size() < size) {
            int random = getRandomInt(min, max);
            if (!numbers.contains(random)) {
                numbers.add(random);
            }
        }
        return numbers;
    }

    /**
     * Returns true only when every permission is already granted. Otherwise it requests just the
     * missing ones with request code 100 and returns false at once; the user's answer arrives
     * later through the Activity's permission callback. mContext must be an Activity because of
     * the cast.
     */
    public static boolean checkPermissions(String[] permissions, Context mContext) {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(mContext, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) mContext, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    public static void storeImage(Bitmap image, Context context) {
        Log.e("=== ", "storeImage : ");
        // Writes to the fixed file name that getOutputMediaFile returns, so each call overwrites
        // the previous image.
        File pictureFile = getOutputMediaFile(context);
        if (pictureFile == null) {
            Log.d("====", "Error creating media file, check storage permissions: ");
            return;
        }
        Log.e("=== ", "storeImage pictureFile : " + pictureFile);
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            Log.e("=== ", "storeImage success: ");
        } catch (FileNotFoundException e) {
            Log.d("====", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("====", "Error accessing file: " + e.getMessage());
        }
    }

    public static File getOutputMediaFile(Context context) {
        Log.e("=== ", "getOutputMediaFile : ");
        // Builds the app-specific folder under external storage from the package name and creates
        // any missing folders; null is returned only when mkdirs fails.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + context.getPackageName()
                + "/Files");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "background.jpg");
        Log.e("=== ", "mediaFile : " + mediaFile);
        return mediaFile;
    }

    public static int getFontSize() {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        // The default size comes from the font_default_size integer resource.
        int tempDefaultVerse = mContext.getResources().getInteger(R.integer.font_default_size);
        int fontSize = prefs.getInt(Utils.PREF_FONT_KEY, tempDefaultVerse);
        return fontSize;
    }

    /**
     * Counts whole days between the daily_date string resource, read as MM/dd/yyyy, and today. For
     * example, a resource date ten days before today gives -864,000,000 ms, which divides to -10
     * and becomes "10". Any exception, such as a resource in another format, leaves the result at
     * "0".
     */
    public static String getDaysDiff() {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        String diff = "0";
        try {
            long days = 0;

            final SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
            final Calendar cal = Calendar.getInstance();

            String staticDate = mContext.getResources().getString(R.string.daily_date);
            // Formatting today and parsing it back drops the time of day, so both Dates are local
            // midnights.
            String currDate = myFormat.format(cal.getTime());

            Date date1 = myFormat.parse(staticDate);
            Date date2 = myFormat.parse(currDate);
            long diffInTime = date1.getTime() - date2.getTime();

            // Both dates are local midnights, so a daylight-saving change between them leaves the
            // span an hour off whole days: rounding counts it right. abs() makes past and future
            // dates count the same.
            days = Math.abs(Math.round(diffInTime / (1000.0 * 60 * 60 * 24)));

            diff = Long.toString(days);
        } catch (Exception e) {

        }
        return diff;
    }

    public static void addDateinVerses(DailyVerseBean dailyVerseBean) {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        // Opens, uses and closes a new database handle on each call, so no connection is kept
        // between calls.
        BibleDatabase bibleDatabase = new BibleDatabase(mContext);
        bibleDatabase.openDataBase();
        bibleDatabase.addDateinVerses(dailyVerseBean);
        bibleDatabase.close();
    }

    /**
     * Returns null when the folder cannot be created or the image cannot be written; a partly
     * written file is deleted.
     */
    public static File saveBitMapToPicture(View viewLayout) {
        // The folder is named after the app_name string resource and sits in the public Pictures
        // directory.
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        String nameOfAppFolder = mContext.getResources().getString(R.string.app_name);

        File external = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(external + "/" + nameOfAppFolder + "/images");

        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.i("ATG", "Can't create directory to save the image");
                return null;
            }
        }

        // A millisecond timestamp gives each saved picture its own name.
        String filename = file.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File pictureFile = new File(filename);
        Bitmap bitmap = getBitmapFromView(viewLayout);
        try {
            pictureFile.createNewFile();
            try (FileOutputStream oStream = new FileOutputStream(pictureFile)) {
                // compress reports a failed write by returning false.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream)) {
                    throw new IOException("Image not written");
                }
                oStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
            pictureFile.delete();
            return null;
        }
        // Scanning only after a successful write lets gallery apps list the new file.
        scanGallery(pictureFile.getAbsolutePath());
        return pictureFile;
    }

    public static Bitmap getBitmapFromView(View view) {
        // Uses the view's current laid-out size; a view that has not been measured has width or
        // height 0, which createBitmap rejects.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background is painted first, and white is used when there is none, so transparent
        // regions come out white rather than clear.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    public static void scanGallery(String path) {
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        MediaScannerConnection.OnScanCompletedListener listener = new
                MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, final Uri uri) {
                        // nothing to do once the scan completes
                    }
                };
        try {
            // The scan runs asynchronously; the listener does nothing, and any exception from
            // starting the scan is only printed.
            MediaScannerConnection.scanFile(mContext, new String[]{path}, null, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showProgress(Context mContext) {
        // Not cancelable, so the Back key cannot close it; only hideProgress dismisses it.
        dialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setCancelable(false);
        dialog.setMessage(mContext.getResources().getString(R.string.wait_msg));
        dialog.show();
    }

    public static void hideProgress() {
        // Needs showProgress to have run first, since dialog is only assigned there.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void setWallpaper(Context mContext, Bitmap imageInDisk) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
        try {
            // The success toast appears only when setBitmap returns normally; an IOException is
            // only printed.
            wallpaperManager.setBitmap(imageInDisk);
            showToast(mContext, mContext.getResources().getString(R.string.set_wallpaper), Utils.TOAST_SUCESS);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Position must be a valid index into list, since all four verse fields are read from that
     * entry.
     */
    public static void updateScore(ArrayList<DailyVerseBean> list, int position, String correct_score) {
        String book_order = list.get(position).book_order;
        String chapter_id = list.get(position).chapter_id;
        String verse_id = list.get(position).verse_id;
        String book_name = list.get(position).book_name;
        // Any quiz type other than blank-screen, including the puzzle type, is recorded as
        // fill-blanks. matches takes a regex, but the constant contains no special characters, so
        // it acts as an exact comparison.
        String quiz_type = Utils.getQuizType().matches(Utils.QUIZ_TYPE_BLANKSCREE) ? Utils.QUIZ_TYPE_BLANKSCREE : Utils.QUIZ_TYPE_FILLBLANKS;
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        BibleDatabase bibleDatabase = new BibleDatabase(mContext);
        bibleDatabase.openDataBase();
        bibleDatabase.updateScore(book_order, chapter_id, verse_id, book_name, quiz_type, correct_score);
        bibleDatabase.close();
    }

    public static ArrayList<DailyVerseBean> getRandomTodayVerses() {
        ArrayList<DailyVerseBean> dailyVerseList;
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        BibleDatabase bibleDatabase = new BibleDatabase(mContext);
        bibleDatabase.openDataBase();
        dailyVerseList = bibleDatabase.getRandomTodayVerses();
        bibleDatabase.close();
        return dailyVerseList;
    }

    public static ArrayList<DailyVerseBean> getTodayVerses(String todayDate) {
        ArrayList<DailyVerseBean> dailyVerseList;
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        BibleDatabase bibleDatabase = new BibleDatabase(mContext);
        bibleDatabase.openDataBase();
        // getYesterdayVerse makes the same getVersesOfDate call; the two differ only in the date
        // string the caller passes.
        dailyVerseList = bibleDatabase.getVersesOfDate(todayDate);
        bibleDatabase.close();
        return dailyVerseList;
    }

    public static ArrayList<DailyVerseBean> getYesterdayVerse(String yesterdayDate) {
        ArrayList<DailyVerseBean> dailyVerseList;
        Context mContext = KYMVApplication.getInstance().getApplicationContext();
        BibleDatabase bibleDatabase = new BibleDatabase(mContext);
        bibleDatabase.openDataBase();
        dailyVerseList = bibleDatabase.getVersesOfDate(yesterdayDate);
        bibleDatabase.close();
        return dailyVerseList;
    }
}

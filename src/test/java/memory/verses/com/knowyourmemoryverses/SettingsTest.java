/*
 * Robolectric tests of the settings screen at drawer position 1. They check that the font size,
 * font and colour chosen there show on the preview and then on the verse screen. They check that a
 * picked background is shown and saved, that background files already on disk are loaded at
 * start-up, and that reminders are scheduled as daily alarms that lead to the quiz choice. Each
 * test drives the real views and reads the results from the views, from the Utils getters and from
 * Robolectric shadows of the content resolver, the alarm manager and the notification manager.
 */
package memory.verses.com.knowyourmemoryverses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.fragment.SettingFragment;

public class SettingsTest extends AppTestBase {

    /**
     * Used by the tests that begin on the settings screen.
     */
    private static MainActivity openSettings() {
        MainActivity activity = startApp();
        openNav(activity, 1);
        return activity;
    }

    /**
     * Returns the family name that Robolectric's legacy typeface shadow recorded for the view's
     * typeface. The tests compare it with the asset path string, for example
     * "fonts/Enriqueta-Regular.otf".
     */
    private static String fontOf(TextView textView) {
        return ((ShadowLegacyTypeface) Shadow.extract(textView.getTypeface())).getFontDescription().getFamilyName();
    }

    @Test
    public void fontSizeFontAndColourShowOnThePreviewAndTheVerse() {
        MainActivity activity = openSettings();
        TextView preview = activity.findViewById(R.id.txtVerseTextEffects);
        ((SeekBar) activity.findViewById(R.id.seekbarFontSize)).setProgress(30);
        // getTextSize reports pixels, so the 30 sp setting is converted with the app's own display
        // metrics first. The 0.01 tolerance absorbs float rounding.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, app().getResources().getDisplayMetrics());
        assertEquals(30, Utils.getFontSize());
        assertEquals(app().getString(R.string.fontsize, "30"), text(activity, R.id.txtSize));
        assertEquals(size, preview.getTextSize(), 0.01);

        android.widget.AdapterView<?> listFont = activity.findViewById(R.id.listFont);
        // The font list has two entries, and position 0 is expected to select the Enriqueta font,
        // both in storage and on the preview.
        assertEquals(2, listFont.getAdapter().getCount());
        listFont.performItemClick(null, 0, 0);
        assertEquals("fonts/Enriqueta-Regular.otf", Utils.getFontType());
        assertEquals("fonts/Enriqueta-Regular.otf", fontOf(preview));

        activity.findViewById(R.id.imgFontColor).performClick();
        ColorPickerActivity picker = nextActivity(ColorPickerActivity.class);
        // The view clicked next is the third child of the first child of the picker's content
        // root, and the test expects that swatch to be red. A single tap must also finish the
        // picker.
        android.view.ViewGroup colors = (android.view.ViewGroup) picker.findViewById(android.R.id.content);
        ((android.view.ViewGroup) colors.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Color.RED, Utils.getFontColor());
        // This is read through SettingFragment's static preview field after the picker has
        // finished. So the colour must have reached the fragment's view, not only the stored
        // setting.
        assertEquals(Color.RED, SettingFragment.txtVerseTextEffects.getCurrentTextColor());

        // Drawer position 0 is the verse screen, where all three settings must show on the verse
        // text, with the same expected pixel size.
        openNav(activity, 0);
        TextView verse = activity.findViewById(R.id.txttodayVerseText);
        assertEquals(size, verse.getTextSize(), 0.01);
        assertEquals("fonts/Enriqueta-Regular.otf", fontOf(verse));
        assertEquals(Color.RED, verse.getCurrentTextColor());
    }

    @Test
    public void pickedBackgroundIsShownAndSavedAndCancellingChangesNothing() {
        MainActivity activity = openSettings();
        ImageView preview = activity.findViewById(R.id.imgBakgrounds);
        // Kept so that an identity check can prove a cancelled pick leaves the very same drawable
        // in place.
        Drawable before = preview.getDrawable();

        activity.findViewById(R.id.imgVerseBackground).performClick();
        // Tapping imgVerseBackground must start a GET_CONTENT request for a result. That recorded
        // intent is then answered as cancelled, with no data.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertSame(before, preview.getDrawable());

        // The 8x8 PNG bytes are registered for this content URI, so opening the picked URI through
        // the resolver returns them.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // This time the preview image itself is tapped, and its request is answered OK with the
        // URI as data.
        activity.findViewById(R.id.imgBakgrounds).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));

        assertNotSame(before, preview.getDrawable());
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
        // Only the last insert into the resolver is checked: saving the pick must add a MediaStore
        // row whose display name is background.jpg.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app().getContentResolver()).getInsertStatements();
        assertEquals("background.jpg", inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void savedBackgroundShowsBehindTheVerseOfTheDay() throws IOException {
        // The file goes under the public Pictures directory, in
        // "<app_name>/images/background.jpg", and is written before the app starts so that
        // start-up finds it.
        File background = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app().getString(R.string.app_name) + "/images/background.jpg");
        background.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(background)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity activity = startApp();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgBakgrounds)).getDrawable()).getBitmap();
        // Robolectric records the path each bitmap was decoded from, so this proves the verse
        // screen loaded exactly this file.
        assertEquals(background.getAbsolutePath(), shadowOf(shown).getCreatedFromPath());
    }

    /**
     * Width and height are compared as one "WxH" string, for example "1000x500", so a failure
     * shows both at once.
     */
    private static void assertBackgroundSize(Activity activity, int width, int height) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgBakgrounds)).getDrawable()).getBitmap();
        assertEquals(width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
    }

    /** A background kept where older versions saved it is scaled to at most 1000 pixels, keeping its shape. */
    @Test
    public void backgroundFromTheOldLocationKeepsItsShape() throws IOException {
        File background = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app().getPackageName() + "/Files/background.jpg");
        background.getParentFile().mkdirs();
        // Each row is input width, input height, expected width and expected height. 1200x600
        // scales by 1000/1200 to 1000x500, 600x1200 likewise to 500x1000, and 40x20 is under the
        // limit and stays as it is.
        int[][] sizes = {{1200, 600, 1000, 500}, {600, 1200, 500, 1000}, {40, 20, 40, 20}};
        for (int[] size : sizes) {
            // ImageIO writes a real JPEG of the given size. It overwrites the same file on each
            // pass, so each start reads the new size.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(size[0], size[1], java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", background);
            MainActivity activity = startApp();
            assertBackgroundSize(activity, size[2], size[3]);
            // The settings preview must show the same scaled size as the verse screen.
            openNav(activity, 1);
            assertBackgroundSize(activity, size[2], size[3]);
        }
    }

    /**
     * Collects the hour of day of each scheduled alarm in the default time zone and sorts them, so
     * the order of scheduling does not matter. It fails at once if any alarm does not repeat
     * daily.
     */
    private static List<Integer> alarmHours() {
        List<Integer> hours = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarm.getTriggerAtMs());
            hours.add(time.get(Calendar.HOUR_OF_DAY));
        }
        java.util.Collections.sort(hours);
        return hours;
    }

    @Test
    public void remindersAreSetDailyAndOpenTheQuizChoice() {
        MainActivity activity = openSettings();
        SeekBar slider = activity.findViewById(R.id.sliderForNotification);
        // Progress 3 asks for three reminders a day, and the label shows that count before
        // anything is saved.
        slider.setProgress(3);
        assertEquals(app().getString(R.string.verses_count, "3"), text(activity, R.id.txtDiasplayVerse));
        activity.findViewById(R.id.txtSaveNotification).performClick();
        // Three reminders are expected at 8, 10 and 12 o'clock.
        assertEquals(java.util.Arrays.asList(8, 10, 12), alarmHours());

        slider.setProgress(1);
        activity.findViewById(R.id.txtSaveNotification).performClick();
        // Saving again with one reminder must leave only the 8 o'clock alarm, so the earlier
        // alarms are replaced rather than added to.
        assertEquals(java.util.Arrays.asList(8), alarmHours());

        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // The intent saved in the first alarm's PendingIntent is handed straight to
        // QuizNotification.onReceive, which stands for the alarm firing, and exactly one
        // notification must result.
        Intent alarm = shadowOf(shadowOf(alarmManager).getScheduledAlarms().get(0).operation).getSavedIntent();
        new memory.verses.com.knowyourmemoryverses.notification.QuizNotification().onReceive(app(), alarm);
        List<Notification> notifications = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());

        // Starting the app with the notification's content intent must show a dialog, and its
        // blank-screen text identifies which dialog it is.
        startApp(shadowOf(notifications.get(0).contentIntent).getSavedIntent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app().getString(R.string.blank_screen), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtBlankScreen)).getText().toString());
    }
}

/*
 * Settings screen for verse appearance and daily quiz reminders. setupUI binds the views, applies
 * stored font size, font, colour and background from Utils to a preview TextView, and wires
 * listeners that write each change back through Utils and re-apply it. A picked background arrives
 * in onActivityResult and setImage stores and shows it; setVersesImageBackgrounds reads it back
 * from one of two locations depending on API level. The reminder slider only stores a count;
 * alarms are rebuilt when the save label is tapped.
 */
package memory.verses.com.knowyourmemoryverses.fragment;

import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.gc.materialdesign.views.Slider;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import memory.verses.com.knowyourmemoryverses.ColorPickerActivity;
import memory.verses.com.knowyourmemoryverses.CommanUtils.HorizontalListView;
import memory.verses.com.knowyourmemoryverses.CommanUtils.SaveMediaUtil;
import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.R;
import memory.verses.com.knowyourmemoryverses.adapter.AdapterFontChanges;
import memory.verses.com.knowyourmemoryverses.notification.QuizNotification;

public class SettingFragment extends Fragment implements Slider.OnValueChangedListener {
    AlarmManager amVerse;
    ImageView imgVerseBackground, imgFontColor, imgBakgrounds;
    HorizontalListView listFont;
    /**
     * Static, so the preview reference is shared by every instance and reachable from other
     * classes; it holds the view of the most recently created settings screen.
     */
    public static TextView txtVerseTextEffects;
    TextView txtSize, txtDiasplayVerse, txtSaveNotification;
    CrystalSeekbar seekbarFontSize;
    Slider sliderForNotification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragment_setting, container, false);

        setupUI(view);
        return view;
    }

    private void setupUI(View view) {

        amVerse = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        sliderForNotification = view.findViewById(R.id.sliderForNotification);
        seekbarFontSize = view.findViewById(R.id.seekbarFontSize);
        txtSize = view.findViewById(R.id.txtSize);
         txtDiasplayVerse = view.findViewById(R.id.txtDiasplayVerse);
        txtSaveNotification = view.findViewById(R.id.txtSaveNotification);
        txtVerseTextEffects = view.findViewById(R.id.txtVerseTextEffects);
        imgVerseBackground = view.findViewById(R.id.imgVerseBackground);
        imgFontColor = view.findViewById(R.id.imgFontColor);
        imgBakgrounds = view.findViewById(R.id.imgBakgrounds);
        listFont = view.findViewById(R.id.listFont);
        String fontNameArray[] = getResources().getStringArray(R.array.font_name);

        // The stored size seeds the seekbar's starting thumb; apply() commits the builder-style
        // setting so the bar redraws with it.
        seekbarFontSize.setMinStartValue(Utils.getFontSize()).apply();
        sliderForNotification.setValue(Utils.getNoOfNotification());
        listFont.setAdapter(new AdapterFontChanges(getActivity(), fontNameArray));
        // The label starts from the integer resource for the default size; the seekbar listener
        // replaces it with the chosen value.
        txtSize.setText(String.format(getResources().getString(R.string.fontsize), (getResources().getInteger(R.integer.font_default_size)) + ""));

        seekbarFontSize.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                // Each move persists the size at once and updates label and preview, so font size
                // needs no separate save step.
                Utils.setFontSize(value.intValue());
                txtSize.setText(String.format(getResources().getString(R.string.fontsize), value + ""));
                setVerseTextSize();
            }
        });

        imgBakgrounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePickDialog();
            }
        });


        listFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored name is later passed to Typeface.createFromAsset, so each font_name
                // entry must be a path inside the app's assets.
                Utils.setFontType(fontNameArray[position]);
                setVerseTypeFace();
            }
        });

        imgFontColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Colour is picked in another activity; this screen applies the stored colour only
                // in setVerseTextColor during setupUI.
                startActivity(new Intent(getActivity(), ColorPickerActivity.class));
            }
        });

        imgVerseBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePickDialog();
            }
        });

        txtSaveNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setQuizNotification();
            }
        });


        // Brings the preview in line with saved settings before any listener fires.
        setVerseTextColor();
        setVerseTextSize();
        setVerseTypeFace();
        setVersesImageBackgrounds();
        setTotalNpOfVerseToDisplay();
        // Registered after the slider's initial setValue, so loading the stored count does not
        // call onValueChanged.
        sliderForNotification.setOnValueChangedListener(this);

    }

    /*Method for open Image pick dialog*/
    private void openImagePickDialog() {
        // Multiple mode with a maximum of one allows at most one image; onActivityResult below
        // reads the picked images and uses only the first.
        ImagePicker.with(getActivity())
                .setFolderMode(true)
                .setFolderTitle("Album")
                .setDirectoryName("Image Picker")
                .setMultipleMode(true)
                .setShowNumberIndicator(true)
                .setMaxSize(1)
                .setLimitMessage("You can select only 1 image.")
                .setRequestCode(1000)
                .start();
    }

    private void setQuizNotification() {

        // Cancels all six hour slots first, so lowering the count removes alarms that are no
        // longer wanted.
        for (int i = 0; i < Utils.ARRAY_NOTIFICATION.length; i++) {

            // The hour value serves as both extra and request code; request codes take part in
            // PendingIntent matching, so rebuilding the same intent with the same code finds the
            // slot's earlier alarm for cancel.
            Intent alarmIntent_ForDelete = new Intent(getActivity(), QuizNotification.class).putExtra("notifi_type", Utils.ARRAY_NOTIFICATION[i]);
            PendingIntent pendingIntent_ForDelete = PendingIntent.getBroadcast(getActivity(), Utils.ARRAY_NOTIFICATION[i], alarmIntent_ForDelete, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager_ForDelete = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            alarmManager_ForDelete.cancel(pendingIntent_ForDelete);
        }
        // The stored count takes the first N slots of ARRAY_NOTIFICATION, so it must not exceed
        // that array's length or indexing throws.
        for (int i = 0; i < Utils.getNoOfNotification(); i++) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, Utils.ARRAY_NOTIFICATION[i]);
            cal.set(Calendar.MINUTE, 0);

            Intent alarmIntent = new Intent(getActivity(), QuizNotification.class).putExtra("notifi_type", Utils.ARRAY_NOTIFICATION[i]);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), Utils.ARRAY_NOTIFICATION[i], alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            long time = cal.getTimeInMillis();
            // A slot already passed today moves to tomorrow: at 14:30, slot 9 gives today 09:00,
            // earlier than now, so the first alarm is tomorrow 09:00, then repeats daily with
            // RTC_WAKEUP waking the device.
            if (System.currentTimeMillis() > time) {
                time = time + AlarmManager.INTERVAL_DAY;
            }
            amVerse.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent);
        }


        Toast.makeText(getActivity(), "Notification Set Sucessfully", Toast.LENGTH_SHORT).show();
    }


    private void setTotalNpOfVerseToDisplay() {
        // The count is passed as a string, so the verses_count resource needs a string format
        // specifier.
        String verse = String.format(getResources().getString(R.string.verses_count), Utils.getNoOfNotification() + "");
        txtDiasplayVerse.setText(verse);
    }

    private Intent createIntentForCamera(Uri fileUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("=== ", "onActivityResult Fragment : " + data);

        // Only the first picked image is used; an empty list leaves the background unchanged.
        ArrayList<Image> images = ImagePicker.getImages(data);
        if (images.size() > 0) {
            setImage(images.get(0).getUri());
        }
    }

    private void setImage(Uri data) {
        Log.e("=== ", "setImage : " + data);
        try {
            // Decodes the full-size image through the content resolver; an IOException from that
            // read lands in the catch and leaves the background as it was.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data);
            // Above Android 10 the full-size bitmap goes to SaveMediaUtil.saveImage and is shown
            // unscaled; otherwise it is scaled and passed to Utils.storeImage.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                Log.e("=== ", "setImage 2 : " + SaveMediaUtil.saveImage(getActivity(), bitmap));
                imgBakgrounds.setImageBitmap(bitmap);
            } else {
                Log.e("=== ", "setImage Else : ");

                // Installs an empty VM policy, replacing the current one so no VM-level StrictMode
                // checks stay active.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                int h = bitmap.getHeight();
                int w = bitmap.getWidth();

                Bitmap scaleBmp = null;
                // Aspect ratio is kept with integer division: 2000x1500 becomes 1000x750, 800x3000
                // becomes 266x1000. Width is tested first, so 1200x5000 becomes 1000x4166 with
                // height still above 1000; smaller images keep their size.
                if (bitmap.getWidth() > 1000) {
                    h = h * 1000 / w;
                    w = 1000;
                    scaleBmp = Bitmap.createScaledBitmap(bitmap, w, h, true);
                } else if (bitmap.getHeight() > 1000) {
                    w = w * 1000 / h;
                    h = 1000;
                    scaleBmp = Bitmap.createScaledBitmap(bitmap, w, h, true);
                } else {
                    scaleBmp = Bitmap.createScaledBitmap(bitmap, w, h, true);
                }
                Utils.storeImage(scaleBmp, getActivity());
                imgBakgrounds.setImageBitmap(scaleBmp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void setVerseTextColor() {
        // A stored colour of 0 counts as unset and keeps the layout colour, so fully transparent
        // black, whose int is 0, is never applied.
        if (Utils.getFontColor() != 0)
            txtVerseTextEffects.setTextColor(Utils.getFontColor());
    }

    private void setVerseTypeFace() {
        // matches("") is true only for the empty string, so an empty name keeps the current
        // typeface; any other name is loaded from assets on every call.
        if (!Utils.getFontType().matches("")) {
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), Utils.getFontType());
            txtVerseTextEffects.setTypeface(tf);
        }
    }

    private void setVersesImageBackgrounds() {
        // Above Android 10 the image is looked up first under public Pictures, in a folder named
        // after the app label, with the older app-specific path as fallback; on Android 10 and
        // below only the older path is read.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String pathOfFile = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + "/" + getActivity().getApplicationInfo()
                    .loadLabel(getActivity().getPackageManager()) + "/images/background.jpg";

            File file = new File(pathOfFile);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                imgBakgrounds.setImageBitmap(bitmap);
            } else {
                setImageFromOldLocation();
            }
        } else {
            setImageFromOldLocation();
        }
    }

    private void setImageFromOldLocation() {
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + getActivity().getPackageName()
                + "/Files" + File.separator + "background.jpg");
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            int h = bitmap.getHeight();
            int w = bitmap.getWidth();

            Bitmap scaleBmp = null;
            // Same downscaling as in setImage, since decodeFile returns the file at its stored
            // size.
            if (bitmap.getWidth() > 1000) {
                h = h * 1000 / w;
                w = 1000;
                scaleBmp = Bitmap.createScaledBitmap(bitmap, w, h, true);
            } else if (bitmap.getHeight() > 1000) {
                w = w * 1000 / h;
                h = 1000;
                scaleBmp = Bitmap.createScaledBitmap(bitmap, w, h, true);
            } else {
                scaleBmp = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }

            imgBakgrounds.setImageBitmap(scaleBmp);
        } else {
            // With no stored file the bundled background drawable is shown.
            imgBakgrounds.setImageDrawable(getResources().getDrawable(R.drawable.background));
        }
    }

    private void setVerseTextSize() {
        // The one-argument setTextSize treats the number as scaled pixels.
        txtVerseTextEffects.setTextSize(Utils.getFontSize());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to run; clearing there hides every host menu item while
        // this screen is up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
    }

    @Override
    public void onValueChanged(int value) {
        // Only the stored count and its label change here; alarms follow when setQuizNotification
        // runs from the save tap.
        Utils.setNoOfNotification(value);
        setTotalNpOfVerseToDisplay();
    }
}

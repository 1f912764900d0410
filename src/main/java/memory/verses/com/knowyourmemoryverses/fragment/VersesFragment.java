/*
 * Shows a stored daily verse over a user background image and lets the user switch between today's
 * and yesterday's verse, start a quiz or game on the chosen verse, or share a picture of the
 * rendered verse. setupUI wires views, applies font size, typeface and color from Utils, loads the
 * background from external storage and fills today's verse from the list Utils holds. The tab
 * handlers swap highlight colors and rewrite the same two text views. Sharing captures the verse
 * layout on the UI thread, saves it through an API-dependent path and sends the resulting Uri to a
 * share chooser.
 */
package memory.verses.com.knowyourmemoryverses.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import memory.verses.com.knowyourmemoryverses.CommanUtils.SaveMediaUtil;
import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.GameActivity;
import memory.verses.com.knowyourmemoryverses.PuzzleGameActivity;
import memory.verses.com.knowyourmemoryverses.QuotationsGameActivity;
import memory.verses.com.knowyourmemoryverses.R;
import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;

/**
 * Handles every click itself: onClick dispatches on the view id for the three tabs, both quiz
 * buttons and the share button.
 */
public class VersesFragment extends Fragment implements View.OnClickListener {

    TextView txtDownloadMoreApp, txtTodayVerse, txtYesterdayVerse;
    TextView txttodayVerseText, txtVerseHeading;
    RelativeLayout layoutVerse;
    ImageView imgPlayQuiz, imgPlayQuizYesterday;
    ImageButton imgBtnShareVerse;
    /**
     * Created in SaveImageTask.onPreExecute and dismissed in onPostExecute, so it only exists
     * while a share is in progress.
     */
    ProgressDialog progressDialog;

    /**
     * Static, so each new view creation overwrites these with the views of the latest fragment
     * view.
     */
    public static ImageView imgBakgrounds;
    public static FrameLayout layoutRenderVerses;
    /**
     * Written by the drawing-cache Runnable posted from SaveImageTask and read in its
     * onPostExecute.
     */
    Bitmap bitmap;

    ArrayList<DailyVerseBean> listAllVerse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragment_verses, container, false);
        setupUI(view);
        return view;
    }

    /**
     * Must run after inflation, since every lookup here searches the freshly inflated view and all
     * later methods use these fields.
     */
    private void setupUI(View view) {
        // The list is shared with Utils, not copied.
        listAllVerse = Utils.TodayVersesList;
        txtTodayVerse = view.findViewById(R.id.txtTodayVerse);
        txtYesterdayVerse = view.findViewById(R.id.txtYesterdayVerse);
        txtDownloadMoreApp = view.findViewById(R.id.txtDownloadMoreApp);
        txttodayVerseText = view.findViewById(R.id.txttodayVerseText);
        txtVerseHeading = view.findViewById(R.id.txtVerseHeading);
        imgBakgrounds = view.findViewById(R.id.imgBakgrounds);
        layoutRenderVerses = view.findViewById(R.id.layoutRenderVerses);
        layoutVerse = view.findViewById(R.id.layoutVerse);
        imgPlayQuiz = view.findViewById(R.id.imgPlayQuiz);
        imgPlayQuizYesterday = view.findViewById(R.id.imgPlayQuizYesterday);
        imgBtnShareVerse = view.findViewById(R.id.imgBtnShareVerse);
        // Styling is applied before any text is set, so the verse text always shows with the Utils
        // font settings.
        setVerseTextSize();
        setVerseTypeFace();
        setVerseTextColor();
        setVersesImageBackgrounds();

        // With an empty list the two text views keep whatever text the layout gives them.
        if (!listAllVerse.isEmpty()) {
            displayVerses();
        }
        // Keeps the verse overlay drawn above the background image inside its parent.
        layoutVerse.bringToFront();

        txtDownloadMoreApp.setOnClickListener(this);
        imgPlayQuiz.setOnClickListener(this);
        imgPlayQuizYesterday.setOnClickListener(this);
        txtTodayVerse.setOnClickListener(this);
        txtYesterdayVerse.setOnClickListener(this);
        imgBtnShareVerse.setOnClickListener(this);

        // The flag is cleared before the simulated click, so one notification opens the quiz
        // dialog once and later view creations do not.
        if (Utils.isCallFragmentOnNotificationClick) {
            Utils.isCallFragmentOnNotificationClick = false;
            imgPlayQuiz.performClick();
        }


    }

    /**
     * Always shows element 0 of the shared list, so the order Utils gives that list decides which
     * verse counts as today's.
     */
    private void displayVerses() {



        if (!listAllVerse.isEmpty()) {
            if (listAllVerse != null && listAllVerse.size() > 0) {
                String versesText = listAllVerse.get(0).verse_text;
                // A bean with book "John", chapter 3 and verse 16 gives the heading "John 3 : 16".
                String versesHeading = listAllVerse.get(0).book_name + " " + listAllVerse.get(0).chapter_id + " : " + listAllVerse.get(0).verse_id;
                txttodayVerseText.setText(versesText);
                txtVerseHeading.setText(versesHeading);
            }
        }
    }

    /**
     * Above Android 10 (API 29) the image is first looked for under the public Pictures folder in
     * a subfolder named by the app label; if it is missing, or on older versions, the app-specific
     * external path is tried.
     */
    private void setVersesImageBackgrounds() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File backgroundFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()) + "/" + "images/" + "background.jpg");

            if (backgroundFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(backgroundFile.getAbsolutePath());
                imgBakgrounds.setImageBitmap(myBitmap);
            } else {
                setImageFromOldLocation();
            }

        } else {
            setImageFromOldLocation();
        }
    }

    /**
     * Reads background.jpg from the package's folder under Android/data on external storage and
     * scales it so that one side is at most 1000 pixels; if the file is missing the image view is
     * left untouched.
     */
    private void setImageFromOldLocation() {
        // Replaces the process VM policy with an empty one that detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        File backgroundFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + getActivity().getPackageName() + "/Files"
                + File.separator + "background.jpg");

        if (backgroundFile.exists()) {

            Bitmap myBitmap = BitmapFactory.decodeFile(backgroundFile.getAbsolutePath());
            int bW = myBitmap.getWidth();
            int bH = myBitmap.getHeight();
            // Width is checked first: 2000x1500 becomes 1000x750 (1500*1000/2000); with 3000x4000
            // only the width rule runs, giving 1000x1333 after integer division.
            if (myBitmap.getWidth() > 1000) {
                bH = (bH * 1000) / bW;
                bW = 1000;
                Bitmap resizeBitmat = Bitmap.createScaledBitmap(myBitmap, bW, bH, true);
                imgBakgrounds.setImageBitmap(resizeBitmat);
            } else {
                // Only reached when the width is 1000 or less: 800x1600 becomes 500x1000
                // (800*1000/1600).
                if (myBitmap.getHeight() > 1000) {
                    bW = (bW * 1000) / bH;
                    bH = 1000;
                    Bitmap resizeBitmat = Bitmap.createScaledBitmap(myBitmap, bW, bH, true);
                    imgBakgrounds.setImageBitmap(resizeBitmat);
                } else {
                    // Both sides are within 1000, so the copy keeps the original size.
                    Bitmap resizeBitmat = Bitmap.createScaledBitmap(myBitmap, bW, bH, true);
                    imgBakgrounds.setImageBitmap(resizeBitmat);
                }
            }


        }
    }

    @Override
    public void onClick(View v) {

        // The label is used as a regular expression that must match the whole verse text, which
        // only happens when that label is what the text view shows.
        String setWallpaperLabel = getActivity().getResources().getString(R.string.action_set_wallpaper);
        switch (v.getId()) {

            // Highlights this tab and then opens QuotationsGameActivity; the verse text is left
            // unchanged.
            case R.id.txtDownloadMoreApp:
                changeUI(txtDownloadMoreApp, txtTodayVerse, txtYesterdayVerse);
                openQuotationsGame();
                break;
            // Only one play button is visible at a time, so the visible one tells which verse the
            // quiz is for.
            case R.id.txtTodayVerse:
                changeUI(txtTodayVerse, txtDownloadMoreApp, txtYesterdayVerse);
                imgPlayQuiz.setVisibility(View.VISIBLE);
                imgPlayQuizYesterday.setVisibility(View.GONE);
                displayVerses();
                break;
            // Loads the previous day's verse from Utils into the same two text views that show
            // today's verse.
            case R.id.txtYesterdayVerse:
                changeUI(txtYesterdayVerse, txtDownloadMoreApp, txtTodayVerse);
                imgPlayQuiz.setVisibility(View.GONE);
                imgPlayQuizYesterday.setVisibility(View.VISIBLE);
                displayPreviousVerses();
                break;
            // When the text view shows the set-wallpaper label, the text and heading are hidden
            // instead of opening a quiz.
            case R.id.imgPlayQuiz:
                if (txttodayVerseText.getText().toString().matches(setWallpaperLabel)) {
                    txttodayVerseText.setVisibility(View.INVISIBLE);
                    txtVerseHeading.setVisibility(View.INVISIBLE);
                } else {
                    // Records in Utils that today's verse was chosen before the quiz dialog opens.
                    Utils.isTodayVerseQuiz = true;
                    openQuizChooseDialog();

                }

                break;
            case R.id.imgPlayQuizYesterday:
                if (txttodayVerseText.getText().toString().matches(setWallpaperLabel)) {
                    txttodayVerseText.setVisibility(View.INVISIBLE);
                    txtVerseHeading.setVisibility(View.INVISIBLE);
                } else {
                    // Same as the today button but records false, meaning yesterday's verse.
                    Utils.isTodayVerseQuiz = false;
                    openQuizChooseDialog();

                }
                break;
            case R.id.imgBtnShareVerse:
                // Runs with no parameters; the task ignores its byte-array input.
                new SaveImageTask().execute(new byte[][]{});
                break;
            default:
                break;
        }
    }

    private void openQuotationsGame() {
        Intent intent = new Intent(getActivity(), QuotationsGameActivity.class);
        startActivity(intent);


    }

    /**
     * The first view gets the dark background with white text; the other two are reset to white
     * with dark text, so argument order decides the highlighted tab.
     */
    private void changeUI(TextView selectedTextView, TextView nextTextView, TextView lastTextView) {
        selectedTextView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        nextTextView.setBackgroundColor(getResources().getColor(R.color.white));
        lastTextView.setBackgroundColor(getResources().getColor(R.color.white));

        selectedTextView.setTextColor(getResources().getColor(R.color.white));
        nextTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        lastTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

    }

    /**
     * The local list shadows the field, so switching to yesterday leaves the shared today list
     * intact for the next today tab click.
     */
    private void displayPreviousVerses() {

        String yesterdayDate = Utils.getYesterdayDate();
        // Looks up the verse by the date string Utils builds; a null or empty result leaves the
        // current text on screen.
        ArrayList<DailyVerseBean> listAllVerse = Utils.getYesterdayVerse(yesterdayDate);

        if (listAllVerse != null && listAllVerse.size() > 0) {
            String versesText = listAllVerse.get(0).verse_text;
            String versesHeading = listAllVerse.get(0).book_name + " " + listAllVerse.get(0).chapter_id + " : " + listAllVerse.get(0).verse_id;
            txttodayVerseText.setText(versesText);
            txtVerseHeading.setText(versesHeading);
        }

    }

    /**
     * Builds a transparent-background dialog with three game choices and a close icon, each choice
     * dismissing the dialog before it starts an activity.
     */
    private void openQuizChooseDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View mView = mInflater.inflate(R.layout.dialog_quiz_type, null);
        dialog.setContentView(mView);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnimation;

        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        TextView txtBlankScreen = dialog.findViewById(R.id.txtBlankScreen);
        TextView txtFillWords = dialog.findViewById(R.id.txtFillWords);
        TextView txtPuzzle = dialog.findViewById(R.id.txtPuzzle);

        // Back is consumed and closes the dialog; other keys return false and keep their default
        // handling.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dialogInterface.dismiss();
                    return true;
                }
                return false;
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtBlankScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quiz type is stored in Utils before GameActivity starts, so it is set when
                // that activity opens.
                Utils.setQuizType(Utils.QUIZ_TYPE_BLANKSCREE);
                dialog.dismiss();
                openGameActivity();
            }
        });
        txtFillWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setQuizType(Utils.QUIZ_TYPE_FILLBLANKS);
                dialog.dismiss();
                openGameActivity();
            }
        });
        txtPuzzle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The puzzle choice sets no quiz type and passes is_new_game as true in the
                // intent.
                dialog.dismiss();
                startActivity(new Intent(getActivity(), PuzzleGameActivity.class).putExtra("is_new_game", true));
            }
        });


        dialog.show();
    }

    private void openGameActivity() {

        Intent intent = new Intent(getActivity(), GameActivity.class);
        startActivity(intent);
    }


    /**
     * A stored color of 0 leaves the layout's own text colors in place.
     */
    private void setVerseTextColor() {

        if (Utils.getFontColor() != 0) {
            txttodayVerseText.setTextColor(Utils.getFontColor());
            txtVerseHeading.setTextColor(Utils.getFontColor());
        }
    }

    /**
     * The same size from Utils is applied to both the verse and its heading.
     */
    private void setVerseTextSize() {

        txttodayVerseText.setTextSize(Utils.getFontSize());
        txtVerseHeading.setTextSize(Utils.getFontSize());
    }

    /**
     * A non-empty stored font path is loaded from assets; otherwise a bundled default font file
     * from assets is used for both views.
     */
    private void setVerseTypeFace() {

        Typeface tf;

        if (!Utils.getFontType().matches("")) {
            String fontPath = Utils.getFontType();
            tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);

        } else {
            tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/bn-jamrul.ttf");
        }

        txttodayVerseText.setTypeface(tf);
        txtVerseHeading.setTypeface(tf);

    }

    /**
     * Keeps at most one shared image in the folder: every existing file there is deleted, a new
     * PNG named with the share name plus the current milliseconds is written, and a file Uri or
     * null is returned.
     */
    public Uri saveCaptureImage(Bitmap finalBitmap) {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + File.separator + getResources().getString(R.string.folder_name));

        // mkdirs may fail silently; the write below then throws and the method returns null.
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // Remove previously shared images before writing the new one
        if (myDir.isDirectory()) {
            String[] children = myDir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                new File(myDir, children[i]).delete();
            }
        }

        // The millisecond timestamp gives each share a new file name even though the folder was
        // just emptied.
        String fname = getResources().getString(R.string.share_file_name)
                + "_" + System.currentTimeMillis() + ".png";
        File file = new File(myDir, fname);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A failed write gives null, so nothing is shared.
            if (!finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Only reached after a successful PNG compress into the file.
        return Uri.fromFile(file);
    }

    /**
     * Uses AsyncTask only for ordering: the progress dialog shows first, the capture is queued on
     * the view, and sharing happens in onPostExecute on the UI thread.
     */
    class SaveImageTask extends AsyncTask<byte[], Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Preparing...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(byte[]... params) {

            // Touching the view off the UI thread is avoided by posting; the capture itself runs
            // later on the UI thread and stores the cache bitmap in the bitmap field.
            layoutRenderVerses.post(new Runnable() {
                public void run() {

                    layoutRenderVerses.setDrawingCacheEnabled(true);
                    //get the cache
                    bitmap = layoutRenderVerses.getDrawingCache();
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Uri uri = null;

            // Nothing is shared once the fragment has left its activity or the activity is
            // finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            } else if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Above Android 10 the bitmap is saved through SaveMediaUtil; older versions write the
            // file with saveCaptureImage.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                uri = SaveMediaUtil.shareVerseImage(getActivity(), bitmap);
            } else {
                uri = saveCaptureImage(bitmap);
            }

            if (uri != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The share carries both the image stream and a text line with a store address
                // built from this app's package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Share from:\nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                shareIntent.setType("*/*");
                startActivity(Intent.createChooser(shareIntent, "Share Verse"));
            }
            // Turning the cache off lets the view draw normally again and frees the cached drawing
            // for the next capture.
            layoutRenderVerses.setDrawingCacheEnabled(false);
        }
    }
}

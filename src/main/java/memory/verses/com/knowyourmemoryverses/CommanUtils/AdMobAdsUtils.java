/*
 * Keeps interstitial-ad state in the app's shared settings file and loads adaptive AdMob banners.
 * Each static method opens the preferences named by Utils.MY_PREFS_SETTINGS and writes with
 * commit, so a value is on disk before the call returns; the shown flag and the counter use
 * separate keys. An instance holds an Activity, which loadBanner uses both to build the AdView
 * and, through getAdSize, to measure the screen.
 */
package memory.verses.com.knowyourmemoryverses.CommanUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import memory.verses.com.knowyourmemoryverses.R;

public class AdMobAdsUtils {

    /**
     * Must be an Activity rather than any Context, because getAdSize reads its WindowManager.
     */
    private Activity mActivity;

    public AdMobAdsUtils(Activity activity) {
        mActivity = activity;
    }

    public static String PREF_IS_INTERSTITIAL_ADS_SHOW = "pref_is_interstitial_ads_show";
    //pref for display interstitial ads after how many game complete
    public static String PREF_SHOW_INTERSTITIAL_NUMBER_KEY = "pref_showInterstitial_number_key";

    public static int PREF_INTERSTITIAL_ADS_QUOTATION_GAME_NUM = 6;
    public static int PREF_INTERSTITIAL_ADS_CENTRALPOOL_NEXT_BTN_GAME_NUM = 10;

    /**
     * Process-wide statics that are not stored in preferences, so they start again at 0 and false
     * whenever the process restarts.
     */
    public static int PREF_INTERSTITIAL_ADS_CENTRALPOOL_NUM;
    public static boolean PREF_IS_INTERSTITIAL_ADS_CENTRALPOOL_SHOW;

    public static void setInterstitialAdsShow(Context context, boolean show) {
        SharedPreferences prefs = context.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_IS_INTERSTITIAL_ADS_SHOW, show);
        editor.commit();
    }

    public static boolean isInterstitialAdsAlreadyShow(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_IS_INTERSTITIAL_ADS_SHOW, false);
    }

    /**
     * Reads the counter, adds one and writes it back; with no stored value it starts from 0, so
     * the first call stores 1.
     */
    public static void addNumberinInterstitialAdd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        int number = prefs.getInt(PREF_SHOW_INTERSTITIAL_NUMBER_KEY, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_SHOW_INTERSTITIAL_NUMBER_KEY, number + 1);
        editor.commit();
    }

    public static int getNumberinInterstitialAdd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);

        return prefs.getInt(PREF_SHOW_INTERSTITIAL_NUMBER_KEY, 0);
    }

    /**
     * Writes 0 rather than removing the key; getNumberinInterstitialAdd returns 0 in both cases.
     */
    public static void resetInterstitialAddNumber(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_SHOW_INTERSTITIAL_NUMBER_KEY, 0);
        editor.commit();
    }

    public void loadBanner(RelativeLayout adContainer) {

        AdView mAdView = new AdView(mActivity);
        mAdView.setAdUnitId(mActivity.getString(R.string.admob_banner_id));
        // The view joins the container before its size is known; the size is set just before
        // loadAd, which needs a size to be set.
        adContainer.addView(mAdView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .build();

        mAdView.setAdSize(getAdSize(mActivity));
        mAdView.loadAd(adRequest);
    }

    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent pixels, which the adaptive size expects; for
        // example 1080 px at density 2.625 gives 411.43, cast down to 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

}

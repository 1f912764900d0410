package memory.verses.com.knowyourmemoryverses;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import java.util.List;
import android.widget.ListView;
import android.widget.TextView;

import co.hkm.soltag.TagContainerLayout;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does and walks it the way a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (AsyncTask) finish and its results reach the main thread. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static MainActivity startApp() {
        return startApp(new Intent(app(), MainActivity.class));
    }

    static MainActivity startApp(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps a drawer entry, as listed in R.array.nav_items. */
    static void openNav(MainActivity activity, int position) {
        ListView listNav = activity.findViewById(R.id.listNav);
        listNav.performItemClick(null, position, position);
        idle();
    }

    /** Builds the activity that the app last started, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T nextActivity(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static String latestDialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the tags in this order; each tap moves a tag to the end of the row. */
    static void placeTags(TagContainerLayout tags, List<String> order) {
        for (int placed = 0; placed < order.size(); placed++) {
            for (int i = 0; i < tags.getChildCount() - placed; i++) {
                if (((TextView) tags.getChildAt(i)).getText().toString().equals(order.get(placed))) {
                    tags.getChildAt(i).performClick();
                    break;
                }
            }
        }
    }
}

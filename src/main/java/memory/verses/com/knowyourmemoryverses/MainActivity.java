/*
 * Sets up the navigation drawer, makes sure today's date has a verse, loads it into
 * Utils.TodayVersesList and shows the verse screen. Drawer taps either swap fragments in
 * R.id.container or start other activities. Results of activities started here are passed on to
 * whatever fragment sits in that container. A reminder's extra only raises a static Utils flag.
 */
package memory.verses.com.knowyourmemoryverses;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;
import memory.verses.com.knowyourmemoryverses.fragment.AboutUsFragment;
import memory.verses.com.knowyourmemoryverses.fragment.DisclaimerFragment;
import memory.verses.com.knowyourmemoryverses.fragment.PrivacyPolicyFragment;
import memory.verses.com.knowyourmemoryverses.fragment.SettingFragment;
import memory.verses.com.knowyourmemoryverses.fragment.VersesFragment;

/**
 * The start: gives today its verse, shows it, and opens the other screens from the drawer.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        // The toggle listens to the drawer so its icon follows open and close; syncState then sets
        // its first state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();
        ListView listNav = findViewById(R.id.listNav);
        listNav.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.nav_items)));
        listNav.setOnItemClickListener(this);

        // A verse is picked only once per day: the stored date is compared with the current one.
        // After marking one random verse with today's date, today is recorded, so later starts on
        // the same day reuse it.
        String today = Utils.getCurrentDate();
        if (!Utils.getTodayDate().equals(today)) {
            ArrayList<DailyVerseBean> randomVerses = Utils.getRandomTodayVerses();
            // With no random verse returned nothing is marked, yet the date is still saved, so no
            // new try happens until the next day.
            if (!randomVerses.isEmpty()) {
                Utils.addDateinVerses(randomVerses.get(0));
            }
            Utils.setTodayDate(today);
        }
        // Read after the marking above, so a verse marked just now is included.
        Utils.TodayVersesList = Utils.getTodayVerses(today);
        // A tap on the quiz reminder opens the quiz choice as soon as the verse screen shows.
        if (getIntent().hasExtra("notifi_type")) {
            Utils.isCallFragmentOnNotificationClick = true;
        }
        // After recreation the fragment manager restores the shown fragment itself; adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(new VersesFragment());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerLayout.closeDrawers();
        // Positions follow R.array.nav_items; 8 and anything past it fall to the default.
        switch (position) {
            case 0:
                showFragment(new VersesFragment());
                break;
            case 1:
                showFragment(new SettingFragment());
                break;
            case 2:
                startActivity(new Intent(this, ScoreActivity.class));
                break;
            case 3:
            case 4:
            case 5:
                // Entries 3 to 5 share one activity and are told apart by the tapped entry's
                // label, passed as the title.
                startActivity(new Intent(this, OtherVerseActivity.class).putExtra("title", (String) parent.getItemAtPosition(position)));
                break;
            case 6:
                showFragment(new AboutUsFragment());
                break;
            case 7:
                showFragment(new DisclaimerFragment());
                break;
            default:
                showFragment(new PrivacyPolicyFragment());
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button tap to open or close the drawer; other items get the
        // default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * The image picker is started from this activity, so its result arrives here; the settings
     * screen that asked for it takes it on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment currently in the container gets the result; with none there the result
        // is dropped.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

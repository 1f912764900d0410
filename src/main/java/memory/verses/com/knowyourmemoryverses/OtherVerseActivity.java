/*
 * Shows one of three verse pools, chosen by the "title" extra, loads every verse of that pool from
 * its database off the main thread, and lists the verses in shuffled order with a search by book
 * name. setupUI maps the title to the static VERSE_SELECTED before it starts GetVerseListData,
 * whose background step reads that value, so the mapping must come first. The task fills
 * dataListAllVerse and a separate copy, filtereddataListAllVerse, which is handed to the adapter.
 * The search watcher rebuilds that copy from the full list on every keystroke and switches between
 * the list and the empty message.
 */
package memory.verses.com.knowyourmemoryverses;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import memory.verses.com.knowyourmemoryverses.CommanUtils.AdMobAdsUtils;
import memory.verses.com.knowyourmemoryverses.adapter.AdapterCentralVersePool;
import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;
import memory.verses.com.knowyourmemoryverses.database.AbridgedVersionDatabase;
import memory.verses.com.knowyourmemoryverses.database.FaithHopeLoveDatabase;
import memory.verses.com.knowyourmemoryverses.database.ProverbsDatabase;

public class OtherVerseActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack,imgSearch;
    TextView txtTitle,txtsubTitle,txtEmptyMsg;
    ListView listCentralPoolVerse;
    EditText edtSearch;

    AdapterCentralVersePool adapterCentralVersePool;
    ArrayList<DailyVerseBean> dataListAllVerse;
    ArrayList<DailyVerseBean> filtereddataListAllVerse;
    /**
     * Pool codes compared against VERSE_SELECTED; this class relies only on their being distinct.
     */
    public static   int VERSE_ABRIDGED =1;
    public static   int VERSE_FAITH_HOPE_LOVE =2;
    public static   int VERSE_PROVERBS =3;
    /**
     * Static, so every instance of this activity shares it; the loader reads whatever value the
     * latest setupUI set.
     */
    public static int VERSE_SELECTED =1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_pool_activity);
        getSupportActionBar().hide();
        setupUI();
        showAds();

    }

    private void showAds() {
        AdMobAdsUtils adMobAdsUtils =new AdMobAdsUtils(OtherVerseActivity.this);
        adMobAdsUtils.loadBanner(findViewById(R.id.layoutAddMobBanner));
    }

    private void setupUI() {
        txtEmptyMsg=findViewById(R.id.txtEmptyMsg);
        txtTitle=findViewById(R.id.txtTitle);
        txtsubTitle=findViewById(R.id.txtsubTitle);
        imgBack=findViewById(R.id.imgBack);
        imgSearch=findViewById(R.id.imgSearch);
        listCentralPoolVerse=findViewById(R.id.listCentralPoolVerse);
        edtSearch=findViewById(R.id.edtSearch);
        txtTitle.setText(getResources().getString(R.string.nav_item_central_pool));


        // The title extra is read unconditionally; it labels the screen and also picks the pool by
        // comparison with the three menu labels.
        String title=getIntent().getExtras().getString("title");
        txtsubTitle.setText(title);
        if(title.equals(getResources().getString(R.string.nav_item_abridged_version))) {
            VERSE_SELECTED=VERSE_ABRIDGED;
        }
        else if(title.equals(getResources().getString(R.string.nav_item_fatih_hope_love))) {
            VERSE_SELECTED=VERSE_FAITH_HOPE_LOVE;
        }
        else if(title.equals(getResources().getString(R.string.nav_item_proverbs_verse_pool))) {
            VERSE_SELECTED=VERSE_PROVERBS;
        }
        else {
            VERSE_SELECTED=VERSE_ABRIDGED;
        }

        imgBack.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        imgSearch.setVisibility(View.VISIBLE);
        edtSearch.setVisibility(View.GONE);

        Typeface typeface= Typeface.createFromAsset(getAssets(),"fonts/Enriqueta-Regular.otf");
        edtSearch.setTypeface(typeface);
        txtEmptyMsg.setTypeface(typeface);


        // Loading starts before the watcher is attached; until the task finishes,
        // filtereddataListAllVerse is null and typing changes nothing.
        new GetVerseListData().execute();
        addSearchFilter();
    }

    private void addSearchFilter() {

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String textSearch = s.toString();
                int length = textSearch.length();
                if (filtereddataListAllVerse != null) {
                    filtereddataListAllVerse.clear();
                    // Filtering always starts from the full list, so deleting characters widens
                    // the results again. The rebuilt list follows the database order, not the
                    // shuffled order first shown.
                    for (int i = 0; i < dataListAllVerse.size(); i++) {
                        String books =dataListAllVerse.get(i).book_name;
                        String bookname=books.toLowerCase();

                        // Case-insensitive prefix match on the book name: typing "jo" gives length
                        // 2, and for "John" the lowered name's first two characters "jo" match, so
                        // the verse is kept. Text longer than a name skips that verse, and empty
                        // text matches every verse.
                        if (length <= bookname.length()) {
                            if (textSearch.equalsIgnoreCase(bookname.substring(0, length))) {
                                filtereddataListAllVerse.add(dataListAllVerse.get(i));
                            }
                        }
                    }
                    // The list given to the adapter was refilled in place, so a change notice is
                    // sent instead of building a new adapter.
                    if(adapterCentralVersePool!=null){
                        adapterCentralVersePool.notifyDataSetChanged();
                    }

                    if(filtereddataListAllVerse!=null && filtereddataListAllVerse.size()>0){
                        showEmptyMsg(false);
                    }
                    else {
                        showEmptyMsg(true);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Exactly one of the empty message and the list is visible at a time.
     */
    private void showEmptyMsg(boolean isEmpty){

        if(isEmpty){
            txtEmptyMsg.setVisibility(View.VISIBLE);
            listCentralPoolVerse.setVisibility(View.GONE);
        }
        else {
            txtEmptyMsg.setVisibility(View.GONE);
            listCentralPoolVerse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.imgSearch:

                changeSearchVisible();
                break;

        }
    }

    private void changeSearchVisible() {
        // Hiding the field does not clear its text, so the current filter stays applied.
        if(edtSearch.getVisibility()==View.VISIBLE){
            edtSearch.setVisibility(View.GONE);
        }
        else {
            edtSearch.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * doInBackground runs on a background thread; the progress dialog is shown before it and
     * dismissed after it, both on the UI thread.
     */
    public class  GetVerseListData extends AsyncTask<Void,Void,Void>{
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(OtherVerseActivity.this);
            progressDialog.setMessage("Preparing...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Each branch opens the chosen database, reads every verse and closes the database
            // before the copy below is made.
            if(VERSE_SELECTED==VERSE_ABRIDGED){
                AbridgedVersionDatabase abridgedVersionDatabase=new AbridgedVersionDatabase(getApplicationContext());
                    abridgedVersionDatabase.openDataBase();
                    dataListAllVerse=abridgedVersionDatabase.getAllVerseList();
                    abridgedVersionDatabase.close();
                }
             else if(VERSE_SELECTED==VERSE_FAITH_HOPE_LOVE){
                FaithHopeLoveDatabase faithHopeLoveDatabase=new FaithHopeLoveDatabase(getApplicationContext());
                    faithHopeLoveDatabase.openDataBase();
                    dataListAllVerse=faithHopeLoveDatabase.getAllVerseList();
                    faithHopeLoveDatabase.close();
                }
             else if(VERSE_SELECTED==VERSE_PROVERBS){
                ProverbsDatabase proverbsDatabase=new ProverbsDatabase(getApplicationContext());
                    proverbsDatabase.openDataBase();
                    dataListAllVerse=proverbsDatabase.getAllVerseList();
                    proverbsDatabase.close();
                }



            // A copy, so clearing it during search leaves dataListAllVerse intact as the source
            // for the next filter.
            filtereddataListAllVerse=new ArrayList<>(dataListAllVerse);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            // Only the displayed copy is shuffled; with no verses, no adapter is attached and the
            // empty message is not switched on here.
            if(filtereddataListAllVerse!=null && filtereddataListAllVerse.size()>0){
                Collections.shuffle(filtereddataListAllVerse);
                adapterCentralVersePool=new AdapterCentralVersePool(OtherVerseActivity.this,filtereddataListAllVerse);
                listCentralPoolVerse.setAdapter(adapterCentralVersePool);
            }
        }
    }
}

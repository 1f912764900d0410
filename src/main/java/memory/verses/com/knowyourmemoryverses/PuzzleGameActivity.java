/*
 * Builds a word-order puzzle from one verse: the verse text is split into words, its reference
 * "Book chapter:verse" is appended as a final tag, and a shuffled copy is shown as tags for the
 * player to arrange. onCreate takes the verse either from getNewGameVerse, which reads the today
 * or yesterday lists in Utils, or from the "data_puzzle" extra. It then calls genratePuzzle, which
 * fills origionalListWords and so must run before any submit. On submit the tags are compared in
 * order with that list, the result dialog is shown and the score is written to BibleDatabase.
 */
package memory.verses.com.knowyourmemoryverses;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import co.hkm.soltag.TagContainerLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import memory.verses.com.knowyourmemoryverses.CommanUtils.AdMobAdsUtils;
import memory.verses.com.knowyourmemoryverses.CommanUtils.Utils;
import memory.verses.com.knowyourmemoryverses.bean.DailyVerseBean;
import memory.verses.com.knowyourmemoryverses.database.BibleDatabase;

public class PuzzleGameActivity extends AppCompatActivity implements View.OnClickListener {
    TagContainerLayout tagContainerLayout;
    TextView txtSubmitPuzzle,txtTitle;
    ImageView imgBack;
    /**
     * Answer key in verse order, with the reference as the last entry; only genratePuzzle sets it.
     */
    ArrayList<String> origionalListWords;
    DailyVerseBean dailyVerseBean;
    boolean isNewGame=false;
    /**
     * Counts the leading matching tags of one submission; reset after the score is saved.
     */
    int totalRightAnswer=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        getSupportActionBar().hide();
        // A new game takes its verse from Utils; otherwise the caller must supply a DailyVerseBean
        // under "data_puzzle".
        isNewGame=getIntent().getExtras().getBoolean("is_new_game");
        setupUI();
        showAds();
        if(isNewGame){
            dailyVerseBean=getNewGameVerse();
        }
        else {
            dailyVerseBean = (DailyVerseBean) getIntent().getExtras().get("data_puzzle");
        }

        genratePuzzle(dailyVerseBean.verse_text,dailyVerseBean.book_name+" "+dailyVerseBean.chapter_id+":"+dailyVerseBean.verse_id);

    }

    /**
     * Static, so it reads only shared Utils state. Whenever TodayVersesList is used, including as
     * the fallback when yesterday has no verses, that list needs at least one entry.
     */
    static DailyVerseBean getNewGameVerse(){
        DailyVerseBean dailyVerseBean;
        if(Utils.isTodayVerseQuiz){
            dailyVerseBean=Utils.TodayVersesList.get(0);
        }
        else {
            String yesterdayDate=Utils.getYesterdayDate();
            ArrayList<DailyVerseBean> yesterDailyVerseList=Utils.getYesterdayVerse(yesterdayDate);

            if(yesterDailyVerseList!=null && yesterDailyVerseList.size()>0){
                dailyVerseBean=yesterDailyVerseList.get(0);

            }
            else {
                dailyVerseBean= Utils.TodayVersesList.get(0);
            }

        }
        return dailyVerseBean;
    }

    private void showAds() {
        AdMobAdsUtils adMobAdsUtils=new AdMobAdsUtils(this);
        adMobAdsUtils.loadBanner(findViewById(R.id.layoutAddMobBanner));
    }

    private void setupUI() {
        txtTitle=findViewById(R.id.txtTitle);
        imgBack=findViewById(R.id.imgBack);
        tagContainerLayout=findViewById(R.id.tagContainerLayout);
        txtSubmitPuzzle=findViewById(R.id.txtSubmitPuzzle);
        txtTitle.setText(getResources().getString(R.string.puzzle));
        imgBack.setOnClickListener(this);
        txtSubmitPuzzle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.imgBack:

                onBackPressed();
                break;

            case R.id.txtSubmitPuzzle:

                List<String> userTagList=tagContainerLayout.getTags();
                boolean isRightAnswer=true;

                // Comparison is position by position and stops at the first mismatch, so only the
                // correct leading run counts: with 10 tags and the first wrong one at index 4,
                // totalRightAnswer is 4 and the score is 40.
                for(int i=0;i<userTagList.size();i++){
                    String tagText=origionalListWords.get(i);
                    String userTagText=userTagList.get(i);
                    if(tagText.equals(userTagText)){
                        totalRightAnswer=totalRightAnswer+1;
                        continue;
                    }
                    else {
                        isRightAnswer=false;
                        break;
                    }
                }
                // 2 correct out of 3 tags gives 66.67 in the result dialog.
                double perecentage=totalRightAnswer*100.0/(userTagList.size());
                // Only a fully correct order counts as success; any mismatch is "Fail", even with
                // a high percentage.
                if(isRightAnswer){

                    showSuccessOrFailDialog("Sucess",perecentage);
                }
                else {
                    showSuccessOrFailDialog("Fail",perecentage);
                }
                break;

        }
    }

    /**
     * Shows the dialog_sucess_fail result: "Fail" gets the sad face and "try again", any other
     * title the happy face; the score is shown as a percentage.
     */
    static void showResultDialog(Activity activity,String title,double perecentage) {
        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View layout=layoutInflater.inflate(R.layout.dialog_sucess_fail,null);
        final Dialog dialog=new Dialog(activity);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(layout);
        RelativeLayout layoutResuls=dialog.findViewById(R.id.layoutResuls);
        ImageView imgResult=dialog.findViewById(R.id.imgResult);
        TextView txtResult=dialog.findViewById(R.id.txtReslt);
        TextView txtScore=dialog.findViewById(R.id.txtScore);
        if(title.equals("Fail")){

            imgResult.setImageDrawable(activity.getResources().getDrawable(R.drawable.sad));
            txtResult.setText(activity.getResources().getString(R.string.try_again));
        }
        else {
            imgResult.setImageDrawable(activity.getResources().getDrawable(R.drawable.happiness));
            txtResult.setText(activity.getResources().getString(R.string.congratulations));
        }

        // At most two decimals: 66.666… shows as 66.67 and 100.0 shows as 100.
        DecimalFormat df = new DecimalFormat("##.##");
        txtScore.setText(activity.getResources().getString(R.string.score)+" : "+df.format(perecentage)+"%");

        // Tapping the result area closes the dialog.
        layoutResuls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showSuccessOrFailDialog(String title,double perecentage) {
        // The dialog is shown first; the score save below runs straight after, without waiting for
        // the dialog to close.
        showResultDialog(this,title,perecentage);
        DecimalFormat df = new DecimalFormat("##.##");

        //save score int database...

        String book_order=dailyVerseBean.book_order;
        String chapter_id=dailyVerseBean.chapter_id;
        String verses_id=dailyVerseBean.verse_id;
        String verses_book_name=dailyVerseBean.book_name;


        String quizType=Utils.QUIZ_TYPE_PUZZLE;
        // The stored score is the same formatted string shown in the dialog, such as "66.67".
        String score=df.format(perecentage);

        // The database is opened, updated and closed in that order, on the main thread.
        BibleDatabase bibleDatabase=new BibleDatabase(this);
        bibleDatabase.openDataBase();
        bibleDatabase.updateScore(book_order,chapter_id,verses_id,verses_book_name,quizType,score);

        bibleDatabase.close();

        // Reset so a second submit on the same puzzle counts from zero instead of adding to the
        // previous run.
        totalRightAnswer=0;


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    private void genratePuzzle(String textVerse,String textVerseReference){

        // Splits on single spaces only; two spaces in a row produce an empty word, which becomes
        // its own tag.
        String []strArray=textVerse.split(" ");
        origionalListWords=new ArrayList<>();
        for(int i=0;i<strArray.length;i++){
            String words=strArray[i];
            origionalListWords.add(words);

        }

        origionalListWords.add(textVerseReference);

        // The clone is a separate list holding the same strings, so shuffling it leaves the answer
        // key in order.
        ArrayList<String>  tempListForUI=(ArrayList<String>) origionalListWords.clone();




        Collections.shuffle(tempListForUI);
        tagContainerLayout.setTags(tempListForUI);

    }
}

package memory.verses.com.knowyourmemoryverses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the three score lists, blank screen, fill words and puzzle, one below the other.
 */
public class ScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
    }
}

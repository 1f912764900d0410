package memory.verses.com.knowyourmemoryverses;

import android.app.Application;

/**
 * Keeps the running Application, so that Utils can reach the settings and databases without a
 * Context of its own.
 */
public class KYMVApplication extends Application {
    private static KYMVApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static KYMVApplication getInstance() {
        return instance;
    }
}

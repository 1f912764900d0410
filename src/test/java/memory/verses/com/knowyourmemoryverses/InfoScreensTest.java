/*
 * Opens drawer entries 6, 7 and 8 and checks what each shows. The text screens must carry known
 * phrases with no raw markup, and the policy screen must load the packaged HTML asset, which must
 * itself hold the expected phrase.
 */
package memory.verses.com.knowyourmemoryverses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;

public class InfoScreensTest extends AppTestBase {

    @Test
    public void aboutUsAndDisclaimerShowTheirFormattedText() {
        MainActivity activity = startApp();
        openNav(activity, 6);
        String about = text(activity, R.id.txtAboutText);
        assertTrue(about, about.contains("verse of the day"));
        // No '<' left means the markup was turned into styled text, not shown as written.
        assertFalse(about, about.contains("<"));

        openNav(activity, 7);
        String disclaimer = text(activity, R.id.txtAboutText);
        assertTrue(disclaimer, disclaimer.contains("as is"));
        assertFalse(disclaimer, disclaimer.contains("<"));
    }

    @Test
    public void privacyPolicyLoadsTheShippedPage() throws IOException {
        MainActivity activity = startApp();
        openNav(activity, 8);
        WebView webView = activity.findViewById(R.id.webViewPolicy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = app().getAssets().open("privacy_policy.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            assertTrue(new java.util.Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("stays on your device"));
        }
    }
}

/*
 * Displays the privacy policy page bundled in the app's assets inside a WebView, loaded once when
 * the view is created, and empties the host's options menu while visible.
 */
package memory.verses.com.knowyourmemoryverses.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import memory.verses.com.knowyourmemoryverses.R;

public class PrivacyPolicyFragment extends Fragment {
    WebView webViewPolicy;
    /**
     * The android_asset URL scheme makes WebView read the page from the packaged assets rather
     * than the network.
     */
    String StrPrivacyPolicyUrl = "file:///android_asset/privacy_policy.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragment_privacy_policy, container, false);

        setupUI(view);
        return view;
    }

    private void setupUI(View view) {
        webViewPolicy = view.findViewById(R.id.webViewPolicy);
        WebSettings settings = webViewPolicy.getSettings();
        // WebView starts with JavaScript disabled; enabling it lets scripts in the loaded page
        // run.
        settings.setJavaScriptEnabled(true);
        webViewPolicy.loadUrl(StrPrivacyPolicyUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
    }
}

/*
 * Shows the disclaimer text: the inflated layout's TextView receives an HTML-formatted string
 * resource and scrolls by itself, and the host's options menu is emptied while the fragment is
 * visible.
 */
package memory.verses.com.knowyourmemoryverses.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import memory.verses.com.knowyourmemoryverses.R;

public class DisclaimerFragment extends Fragment {
    TextView txtAboutText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragment_disclaimer, container, false);

        setupUI(view);

        return view;
    }

    private void setupUI(View view) {

        txtAboutText = view.findViewById(R.id.txtAboutText);
        // Markup inside the string resource becomes styled spans through Html.fromHtml rather than
        // showing as literal tags.
        txtAboutText.setText(Html.fromHtml(getResources().getString(R.string.disclaimer)));
        txtAboutText.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onPrepareOptionsMenu below is not called for this fragment, and the
        // host's menu items would stay visible.
        setHasOptionsMenu(true);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
    }
}

/*
 * Shows a fixed about text in a scrollable TextView. onCreateView inflates the layout and passes
 * it to setupUI, which fills the text; onCreate enables options-menu callbacks so
 * onPrepareOptionsMenu can empty the host's menu while this fragment is shown.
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

public class AboutUsFragment extends Fragment {
    TextView txtAboutText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragment_aboutus, container, false);

        setupUI(view);

        return view;
    }

    private void setupUI(View view) {

        txtAboutText = view.findViewById(R.id.txtAboutText);
        // Html.fromHtml renders any tags in the string resource as styled text, and the movement
        // method lets the TextView scroll its own content without a wrapping scroll container.
        txtAboutText.setText(Html.fromHtml(getResources().getString(R.string.aboutus)));
        txtAboutText.setMovementMethod(new ScrollingMovementMethod());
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

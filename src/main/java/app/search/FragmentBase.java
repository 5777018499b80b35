/*
 * Base fragment whose onAttach override only defers to the framework's own onAttach.
 */
package app.search;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class FragmentBase extends Fragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}

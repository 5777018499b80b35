/*
 * Fragment base for the search screen with an empty hook for receiving its activity.
 */
package app.search;

import com.evlerix.imi24.appManager.activity.SearchProductPostActivity;

public class SearchFragmentBase extends FragmentBase {
    public void attachActivity(SearchProductPostActivity activity){
    }
}

/*
 * Hosts a SearchFragment for picking products and keeps the picks in a TreeMap keyed by product
 * id. At start, the map is seeded with the entries CaptionDao.parseItems(0) returns. The draft
 * comes from the "p" extra. The back press with an empty fragment back stack copies the map's
 * values into that draft, saves it through the same DAO and finishes with RESULT_OK. onCreate must
 * run loadSavedProducts, since it creates the cacheHelper that onBackPressed reopens.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.country.db.CaptionDao;
import app.entity.CaptionEntry;
import app.search.SearchFragment;
import app.model.CaptionModels;

import java.util.ArrayList;
import java.util.TreeMap;

public class SearchProductPostActivity extends BaseActivity {

    public CaptionEntry postDraft;
    public String columnLayout = "";
    /**
     * Keyed by product id, so a repeated id keeps only the last entry put, and values() returns
     * the picks in ascending id order.
     */
    public TreeMap<Integer, CaptionModels.SearchProduct> cachedEntries = new TreeMap<>();
    TextView        titleText;
    FrameLayout container;
    CaptionDao      cacheHelper;
    ArrayList<CaptionModels.SearchProduct> entries = new ArrayList<>();

    private void init() {
        // Guards against a null map before any entries are added, so loadSavedProducts and the
        // fragment can always put into it.
        if (cachedEntries == null) {
            cachedEntries = new TreeMap<>();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "n" extra leaves columnLayout as an empty string, never null.
            columnLayout = extras.getString("n", "");
            postDraft = extras.getParcelable("p");
        }

        titleText   = findViewById(R.id.toolbar_txt_title);
        container = findViewById(R.id.fragment_container);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SearchFragment fragment = new SearchFragment();
        fragment.attachActivity(this);
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
    }

    /**
     * Opens the DAO, reads and closes it. The helper object is kept in the field so onBackPressed
     * can open it again to save the draft.
     */
    public void loadSavedProducts() {
        cacheHelper = new CaptionDao(this);
        cacheHelper.open();
        entries     = cacheHelper.parseItems(0);
        cacheHelper.close();
        if (AppUtils.isNotEmpty(entries)) {
            // Example: stored entries with ids 7, 3, 7 leave two map entries, 3 and 7, with the
            // second 7 replacing the first.
            for (int i = 0; i < entries.size(); i++) cachedEntries.put(entries.get(i).id, entries.get(i));
        }
    }

  @Override
    public void onBackPressed() {
        // With no fragment left on the back stack, this press leaves the screen. It needs
        // postDraft from the "p" extra and the cacheHelper created in loadSavedProducts.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // The picks go into the draft the post screen reads again on its return.
            postDraft.products = new ArrayList<>(cachedEntries.values());
            cacheHelper.open();
            cacheHelper.updateCaption(postDraft);
            cacheHelper.close();
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product_post);
        setupWindow();
        setupHelpers();
        init();
        // Must follow init and must run before any back press, because it creates cacheHelper.
        loadSavedProducts();
        appHelper.hideOverlay();

        // titleText is only bound in init, so this line has to come after it.
        titleText.setText(getString(R.string.fast_posting));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}

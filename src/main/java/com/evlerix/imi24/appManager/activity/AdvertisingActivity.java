/*
 * Lists the caption posts stored on the device for the current branch and opens the screens that
 * create, edit or publish them. On each resume, loadPosts reads the posts through CaptionDao,
 * onResume shows either an empty-state layout or the list layout, and setupPostList builds a new
 * adapter over the list just loaded. Views and the DAO are bound once in onCreate, so they exist
 * before the first onResume.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PostInfoAdapter;
import app.common.AppConstants;
import app.country.db.CaptionDao;

import com.appsmda.manager.app.R;

import app.entity.CaptionEntry;

import java.util.ArrayList;

public class AdvertisingActivity extends BaseActivity {

    TextView toolbarTitle;
    TextView createPostButton;
    RecyclerView postList;
    TextView releasePostButton;
    TextView addNewPostButton;
    LinearLayout postListLayout;
    LinearLayout createPostLayout;

    /**
     * loadPosts replaces this list with a new one instead of filling it in place, so an adapter
     * built before the latest load still points at the old list.
     */
    ArrayList<CaptionEntry> posts = new ArrayList<>();
    CaptionDao database;

    /**
     * Both create buttons open CreatePostActivity with no extra, unlike the edit action in the
     * list, which passes the post id.
     */
    private void setClickListeners() {
        createPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvertisingActivity.this, CreatePostActivity.class);
                startActivity(intent);
            }
        });
        addNewPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvertisingActivity.this, CreatePostActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setupPostList() {

        postList.setItemAnimator(null);
        postList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        postList.setNestedScrollingEnabled(false);
        postList.setFocusable(false);

        // The publish and edit callbacks both send the tapped post's id under the key "o"; neither
        // uses the position argument.
        postList.setAdapter(new PostInfoAdapter(AdvertisingActivity.this, posts, new PostInfoAdapter.PostInfoListener() {

            @Override
            public void onViewPublishClick(CaptionEntry post, int position) {
                Intent intent = new Intent(AdvertisingActivity.this, PublishPostActivity.class);
                intent.putExtra("o", post.id);
                startActivity(intent);
            }

            @Override
            public void onEditPostClick(CaptionEntry post, int position) {
                Intent intent = new Intent(AdvertisingActivity.this, CreatePostActivity.class);

                intent.putExtra("o" , post.id);
                startActivity(intent);
            }

        }));
    }

    private void initViews() {
        database = new CaptionDao(this);
        toolbarTitle = findViewById(R.id.toolbar_txt_title);
        createPostButton = findViewById(R.id.adva_btn_crate_post);
        postList = findViewById(R.id.adva_recycle_post_list);
        releasePostButton = findViewById(R.id.adva_btn_release_post);
        addNewPostButton = findViewById(R.id.adva_btn_add_new_post);

        postListLayout = findViewById(R.id.adva_ll_all_item_post_list);
        createPostLayout = findViewById(R.id.adva_ll_all_item_create_post);
    }

    /**
     * Opens the DAO, reads the posts filtered by AppConstants.branchId, closes the DAO, then
     * stores the result in posts and returns it; initViews must have created the DAO first.
     */
    public ArrayList<CaptionEntry> loadPosts() {

        database.openWritable();
        posts = database.getCaptionsByBranch(AppConstants.branchId);
        database.close();
        return posts;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);

        setupToolbar();
        setupStatusBar();

        initViews();
        setClickListeners();

        dialogHelper.hideOverlay();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading must come first because both the layout choice and the adapter below read the
        // refreshed posts field; with zero posts only the create-post layout shows and the title
        // becomes the fast-posting text.
        loadPosts();
        if (posts.size() == 0) {
            postListLayout.setVisibility(View.GONE);
            createPostLayout.setVisibility(View.VISIBLE);

            toolbarTitle.setText(getString(R.string.fast_posting));
        } else {

            postListLayout.setVisibility(View.VISIBLE);
            createPostLayout.setVisibility(View.GONE);

            toolbarTitle.setText(getString(R.string.ready_to_publish_posts));

        }
        // A new adapter is attached on every resume so that it wraps the list object loadPosts
        // just produced.
        setupPostList();
    }
}

/*
 * Builds a preview of a saved post from a local store, using its title, its date, a background
 * image and its products, and lets the user share a screenshot of it. onCreate reads the post id
 * from the intent and then loads the stored entry. The entry decides which views are shown. The
 * product ids linked to the entry are sent to the server, and the result is handled by
 * PostUploadCallback. The release button draws the scroll view's full content into a bitmap,
 * writes it as a JPEG under the app's external files, and opens a share chooser for it.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.AutoFitGridLayout;

import app.adapter.PublishPostAdapter;
import calendar.PersianCalendar;
import app.common.AppConstants;
import app.common.ColumnLayout;
import app.api.ApiCall;
import app.entity.CaptionEntry;
import app.country.db.CaptionDao;
import app.model.CaptionModels;
import app.model.PostResponse;
import app.api.model.ProductIdsRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PublishPostActivity extends BaseActivity {

    AppCompatImageView backgroundImage;
    TextView titleText;
    TextView dateText;
    TextView toolbarTitle;
    FrameLayout releaseButton;
    RecyclerView productRecycler;
    NestedScrollView scrollView;
    private PersianCalendar persianDate;
    private GregorianCalendar calendar;
    CaptionDao database;
    /**
     * Stays 0 when the intent carries no extras, and that 0 is then used for every store lookup.
     */
    int postId;
    CaptionEntry postStore=new CaptionEntry();
    /**
     * The same list is given to the adapter in both layout branches.
     */
    ArrayList<PostResponse.PublishProduct> selectedProducts = new ArrayList<>();

    final void uploadPost(final ProductIdsRequest request) {

        final ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("u6LRaLgKi6pEOCyi4Mw1hDWNEQ==\n");
        }}, request, loading);
        if (apiCall == null)
            return;

        loading.showOverlay();
        // The callback is given this activity, the call and the request, so it can handle the
        // result here.
        apiCall.call.enqueue(new PostUploadCallback(this, apiCall, request));
    }

    private void showDate() {
        if (AppConstants.theme.equals("fa")) {
            persianDate = new PersianCalendar();
            // One is added to the month value before it is shown, so a getMonth() of 0 displays as
            // 1. The result reads as weekday, day/month/year.
            dateText.setText(persianDate.getWeekDayName() + " " + persianDate.getDay() + "/" + (persianDate.getMonth()+1) + "/" + persianDate.getYear());
        }
        // This is a separate check from the one above. A theme that is neither value leaves the
        // date text as it was.
        if (AppConstants.theme.equals("en")) {
            calendar = new GregorianCalendar();
            // SHORT: Android reads ALL_STYLES as SHORT here, other Java runtimes reject it.
            dateText.setText(AppUtils.formatCalendarDate(calendar) + " " + calendar.getDisplayName(GregorianCalendar.DAY_OF_WEEK, GregorianCalendar.SHORT, Locale.getDefault()));
        }
    }

    private void loadPostData() {
        database = new CaptionDao(this);
        // Replaces the placeholder entry in postStore. Every later step reads flags, the title,
        // the image path and the layout from it.
        postStore = database.getCaption(postId);

        if(AppUtils.toBoolean(postStore.showDate)) {
            dateText.setVisibility(View.VISIBLE);
            showDate();
        }
        else
            dateText.setVisibility(View.GONE);

        if(AppUtils.toBoolean(postStore.showTitle)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(postStore.title);
        }
        else
            titleText.setVisibility(View.GONE);

        // If the image path does not exist on disk, the background is left unset and no error is
        // raised.
        File imgFile = new File(postStore.imageUrl);
        if (imgFile.exists()) {
            Bitmap bitmapIcon = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            backgroundImage.setImageBitmap(bitmapIcon);
        }

        // The request is built from the ids linked to postId in the store. With no linked
        // products, the list sent is empty.
        uploadPost(buildPostData());

        // Called after the upload is queued. The adapter starts out holding selectedProducts as it
        // is at that moment.
        setupProductList();
    }

    private void shareImage(File file) {
        // The authority is the package name plus this suffix. It must match a declared
        // FileProvider, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".download_folder", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // Lets the receiving app read the content URI without broader storage access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // If no app can take the intent, the catch below shows a toast instead of crashing.
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(PublishPostActivity.this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    private void init() {
        database = new CaptionDao(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postId = extras.getInt("o", 0);
        }

        toolbarTitle = findViewById(R.id.toolbar_txt_title);

        titleText = findViewById(R.id.ptpa_txt_title_post);
        dateText = findViewById(R.id.ptpa_txt_date_post);
        backgroundImage = findViewById(R.id.ptpa_img_background_post);
        productRecycler = findViewById(R.id.ptpa_recycle_product_post);
        releaseButton = findViewById(R.id.ptpa_btn_release_post);
        scrollView = findViewById(R.id.ptpa_nsc_post);
    }

    public Bitmap captureScrollView(NestedScrollView scrollView) {
        // Sized to the first child's full height, so content scrolled out of view is captured too.
        // The child must be laid out with a non-zero size, because createBitmap rejects zero
        // dimensions. At four bytes per pixel, a 1080 by 3000 capture needs about 13 MB.
        int height = scrollView.getChildAt(0).getHeight();
        Bitmap returnBitmap = Bitmap.createBitmap(scrollView.getChildAt(0).getWidth(), height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnBitmap);
        Drawable bgDrawable = scrollView.getBackground();
        // The background is painted first so that transparent areas are not left empty. When there
        // is no background drawable, plain white is used instead.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        else {
            canvas.drawColor(Color.WHITE);
        }
        scrollView.draw(canvas);
        return returnBitmap;
    }

    public void setupReleaseClick() {
        // Each tap takes a new capture and writes a separate file.
        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveScreenshot(captureScrollView(scrollView));
            }
        });
    }

    public void setupProductList() {
        // The layout is matched against the enum name. Any other value, including an unknown one,
        // falls to the grid branch. link must be non-null.
        if(postStore.columnLayout.equals(ColumnLayout.ONE_COLUMN.name())) {
            // In one-column mode the list fills the parent's width and wraps its content height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            productRecycler.setLayoutParams(params);

            PublishPostAdapter adapter = new PublishPostAdapter(this, selectedProducts, postStore.columnLayout);
            productRecycler.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // Fixed size is used only for the linear layout. The grid branch turns it off and also
            // removes item animations.
            productRecycler.setHasFixedSize(true);
            productRecycler.setLayoutManager(layoutManager);
        }
        else {
            PublishPostAdapter adapter = new PublishPostAdapter(this, selectedProducts, postStore.columnLayout);
            productRecycler.setAdapter(adapter);
            AutoFitGridLayout gridLayoutManager = new AutoFitGridLayout(this, GridLayoutManager.VERTICAL);
            productRecycler.setLayoutManager(gridLayoutManager);
            productRecycler.setHasFixedSize(false);
            productRecycler.setItemAnimator(null);
        }
    }

    public ProductIdsRequest buildPostData() {
        ProductIdsRequest postData = new ProductIdsRequest();
        postData.productIds = loadProductList();
        return postData;
    }

    public ArrayList<ProductIdsRequest.ProductId> loadProductList() {
        ArrayList<ProductIdsRequest.ProductId> listOfId = new ArrayList<>();
        // The store is opened only around the read, then closed before the ids are copied out.
        database.open();
        ArrayList<CaptionModels.SearchProduct> list= database.parseItems(postId);
        database.close();
        for (int i = 0; i < list.size(); i++) {
            ProductIdsRequest.ProductId productId = new ProductIdsRequest.ProductId();
            productId.id = list.get(i).id;
            listOfId.add(productId);
        }
        return listOfId;
    }

    /**
     * Creates the Screenshots directory when it is missing, then writes into the same path that
     * getExternalFilesDir returns again below.
     */
    public void saveScreenshot(Bitmap bitmap) {
        File screenshotDirectory = new File(getExternalFilesDir("/Screenshots"), "");
        if (!screenshotDirectory.exists())
            screenshotDirectory.mkdirs();

        // The name is the current epoch milliseconds, so captures taken in different milliseconds
        // never overwrite each other.
        String filename = System.currentTimeMillis() + ".jpg";
        File file = new File(
                getExternalFilesDir("/Screenshots"),
                filename);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // Quality 100 gives the largest JPEG. The share sheet opens only after the write and
            // close succeed; any exception skips sharing, and the stream is closed either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            shareImage(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post);
        setupToolbar();
        setupWindow();
        init();

        // Needs init to have run first, because it uses postId and the views bound there.
        loadPostData();

        setupReleaseClick();

        toolbarTitle.setText(getString(R.string.ready_to_publish_posts));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

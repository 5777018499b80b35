/*
 * Drives the post screens end to end under Robolectric: the home menu opens the posts list, the
 * list starts the post editor, and the editor starts the image cropper and the product search. The
 * list also leads to the publish screen, which shares the rendered post as an image. Every screen
 * reads and writes the same local caption table, and the helpers at the bottom seed and inspect it
 * directly through CaptionDao, so a test can set up posts without typing them in. A click only
 * records the started intent; the test then builds that activity itself with next(...) or
 * open(...). Pausing and resuming the launching controller is what makes it reload from the table.
 */
package com.evlerix.imi24.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.*;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.AdvertisingActivity;
import com.evlerix.imi24.appManager.activity.CreatePostActivity;
import com.evlerix.imi24.appManager.activity.MainActivity;
import com.evlerix.imi24.appManager.activity.PublishPostActivity;
import com.evlerix.imi24.appManager.activity.SearchProductPostActivity;
import com.evlerix.imi24.appManager.librares.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import app.common.AppConstants;
import app.country.db.CaptionDao;
import app.entity.CaptionEntry;
import app.model.CaptionModels;
import calendar.PersianCalendar;
import expandable.ExpandableLayout;
import support.ShopStandIn;

/**
 * Posts: the stored posts, creating and editing one (the draft is row 0 of the local captn table),
 * picking its products from the shop server stand-in's product search, publishing it as an image.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    @Rule
    public final ShopStandIn shop = new ShopStandIn().signedIn("9121111111");
    /**
     * The Robolectric application, used as the Context for every DAO and for intents the tests
     * build by hand.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ---- the stored posts

    @Test
    public void thePostsScreenShowsItsEmptyStateThenEachPostWithEditAndPublish() {
        // Reaching the list through the home menu stores the branch settings first, and
        // AppConstants.branchId is what stored() and storePost() filter and write by.
        ActivityController<AdvertisingActivity> controller = posts();
        AdvertisingActivity posts = controller.get();
        assertEquals(View.VISIBLE, posts.findViewById(R.id.adva_ll_all_item_create_post).getVisibility());
        assertEquals(View.GONE, posts.findViewById(R.id.adva_ll_all_item_post_list).getVisibility());
        assertEquals("Fast posting", text(posts, R.id.toolbar_txt_title));
        posts.findViewById(R.id.adva_btn_crate_post).performClick();
        // With no stored posts, the create button starts the editor without an "o" extra, which
        // the editor treats as a new post; edit and publish pass the post id under "o".
        assertFalse(next(CreatePostActivity.class).hasExtra("o"));

        // The post goes straight into the table, so the screen only sees it after the pause and
        // resume below make it reload.
        int id = storePost("Spring offers", "TWO_COLUMN", 1, 1, null, 1, 2);
        controller.pause().resume();
        assertEquals("Posts ready to publish", text(posts, R.id.toolbar_txt_title));
        assertEquals(View.VISIBLE, posts.findViewById(R.id.adva_ll_all_item_post_list).getVisibility());
        assertTrue(posts.findViewById(R.id.adva_btn_add_new_post).isShown());
        assertFalse(posts.findViewById(R.id.adva_btn_release_post).isShown());
        RecyclerView list = posts.findViewById(R.id.adva_recycle_post_list);
        View row = row(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Spring offers", text(row, R.id.ipita_txt_title_post));
        assertEquals("Instagram story", text(row, R.id.ipita_txt_name_cyberspace));
        // A TWO_COLUMN post is reported with the 30-product limit, the same limit
        // theProductLimitFollowsTheLayout checks; ONE_COLUMN allows 15.
        assertEquals("2 column(s), up to 30 products", text(row, R.id.ipita_txt_count_column));
        row.findViewById(R.id.ipita_btn_edit_post).performClick();
        assertEquals(id, next(CreatePostActivity.class).getIntExtra("o", 0));
        row.findViewById(R.id.ipita_btn_view_and_publish_post).performClick();
        assertEquals(id, next(PublishPostActivity.class).getIntExtra("o", 0));
        posts.findViewById(R.id.adva_btn_add_new_post).performClick();
        assertFalse(next(CreatePostActivity.class).hasExtra("o"));
    }

    // ---- creating a post

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewPostGetsItsLayoutBackgroundTitleAndProductsAndIsRecorded() throws Exception {
        ActivityController<AdvertisingActivity> posts = posts();
        posts.get().findViewById(R.id.adva_btn_crate_post).performClick();
        // The editor is built from the exact intent the list started, so it sees the same extras
        // the real launch would carry.
        ActivityController<CreatePostActivity> controller = Robolectric.buildActivity(CreatePostActivity.class, next(CreatePostActivity.class)).setup();
        CreatePostActivity create = controller.get();
        assertTrue(((RadioButton) create.findViewById(R.id.tpca_radio_button_instagram)).isChecked());
        assertTrue(((RadioButton) create.findViewById(R.id.tpca_radio_button_one_column)).isChecked());
        // Delete stays hidden because a new post has no stored row to remove.
        assertEquals(View.GONE, create.findViewById(R.id.tpca_btn_delete_post).getVisibility());

        ExpandableLayout layouts = create.findViewById(R.id.tpca_expandableLayout_arrange_photo);
        // height() measures at a fixed width with unbounded height, so a collapsed layout reports
        // 0 whatever the device.
        assertEquals(0, height(layouts));
        create.findViewById(R.id.tpca_btn_edit_arrange_photo).performClick();
        // The main looper is advanced a second so the expand animation finishes before the height
        // is measured again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(height(layouts) > 0);
        create.findViewById(R.id.tpca_radio_button_two_column).performClick();
        assertEquals("Two columns", text(create, R.id.tpca_txt_chose_select_arrange_photo));

        // The background: picked and cropped in the app's cropper, kept in the draft row with the typed title.
        EditText title = create.findViewById(R.id.tpca_met_post_title);
        title.setText("Spring offers");
        create.findViewById(R.id.tpca_fl_background).performClick();
        // The background tap starts the app's cropper for a result; its intent is kept so the crop
        // result can be delivered back to the editor under that request.
        Intent cropIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        // The editor is paused while the cropper is in front, as the system would do; the later
        // resume is what reloads the draft.
        controller.pause();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The cropper itself asks for a picture; the test answers that request with a generated
        // 400 by 300 file.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(400, 300))));
        crop.findViewById(R.id.crop_btn_done).performClick();
        // The cropper's own result code and data are handed to the editor as the answer to its
        // crop request.
        shadowOf(create).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        controller.resume();
        assertEquals(View.VISIBLE, create.findViewById(R.id.tpca_ll_show_image).getVisibility());
        assertEquals(View.GONE, create.findViewById(R.id.tpca_fl_background).getVisibility());
        assertNotNull(((ImageView) create.findViewById(R.id.tpca_upload_image)).getDrawable());
        // The typed title outlives the pause and resume only because it was written to the draft
        // row before the cropper opened.
        assertEquals("Spring offers", title.getText().toString());

        // Only "show title" is toggled, which is why the stored post ends with showTitle 1 and
        // showDate 0.
        create.findViewById(R.id.tpca_cbx_show_title).performClick();
        SearchProductPostActivity search = productSearch(controller);
        search(search, "re");
        // The first result for "re" is the product with id 1, which is what productIds() later
        // finds on the stored post.
        row(pullList(search), 0).findViewById(R.id.ppsita_ll_all_view).performClick();
        // Going back finishes the search and leaves the pick in the draft; the editor shows it
        // after its resume.
        search.onBackPressed();
        controller.resume();
        assertEquals("Red apples", text(create, R.id.tpca_txt_chose_select_products));

        // Recording copies the draft into a new row, clears the draft and closes the editor.
        create.findViewById(R.id.tpca_btn_record_setting).performClick();
        assertTrue(create.isFinishing());
        posts.pause().resume();
        RecyclerView list = posts.get().findViewById(R.id.adva_recycle_post_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("2 column(s), up to 30 products", text(row(list, 0), R.id.ipita_txt_count_column));
        CaptionEntry saved = stored().get(0);
        assertEquals("Spring offers", saved.title);
        assertEquals(1, saved.showTitle);
        assertEquals(0, saved.showDate);
        // The cropped image is saved as a file of its own, and its path is what the post keeps.
        assertTrue(new File(saved.imageUrl).exists());
        assertEquals(Arrays.asList(1), productIds(saved.id));
        // A null draft title shows the draft row was reset after the copy.
        assertNull(draft().title);
    }

    @Test
    public void theTitleMustHaveOneToThirtyCharacters() {
        // Built without an intent, so this is a new post and the table holds no background for it.
        CreatePostActivity create = Robolectric.setupActivity(CreatePostActivity.class);
        EditText title = create.findViewById(R.id.tpca_met_post_title);
        View record = create.findViewById(R.id.tpca_btn_record_setting);
        record.performClick();
        assertEquals("Please enter the post's title.", String.valueOf(title.getError()));
        // Thirty-one characters, one over the limit.
        title.setText("1234567890123456789012345678901");
        record.performClick();
        assertEquals("The title may have at most 30 characters.", String.valueOf(title.getError()));
        // Exactly thirty characters, the longest title accepted.
        title.setText("123456789012345678901234567890");
        // The earlier error is cleared by hand so that a null afterwards proves the record did not
        // set a new title error.
        title.setError(null);
        record.performClick();
        assertNull(title.getError());
        // A valid title goes on to the next check.
        assertEquals("Please pick a background.", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void editingUpdatesItsPostReturnDropsTheEditDeleteRemovesItAndTheTrashClearsTheDraft() throws Exception {
        ActivityController<AdvertisingActivity> posts = posts();
        // The post gets a picture so that recording an edit is not stopped by the background
        // check.
        int id = storePost("Spring offers", "ONE_COLUMN", 0, 0, picture(40, 30).getPath(), 1);
        posts.pause().resume();

        CreatePostActivity edit = edit(posts);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tpca_btn_delete_post).getVisibility());
        EditText title = edit.findViewById(R.id.tpca_met_post_title);
        assertEquals("Spring offers", title.getText().toString());
        title.setText("Summer offers");
        // Recording an edited post updates its own row: still one post, with the same id.
        edit.findViewById(R.id.tpca_btn_record_setting).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(1, stored().size());
        assertEquals(id, stored().get(0).id);
        assertEquals("Summer offers", stored().get(0).title);
        assertNull(draft().title);

        edit = edit(posts);
        edit.findViewById(R.id.tpca_radio_button_two_column).performClick();
        // Return leaves without saving, so the stored layout stays ONE_COLUMN and the draft's
        // changed layout is dropped.
        edit.findViewById(R.id.tpca_btn_return).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("ONE_COLUMN", stored().get(0).columnLayout);
        assertNull(draft().columnLayout);

        edit = edit(posts);
        edit.findViewById(R.id.tpca_btn_delete_post).performClick();
        // The delete asks for confirmation first; this button is the one that goes ahead, as the
        // empty table afterwards shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dtb_dialog_click2).performClick();
        assertTrue(edit.isFinishing());
        assertTrue(stored().isEmpty());

        CreatePostActivity create = Robolectric.setupActivity(CreatePostActivity.class);
        // A layout choice is written to the draft at once, before any record.
        create.findViewById(R.id.tpca_radio_button_two_column).performClick();
        assertEquals("TWO_COLUMN", draft().columnLayout);
        // The trash icon clears the draft, closes the editor and starts a new editor with no post
        // id.
        create.findViewById(R.id.action_bar_img_delete_post).performClick();
        assertTrue(create.isFinishing());
        assertFalse(next(CreatePostActivity.class).hasExtra("o"));
        assertNull(draft().columnLayout);
    }

    // ---- picking the products

    @Test
    public void productSearchNeedsTwoCharactersAndThePicksReachTheDraft() {
        // A controller is kept rather than just the activity, so the editor can be paused and
        // resumed around the search.
        ActivityController<CreatePostActivity> controller = Robolectric.buildActivity(CreatePostActivity.class).setup();
        CreatePostActivity create = controller.get();
        create.findViewById(R.id.tpca_radio_button_two_column).performClick();
        create.findViewById(R.id.tpca_cbx_show_date).performClick();
        ((EditText) create.findViewById(R.id.tpca_met_post_title)).setText("Weekend");
        SearchProductPostActivity search = productSearch(controller);
        // The editor passes its current layout to the search, which needs it for the product
        // limit.
        assertEquals("TWO_COLUMN", search.columnLayout);

        EditText keyword = search.findViewById(R.id.sf_met_search);
        search(search, "r");
        // Both the search button and the keyboard action leave a one-character keyword in the
        // error colour with an empty list.
        keyword.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals(search.getColor(R.color.error), keyword.getCurrentTextColor());
        assertEquals(0, pullList(search).getAdapter().getItemCount());
        // Offline, a search sends nothing, so it leaves no loading overlay (search() waits for it to go).
        ConnectivityManager network = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the search see itself offline; the original info is put back
        // right after.
        shadowOf(network).setActiveNetworkInfo(null);
        search(search, "zz");
        shadowOf(network).setActiveNetworkInfo(online);
        search(search, "zz");
        // A keyword of two or more characters is shown in black again.
        assertEquals(search.getColor(R.color.black), keyword.getCurrentTextColor());
        waitUntil(() -> search.findViewById(R.id.sf_tv_not_result_in_search).getVisibility() == View.VISIBLE);
        search(search, "re");
        waitUntil(() -> pullList(search).getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, search.findViewById(R.id.sf_tv_not_result_in_search).getVisibility());
        assertEquals(Arrays.asList("Red apples per kg", "Sourdough bread per loaf", "Green tea per box"), texts(pullList(search), R.id.ppsita_txt_name_product));
        View green = row(pullList(search), 2);
        // The selected marker is an alpha switch: 0 for not picked, 1 for picked.
        assertEquals(0f, green.findViewById(R.id.ppsita_item_selected).getAlpha(), 0);
        green.findViewById(R.id.ppsita_ll_all_view).performClick();
        assertEquals(1f, green.findViewById(R.id.ppsita_item_selected).getAlpha(), 0);
        // Back both finishes the search and is when the picks reach the draft.
        search.onBackPressed();
        assertTrue(search.isFinishing());

        controller.resume();
        // The editor lists the pick by its name without the unit that the search row adds.
        assertEquals("Green tea", text(create, R.id.tpca_txt_chose_select_products));
        // The rest of the draft survives the trip.
        assertEquals("Weekend", text(create, R.id.tpca_met_post_title));
        assertTrue(((RadioButton) create.findViewById(R.id.tpca_radio_button_two_column)).isChecked());
        assertTrue(((CheckBox) create.findViewById(R.id.tpca_cbx_show_date)).isChecked());

        // The next visit starts with the picks marked.
        SearchProductPostActivity again = productSearch(controller);
        search(again, "re");
        assertEquals(1f, row(pullList(again), 2).findViewById(R.id.ppsita_item_selected).getAlpha(), 0);
        assertEquals(0f, row(pullList(again), 0).findViewById(R.id.ppsita_item_selected).getAlpha(), 0);
    }

    @Test
    public void theProductLimitFollowsTheLayout() throws Exception {
        // Fifteen picks already fill a one-column draft, so one more click is refused and the list
        // stays at 15.
        draftWith("ONE_COLUMN", 15);
        SearchProductPostActivity one = productSearch("ONE_COLUMN");
        row(pullList(one), 0).findViewById(R.id.ppsita_ll_all_view).performClick();
        assertEquals("You can pick at most 15 products.", ShadowToast.getTextOfLatestToast());
        assertEquals(15, one.cachedEntries.size());
        SearchProductPostActivity two = productSearch("TWO_COLUMN");
        row(pullList(two), 0).findViewById(R.id.ppsita_ll_all_view).performClick();
        // The same draft under TWO_COLUMN takes the extra pick, going from 15 to 16 of 30.
        assertEquals(16, two.cachedEntries.size());

        draftWith("TWO_COLUMN", 30);
        SearchProductPostActivity full = productSearch("TWO_COLUMN");
        row(pullList(full), 0).findViewById(R.id.ppsita_ll_all_view).performClick();
        assertEquals("You can pick at most 30 products.", ShadowToast.getTextOfLatestToast());
        // At 30 picks the two-column limit refuses the click as well.
        assertEquals(30, full.cachedEntries.size());

        // Recording checks the one-column limit too.
        CaptionEntry draft = draftWith("ONE_COLUMN", 16);
        draft.imageUrl = picture(40, 30).getPath();
        saveDraft(draft);
        CreatePostActivity create = Robolectric.setupActivity(CreatePostActivity.class);
        ((EditText) create.findViewById(R.id.tpca_met_post_title)).setText("Too many");
        create.findViewById(R.id.tpca_btn_record_setting).performClick();
        assertEquals("You can pick at most 15 products.", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertTrue(stored().isEmpty());
    }

    // ---- publishing

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishingShowsThePostWithTodaysPricesAndSharesItAsAnImage() throws Exception {
        ActivityController<AdvertisingActivity> posts = posts();
        // AppConstants.theme is global and picks the calendar for the post date, so each part of
        // this test sets it before opening the screen.
        AppConstants.theme = "en";
        String background = picture(320, 480).getPath();
        shop.record("products", 3).addProperty("name", "Whole milk bottle");
        storePost("Spring offers", "ONE_COLUMN", 1, 1, background, 2, 3);
        posts.pause().resume();
        row(posts.get().findViewById(R.id.adva_recycle_post_list), 0).findViewById(R.id.ipita_btn_view_and_publish_post).performClick();
        PublishPostActivity publish = open(PublishPostActivity.class);
        RecyclerView products = publish.findViewById(R.id.ptpa_recycle_product_post);
        // Products load asynchronously, so the test waits for both rows.
        waitUntil(() -> products.getAdapter().getItemCount() == 2);
        assertEquals("Spring offers", text(publish, R.id.ptpa_txt_title_post));
        GregorianCalendar today = new GregorianCalendar();
        // For "en" the date reads year/month/day followed by the short weekday name.
        assertEquals(String.format("%1$tY/%1$tm/%1$td %1$ta", today), text(publish, R.id.ptpa_txt_date_post));
        assertNotNull(((ImageView) publish.findViewById(R.id.ptpa_img_background_post)).getDrawable());
        assertEquals(Arrays.asList("Oranges kg", "Whole milk bottle bottle"), texts(products, R.id.ptpita_txt_name_product));
        // The unit after the name is coloured, not the same word in the name.
        Spanned milk = (Spanned) ((TextView) row(products, 1).findViewById(R.id.ptpita_txt_name_product)).getText();
        // The unit span starts at index 18, the length of "Whole milk bottle ", so it covers the
        // trailing unit and not the word "bottle" inside the name.
        assertEquals("Whole milk bottle ".length(), milk.getSpanStart(milk.getSpans(0, milk.length(), ClickableSpan.class)[0]));
        // Each price is the original less its discount: 80,000 less 5% is 76,000, and 45,000 less
        // 10% is 40,500.
        assertEquals(Arrays.asList("76,000 Toman", "40,500 Toman"), texts(products, R.id.ptpita_txt_price_product));
        assertEquals(Arrays.asList("80,000", "45,000"), texts(products, R.id.ptpita_txt_price_with_out_discount));
        assertEquals(Arrays.asList("5%", "10%"), texts(products, R.id.ptpita_txt_discount));

        publish.findViewById(R.id.ptpa_btn_release_post).performClick();
        // Sharing starts a chooser rather than a named activity, so any next intent is taken.
        Intent chooser = next(null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is offered through the app's own content authority rather than as a plain file
        // path.
        assertEquals("com.appsmda.manager.app.download_folder", image.getAuthority());
        // The file is looked up in the Screenshots folder under the URI's last segment.
        Bitmap jpeg = BitmapFactory.decodeFile(new File(publish.getExternalFilesDir("/Screenshots"), image.getLastPathSegment()).getPath());
        View page = ((android.view.ViewGroup) publish.findViewById(R.id.ptpa_nsc_post)).getChildAt(0);
        // The image matches the scroll view's content view, not just the visible part, so the
        // whole post is captured.
        assertEquals(page.getWidth(), jpeg.getWidth());
        assertEquals(page.getHeight(), jpeg.getHeight());

        // Two columns: a grid as wide as the screen holds cells; the date in Persian for "fa".
        AppConstants.theme = "fa";
        // showTitle 0 makes the publish screen hide the title, and three products fill the grid.
        int grid = storePost("Grid", "TWO_COLUMN", 0, 1, background, 1, 2, 3);
        Intent open = new Intent(app, PublishPostActivity.class).putExtra("o", grid);
        PublishPostActivity two = Robolectric.buildActivity(PublishPostActivity.class, open).setup().get();
        RecyclerView cells = two.findViewById(R.id.ptpa_recycle_product_post);
        waitUntil(() -> cells.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, two.findViewById(R.id.ptpa_txt_title_post).getVisibility());
        PersianCalendar day = new PersianCalendar();
        // For "fa" the date reads weekday day/month/year from PersianCalendar, whose month is
        // zero-based, hence the +1.
        assertEquals(day.getWeekDayName() + " " + day.getDay() + "/" + (day.getMonth() + 1) + "/" + day.getYear(),
                text(two, R.id.ptpa_txt_date_post));
        // The grid fixes its span count only once it is laid out, so it is laid out before the
        // check.
        layOut(cells);
        int screen = app.getResources().getDisplayMetrics().widthPixels;
        int cell = (int) app.getResources().getDimension(R.dimen.image_table_size);
        // Columns are the screen width divided by the cell size, at least one: a 1080-pixel screen
        // with 300-pixel cells gives 3, and a cell wider than the screen still gives 1.
        assertEquals(Math.max(1, screen / cell), ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        // Cells keep the order in which the products were stored: 1, 2, 3.
        assertEquals(Arrays.asList("Red apples kg", "Oranges kg", "Whole milk bottle bottle"), texts(cells, R.id.ptpita_txt_name_product));
    }

    // ---- helpers

    /** The posts screen as the manager's home menu opens it (after the home stored the branch settings). */
    private static ActivityController<AdvertisingActivity> posts() {
        RecyclerView menu = startApp(MainActivity.class).get().findViewById(R.id.mya_rv_menu);
        // The menu fills after the home screen loads, so the test waits for all five entries
        // before clicking the posts entry at index 3.
        waitUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 5);
        clickRow(menu, 3);
        return Robolectric.buildActivity(AdvertisingActivity.class, next(AdvertisingActivity.class)).setup();
    }

    private CreatePostActivity edit(ActivityController<AdvertisingActivity> posts) {
        // The pause and resume reload the list so the first row is the current stored post.
        posts.pause().resume();
        row(posts.get().findViewById(R.id.adva_recycle_post_list), 0).findViewById(R.id.ipita_btn_edit_post).performClick();
        return open(CreatePostActivity.class);
    }

    /** The product search as the post screen's "pick" opens it; the post screen is paused meanwhile. */
    private SearchProductPostActivity productSearch(ActivityController<CreatePostActivity> create) {
        // The pick button starts the search with the editor's intent; the editor is paused only
        // afterwards, so the click still reaches it.
        create.get().findViewById(R.id.tpca_btn_edit_select_products).performClick();
        Intent intent = next(SearchProductPostActivity.class);
        create.pause();
        return Robolectric.buildActivity(SearchProductPostActivity.class, intent).setup().get();
    }

    /** The product search for the stored draft with this layout, showing the results for "re" (ids 1, 4, 5). */
    private SearchProductPostActivity productSearch(String layout) {
        // The layout goes under "n" and the current draft under "p", the two extras the search is
        // given.
        Intent intent = new Intent(app, SearchProductPostActivity.class).putExtra("n", layout).putExtra("p", draft());
        SearchProductPostActivity search = Robolectric.buildActivity(SearchProductPostActivity.class, intent).setup().get();
        search(search, "re");
        return search;
    }

    private void search(SearchProductPostActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.sf_met_search)).setText(keyword);
        search.findViewById(R.id.sf_btn_search).performClick();
        // Keywords under two characters are rejected before any request, so the wait for the
        // loading overlay is skipped for them.
        if (keyword.length() >= 2) waitUntil(() -> search.findViewById(R.id.frame_progress).getVisibility() == View.GONE);
    }

    /** Stores a post as the post screen's record does: the draft row copied to a new row. */
    private int storePost(String title, String layout, int showTitle, int showDate, String image, int... products) {
        // The fields are those the editor's record writes, with the share channel fixed.
        CaptionEntry post = new CaptionEntry();
        post.title = title;
        post.shareChannel = "INSTAGRAM";
        post.columnLayout = layout;
        post.showTitle = showTitle;
        post.showDate = showDate;
        post.imageUrl = image;
        post.branchId = AppConstants.branchId;
        post.products = products(products);
        // The post is first written as the draft row, then copied as the editor's record would
        // copy it.
        saveDraft(post);
        CaptionDao dao = new CaptionDao(app);
        // cloneDefault adds a copy of the draft as a new row, and resetCaption then empties the
        // draft.
        dao.cloneDefault();
        dao.resetCaption();
        List<CaptionEntry> all = stored();
        // The new post's id is taken from the last stored row, which relies on getCaptionsByBranch
        // listing rows in insertion order.
        return all.get(all.size() - 1).id;
    }

    private CaptionEntry draftWith(String layout, int count) {
        CaptionEntry draft = new CaptionEntry();
        draft.columnLayout = layout;
        int[] ids = new int[count];
        // Ids start at 101, clear of the search results' ids, so a click on a result is always a
        // new pick and pushes past the limit.
        for (int i = 0; i < count; i++) ids[i] = 101 + i;
        draft.products = products(ids);
        saveDraft(draft);
        return draft;
    }

    private static ArrayList<CaptionModels.SearchProduct> products(int... ids) {
        ArrayList<CaptionModels.SearchProduct> list = new ArrayList<>();
        for (int id : ids) {
            CaptionModels.SearchProduct p = new CaptionModels.SearchProduct();
            p.id = id;
            // These placeholder names are what the stored post carries; the publish screen
            // replaces them with the shop's names.
            p.name = "Product " + id;
            list.add(p);
        }
        return list;
    }

    private void saveDraft(CaptionEntry draft) {
        // Each helper opens and closes its own DAO, so every read sees what the screens committed
        // last.
        CaptionDao dao = new CaptionDao(app);
        dao.open();
        dao.updateCaption(draft);
        dao.close();
    }

    private CaptionEntry draft() {
        CaptionDao dao = new CaptionDao(app);
        dao.open();
        // getDefaultCaption returns the draft row.
        CaptionEntry draft = dao.getDefaultCaption();
        dao.close();
        return draft;
    }

    private List<CaptionEntry> stored() {
        CaptionDao dao = new CaptionDao(app);
        dao.open();
        // Only posts of the current branch are returned, and the draft is not among them: stored()
        // is empty while the draft holds data.
        List<CaptionEntry> all = dao.getCaptionsByBranch(AppConstants.branchId);
        dao.close();
        return all;
    }

    private List<Integer> productIds(int postId) {
        CaptionDao dao = new CaptionDao(app);
        dao.open();
        List<Integer> ids = new ArrayList<>();
        // parseItems returns the products kept with the given post.
        for (CaptionModels.SearchProduct p : dao.parseItems(postId)) ids.add(p.id);
        dao.close();
        return ids;
    }

    private static int height(View view) {
        // The width is fixed at 1080 pixels and the height left unspecified, so the result is the
        // view's natural height at that width.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}

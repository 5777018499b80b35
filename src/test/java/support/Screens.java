/*
 * Drives the app's activities as a user would, all through static helpers. next polls the
 * Application's queue of started activities while idling the main looper, and open builds the
 * queued activity while holding the server's lock. Views are measured at a fixed 1080 x 1920
 * before rows are read, because the lists only bind rows that have been laid out. Dialogs and
 * pickers are found through the latest dialog or a fragment tag. Every wait runs through waitUntil
 * and fails after 30 seconds.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.evlerix.imi24.appManager.activity.SplashScreenActivity;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.srx.widget.PullToLoadView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support: the app's screens driven as a user drives them, with the main looper run until
 * the stand-in server's answers (which come on another thread) have arrived.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Runs only the tasks already queued on the main looper; work still running on other threads
     * is not waited for.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, at most 30 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // The condition is checked before each idle, so one that already holds returns at once.
        // The 20 ms sleep gives the server thread time to post its answer.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next started screen, once one starts; it must be this one (null: any). */
    public static Intent next(Class<?> screen) {
        // A one-element array lets the lambda keep the intent it polled. Each poll removes that
        // intent from the queue, so each start is returned once.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (screen != null) assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next started screen, which must be this one, created and shown. */
    public static <T extends Activity> T open(Class<T> screen) {
        return show(Robolectric.buildActivity(screen, next(screen))).get();
    }

    /**
     * Creates and shows the screen while the stand-in waits: on a device the window is up before
     * the network answers, and the list screens drop an answer that comes before it.
     */
    private static <T extends Activity> ActivityController<T> show(ActivityController<T> screen) {
        // Locks the running server's object, which it holds while answering a request, so no
        // answer is delivered before setup finishes. With no server it locks Screens.class
        // instead.
        synchronized (ShopStandIn.current != null ? ShopStandIn.current : Screens.class) {
            return screen.setup();
        }
    }

    /** Opens a screen as the app's menus do, through AppUtils.navigate. */
    public static <T extends Activity> T navigate(String value, AppUtils.ActivityTarget target, Class<T> screen) {
        // navigate must start exactly this screen, since open asserts the class of the next
        // started activity.
        AppUtils.navigate(RuntimeEnvironment.getApplication(), value, target, null, null);
        return open(screen);
    }

    /** The app started at its splash, as the launcher starts it, and the home screen the splash opens. */
    public static <T extends Activity> ActivityController<T> startApp(Class<T> home) {
        // setupActivity takes the splash through to resumed. The home screen must be the next
        // activity started from there.
        Robolectric.setupActivity(SplashScreenActivity.class);
        return show(Robolectric.buildActivity(home, next(home)));
    }

    public static void layOut(View view) {
        // EXACTLY specs force a 1080 x 1920 size whatever the view asks for, so lists have room to
        // bind rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The list's row at this position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // The first layout gives the list a size to scroll in. The second binds the row at the
        // scrolled position, which findViewHolderForAdapterPosition needs.
        layOut(list);
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View row(Activity screen, int position) {
        return row(pullList(screen), position);
    }

    /** Clicks a row, or a menu row's clickable part. */
    public static void clickRow(RecyclerView list, int position) {
        View row = row(list, position);
        // Menu rows have a clickable inner layout with this id; other rows are clicked as a whole.
        View clickable = row.findViewById(R.id.mra_ll_all_item);
        (clickable != null ? clickable : row).performClick();
    }

    /** Clicks the menu row with this title. */
    public static void clickRow(RecyclerView menu, String title) {
        // The title's index among the laid-out children is used as the adapter position, which
        // holds while the list starts at its first row.
        clickRow(menu, texts(menu, R.id.mra_tv_name).indexOf(title));
    }

    /** The screen's pull-to-load list. */
    public static ShimmerRecyclerView pullList(Activity screen) {
        return ((PullToLoadView) screen.findViewById(R.id.pullToLoadView)).getRecyclerView();
    }

    /** Rows of the pull-to-load list's own adapter, once it shows them (not the loading placeholders). */
    public static int shown(Activity screen) {
        ShimmerRecyclerView list = pullList(screen);
        // While placeholders show, the list's adapter is not its actual adapter, and -1 marks that
        // no real rows are shown yet.
        return list.getAdapter() == list.getActualAdapter() ? list.getActualAdapter().getItemCount() : -1;
    }

    /** Shows the pull-to-load list's last row, and waits for the page that this asks for, until a page adds none. */
    public static void scrollToEnd(Activity screen) {
        // The pull-to-load view's second child is taken as the next-page indicator, and each wait
        // lasts until it is hidden.
        View nextPage = ((ViewGroup) screen.findViewById(R.id.pullToLoadView)).getChildAt(1);
        // Ends when a pass leaves the count unchanged. With 20 rows and a page that adds 20, the
        // count goes to 40, and the next pass adds none and stops. A count of -1 runs no pass.
        for (int shown = -1; shown != shown(screen); ) {
            shown = shown(screen);
            // Scrolling to the last row makes the list ask for the next page.
            row(screen, shown - 1);
            waitUntil(() -> !nextPage.isShown());
        }
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of this view in each row shown. */
    public static List<String> texts(RecyclerView rows, int id) {
        // Only attached children are read, so the texts cover the rows laid out at 1080 x 1920,
        // not the whole adapter.
        layOut(rows);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) out.add(text(rows.getChildAt(i), id));
        return out;
    }

    public static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        // A matching view is collected without searching inside it, and children are searched
        // depth-first in index order.
        if (type.isInstance(root)) found.add(type.cast(root));
        else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Clicks the entry with this text in the list dialog shown last. */
    public static void pick(String label) {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Idling first lets the dialog fill its lists, and laying them out creates their rows so
        // their texts can be found.
        idle();
        for (RecyclerView list : find(decor, RecyclerView.class)) layOut(list);
        for (TextView view : find(decor, TextView.class)) {
            if (!label.equals(view.getText().toString())) continue;
            // Walks up from the text view to the nearest ancestor with a click listener, because
            // row labels are often not clickable themselves.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    idle();
                    return;
                }
            }
        }
        // Reached when no text equals the label or no matching text has a clickable ancestor.
        throw new AssertionError("no entry " + label);
    }

    /** Waits for the retry dialog of a request that failed and presses its Cancel. */
    public static void cancelRetry() {
        // Waits for a showing androidx AlertDialog, whose negative button is the retry dialog's
        // Cancel.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** The dialog of the date picker shown with this tag ("GDPD" Gregorian, "DPD" Persian). */
    public static Dialog picker(Activity screen, String tag) {
        idle();
        // Idling first runs the pending fragment transaction, so the tagged picker can be found;
        // the screen must be a FragmentActivity.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(picker);
        return picker.getDialog();
    }

    public static void pickGregorian(Activity screen, Calendar day) {
        AlertDialog dialog = (AlertDialog) picker(screen, "GDPD");
        // The first DatePicker in the dialog is set. updateDate takes a 0-based month, like
        // Calendar.MONTH.
        find(dialog.getWindow().getDecorView(), DatePicker.class).get(0)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Sets the Persian picker's year, month (0-based) and day wheels and presses OK. */
    public static void pickPersian(Activity screen, int year, int month, int day) {
        AlertDialog dialog = (AlertDialog) picker(screen, "DPD");
        // The wheels are taken in view-tree order as year, month and day.
        List<NumberPicker> wheels = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(year);
        // The month wheel counts from 1, so month 0 becomes value 1.
        wheels.get(1).setValue(month + 1);
        wheels.get(2).setValue(day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A price as the app shows it. */
    public static String price(double amount) {
        // The amount becomes text through String.valueOf, so 1500 is passed to formatPrice as
        // "1500.0".
        return AppUtils.formatPrice(String.valueOf(amount), RuntimeEnvironment.getApplication());
    }

    /** A picture in the app's files, as the system's picker would hand it over. */
    public static File picture(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(250, 220, 120));
        // The width is part of the file name, so a second picture of the same width overwrites the
        // first.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked" + width + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

/*
 * Builds and shows a list dialog over the given items and narrows its rows as the user types into
 * the search field. show() creates the view, wires the clear button, row clicks and a text
 * watcher, then fills the list with every item. Each edit of the search text reruns filter, which
 * rebuilds the shown list and the adapter rows together so that row positions map to shown items.
 * The setters use views that show() creates, so they work only after show() has run.
 */
package dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.appsmda.manager.app.R;

import java.util.ArrayList;
import java.util.Locale;

import app.ui.TitledItem;
import picker.ClerkDialogView;
import picker.ClerkSelectListener;

/**
 * A dialog listing items by title, with an optional search field that filters them. A tap on an
 * item tells the listener the item and its position in the full list.
 */
public class ClerkDialog<T extends TitledItem> {
    private final Context context;
    private final String title;
    private final String hint;
    private final ArrayList<T> items;
    private final ClerkSelectListener<T> listener;
    /**
     * Items that pass the current filter, in the same order as the adapter rows, so a clicked row
     * position indexes this list.
     */
    private final ArrayList<T> shown = new ArrayList<>();
    private ClerkDialogView view;
    private EditText searchInput;
    private View clearButton;
    private ArrayAdapter<String> adapter;

    /** The fourth argument (always null) is a preselected item, which the dialog does not mark. */
    public ClerkDialog(Context context, String title, String hint, T selected, ArrayList<T> items,
                       ClerkSelectListener<T> listener) {
        this.context = context;
        this.title = title;
        this.hint = hint;
        // A null list becomes empty, so filter and indexOf never run over null.
        this.items = items == null ? new ArrayList<T>() : items;
        this.listener = listener;
    }

    public void show() {
        view = new ClerkDialogView(context);
        view.setContentView(R.layout.dialog_clerk);
        ((TextView) view.findViewById(R.id.clerk_title)).setText(title);
        searchInput = view.findViewById(R.id.clerk_search);
        searchInput.setHint(hint);
        clearButton = view.findViewById(R.id.clerk_clear);
        // Emptying the text fires the watcher, which restores the full list.
        clearButton.setOnClickListener(v -> searchInput.setText(""));
        ListView list = view.findViewById(R.id.clerk_list);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> {
            T item = shown.get(position);
            // The listener gets the item's index in the full list, found by equals, so when two
            // items are equal it gets the first one's index.
            listener.onItemSelected(view, item, items.indexOf(item));
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // Fills the list before the dialog appears, because an empty query is contained in every
        // line.
        filter("");
        view.show();
    }

    /** Shows the items whose title or label contains the text, ignoring case. */
    void filter(String text) {
        String query = text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (T item : items) {
            // Title and label are joined by a space, so the query "li s" matches title "Ali" with
            // label "Sales", which is then shown as "Ali  Sales".
            String line = item.getTitle() + " " + item.getLabel();
            if (line.toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(item);
                boolean titleOnly = item.getLabel() == null || item.getLabel().equals(item.getTitle());
                adapter.add(titleOnly ? item.getTitle() : item.getTitle() + "  " + item.getLabel());
            }
        }
    }

    public void setSearchEnabled(boolean enabled) {
        searchInput.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setSearchable(Boolean searchable) {
        setSearchEnabled(searchable);
    }

    public void setClearButtonVisible(boolean visible) {
        clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelable(Boolean cancelable) {
        view.setCancelable(cancelable);
    }

    public void setCancelableDialog(boolean cancelable) {
        setCancelable(cancelable);
    }
}

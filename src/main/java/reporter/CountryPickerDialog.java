/*
 * A single-choice list dialog of countries: setData fills the rows and checks the current country,
 * a tap stores the entry and dismisses, and getSelected then reads it back.
 */
package reporter;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the countries as "+dial name"; tapping one selects it and closes the dialog.
 */
public class CountryPickerDialog extends Dialog {
    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter rows, so a clicked position indexes both.
     */
    private List<SortableEntry> entries = new ArrayList<>();
    private SortableEntry selected;

    public CountryPickerDialog(Activity activity) {
        super(activity);
        listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selected = entries.get(position);
            dismiss();
        });
        setContentView(listView);
    }

    public void setData(List<SortableEntry> list, SortableEntry current) {
        // A null list shows an empty dialog; a given list is kept by reference, not copied.
        entries = list == null ? new ArrayList<>() : list;
        selected = null;
        adapter.clear();
        int checked = -1;
        for (int i = 0; i < entries.size(); i++) {
            SortableEntry entry = entries.get(i);
            // An entry with priority 44 and sortKey X shows as "+44 X".
            adapter.add("+" + entry.priority + " " + entry.sortKey);
            // The current country is found by equal title, so a different object for the same
            // country still matches; with several matches the last one is checked.
            if (current != null && entry.title != null && entry.title.equals(current.title)) {
                checked = i;
            }
        }
        adapter.notifyDataSetChanged();
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
            listView.setSelection(checked);
        }
    }

    /**
     * The country tapped since the last setData, or null.
     */
    public SortableEntry getSelected() {
        return selected;
    }
}

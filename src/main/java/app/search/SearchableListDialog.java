/*
 * Shows a dialog with a search field above a filterable list of the items passed in the "items"
 * argument. Typing in the field narrows the list through the ArrayAdapter filter. A tap on a row
 * goes through ItemClickHandler to itemListener and closes the dialog. The listener survives
 * recreation through the saved-state bundle under the key "item".
 */
package app.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import java.io.Serializable;
import java.util.List;

public class SearchableListDialog extends DialogFragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    /**
     * Receives the chosen item and its position. It is read back from saved state in
     * onCreateDialog and written in onSaveInstanceState, so it must be Serializable, which its
     * interface requires.
     */
    public ItemSelectedListener itemListener;
    public SearchView searchView;
    /**
     * The title, positive text and positive listener are read only in onCreateDialog, so set them
     * before the dialog is created. A null title or text falls back to a default label.
     */
    public String title;
    public String positiveText;
    public ArrayAdapter adapter;
    public ListView listView;
    public DialogInterface.OnClickListener positiveListener;

    public SearchableListDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setCallback(SearchDialogCallback callback) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment shows as a dialog, onCreateDialog has already run by this point, so
        // getDialog returns the AlertDialog. Its window opens with the keyboard hidden.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The listener is not part of the arguments, so after recreation it is restored here from
        // the bundle.
        if (savedInstance != null) {
            itemListener = (ItemSelectedListener) savedInstance.getSerializable("item");
        }
        View view = inflater.inflate(SearchLayouts.searchable_list_dialog, null);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        searchView = view.findViewById(SearchIds.search);
        // The search setup comes from the host activity's component. Not iconified by default
        // means the field shows expanded at once.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Focus is dropped and the keyboard hidden, so the keyboard does not pop up when the
        // dialog opens.
        searchView.clearFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

        Bundle arguments = getArguments();
        // getArguments must be non-null and must hold a serializable List under "items".
        List items = (List<?>) arguments.getSerializable("items");
        listView = view.findViewById(SearchIds.listItems);
        // simple_list_item_1 shows each item's toString, which is also the text the ArrayAdapter
        // filter matches.
        adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, items);

        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        // ItemClickHandler reads this dialog's adapter and itemListener when a row is tapped.
        listView.setOnItemClickListener(new ItemClickHandler(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        builder.setPositiveButton(this.positiveText == null ? "CLOSE" : this.positiveText, this.positiveListener);

        builder.setTitle(this.title == null ? "Select Item" : this.title);

        AlertDialog dialog = builder.create();
        // The hidden-keyboard mode is also set on the built dialog's window, not only in
        // onCreateView.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty or null query passes null, which restores the full list. Otherwise ArrayAdapter
        // keeps items whose lowercased text, or one of its words, starts with the query. For
        // example, "ap" keeps "Apple pie" and "green apple".
        if (TextUtils.isEmpty(newText)) {
            ((ArrayAdapter) listView.getAdapter()).getFilter().filter(null);
        } else {
            ((ArrayAdapter) listView.getAdapter()).getFilter().filter(newText);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on each change, so a submit only drops focus.
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView run its default close handling.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This pairs with the restore step in onCreateDialog.
        outState.putSerializable("item", itemListener);
        super.onSaveInstanceState(outState);
    }

    public interface ItemSelectedListener<T> extends Serializable {
        void onItemSelected(T item, int position);
    }

    public interface SearchDialogCallback {
    }
}

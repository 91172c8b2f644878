/*
 * Drives an AutoCompleteTextView from a list of NamedEntry items that arrives as a Handler
 * message. The list is sorted and its sort keys fill the dropdown adapter; typed text is later
 * checked against each entry's value and sort key. Picking an item stores its text as selectedKey,
 * maps it through sourceItems to an entry key and starts a CountriesRequest whose
 * LookupListHandler reports back to this object. setInputView must be called before a list arrives
 * or any UI method runs, because inputView starts null. selectedKey and selectedText are shared by
 * setSelection, the click handler and the lookups.
 */
package com.garrinix.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.garrinix.spc.model.NamedEntry;
import com.garrinix.spc.request.CountriesRequest;
import com.garrinix.spc.response.LookupListHandler;
import com.garrinix.spcvems.R;

import java.util.ArrayList;
import java.util.Collections;

public class AutoCompleteHelper implements AdapterView.OnItemClickListener, Handler.Callback {
    /**
     * Set only when a message with arg1 1 arrives. isValid uses it to tell a fetch that is still
     * pending from one that produced no list.
     */
    private boolean fetchDone;

    private ArrayList<NamedEntry> suggestions;

    private ArrayList<NamedEntry> sourceItems = null;

    public void setSourceItems(final ArrayList<NamedEntry> source) {
        sourceItems = source;
    }

    private AutoCompleteTextView inputView = null;

    /**
     * The argument is not used; the object is set up through its setters.
     */
    public AutoCompleteHelper(final short ignored) {
    }

    /**
     * Finds the suggestion whose value equals selectedText and rewrites selectedText to that
     * entry's sort key, so a stored value becomes the text the dropdown shows. It returns null and
     * leaves selectedText unchanged when no list is loaded or nothing matches.
     */
    private String resolveSelectedText() {
        if (suggestions == null) {
            return null;
        }

        for (final NamedEntry namedEntry : suggestions) {
            if (namedEntry.getValue().equals(selectedText)) {
                selectedText = namedEntry.getSortKey();
                return selectedText;
            }
        }

        return null;
    }

    /**
     * Maps selectedKey to an entry key in sourceItems. It tries a match on the value first and
     * only then on the sort key, so a value match wins when both could apply.
     */
    private String findValueForKey() {
        if (sourceItems == null) {
            return null;
        }

        for (final NamedEntry namedEntry : sourceItems) {
            if (namedEntry.getValue().equals(selectedKey)) {
                return namedEntry.getKey();
            }
        }

        for (final NamedEntry namedEntry : sourceItems) {
            if (namedEntry.getSortKey().equals(selectedKey)) {
                return namedEntry.getKey();
            }
        }

        return null;
    }

    /**
     * Sort keys are the strings the dropdown displays, and onItemClick gets them back as the
     * clicked item.
     */
    private ArrayList<String> buildDisplayList() {
        ArrayList<String> displayList = new ArrayList<String>(suggestions.size());
        for (final NamedEntry namedEntry : suggestions) {
            displayList.add(namedEntry.getSortKey());
        }

        return displayList;
    }

    /**
     * Runs on the UI thread from handleMessage. The field is enabled only once a list is bound,
     * and a preset selection is shown as its sort key. An empty or unmatched selection leaves the
     * typed text as it is.
     */
    private void showSuggestions() {

        final ArrayAdapter<String> adapter =
            new ArrayAdapter<String>(AppContext.getInstance().getCurrentActivity(), android.R.layout.simple_dropdown_item_1line, buildDisplayList());
        inputView.setAdapter(adapter);
        inputView.setEnabled(true);
        final String selectedValue = resolveSelectedText();
        if (selectedValue != null && !selectedValue.equals("")) {
            inputView.setText(selectedValue);
        }
    }

    /**
     * Example: with no arg1 1 message yet and no list, the user is told to wait and false is
     * returned. With entries loaded, " Lima " is trimmed to "Lima" and accepted if it equals any
     * entry's value or sort key. A null or empty list accepts any text once the fetch is done.
     */
    public boolean isValid() {
        if (fetchDone == false && suggestions == null) {
            AppContext.getInstance().getCurrentActivity().showMessage(AppContextHolder.getContext().getString(R.string.res_pleaseWait), false);
            return false;
        }
        if (suggestions == null) {
            return true;
        }

        if (suggestions.size() == 0) {
            return true;
        }

        final String text = inputView.getText().toString();

        for (final NamedEntry namedEntry : suggestions) {
            if (text.trim().equals(namedEntry.getValue())) {
                return true;
            }
        }

        for (final NamedEntry namedEntry : suggestions) {
            if (text.trim().equals(namedEntry.getSortKey())) {
                return true;
            }
        }

        return false;
    }

    public void showInvalidError() {
        inputView.setError(AppContextHolder.getContext().getString(R.string.res_invalidState));
    }

    public void clearSuggestions() {
        suggestions = null;
    }

    @Override
    public boolean handleMessage(final Message msg) {

        // The activity sees every message first, whatever arg1 holds. False is returned so the
        // message is not treated as consumed.
        AppContext.getInstance().getCurrentActivity().handleMessage(msg);

        switch (msg.arg1) {
            case -1:
                // the message carries the loaded list
                suggestions = (ArrayList<NamedEntry>) msg.obj;
                // Sorting and binding run on the UI thread, because only that thread may touch the
                // adapter and the view. Collections.sort uses NamedEntry's natural order.
                final Runnable action = new Runnable() {
                    @Override
                    public void run() {
                        Collections.sort(suggestions);
                        showSuggestions();
                    }
                };
                AppContext.getInstance().getCurrentActivity().runOnUiThread(action);
                break;

            case 1:
                fetchDone = true;
                break;
        }

        return false;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
        // Dropping the list first means isValid no longer checks the text against the old
        // suggestions.
        suggestions = null;
        selectedKey = (String) parent.getItemAtPosition(pos);
        fetchSelectedDetails();
        // selectedText comes from what is already stored, since the request just started has not
        // answered yet.
        inputView.setText(selectedText);
    }

    public void setInputView(final AutoCompleteTextView input) {
        inputView = input;
    }

    private String selectedKey;

    private String selectedText;

    public void setSelection(final String key, final String text) {
        selectedKey = key;
        selectedText = text;
    }

    /**
     * Goes from a displayed sort key to the entry's value, searching sourceItems.
     * lookupKeyInSuggestions does the same search on the loaded list.
     */
    public String lookupKeyInSource(final String text) {
        if (sourceItems == null) {
            return null;
        }
        for (final NamedEntry namedEntry : sourceItems) {
            if (namedEntry.getSortKey().equals(text)) {
                return namedEntry.getValue();
            }
        }
        return null;
    }

    public String lookupKeyInSuggestions(final String text) {
        if (suggestions == null) {
            return null;
        }
        for (final NamedEntry namedEntry : suggestions) {
            if (namedEntry.getSortKey().equals(text)) {
                return namedEntry.getValue();
            }
        }
        return null;
    }

    /**
     * Rewrites selectedKey from a value to its sort key when sourceItems has a match. Otherwise
     * selectedKey stays unchanged and null is returned.
     */
    public String translateSelection() {
        if (sourceItems == null) {
            return null;
        }
        for (final NamedEntry namedEntry : sourceItems) {
            if (namedEntry.getValue().equals(selectedKey)) {
                selectedKey = namedEntry.getSortKey();
                return selectedKey;
            }
        }
        return null;
    }

    public void fetchSelectedDetails() {
        final String selectedValue = findValueForKey();
        // No request is sent when selectedKey maps to no entry key.
        if (selectedValue != null) {
            new CountriesRequest(selectedValue, new LookupListHandler(this, (short) 2));
        }
    }

    /**
     * The same as clearSuggestions and fetchSelectedDetails, under the names the address forms
     * call.
     */
    public void reset() {
        clearSuggestions();
    }

    public void finishSelection() {
        fetchSelectedDetails();
    }
}

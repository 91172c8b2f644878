/*
 * Binds a list of learner results to RecyclerView rows showing a name, a checkbox and an avatar.
 * onBindViewHolder builds the name from a string resource, highlights every case-insensitive match
 * of the current query, and reflects each item's checked and cancelled state, dimming and
 * disabling cancelled rows. When the adapter is selectable, a tap on the avatar or on the row
 * toggles the checkbox and writes the new state back into the Result; in every case the tap is
 * then reported to the listener. query and selectable are read only during binding, so rows
 * already on screen keep their old look until they are bound again.
 */
package app.learning.results.ui;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.learner.remote.ResultsList.Result;

import com.garrinix.spc.binding.LearnerRowBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.ResourceUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.List;

public final class LearnersResultsAdapter extends RecyclerView.Adapter<LearnersResultsAdapter.ResultsViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list show up in getItemCount and in
     * the next bind.
     */
    private final List<Result> results;
    private final ResultsItemClickListener listener;
    private String query;
    /**
     * Resolved once from R.color.colorPrimary at construction and inserted into the font tag
     * around each highlighted match.
     */
    private final int highlightColor;

    public LearnersResultsAdapter(List<Result> results,
            ResultsItemClickListener resultsItemClickListener) {
        Intrinsics.checkParameterIsNotNull(results, "results");
        Intrinsics.checkParameterIsNotNull(resultsItemClickListener, "resultsItemClickListener");
        this.results = results;
        this.listener = resultsItemClickListener;
        this.query = "";
        this.highlightColor = ResourceUtil.getResources().getColor(R.color.colorPrimary);
    }

    /**
     * An empty query turns highlighting off and shows the plain name.
     */
    public final void setQuery(String query) {
        Intrinsics.checkParameterIsNotNull(query, "<set-?>");
        this.query = query;
    }

    @Override
    public long getItemId(int position) {
        // Multiplies the position by the current size, so with 5 items position 3 gets id 15,
        // position 0 always gets 0, and every id shifts when the list size changes.
        return (long) (position * this.results.size());
    }

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    @Override
    public void onBindViewHolder(final LearnersResultsAdapter.ResultsViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final Result item = this.results.get(position);
        // A null entry in the list aborts the bind with a NullPointerException.
        if (item == null) {
            Intrinsics.throwNpe();
        }
        holder.getResultsListItemInstDeskBinding().setItem(item);
        String format = ResourceUtil.getResources().getString(R.string.res_fname_lname);
        Intrinsics.checkExpressionValueIsNotNull(format,"ResourceUtil.getResource\u2026R.string.res_fname_lname)");

        // The two names fill the res_fname_lname format in this order; the resource decides where
        // each one appears.
        Object[] args = new Object[]{item.getLearnerFirstName(), item.getLearnerLastName()};
        String displayString = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(displayString,"java.lang.String.format(format, *args)");

        // This check also keeps the loop below finite: an empty query would match at every index
        // without moving from forward.
        if(query.length() == 0) {
            TextView textView = holder.getResultsListItemInstDeskBinding().learnerName;
            Intrinsics.checkExpressionValueIsNotNull(textView,"holder.resultsListItemInstDeskBinding.learnerName");
            textView.setText(displayString);
        } else {
            // The match ignores case, but the inserted text uses the query's own casing. For
            // example, "Ann Lee" with query "ann" shows "ann" in the highlight color, followed by
            // " Lee".
            // The name is matched as it reads and escaped piece by piece, so markup characters in
            // it show as text.
            StringBuilder displayStringWithHighlight = new StringBuilder();
            int from = 0;
            // from advances past each match, so matches never overlap. Trace for "Anna Ann" and
            // query "ann": a match at 0 appends a highlight and sets from to 3. The next search
            // finds 5, appends the escaped "a " plus a highlight and sets from to 8. No further
            // match is found, so the loop ends.
            for (int at = StringsKt.indexOf(displayString, query, 0, true); at >= 0;
                    at = StringsKt.indexOf(displayString, query, from, true)) {
                displayStringWithHighlight.append(TextUtils.htmlEncode(displayString.substring(from, at)))
                        .append("<font color='" + highlightColor + "'>" + TextUtils.htmlEncode(query) + "</font>");
                from = at + query.length();
            }
            // Appends the escaped text after the last match, or the whole name when nothing
            // matched.
            displayStringWithHighlight.append(TextUtils.htmlEncode(displayString.substring(from)));
            Spanned spanned = Html.fromHtml(displayStringWithHighlight.toString());
            TextView textView = holder.getResultsListItemInstDeskBinding().learnerName;
            Intrinsics.checkExpressionValueIsNotNull(textView,"holder.resultsListItemInstDeskBinding.learnerName");
            textView.setText(spanned);
        }

        CheckBox checkBox1 = holder.getResultsListItemInstDeskBinding().checkBox;
        Intrinsics.checkExpressionValueIsNotNull(checkBox1, "holder.resultsListItemInstDeskBinding.checkBox");
        // Checked state comes from the Result, not the recycled view, so a reused row never
        // carries another learner's checkmark.
        checkBox1.setChecked(item.isChecked());
        View v = holder.getResultsListItemInstDeskBinding().getRoot();
        Intrinsics.checkExpressionValueIsNotNull(v, "holder.resultsListItemInstDeskBinding.root");
        // Cancelled learners get a disabled row at 60 percent opacity.
        v.setEnabled(!item.isCancelled());

        View v1 = holder.getResultsListItemInstDeskBinding().getRoot();
        Intrinsics.checkExpressionValueIsNotNull(v1, "holder.resultsListItemInstDeskBinding.root");
        v1.setAlpha(item.isCancelled() ? 0.6F : 1.0F);
        CheckBox checkBox2 = holder.getResultsListItemInstDeskBinding().checkBox;
        Intrinsics.checkExpressionValueIsNotNull(checkBox2, "holder.resultsListItemInstDeskBinding.checkBox");
        // The checkbox is hidden unless selectable; even when visible, it stays disabled for
        // cancelled learners.
        checkBox2.setVisibility(selectable ? View.VISIBLE : View.GONE);
        CheckBox checkBox3 = holder.getResultsListItemInstDeskBinding().checkBox;
        Intrinsics.checkExpressionValueIsNotNull(checkBox3, "holder.resultsListItemInstDeskBinding.checkBox");
        checkBox3.setEnabled(!item.isCancelled() && selectable);
        // Avatar tap toggles the checkbox and stores its new state in the Result so a later bind
        // restores it. The listener then gets onItemSelected with the position captured at bind
        // time, even when nothing was toggled.
        holder.getResultsListItemInstDeskBinding().avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (selectable && !item.isCancelled()) {
                    CheckBox checkBox = holder.getResultsListItemInstDeskBinding().checkBox;
                    Intrinsics.checkExpressionValueIsNotNull(checkBox, "holder.resultsListItemInstDeskBinding.checkBox");
                    CheckBox checkBox1 = holder.getResultsListItemInstDeskBinding().checkBox;
                    Intrinsics.checkExpressionValueIsNotNull(checkBox1, "holder.resultsListItemInstDeskBinding.checkBox");
                    checkBox.setChecked(!checkBox1.isChecked());
                    Result selectedItem = item;
                    checkBox = holder.getResultsListItemInstDeskBinding().checkBox;
                    Intrinsics.checkExpressionValueIsNotNull(checkBox, "holder.resultsListItemInstDeskBinding.checkBox");
                    selectedItem.setChecked(checkBox.isChecked());
                }
                listener.onItemSelected(position, item);
            }
        });
        // A row tap follows the same toggle rule but reports through onItemChecked instead.
        holder.getResultsListItemInstDeskBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (selectable && !item.isCancelled()) {
                    CheckBox checkBox = holder.getResultsListItemInstDeskBinding().checkBox;
                    Intrinsics.checkExpressionValueIsNotNull(checkBox, "holder.resultsListItemInstDeskBinding.checkBox");
                    CheckBox checkBox1 = holder.getResultsListItemInstDeskBinding().checkBox;
                    Intrinsics.checkExpressionValueIsNotNull(checkBox1, "holder.resultsListItemInstDeskBinding.checkBox");
                    checkBox.setChecked(!checkBox1.isChecked());
                    Result selectedItem = item;
                    checkBox = holder.getResultsListItemInstDeskBinding().checkBox;
                    Intrinsics.checkExpressionValueIsNotNull(checkBox, "holder.resultsListItemInstDeskBinding.checkBox");
                    selectedItem.setChecked(checkBox.isChecked());
                }
                listener.onItemChecked(position, item);
            }
        });
    }

    /**
     * False until setSelectable is called, so by default checkboxes are hidden and taps only
     * notify the listener.
     */
    private boolean selectable;

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public LearnersResultsAdapter.ResultsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        LearnerRowBinding binding = (LearnerRowBinding) DataBindingUtil
                .inflate(inflater, R.layout.results_list_item_inst_desk, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "binding");
        return new LearnersResultsAdapter.ResultsViewHolder(binding);
    }

    public static final class ResultsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps the row binding so each bind reaches the name, checkbox and avatar views without
         * looking them up again.
         */
        private final LearnerRowBinding resultsListItemInstDeskBinding;

        public ResultsViewHolder(LearnerRowBinding resultsListItemInstDeskBinding) {
            super(resultsListItemInstDeskBinding.getRoot());
            Intrinsics.checkParameterIsNotNull(resultsListItemInstDeskBinding, "resultsListItemInstDeskBinding");
            this.resultsListItemInstDeskBinding = resultsListItemInstDeskBinding;
        }

        public final LearnerRowBinding getResultsListItemInstDeskBinding() {
            return resultsListItemInstDeskBinding;
        }
    }


    /**
     * onItemSelected comes from avatar taps and onItemChecked from row taps; both fire whether or
     * not the checkbox changed.
     */
    public interface ResultsItemClickListener {

        void onItemSelected(int position, Result resultsList);

        void onItemChecked(int position, Result resultsList);
    }
}

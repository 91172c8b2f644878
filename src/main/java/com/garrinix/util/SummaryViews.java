/*
 * Builds Android views in code for summary screens: styled text views for body text, labels,
 * links, chevron rows and empty states, plus dividers, cards, chips and flexbox containers. Every
 * dp size goes through dpToPx, which scales by the display density of the app-wide resources from
 * AppResources. The section builders add an optional small title and then a RecyclerView grid of
 * key and value cells to a parent LinearLayout. Map data is first copied into a list of pairs, so
 * both section paths feed the private SummaryAdapter. Entry points that take a mask and a trailing
 * marker fill in a default font, title or column count before calling the full overloads, and the
 * short overloads call those with fixed masks.
 */
package com.garrinix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.garrinix.spcvems.R;

import app.alviNo.PersonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Final class with a private constructor and one shared INSTANCE; every factory is static, so
 * callers can use the class directly or pass INSTANCE to the mask-taking entry points.
 */
public final class SummaryViews {

    /**
     * Binds each position's key and value pair into one cell inflated from item_summary_cell; the
     * item count is the list size.
     */
    private static final class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder>
    {
        private final List<kotlin.Pair<String, String>> items;

        public SummaryAdapter(final List<kotlin.Pair<String, String>> data) {
            super();

            // Stores the caller's list itself, not a copy, so getItemCount and binding read
            // whatever the list holds at the time RecyclerView asks.
            items = data;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final SummaryViewHolder holder, final int position) {
            // First element of the pair is the key, second the value.
            final kotlin.Pair<String, String> item = items.get(position);

            // A null key or value shows as empty text, since TextView treats a null CharSequence
            // as an empty string.
            holder.getKeyView().setText(item.getFirst());
            holder.getValueView().setText(item.getSecond());
        }

        @Override
        public SummaryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Passing the parent with attachToRoot false gives the cell layout params suited to
            // the RecyclerView while leaving the adding of the view to RecyclerView itself.
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_summary_cell, parent, false);
            return new SummaryViewHolder(itemView);
        }


        /**
         * Looks up the two text views once per inflated cell, so each later bind only calls
         * setText on the stored references.
         */
        public final class SummaryViewHolder extends RecyclerView.ViewHolder {
            private final AppCompatTextView keyView;
            private final AppCompatTextView valueView;

            public SummaryViewHolder(View view) {
                super(view);

                // itemView has just been set to view by the super call. If the layout lacks an id,
                // the lookup yields null and the failure surfaces as a NullPointerException at
                // bind time. A view of another type under the id throws ClassCastException here.
                View keyChild = itemView.findViewById(R.id.textViewKey);
                this.keyView = ((AppCompatTextView) keyChild);

                View valueChild = itemView.findViewById(R.id.textViewValue);
                this.valueView = ((AppCompatTextView) valueChild);
            }

            public final AppCompatTextView getKeyView() {
                return keyView;
            }

            public final AppCompatTextView getValueView() {
                return valueView;
            }

        }
    }
    /**
     * Shared instance; the helpers call dpToPx through it, and the short overloads pass it as the
     * views argument.
     */
    public static final SummaryViews INSTANCE = new SummaryViews();

    private SummaryViews() {
    }
    /**
     * Full width, wrapping height, 20dp side padding, 8dp top and none at the bottom, 16sp roboto,
     * vertically centred. The section builders start their titles from this view and then override
     * colour, padding, size and font.
     */
    public static AppCompatTextView createBodyText(Context context, String value) {
        AppCompatTextView view;
        view = new AppCompatTextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(INSTANCE.dpToPx(20), INSTANCE.dpToPx(8), INSTANCE.dpToPx(20), INSTANCE.dpToPx(0));
        view.setTextColor(Color.parseColor("#707070"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // ResourcesCompat.getFont loads the font from the context's resources and throws if the
        // resource id does not exist.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto);
        view.setTypeface(typeface);
        view.setText(value);
        return view;
    }

    public static LinearLayout createVerticalLayout(Context context) {
        LinearLayout layout;
        layout = new LinearLayout(context);
        // Fills the parent in both directions and stacks children top to bottom, which suits the
        // sections that addListSection and addMapSection append.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * Shows the fixed no_information_available text, read from AppResources rather than from the
     * context, with 12dp vertical padding and filling the parent.
     */
    public static AppCompatTextView createNoInfoText(Context context) {
        AppCompatTextView view;
        view = new AppCompatTextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setTextColor(Color.parseColor("#7C878E"));
        view.setPadding(INSTANCE.dpToPx(20), INSTANCE.dpToPx(12), INSTANCE.dpToPx(20), INSTANCE.dpToPx(12));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto);
        view.setTypeface(typeface);
        view.setText(AppResources.getResources().getString(R.string.no_information_available));
        return view;
    }

    /**
     * Larger form of the no-information message: 20sp medium font, centred horizontally, 20dp
     * padding on every side, with an image above the text.
     */
    public static AppCompatTextView createEmptyStateView(Context context) {
        AppCompatTextView view;
        view = new AppCompatTextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setTextColor(Color.parseColor("#7C878E"));
        view.setPadding(INSTANCE.dpToPx(20), INSTANCE.dpToPx(20), INSTANCE.dpToPx(20), INSTANCE.dpToPx(20));
        // Only the top slot of the compound drawables is set, which places ic_profile_empty above
        // the text, 16dp away from it.
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_empty, 0, 0);
        view.setCompoundDrawablePadding(INSTANCE.dpToPx(16));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto_medium);
        view.setTypeface(typeface);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setText(AppResources.getResources().getString(R.string.no_information_available));
        return view;
    }

    public static View createDivider(Context context) {
        View view;
        view = new View(context);
        // The height is 1dp in pixels, e.g. 2px at density 2.0, since 1 × 2.0 + 0.5 = 2.5
        // truncates to 2.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, INSTANCE.dpToPx(1)));
        view.setBackgroundColor(Color.parseColor("#E8E8E8"));
        return view;
    }

    // Default-arguments entry point: bit 4 of the mask selects roboto_medium.
    public static AppCompatTextView createLabel(SummaryViews views, Context context, String text, int fontRes, int mask, Object marker) {
        if ((mask & 4) != 0) {
            fontRes = R.font.roboto_medium;
        }

        // This calls the static three-argument overload, so the result depends only on context,
        // text and the font that the mask check left in fontRes.
        return views.createLabel(context, text, fontRes);
    }
    /**
     * Full-width label with 20dp sides, 4dp top, 8dp bottom and 17sp text. fontRes goes straight
     * to getFont, so it must be a real font resource; the short overload passes 0 with mask 4, so
     * roboto_medium replaces it first.
     */
    public static AppCompatTextView createLabel(Context context, String text, int fontRes) {
        AppCompatTextView view;
        view = new AppCompatTextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(INSTANCE.dpToPx(20), INSTANCE.dpToPx(4), INSTANCE.dpToPx(20), INSTANCE.dpToPx(8));
        view.setTextColor(Color.parseColor("#4D5051"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        view.setGravity(Gravity.CENTER_VERTICAL);
        Typeface typeface = ResourcesCompat.getFont(context, fontRes);
        view.setTypeface(typeface);
        view.setText(text);
        return view;
    }

    /**
     * Returns exactly what createFlexLayout builds.
     */
    public static FlexboxLayout createFlexboxLayout(Context context) {
        return createFlexLayout(context);
    }

    public static FlexboxLayout createFlexLayout(Context context) {
        FlexboxLayout layout;
        layout = new FlexboxLayout(context);
        // Uses FlexboxLayout.LayoutParams for its own params; the padding equals createLabel's
        // (20dp sides, 4dp top, 8dp bottom).
        layout.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        layout.setPadding(INSTANCE.dpToPx(20), INSTANCE.dpToPx(4), INSTANCE.dpToPx(20), INSTANCE.dpToPx(8));
        layout.setFlexDirection(0);
        layout.setFlexWrap(1);
        layout.setAlignItems(4);
        layout.setAlignContent(5);
        return layout;
    }

    /**
     * Upper-cased 16sp roboto row that fills its parent, with 12dp vertical padding and a chevron
     * drawn 8dp from the text.
     */
    public static AppCompatTextView createChevronRow(Context context, String text) {
        AppCompatTextView view;
        view = new AppCompatTextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setPadding(INSTANCE.dpToPx(20), INSTANCE.dpToPx(12), INSTANCE.dpToPx(20), INSTANCE.dpToPx(12));
        view.setTextColor(Color.parseColor("#707070"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        view.setAllCaps(true);
        view.setGravity(Gravity.CENTER_VERTICAL);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto);
        view.setTypeface(typeface);
        Resources resources = AppResources.getResources();
        // The direction comes from the app-wide configuration, not from the passed context, so it
        // follows whatever AppResources reports.
        Configuration configuration = resources.getConfiguration();
        int layoutDirection = configuration.getLayoutDirection();
        // Chevron goes on the trailing side: right for LTR, left otherwise.
        if(layoutDirection == 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0);
        }

        else {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chevron_right, 0, 0, 0);
        }

        view.setCompoundDrawablePadding(INSTANCE.dpToPx(8));
        view.setText(text);
        return view;
    }

    // Default-arguments entry point: bit 4 of the mask selects roboto.
    public static AppCompatTextView createLinkText(SummaryViews views, Context context, String text, int fontRes, int mask, Object marker) {
        if ((mask & 4) != 0) {
            fontRes = R.font.roboto;
        }

        // This dispatches to the static three-argument overload with the font chosen above.
        return views.createLinkText(context, text, fontRes);
    }
    /**
     * Unlike the other text factories, this one wraps its content in both directions and sets no
     * padding; the text is 17sp. The short overload passes mask 4, so roboto replaces the 0 font
     * id.
     */
    public static AppCompatTextView createLinkText(Context context, String text, int fontRes) {
        AppCompatTextView view;
        view = new AppCompatTextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextColor(Color.parseColor("#4DBFEA"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        view.setGravity(Gravity.CENTER_VERTICAL);
        Typeface typeface = ResourcesCompat.getFont(context, fontRes);
        view.setTypeface(typeface);
        view.setText(text);
        return view;
    }

    public static CardView createCard(Context context) {
        CardView card;
        card = new CardView(context);
        card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setRadius takes pixels, so 8.0F is applied as given rather than through dpToPx. Compat
        // padding reserves room for the card's shadow inside its bounds.
        card.setRadius(8.0F);
        card.setUseCompatPadding(true);
        return card;
    }
    /**
     * A plain TextView sized to its text, with 6dp top and bottom margins. The margins only take
     * effect in a parent that honours MarginLayoutParams.
     */
    public static TextView createTitleView(String titleText, Context context) {
        TextView view;
        view = new TextView(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = INSTANCE.dpToPx(6);
        params.bottomMargin = INSTANCE.dpToPx(6);
        view.setLayoutParams(params);
        view.setText(titleText);
        view.setClickable(false);
        view.setTextColor(Color.parseColor("#393C3C"));
        // The one-argument setTextSize is in sp, so this gives 14sp.
        view.setTextSize(14.0F);
        return view;
    }

    /**
     * Appends up to two children to parentLayout in order: a title when titleText is non-null,
     * then a grid only when data has items. An empty list with no title adds nothing, and a null
     * list throws NullPointerException at isEmpty.
     */
    public static void addListSection(LinearLayout parentLayout,  List<kotlin.Pair<String, String>> data, String titleText, int columns) {
        if (titleText != null) {
            Context context = parentLayout.getContext();
            // The title starts as body text and is then restyled to 12sp medium font with 16dp
            // sides and 8dp top and bottom, matching addMapSection's title.
            AppCompatTextView titleView = createBodyText(context, titleText);
            titleView.setTextColor(Color.parseColor("#393C3C"));
            titleView.setPadding(INSTANCE.dpToPx(16), INSTANCE.dpToPx(8), INSTANCE.dpToPx(16), INSTANCE.dpToPx(8));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            Context titleContext = titleView.getContext();
            Typeface typeface = ResourcesCompat.getFont(titleContext, R.font.roboto_medium);

            titleView.setTypeface(typeface);
            // The title is added before the grid, so it sits above it in the vertical parent.
            parentLayout.addView(titleView);
        }

        if (!data.isEmpty()) {
            final SummaryAdapter adapter = new SummaryAdapter(data);
            final RecyclerView recyclerView = new RecyclerView(parentLayout.getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setPadding(INSTANCE.dpToPx(0), INSTANCE.dpToPx(0), INSTANCE.dpToPx(0), INSTANCE.dpToPx(0));
            recyclerView.setHasFixedSize(true);
            Context layoutContext = parentLayout.getContext();
            // columns becomes the span count; GridLayoutManager rejects values below 1, so callers
            // must pass at least 1 or use a mask containing 8.
            final GridLayoutManager layoutManager = new GridLayoutManager(layoutContext, columns);
            recyclerView.setLayoutManager(layoutManager);
            Context recyclerContext = recyclerView.getContext();
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerContext, 0));
            recyclerView.setAdapter(adapter);
            parentLayout.addView(recyclerView);
        }

    }


    // Default-arguments entry point: bit 4 clears the title, bit 8 picks the column count.
    public static void addMapSection(SummaryViews views, LinearLayout parentLayout, Map data, String titleText, int columns, int mask, Object marker) {
        if ((mask & 4) != 0) {
            titleText = null;
        }

        // With 8 set, the columns argument is ignored. For example, mask 12 on a phone gives a
        // null title and 3 columns, and on a tablet 2 columns.
        if ((mask & 8) != 0) {
            AppshellConfiguration config = AppshellConfiguration.getInstance();
            if (config.isTablet()) {
                columns = 2;
            } else {
                columns = 3;
            }
        }

        // The raw Map reaches the generic overload unchecked; a non-String key or value then
        // throws ClassCastException when the loop reads it.
        views.addMapSection(parentLayout, data, titleText, columns);
    }


    /**
     * Same steps as addListSection, except that the map's entries are first copied into a list of
     * pairs. Cells follow the map's iteration order, which a LinkedHashMap keeps as insertion
     * order and a HashMap does not fix.
     */
    public static void addMapSection( LinearLayout parentLayout, Map<String, String> data, String titleText, int columns) {
        if (titleText != null) {
            Context context = parentLayout.getContext();
            AppCompatTextView titleView = createBodyText(context, titleText);
            titleView.setTextColor(Color.parseColor("#393C3C"));
            titleView.setPadding(INSTANCE.dpToPx(16), INSTANCE.dpToPx(8), INSTANCE.dpToPx(16), INSTANCE.dpToPx(8));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            Context titleContext = titleView.getContext();
            Typeface typeface = ResourcesCompat.getFont(titleContext, R.font.roboto_medium);

            titleView.setTypeface(typeface);
            parentLayout.addView(titleView);
        }

        if (!data.isEmpty()) {
            // A fresh list, so later changes to the map do not reach the adapter.
            final List<kotlin.Pair<String, String>> items = new ArrayList<>();

            for (Map.Entry<String, String> entry : data.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                items.add(new kotlin.Pair<>(key, value));
            }

            SummaryAdapter adapter = new SummaryAdapter(items);
            RecyclerView recyclerView = new RecyclerView(parentLayout.getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setPadding(INSTANCE.dpToPx(0), INSTANCE.dpToPx(0), INSTANCE.dpToPx(0), INSTANCE.dpToPx(0));
            recyclerView.setHasFixedSize(true);
            Context layoutContext = parentLayout.getContext();
            final GridLayoutManager layoutManager = new GridLayoutManager(layoutContext, columns);
            recyclerView.setLayoutManager(layoutManager);
            Context recyclerContext = recyclerView.getContext();
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerContext, 0));
            recyclerView.setAdapter(adapter);
            parentLayout.addView(recyclerView);
        }

    }

    // Default-arguments entry point: bit 4 clears the title, bit 8 picks the column count.
    public static void addListSection(SummaryViews views, LinearLayout parentLayout, List data, String titleText, int columns, int mask, Object marker) {
        if ((mask & 4) != 0) {
            titleText = null;
        }

        // Any mask containing 8 overrides columns: the tablet check gives 2, otherwise 3, so a 0
        // passed here never reaches GridLayoutManager.
        if ((mask & 8) != 0) {
            AppshellConfiguration config = AppshellConfiguration.getInstance();
            if (config.isTablet()) {
                columns = 2;
            } else {
                columns = 3;
            }
        }

        // Dispatches to the static four-argument overload with the title and column count after
        // defaults.
        views.addListSection(parentLayout, data, titleText, columns);
    }


    /**
     * Non-interactive chip, neither clickable nor checkable, with 6dp margins on every side, the
     * chipBackground colour and roboto text.
     */
    public static Chip createChip(String titleText, Context context) {
        Chip chip;
        chip = new Chip(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = INSTANCE.dpToPx(6);
        params.rightMargin = INSTANCE.dpToPx(6);
        params.topMargin = INSTANCE.dpToPx(6);
        params.bottomMargin = INSTANCE.dpToPx(6);
        chip.setLayoutParams(params);
        chip.setText(titleText);
        chip.setClickable(false);
        chip.setCheckable(false);
        chip.setChipBackgroundColorResource(R.color.chipBackground);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto);
        chip.setTypeface(typeface);
        chip.setTextColor(Color.parseColor("#7C7C7C"));
        return chip;
    }

    /**
     * Converts dp to whole pixels with the app-wide density, adding 0.5 before truncating so
     * non-negative results round half up. For example, 20dp at density 2.625 gives 52.5 + 0.5 =
     * 53.0, so 53 px; 0dp stays 0.
     */
    public static int dpToPx(int dp) {
        Resources resources = AppResources.getResources();
        float value = (float) dp;
        return (int)(value * resources.getDisplayMetrics().density + 0.5F);
    }




    /**
     * Builds the same chip as the two-argument createChip, then attaches chipId as its tag and
     * shows the close icon.
     */
    public static Chip createChip(PersonBean chipId, String titleText, Context context) {
        Chip chip;
        chip = new Chip(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = INSTANCE.dpToPx(6);
        params.rightMargin = INSTANCE.dpToPx(6);
        params.topMargin = INSTANCE.dpToPx(6);
        params.bottomMargin = INSTANCE.dpToPx(6);
        chip.setLayoutParams(params);
        chip.setText(titleText);
        chip.setClickable(false);
        chip.setCheckable(false);
        chip.setChipBackgroundColorResource(R.color.chipBackground);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto);
        chip.setTypeface(typeface);
        chip.setTextColor(Color.parseColor("#7C7C7C"));
        // chipId can be read back with getTag(), for example in a close-icon listener, to find
        // which PersonBean the chip stands for.
        chip.setTag(chipId);
        chip.setCloseIconVisible(true);
        return chip;
    }

    // The same entry points under the names that compiled callers use, and the short forms with
    // the default font, title and column count.
    public static AppCompatTextView createLabel$default(SummaryViews views, Context context, String text, int fontRes, int mask, Object marker) {
        return createLabel(views, context, text, fontRes, mask, marker);
    }

    public static AppCompatTextView createLinkText$default(SummaryViews views, Context context, String text, int fontRes, int mask, Object marker) {
        return createLinkText(views, context, text, fontRes, mask, marker);
    }

    public static void addMapSection$default(SummaryViews views, LinearLayout parentLayout, Map data, String titleText, int columns, int mask, Object marker) {
        addMapSection(views, parentLayout, data, titleText, columns, mask, marker);
    }

    public static void addListSection$default(SummaryViews views, LinearLayout parentLayout, List data, String titleText, int columns, int mask, Object marker) {
        addListSection(views, parentLayout, data, titleText, columns, mask, marker);
    }

    /**
     * Mask 4 makes the entry point swap the 0 font id for roboto_medium, so getFont never sees 0.
     */
    public static AppCompatTextView createLabel(Context context, String text) {
        return createLabel(INSTANCE, context, text, 0, 4, null);
    }

    /**
     * Mask 4 swaps the 0 font id for roboto before the view is built.
     */
    public static AppCompatTextView createLinkText(Context context, String text) {
        return createLinkText(INSTANCE, context, text, 0, 4, null);
    }

    /**
     * Mask 12 is 4 plus 8: the title is cleared and columns become 2 on a tablet or 3 otherwise.
     */
    public static void addMapSection(LinearLayout parentLayout, Map<String, String> data) {
        addMapSection(INSTANCE, parentLayout, data, null, 0, 12, null);
    }

    /**
     * Mask 8 alone keeps titleText as given, which may still be null, and picks columns by device
     * type.
     */
    public static void addMapSection(LinearLayout parentLayout, Map<String, String> data, String titleText) {
        addMapSection(INSTANCE, parentLayout, data, titleText, 0, 8, null);
    }

    /**
     * List counterpart of the two-argument addMapSection: no title and a device-dependent column
     * count.
     */
    public static void addListSection(LinearLayout parentLayout, List<kotlin.Pair<String, String>> data) {
        addListSection(INSTANCE, parentLayout, data, null, 0, 12, null);
    }

    /**
     * Keeps the given title and, through mask 8, picks 2 columns on a tablet or 3 otherwise.
     */
    public static void addListSection(LinearLayout parentLayout, List<kotlin.Pair<String, String>> data, String titleText) {
        addListSection(INSTANCE, parentLayout, data, titleText, 0, 8, null);
    }
}

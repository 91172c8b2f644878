/*
 * Shows class search results in a RecyclerView through a ListAdapter, which compares items by id
 * and contents to work out list updates. Each row shows a delivery icon, the delivery name and
 * part number, plus a section of label and value pairs. The pairs are built in insertion order
 * from whichever optional fields are present. The row's select button passes its item to the
 * single click listener given to the adapter.
 */
package app.certificate.registration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import com.google.android.material.button.MaterialButton;
import com.garrinix.spcvems.R;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.ResourceUtil;
import com.garrinix.util.SummaryViews;

import app.learning.model.ClassSearchResponse;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SelectItemAdapter extends ListAdapter<ClassSearchResponse.SearchResult, SelectItemAdapter.ItemViewHolder> {

    /**
     * One listener shared by every row; each bind hands it to the holder.
     */
    private final OnItemClickListener clickHandler;

    public SelectItemAdapter(OnItemClickListener clickHandler) {
        // The diff callback lets submitList update only the rows whose id or contents changed.
        super(new ItemDiffCallback());
        Intrinsics.checkParameterIsNotNull(clickHandler, "clickHandler");
        this.clickHandler = clickHandler;
    }

    @Override

    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewGroupType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_select_class_cert_curr, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflate");
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        // Reads from the list last given to submitList, so position must be within that list.
        ClassSearchResponse.SearchResult data = getItem(position);
        Intrinsics.checkExpressionValueIsNotNull(data, "getItem(position)");
        viewHolder.bind(data, clickHandler);
    }

    /**
     * Keeps only the row root and looks up its child views with findViewById on each bind.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public ItemViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
        }

        public final void bind(final ClassSearchResponse.SearchResult item, final OnItemClickListener clickHandler) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            Intrinsics.checkParameterIsNotNull(clickHandler, "clickHandler");
            AppCompatImageView imageView =  rootView.findViewById(com.garrinix.spc.R.id.appCompatImageView);
            ClassSearchResponse.SearchResult.Delivery delivery = item.getDelivery();
            // The icon is chosen from the delivery display name; when there is no delivery, null
            // goes to getIconRes.
            imageView.setImageResource(EnrollmentUtils.getIconRes(delivery != null ? delivery.getDisplayName() : null));

            AppCompatTextView textViewArtifactName =  rootView.findViewById(com.garrinix.spc.R.id.textViewArtifactName);
            Intrinsics.checkExpressionValueIsNotNull(textViewArtifactName, "view.textViewArtifactName");
            ClassSearchResponse.SearchResult.Delivery delivery1 = item.getDelivery();
            textViewArtifactName.setText(delivery1 != null ? delivery1.getDisplayName() : null);

            AppCompatTextView textViewStatus =  rootView.findViewById(com.garrinix.spc.R.id.textViewStatus);
            Intrinsics.checkExpressionValueIsNotNull(textViewStatus, "view.textViewStatus");
            textViewStatus.setText(item.getPartNo());

            // LinkedHashMap keeps insertion order, so entries appear as cost, duration, language,
            // then location, seats and waitlist. Keys are localized labels, so if two labels were
            // equal, the later put would replace the earlier value.
            final Map data = new LinkedHashMap();
            ClassSearchResponse.SearchResult.Money money = item.getMoney();
            // Cost is added only when both the money object and its string are non-null.
            if (money != null) {
                String string = money.getString();
                if (string != null) {
                    String resCost = ResourceUtil.getResources().getString(R.string.res_costWithoutColon);
                    Intrinsics.checkExpressionValueIsNotNull(resCost, "ResourceUtil.getResource\u2026ing.res_costWithoutColon)");
                    data.put(resCost, string);
                }
            }
            String duration = item.getDurationString();
            if (duration != null) {
                String resDuration = ResourceUtil.getResources().getString(R.string.res_durationWithoutColon);
                Intrinsics.checkExpressionValueIsNotNull(resDuration, "ResourceUtil.getResource\u2026res_durationWithoutColon)");
                data.put(resDuration, duration);
            }
            ClassSearchResponse.SearchResult.Language language = item.getLanguage();
            if (language != null) {
                String string = language.getDisplayName();
                if (string != null) {
                    String resLang = ResourceUtil.getResources().getString(R.string.res_languageNoColon);
                    Intrinsics.checkExpressionValueIsNotNull(resLang, "ResourceUtil.getResource\u2026ring.res_languageNoColon)");
                    data.put(resLang, string);
                }
            }

            // Location, seats and waitlist are shown only for instructor-led deliveries
            ClassSearchResponse.SearchResult.Delivery delivery2 = item.getDelivery();
            if(delivery2 != null) {
                String deliveryName = delivery2.getDisplayName();
                // An exact, case-sensitive match; any other delivery name skips location, seats
                // and waitlist.
                if(deliveryName != null && Intrinsics.areEqual(deliveryName, "Instructor-Led")) {
                    ClassSearchResponse.SearchResult.Location location = item.getLocation();
                    if(location != null) {
                        String locationName = location.getDisplayName();
                        if(locationName != null) {
                            String location1 = ResourceUtil.getResources().getString(R.string.res_locationWOColon);
                            Intrinsics.checkExpressionValueIsNotNull(location1, "ResourceUtil.getResource\u2026ring.res_locationWOColon)");
                            data.put(location1, locationName);
                        }
                    }
                    Number seats = item.getAvailableSeat();
                    if(seats != null) {
                        // intValue drops any fraction, so 12.0 is shown as "12".
                        int value = seats.intValue();
                        String location2 = ResourceUtil.getResources().getString(R.string.available_seats);
                        Intrinsics.checkExpressionValueIsNotNull(location2, "ResourceUtil.getResource\u2026R.string.available_seats)");
                        data.put(location2, String.valueOf(value));
                    }

                    List<String> waitList = item.getWtListed();
                    // Needs at least two entries and shows the one at index 1. For example, a list
                    // of "a" and "3" shows "3", while a one-entry list shows no waitlist row.
                    if(waitList != null && waitList.size() > 1) {
                        String waitListLabel = ResourceUtil.getResources().getString(R.string.waitlisted);
                        Intrinsics.checkExpressionValueIsNotNull(waitListLabel, "ResourceUtil.getResource\u2026ring(R.string.waitlisted)");
                        // String.valueOf turns a null element into the text "null".
                        data.put(waitListLabel, String.valueOf(waitList.get(1)));
                    }

                }
            }

            SummaryViews views = SummaryViews.INSTANCE;
            // Label and value pairs are added into this container of the row layout.
            LinearLayout rootContainer = rootView.findViewById(com.garrinix.spc.R.id.linearLayoutInformation);
            Intrinsics.checkExpressionValueIsNotNull(rootContainer, "view.linearLayoutInformation");
            SummaryViews.addMapSection(views, rootContainer, data, null, 0, 8, null);

            MaterialButton buttonSelectClass = rootView.findViewById(com.garrinix.spc.R.id.buttonSelectClass);
            // A new listener is set on each bind, replacing the old one, so a recycled row reports
            // the item it was last bound to.
            buttonSelectClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    clickHandler.onItemClick(item);
                }
            });

        }
    }

    private static final class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback<ClassSearchResponse.SearchResult> {

        public ItemDiffCallback() {

        }

        @Override
        public boolean areContentsTheSame(ClassSearchResponse.SearchResult oldItem, ClassSearchResponse.SearchResult newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(ClassSearchResponse.SearchResult oldItem, ClassSearchResponse.SearchResult newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }
    }

    /**
     * Called with the result whose select button was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(ClassSearchResponse.SearchResult bean);
    }
}

/*
 * Adapter for the left pane of a filter list. It binds each FilterBeanLeft to a row with a title
 * and an icon, and tracks one selected position. Rows whose visibility is not VISIBLE get view
 * type 1 and a zero-size view, so they take up no space. Clicking a bound row stores its position,
 * rebinds every row so the highlight and bold text move, and then tells the listener. The item
 * list is held by reference, so later changes the caller makes to it show on the next bind.
 */
package app.filter.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.screens.filter.beans.FilterBeanLeft;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class FilterLeftAdapter extends RecyclerView.Adapter<FilterLeftAdapter.LeftItemHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any click, even when that row is hidden.
     */
    private int selectedPosition=0;
    private final ArrayList<FilterBeanLeft> items;
    private final LeftItemListener listener;

    public static final class LeftItemHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView iconView;

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public LeftItemHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView.findViewById(R.id.filterItemLeft);
            this.iconView = (ImageView)itemView.findViewById(R.id.filterItemLeftIV);
        }
    }

    public interface LeftItemListener {
        void onLeftItemSelected(int position);
    }

    /**
     * Items whose visibility is not View.VISIBLE get a zero-size view
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // For example, a VISIBLE item gives type 0, while INVISIBLE or GONE gives type 1.
        if(items.get(position).getVisibility()==View.VISIBLE){
            return 0;
        }else{
            return 1;
        }
    }

    public final void clearSelection(){

            // Resets to the first row but does not notify, so the highlight moves only at the next
            // rebind.
            this.selectedPosition =0;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public LeftItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LeftItemHolder leftItemHolder;
        if (viewType == 0) {
            leftItemHolder = new LeftItemHolder(inflater.inflate(R.layout.ui_filter_left_item, parent, false));
        } else {
            View view = inflater.inflate(R.layout.ui_filter_left_item, parent, false);
            // Zero width and height make the row take no space, while the holder still looks up
            // both child views.
            view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            leftItemHolder = new LeftItemHolder(view);
        }
        return leftItemHolder;
    }

    @Override
    public void onBindViewHolder(FilterLeftAdapter.LeftItemHolder holder, int position) {
        FilterBeanLeft item = this.items.get(position);
        // Gone rows get no text, colour or click listener, so they can never become
        // selected.
        if(item.getVisibility()==View.GONE){
            return;
        }
        // A row neither visible nor gone is still bound here, even though its view type
        // gave it zero size.
        holder.getTitleView().setText(item.getTitle());
        holder.getIconView().setVisibility(item.getIconVisibility());
        int color = R.color.white;

            // The selected row gets a white background and the others get grey, so the white
            // starting value is always overwritten.
            if(selectedPosition==position){
                color= R.color.white;
            }else{
                color = R.color.grey_solitude;
            }
        holder.itemView.setBackgroundColor(AppResources.getResources().getColor(color));

            if (selectedPosition == position) {
                holder.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.getTitleView().setTypeface(Typeface.DEFAULT);
            }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Uses the position captured at bind time. notifyDataSetChanged rebinds all rows,
                // so the old selection loses its highlight before the listener runs.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onLeftItemSelected(position);
            }
        });
    }

    /**
     * The list is stored as given, and its size and contents drive getItemCount and every bind.
     */
    public FilterLeftAdapter(ArrayList<FilterBeanLeft> filterItemsList, LeftItemListener filterLeftRVAdapterI) {
        this.items = filterItemsList;
        this.listener = filterLeftRVAdapterI;
    }

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion(){}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

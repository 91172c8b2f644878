/*
 * RecyclerView adapter that lists suggested impression texts. onCreateViewHolder inflates one row
 * layout per holder, and onBindViewHolder fills the row's text view from the bean at position i
 * and attaches a fresh SuggestedClickListener, so a tap reports that position and bean. It keeps
 * no selection state, and every tap reaches the listener.
 */
package app.impression.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.impression.bean.SuggestedImpressionsBean;
import com.garrinix.spcvems.R;

import java.util.ArrayList;

public final class SuggestedImpressionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed to the constructor is kept by reference; item count and binds read it
     * directly, so it must not be null.
     */
    private ArrayList<SuggestedImpressionsBean> items;
    private final SuggestedImpressionListener listener;

    public SuggestedImpressionsAdapter(ArrayList<SuggestedImpressionsBean> mList, SuggestedImpressionListener listener) {
        this.items = mList;
        this.listener = listener;
    }

    public interface SuggestedImpressionListener {
        void onSuggestedClicked(int position, SuggestedImpressionsBean suggestedImpressionsBean);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.suggested_impressions_item, viewGroup, false);
        return new SuggestedImpressionViewHolder(view);
    }

    public static final class SuggestedImpressionViewHolder extends RecyclerView.ViewHolder {
        public SuggestedImpressionViewHolder(View view) {
            super(view);
        }

        public final void bind(SuggestedImpressionsBean suggestedImpressionsBean, SuggestedImpressionListener listener, int position) {
            // Replaces the listener from the holder's previous bind, so a recycled row reports its
            // current position and bean.
            this.itemView.setOnClickListener(new SuggestedClickListener(listener, position, suggestedImpressionsBean));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SuggestedImpressionsBean suggestedImpressionsBean = this.items.get(i);
        SuggestedImpressionsBean bean = suggestedImpressionsBean;
        SuggestedImpressionViewHolder suggestedImpressionViewHolder = (SuggestedImpressionViewHolder) viewHolder;
        View view = suggestedImpressionViewHolder.itemView;
        TextView textView = (TextView) view.findViewById(com.garrinix.spc.R.id.txtSuggestedImpText);
        textView.setText(bean.getSuggestedImpressionText());
        // The adapter position i goes to the click listener unchanged.
        suggestedImpressionViewHolder.bind(bean, this.listener, i);
    }
}

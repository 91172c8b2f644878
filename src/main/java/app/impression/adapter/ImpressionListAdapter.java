/*
 * RecyclerView adapter that shows impressions and tracks one selected row. selectedPosition starts
 * at -1, meaning none; setSelectedPosition clears the previous bean's selected flag, sets the new
 * one and notifies both rows, and onBindViewHolder paints each row's background from its bean's
 * flag. Each bind attaches an ImpressionClickListener holding the current selectedPosition, so a
 * tap on the selected row is not reported, and, for rows that are not third-person, a
 * PersonClickListener on the photo. dispatchSelection reports the current selection to the
 * listener, falling back to the first item.
 */
package app.impression.adapter;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.impression.bean.ImpressionBean;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;

import java.util.ArrayList;

public final class ImpressionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setItems replaces this list without calling any notify method, so the caller must refresh
     * the view itself.
     */
    private ArrayList<ImpressionBean> items;
    private final ImpressionListener listener;
    /**
     * -1 means no selection; otherwise it indexes items, and it can fall outside a list swapped in
     * by setItems, hence the bound checks below.
     */
    private int selectedPosition;

    public final void setItems(ArrayList<ImpressionBean> items) {
        this.items = items;
    }

    public ImpressionListAdapter(ArrayList<ImpressionBean> mList, ImpressionListener listener) {
        this.items = mList;
        this.listener = listener;
        this.selectedPosition = -1;
    }

    public interface ImpressionListener {
        void onItemSelected(int position, ImpressionBean impressionBean);

        void onPersonClicked(String personId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.impression_list_item, viewGroup, false);
        return new ImpressionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final ArrayList<ImpressionBean> getItems() {
        return this.items;
    }

    public final void dispatchSelection() {
        // Example: with no selection and 3 items, the selection becomes 0 and onItemSelected(0,
        // items.get(0)) fires; with an empty list nothing is reported.
        if (this.selectedPosition == -1 && this.items.size() > 0) {
            this.selectedPosition = 0;
        }
        int i = this.selectedPosition;
        // The upper bound check covers a selection carried over from a longer list.
        if (i != -1 && i < this.items.size()) {
            this.listener.onItemSelected(this.selectedPosition, this.items.get(this.selectedPosition));
        }
    }

    public static final class ImpressionViewHolder extends RecyclerView.ViewHolder {
        public ImpressionViewHolder(View view) {
            super(view);
        }

        public final void bind(ImpressionBean impressionBean, ImpressionListener listener, int selectedPosition, int position) {
            // A new listener is set on every bind, so a recycled row reports its current position
            // and the latest selection.
            this.itemView.setOnClickListener(new ImpressionClickListener(position, selectedPosition, listener, impressionBean));
        }

        public final void bindPersonClick(String personId, ImpressionListener listener) {
            View view = this.itemView;
            ((CircleImageView) view.findViewById(com.garrinix.spc.R.id.imgImpItemProfile)).setOnClickListener(new PersonClickListener(listener, personId));
        }
    }

    public final void setSelectedPosition(int position) {
        int previous = this.selectedPosition;
        // The previous row is unselected only while its index is still within the list.
        if (previous != -1 && previous < this.items.size()) {
            this.items.get(this.selectedPosition).setSelected(false);
            notifyItemChanged(this.selectedPosition);
        }
        if (position == 0) {
            this.selectedPosition = -1;
        }
        this.selectedPosition = position;
        // position must be a valid index: values such as -1 or items.size() make get throw
        // IndexOutOfBoundsException.
        this.items.get(position).setSelected(true);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImpressionBean impressionBean = this.items.get(i);
        ImpressionBean bean = impressionBean;
        ImpressionViewHolder impressionViewHolder = (ImpressionViewHolder) viewHolder;
        // The background follows the bean's selected flag, which setSelectedPosition keeps in step
        // with selectedPosition.
        if (bean.isSelected()) {
            impressionViewHolder.itemView.setBackgroundResource(R.drawable.bottom_border_with_selected);
        } else {
            impressionViewHolder.itemView.setBackgroundResource(R.drawable.bottom_border);
        }
        View textItemView = impressionViewHolder.itemView;
        TextView textView = (TextView) textItemView.findViewById(com.garrinix.spc.R.id.txImpItemText);
        textView.setText(bean.getImpressionText());
        StringBuilder sb = new StringBuilder();
        // Gives a line of the form "<date> • <time>", built from submittedOn's date and time.
        sb.append(new SpannableString(bean.getSubmittedOn().getDate()));
        sb.append(" • " + bean.getSubmittedOn().getTime());
        StringBuilder timeText = sb;
        View timeItemView = impressionViewHolder.itemView;
        TextView timeView = (TextView) timeItemView.findViewById(com.garrinix.spc.R.id.txtImpItemTime);
        timeView.setText(timeText);
        View ackItemView = impressionViewHolder.itemView;
        TextView ackView = (TextView) ackItemView.findViewById(com.garrinix.spc.R.id.txtImpItemAcknowledged);
        ackView.setVisibility(bean.isAck() ? View.VISIBLE : View.GONE);
        // For third-person items, name, photo and photo click are cleared.
        if (!bean.isThirdPerson()) {
            // A received impression shows its submitter; any other shows the person it was
            // submitted for, and the photo click reports that same person's id.
            if (bean.isReceived()) {
                View nameItemView = impressionViewHolder.itemView;
                TextView nameView = (TextView) nameItemView.findViewById(com.garrinix.spc.R.id.txtImpItemProfileOwnerName);
                nameView.setText(bean.getSubmittedBy().getName());
                AppshellConfiguration configuration = AppshellConfiguration.getInstance();
                View imageItemView = impressionViewHolder.itemView;
                configuration.loadImageWithPlaceholder((CircleImageView) imageItemView.findViewById(com.garrinix.spc.R.id.imgImpItemProfile), bean.getSubmittedBy().getImageUrl(), R.drawable.profile_thumbnail);
                String personId = bean.getSubmittedBy().getId();
                impressionViewHolder.bindPersonClick(personId, this.listener);
            } else {
                View nameItemView = impressionViewHolder.itemView;
                TextView nameView = (TextView) nameItemView.findViewById(com.garrinix.spc.R.id.txtImpItemProfileOwnerName);
                nameView.setText(bean.getSubmittedFor().getName());
                AppshellConfiguration configuration = AppshellConfiguration.getInstance();
                View imageItemView = impressionViewHolder.itemView;
                configuration.loadImageWithPlaceholder((CircleImageView) imageItemView.findViewById(com.garrinix.spc.R.id.imgImpItemProfile), bean.getSubmittedFor().getImageUrl(), R.drawable.profile_thumbnail);
                String personId = bean.getSubmittedFor().getId();
                impressionViewHolder.bindPersonClick(personId, this.listener);
            }
        } else {
            // Rows are recycled, so the name, photo and photo click must be reset here, or a
            // third-person row would keep another row's person.
            View personItemView = impressionViewHolder.itemView;
            ((TextView) personItemView.findViewById(com.garrinix.spc.R.id.txtImpItemProfileOwnerName)).setText("");
            CircleImageView personImageView = (CircleImageView) personItemView.findViewById(com.garrinix.spc.R.id.imgImpItemProfile);
            personImageView.setImageDrawable(null);
            personImageView.setOnClickListener(null);
        }
        // A null badge hides the badge view; otherwise it is shown and loaded with the impression
        // drawable as placeholder.
        if (bean.getBadge() != null) {
            View badgeItemView = impressionViewHolder.itemView;
            ImageView badgeView = (ImageView) badgeItemView.findViewById(com.garrinix.spc.R.id.imgImpItemBadge);
            badgeView.setVisibility(View.VISIBLE);
            AppshellConfiguration configuration = AppshellConfiguration.getInstance();
            View badgeImageItemView = impressionViewHolder.itemView;
            ImageView badgeImageView = (ImageView) badgeImageItemView.findViewById(com.garrinix.spc.R.id.imgImpItemBadge);
            configuration.loadImageWithPlaceholder(badgeImageView, bean.getBadge().getImageUrl(), R.drawable.impression);
        } else {
            View badgeItemView = impressionViewHolder.itemView;
            ImageView badgeView = (ImageView) badgeItemView.findViewById(com.garrinix.spc.R.id.imgImpItemBadge);
            badgeView.setVisibility(View.GONE);
        }
        // Bound last, using the adapter's selectedPosition at this moment and this row's index.
        impressionViewHolder.bind(bean, this.listener, this.selectedPosition, i);
    }
}

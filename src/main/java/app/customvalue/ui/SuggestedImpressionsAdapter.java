/*
 * Lists the visibility policies of a GoalConfig as tappable text rows, each showing its GVizName.
 * A tap reports the row's position to an OnImpressionClickListener rather than the item itself, so
 * the caller looks that position up in its own list. The adapter keeps the list reference it was
 * given, so changes others make to that list show only after the adapter is notified.
 */
package app.customvalue.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import goal.model.GoalConfig;

import com.garrinix.spcvems.R;

import java.util.ArrayList;

public final class SuggestedImpressionsAdapter extends RecyclerView.Adapter<SuggestedImpressionsAdapter.SuggestedImpressionViewHolder> {

	private final OnImpressionClickListener listener;
	private final ArrayList<GoalConfig.VisibilityPolicy> list;

	@Override
	public int getItemCount() {
		return this.list.size();
	}

	@Override
	public void onBindViewHolder(SuggestedImpressionViewHolder holder, int position) {
		Object item = this.list.get(position);
		GoalConfig.VisibilityPolicy impression = (GoalConfig.VisibilityPolicy) item;
		View itemView = holder.itemView;
		// The id comes from com.garrinix.spc.R, not the layout's R package, and is looked up on every
		// bind.
		View impressionView = itemView.findViewById(com.garrinix.spc.R.id.txtSuggestedImpText);
		TextView impressionText = (TextView) impressionView;
		impressionText.setText(impression.getGVizName());
		// Resetting the listener on every bind keeps the captured position in step with the row's
		// current item.
		holder.bindClickListener(position);
	}

	@Override
	public SuggestedImpressionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.suggested_impressions_item, parent, false);
		return new SuggestedImpressionViewHolder(view);
	}


  public SuggestedImpressionsAdapter(ArrayList<GoalConfig.VisibilityPolicy> list, OnImpressionClickListener listener) {
    super();
    this.list = list;
    this.listener = listener;
  }

  public interface OnImpressionClickListener {
    void onItemClick(int position);
  }

  /**
   * An inner class, so its click handler can reach the adapter's listener.
   */
  public final class SuggestedImpressionViewHolder extends RecyclerView.ViewHolder {

    public final void bindClickListener(final int position) {
      this.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          SuggestedImpressionsAdapter.this.listener.onItemClick(position);
        }
      });
    }

    public SuggestedImpressionViewHolder(View itemView) {
      super(itemView);
    }
  }
}

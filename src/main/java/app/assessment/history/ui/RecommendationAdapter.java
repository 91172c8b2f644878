/*
 * Lists recommendations as cards that show a title and an icon chosen by type. A tap on a card is
 * forwarded to a listener as the recommendation's id and type. The ListAdapter diff matches items
 * by id and rebinds only when any of the three fields differs. Each holder looks up its views
 * once. Every bind sets the title, icon and click listener again, so a recycled card shows only
 * its new item.
 */
package app.assessment.history.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendationAdapter
  extends ListAdapter<Recommendation, RecommendationAdapter.RecommendationViewHolder>
{
  /**
   * Receives an (id, type) pair for each card tap, delivered through RecommendationClickListener.
   */
  private final StringPairListener listener;

  public RecommendationAdapter(StringPairListener listener)
  {
    super(new RecommendationDiffCallback());
    Intrinsics.checkParameterIsNotNull(listener, "listener");
    this.listener = listener;
  }

  public static final StringPairListener getListener(RecommendationAdapter adapter)
  {
    return adapter.listener;
  }

  @Override
  public RecommendationViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    // Inflated with attachToParent false because the RecyclerView attaches the holder's view
    // itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_recommendation_view, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "view");
    return new RecommendationViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecommendationViewHolder holder, int position)
  {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    Recommendation recommendation = getItem(position);
    holder.getTitleView().setText(recommendation.getTitle());

    String type = recommendation.getType();
    int drawableRes;
    // Types match exactly and are case-sensitive. Any other string, e.g. course or Workshop, falls
    // back to the course icon. A null type would throw here, but the Recommendation constructor
    // rejects null.
    switch(type) {
      case "Course":
        drawableRes = R.drawable.ic_course;
        break;
      case "Certification":
        drawableRes = R.drawable.ic_certification;
        break;
      case "Curriculum":
        drawableRes = R.drawable.ic_curriculum;
        break;
      default:
        drawableRes = R.drawable.ic_course;
    }
    AppCompatImageView imageView = holder.getImageView();
    // The drawable is loaded through the app-wide configuration's context, not the view's. If that
    // context is null, the image is cleared rather than keeping a recycled card's old icon.
    AppshellConfiguration configuration = AppshellConfiguration.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(configuration, "AppshellConfiguration.getInstance()");
    Context context = configuration.getContext();
    imageView.setImageDrawable(context != null ? context.getDrawable(drawableRes) : null);
    // Replaces any listener left from an earlier bind of this card, so a tap reports the item now
    // shown.
    holder.getCardView().setOnClickListener(new RecommendationClickListener(recommendation, this, holder));
  }

  /**
   * Looks up the title, icon and card views once, when the holder is created. Each lookup is
   * checked as non-null, so the layout must contain all three ids.
   */
  public static final class RecommendationViewHolder
          extends RecyclerView.ViewHolder
  {
    private final MaterialCardView cardView;
    private final AppCompatImageView imageView;
    private final AppCompatTextView titleView;

    public RecommendationViewHolder(View itemView)
    {
      super(itemView);
      Intrinsics.checkParameterIsNotNull(itemView, "itemView");
      View view = itemView.findViewById(R.id.recommendation_title);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.recommendation_title)");
      this.titleView = ((AppCompatTextView)view);
      view = itemView.findViewById(R.id.recommendation_imageView);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.\u2026recommendation_imageView)");
      this.imageView = ((AppCompatImageView)view);
      view = itemView.findViewById(R.id.recommendation_card_view);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.\u2026recommendation_card_view)");
      this.cardView = ((MaterialCardView)view);
    }

    public final MaterialCardView getCardView()
    {
      return this.cardView;
    }

    public final AppCompatImageView getImageView()
    {
      return this.imageView;
    }

    public final AppCompatTextView getTitleView()
    {
      return this.titleView;
    }
  }

  /**
   * Matching items by id lets a card whose title or type changed be updated in place. Full
   * equality then decides whether that card needs a rebind.
   */
  private static final class RecommendationDiffCallback extends DiffUtil.ItemCallback<Recommendation>
  {
    @Override
    public boolean areContentsTheSame(Recommendation oldItem, Recommendation newItem)
    {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(Recommendation oldItem, Recommendation newItem)
    {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
    }
  }
}

/*
 * Forwards a tap on a recommendation card to the adapter's listener, passing the id and type of
 * the recommendation captured when the card was bound.
 */
package app.assessment.history.ui;

import android.view.View;

final class RecommendationClickListener implements View.OnClickListener
{
  final Recommendation recommendation;
  final RecommendationAdapter adapter;

  RecommendationClickListener(Recommendation recommendation, RecommendationAdapter adapter, RecommendationAdapter.RecommendationViewHolder holder)
  {
    this.recommendation = recommendation;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    // Reaches the adapter's private listener through its static accessor.
    RecommendationAdapter.getListener(RecommendationClickListener.this.adapter).onResult(RecommendationClickListener.this.recommendation.getId(), RecommendationClickListener.this.recommendation.getType());
  }
}

/*
 * Click handler set on each suggested-impression row when it is bound; it holds the listener, the
 * row's position and its bean, and forwards every tap to onSuggestedClicked.
 */
package app.impression.adapter;

import android.view.View;

import app.impression.bean.SuggestedImpressionsBean;

final class SuggestedClickListener implements View.OnClickListener {
    final SuggestedImpressionsAdapter.SuggestedImpressionListener listener;
    /**
     * Fixed at bind time; if items shift without a rebind, this is the old index.
     */
    final int position;
    final SuggestedImpressionsBean suggestedImpressionsBean;

    @Override
    public final void onClick(View view) {
        this.listener.onSuggestedClicked(this.position, this.suggestedImpressionsBean);
    }

    SuggestedClickListener(SuggestedImpressionsAdapter.SuggestedImpressionListener listener, int position, SuggestedImpressionsBean suggestedImpressionsBean) {
        this.listener = listener;
        this.position = position;
        this.suggestedImpressionsBean = suggestedImpressionsBean;
    }
}

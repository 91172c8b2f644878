/*
 * Wraps one non-null suggested impression text; equality, hash and string form are all taken from
 * that text alone.
 */
package app.impression.bean;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestedImpressionsBean {
    private final String suggestedImpressionText;

    public SuggestedImpressionsBean(String suggestedImpressionText) {
        Intrinsics.checkParameterIsNotNull(suggestedImpressionText, "suggestedImpressionText");
        this.suggestedImpressionText = suggestedImpressionText;
    }

    public final String getSuggestedImpressionText() {
        return this.suggestedImpressionText;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuggestedImpressionsBean) || !Intrinsics.areEqual(this.suggestedImpressionText, ((SuggestedImpressionsBean) obj).suggestedImpressionText)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the text's own hashCode, so two beans with equal text hash alike. The 0
        // branch applies only to a null text, which the constructor rejects.
        String text = this.suggestedImpressionText;
        if (text != null) {
            return text.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "SuggestedImpressionsBean(suggestedImpressionText=" + this.suggestedImpressionText + ")";
    }
}

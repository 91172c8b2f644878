/*
 * Stand-in for the nachos chip library (com.hootsuite.nachos): turns a picked item into a chip
 * span over its text, made by the given ChipCreator.
 */
package com.hootsuite.nachos.tokenizer;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.chip.ChipCreator;

public class SpanChipTokenizer<C extends Chip> {
    private final Context context;
    private final ChipCreator<C> chipCreator;
    private final Class<C> chipClass;

    public SpanChipTokenizer(Context context, ChipCreator<C> chipCreator, Class<C> chipClass) {
        this.context = context;
        this.chipCreator = chipCreator;
        this.chipClass = chipClass;
    }

    /** The text of one chip, followed by a space, with the chip span over the text. */
    public CharSequence terminateToken(CharSequence text, Object data) {
        C chip = chipCreator.createChip(context, text, data);
        SpannableString spannable = new SpannableString(text + " ");
        spannable.setSpan(chip, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The chips that the text holds, in order. */
    public C[] findAllChips(Spanned text) {
        return text.getSpans(0, text.length(), chipClass);
    }
}

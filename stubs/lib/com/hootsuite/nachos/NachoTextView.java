/*
 * Stand-in for the nachos chip library (com.hootsuite.nachos), which no registry serves here:
 * only the members the app calls. A text field whose picked suggestions become chips; listeners
 * hear of each chip that is added or removed, also when the user deletes one.
 */
package com.hootsuite.nachos;

import android.content.Context;
import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.tokenizer.SpanChipTokenizer;

public class NachoTextView extends AppCompatMultiAutoCompleteTextView {

    public interface OnChipAddListener {
        void onChipAdded(Chip chip);
    }

    public interface OnChipRemoveListener {
        void onChipRemoved(Chip chip);
    }

    private SpanChipTokenizer<?> chipTokenizer;
    private OnChipAddListener onChipAddListener;
    private OnChipRemoveListener onChipRemoveListener;
    private Object selectedItem;

    private final SpanWatcher chipWatcher = new SpanWatcher() {
        @Override
        public void onSpanAdded(Spannable text, Object what, int start, int end) {
            if (what instanceof Chip && onChipAddListener != null) {
                onChipAddListener.onChipAdded((Chip) what);
            }
        }

        @Override
        public void onSpanRemoved(Spannable text, Object what, int start, int end) {
            if (what instanceof Chip && onChipRemoveListener != null) {
                onChipRemoveListener.onChipRemoved((Chip) what);
            }
        }

        @Override
        public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        }
    };

    public NachoTextView(Context context) {
        super(context);
        init();
    }

    public NachoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTokenizer(new ChipBoundaryTokenizer());
        watchChips();
    }

    private void watchChips() {
        Editable text = getText();
        if (text != null) {
            text.removeSpan(chipWatcher);
            text.setSpan(chipWatcher, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    public void setChipTokenizer(SpanChipTokenizer<?> chipTokenizer) {
        this.chipTokenizer = chipTokenizer;
    }

    public void setOnChipAddListener(OnChipAddListener listener) {
        this.onChipAddListener = listener;
    }

    public void setOnChipRemoveListener(OnChipRemoveListener listener) {
        this.onChipRemoveListener = listener;
    }

    /** Appends a chip for the given text and data at the end of the field. */
    public void addChip(CharSequence text, Object data) {
        // With no setChipTokenizer call the tokenizer stays null and nothing is added; the
        // library's NachoTextView starts with a default SpanChipTokenizer, so there chips work
        // without that call.
        if (chipTokenizer == null) {
            return;
        }
        Editable editable = getText();
        editable.append(chipTokenizer.terminateToken(text, data));
        watchChips();
    }

    /** Redraws the chips, for instance once an icon has arrived. */
    public void invalidateChips() {
        requestLayout();
        invalidate();
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        this.selectedItem = selectedItem;
        return super.convertSelectionToString(selectedItem);
    }

    @Override
    protected void replaceText(CharSequence text) {
        // For the same reason, a picked suggestion stays plain text until a chip tokenizer is set.
        if (chipTokenizer == null || selectedItem == null) {
            super.replaceText(text);
            return;
        }
        Editable editable = getText();
        int end = getSelectionEnd();
        int start = getTokenizer().findTokenStart(editable, end);
        editable.replace(start, end, chipTokenizer.terminateToken(text, selectedItem));
        selectedItem = null;
        watchChips();
    }

    private MultiAutoCompleteTextView.Tokenizer getTokenizer() {
        return new ChipBoundaryTokenizer();
    }

    /** The current token is the text after the last chip. */
    private static final class ChipBoundaryTokenizer implements MultiAutoCompleteTextView.Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int start = 0;
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                for (Chip chip : spanned.getSpans(0, cursor, Chip.class)) {
                    int chipEnd = spanned.getSpanEnd(chip);
                    if (chipEnd <= cursor && chipEnd > start) {
                        start = chipEnd;
                    }
                }
            }
            while (start < cursor && text.charAt(start) == ' ') {
                start++;
            }
            return start;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            return text.length();
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text;
        }
    }
}

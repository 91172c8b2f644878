/*
 * Adds text-change, right-icon-tap and clear-button behaviour to an EditText through static
 * helpers that take Kotlin function objects. makeClearableEditText combines the other two helpers.
 * Through afterTextChanged, the right drawable is shown while the text is non-empty and hidden
 * while it is empty. Through onRightDrawableClicked, tapping that drawable clears the text. The
 * clear and left drawables are captured once and set again on each update, so later changes to the
 * view's own drawables are overwritten. setOnTouchListener replaces any earlier touch listener,
 * while addTextChangedListener adds another watcher, so a second setup on the same view stacks
 * watchers.
 */
package app.network.resource;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EditTextExtKt {
    /**
     * Only the after-change callback is forwarded. The editable is converted with String.valueOf,
     * so the callback always gets a String rather than the Editable.
     */
    public static final void afterTextChanged(EditText editText, final Function1<? super String, Unit> afterTextChanged) {
        Intrinsics.checkParameterIsNotNull(editText, "$this$afterTextChanged");
        Intrinsics.checkParameterIsNotNull(afterTextChanged, "afterTextChanged");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                afterTextChanged.invoke(String.valueOf(editable));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public static final void onRightDrawableClicked(final EditText onRightDrawableClicked, final Function1<? super EditText, Unit> onClicked) {
        Intrinsics.checkParameterIsNotNull(onRightDrawableClicked, "$this$onRightDrawableClicked");
        Intrinsics.checkParameterIsNotNull(onClicked, "onClicked");
        onRightDrawableClicked.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // A listener attached to any other view type lets the event pass through
                // untouched.
                if (!(view instanceof EditText)) {
                    return false;
                }
                EditText editText = (EditText) view;
                Intrinsics.checkExpressionValueIsNotNull(motionEvent, "event");
                // Only touches within the right drawable area are consumed
                if (motionEvent.getX() < (editText.getWidth() - editText.getTotalPaddingRight())) {
                    return false;
                }
                // onClicked fires once on release. Down and
                // move inside the icon area are still consumed, so the EditText never moves the
                // cursor or takes focus from that tap. Example: width 300 and total right padding
                // 60 means x of 240 or more is consumed.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    onClicked.invoke(onRightDrawableClicked);
                }
                return true;
            }
        });
    }

    /**
     * Reads the view's own drawables: index 2 (right) becomes the clear icon and index 0 (left) is
     * kept as the leading icon. When no right drawable is set, nothing is wired at all: no text
     * watcher and no touch listener.
     */
    public static final void makeClearableEditText(EditText editText, Function0<Unit> onTextEntered, Function0<Unit> onCleared) {
        Intrinsics.checkParameterIsNotNull(editText, "$this$makeClearableEditText");
        // The right compound drawable serves as the clear icon
        Drawable drawable = editText.getCompoundDrawables()[2];
        if (drawable != null) {
            makeClearableEditText(editText, onTextEntered, onCleared, drawable, editText.getCompoundDrawables()[0]);
        }
    }

    /**
     * clearDrawable must be non-null, while leftDrawable may be null. onTextEntered and onCleared
     * are optional and are skipped when null. setCompoundDrawables uses each drawable's existing
     * bounds, so a drawable passed in directly needs its bounds set first.
     */
    public static final void makeClearableEditText(final EditText editText, final Function0<Unit> onTextEntered, final Function0<Unit> onCleared, final Drawable clearDrawable, final Drawable leftDrawable) {
        Intrinsics.checkParameterIsNotNull(editText, "$this$makeClearableEditText");
        Intrinsics.checkParameterIsNotNull(clearDrawable, "clearDrawable");
        // Keeps the left drawable and shows the clear icon on the right only while the text is
        // non-empty. The top and bottom drawables are always set to null.
        class ClearIconUpdater extends Lambda<Unit> implements Function0<Unit> {
            public ClearIconUpdater() {
                super(0);
            }

            @Override
            public Unit invoke() {
                updateIcon();
                return Unit.INSTANCE;
            }

            public final void updateIcon() {
                CharSequence text = editText.getText();
                Intrinsics.checkExpressionValueIsNotNull(text, "text");
                editText.setCompoundDrawables(leftDrawable, null, text.length() > 0 ? clearDrawable : null, null);
            }
        }
        final ClearIconUpdater clearIconUpdater = new ClearIconUpdater();
        // Runs once at setup so the icon matches any text already present. For example, a view
        // that starts empty loses its clear icon at once.
        clearIconUpdater.invoke();
        class TextChangeHandler extends Lambda<Unit> implements Function1<String, Unit> {
            public TextChangeHandler() {
                super(1);
            }

            @Override
            public Unit invoke(String str) {
                handleTextChanged(str);
                return Unit.INSTANCE;
            }

            /**
             * onTextEntered fires on every change that leaves the text non-empty, not only on the
             * first keystroke. The icon is refreshed after every change, including changes to
             * empty.
             */
            public final void handleTextChanged(String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                if (it.length() > 0) {
                    if (onTextEntered != null) {
                        onTextEntered.invoke();
                    }
                }
                clearIconUpdater.invoke();
            }
        }
        afterTextChanged(editText, new TextChangeHandler());
        class ClearClickHandler extends Lambda<Unit> implements Function1<EditText, Unit> {
            public ClearClickHandler() {
                super(1);
            }

            @Override
            public Unit invoke(EditText clicked) {
                clearText(clicked);
                return Unit.INSTANCE;
            }

            /**
             * The captured editText is cleared, not the clicked argument. Clearing the text runs
             * the text watcher first, and the right drawable is then set to null. onCleared
             * therefore sees empty text, and focus is requested last so typing can resume.
             */
            public final void clearText(EditText it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                editText.getText().clear();
                editText.setCompoundDrawables(leftDrawable, null, null, null);
                if (onCleared != null) {
                    onCleared.invoke();
                }
                editText.requestFocus();
            }
        }
        onRightDrawableClicked(editText, new ClearClickHandler());
    }
}

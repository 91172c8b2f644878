/*
 * Clickable span that gives its lesson to the adapter's click handler when tapped and draws
 * without an underline; CheckInsAdapter.SpanHelper puts it over a name.
 */
package app.checkin.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garrinix.spc.model.Lesson;

import org.jetbrains.annotations.NotNull;

public final class CheckInLinkSpan extends ClickableSpan {
    final Lesson lesson;
    final CheckInsAdapter.CheckInsClickHandler clickHandler;

    CheckInLinkSpan(@NotNull Lesson lesson, @NotNull CheckInsAdapter.CheckInsClickHandler clickHandler) {
        this.lesson = lesson;
        this.clickHandler = clickHandler;
    }

    @Override
    public void onClick(@NotNull View widget) {
        // A lesson with no id ignores the tap.
        if (this.lesson.getId() != null) {
            this.clickHandler.onLinkClicked(this.lesson);
        }
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        super.updateDrawState(ds);
        // super applies the link colour and underline, and then the underline is turned off.
        ds.setUnderlineText(false);
    }
}

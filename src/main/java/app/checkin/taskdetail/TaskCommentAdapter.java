/*
 * Binds comment items (Section) into task_comment_item rows of a RecyclerView, with list
 * differences computed through the base AsyncDataBindingAdapter on the supplied executors.
 * createBinding inflates each row with the shared DataBindingComponent. bind turns the comment
 * into one HTML line made of a bold author name, a colon, and the comment text with line breaks
 * and links; it then sets the title and avatar. Rows whose comment has no author are only given
 * the item through setUser.
 */
package app.checkin.taskdetail;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrinix.spc.binding.UserAvatarBinding;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Section;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.LinkTouchListener;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;

import app.network.resource.AppExecutors;
import app.ui.binding.AsyncDataBindingAdapter;
import app.ui.binding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A RecyclerView adapter to show the comments of a task.
 */
public final class TaskCommentAdapter extends AsyncDataBindingAdapter<Section, UserAvatarBinding> {
    private final DataBindingComponent dataBindingComponent;
    private final String urlPattern;

    public TaskCommentAdapter(DataBindingComponent dataBindingComponent, AppExecutors appExecutors) {
        // Rows are matched by section id. A row is redrawn when its id, content, title, or author
        // id, code or slug differs.
        super(appExecutors, new DiffUtil.ItemCallback<Section>() {
            @Override
            public boolean areItemsTheSame(Section oldItem, Section newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(Section oldItem, Section newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                Lesson oldAuthor = oldItem.getAuthor();
                Lesson newAuthor = newItem.getAuthor();
                // Two null authors count as equal, while one null and one non-null author count as
                // changed.
                boolean sameAuthor = oldAuthor == null || newAuthor == null
                        ? oldAuthor == newAuthor
                        : Intrinsics.areEqual(oldAuthor.getId(), newAuthor.getId())
                                && Intrinsics.areEqual(oldAuthor.getCode(), newAuthor.getCode())
                                && Intrinsics.areEqual(oldAuthor.getSlug(), newAuthor.getSlug());
                return Intrinsics.areEqual(oldItem.getId(), newItem.getId())
                        && Intrinsics.areEqual(oldItem.getContent(), newItem.getContent())
                        && Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle())
                        && sameAuthor;
            }
        });
        this.dataBindingComponent = dataBindingComponent;
        // Case-insensitive URL matcher whose first group captures the whole address. The
        // replacement in bind reuses that group as both the link target and the link text.
        this.urlPattern = "(?i)\\b((?:https?://|www\\d{0,3}[.]|[a-z0-9.\\-]+[.][a-z]{2,4}/)(?:[^\\s()<>]+|\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\))+(?:\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\)|[^\\s`!()\\[\\]{};:'\".,<>?\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd]))";
    }

    @Override
    protected UserAvatarBinding createBinding(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DataBindingComponent dataBindingComponent = this.dataBindingComponent;
        UserAvatarBinding binding = (UserAvatarBinding)DataBindingUtil.inflate(inflater, R.layout.task_comment_item, parent, false, dataBindingComponent);
        Intrinsics.checkExpressionValueIsNotNull(binding, "binding");
        return binding;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void bind(UserAvatarBinding binding, Section item, int position) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        Intrinsics.checkParameterIsNotNull(item, "item");
        binding.setUser(item);
        // Without an author none of the steps below run, so the name, title and avatar views get
        // no values from this method.
        if (item.getAuthor() != null) {
            Lesson lesson = item.getAuthor();
            String firstName = lesson.getCode();
            // When the author id equals the userId stored in AppPreferences, the localized "you"
            // string replaces the author's code as the shown name.
            if (Intrinsics.areEqual(lesson.getId(), AppPreferences.getInstance().getString("userId"))) {
                firstName = AppResources.getResources().getString(R.string.kI18nASYou);
            }

            String content = item.getContent();
            // Throws if the comment content is null, so a Section must carry content before it is
            // bound.
            Intrinsics.checkExpressionValueIsNotNull(content, "content");
            // Newlines become <br/> because Html.fromHtml would otherwise fold them into spaces.
            String htmlContent = StringsKt.replace(content, "\n", "<br/>", false);
            String formattedComment;
            Matcher matcher;
            // Turn plain URLs into links unless the comment already contains links
            if (!StringsKt.contains(htmlContent, "<a href=", false)) {
                Pattern pattern = Pattern.compile(this.urlPattern);
                matcher = pattern.matcher(htmlContent);
                // Each match is rewritten as <a href="URL">URL</a> using group 1 twice, so the
                // address itself stays visible as the link label.
                formattedComment = matcher.replaceAll("<a href=\"$1\">$1</a>");
            } else {
                formattedComment = htmlContent;
            }

            Object[] formatArgs = new Object[]{firstName};
            String format = AppResources.getResources().getString(R.string.res_bold_format);
            Intrinsics.checkExpressionValueIsNotNull(format, "ResourceUtil.getResource…R.string.res_bold_format)");
            // The name goes through res_bold_format as its only format argument. The formatted
            // name, ": " and the comment are then joined into one string, so a single
            // Html.fromHtml pass styles both the name and the links.
            String boldName = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkExpressionValueIsNotNull(boldName, "java.lang.String.format(format, *args)");
            firstName = boldName + ": " + formattedComment;
            Spanned formattedText = Html.fromHtml(firstName);
            TextView nameView = binding.nameText;
            Intrinsics.checkExpressionValueIsNotNull(nameView, "binding.textView29");
            nameView.setText(formattedText);
            nameView = binding.nameText;
            // Touches on the name view go to a LinkTouchListener built from the row's context; no
            // other link handling is set on this view here.
            LinkTouchListener linkTouchListener = new LinkTouchListener(binding.getRoot().getContext());
            nameView.setOnTouchListener(linkTouchListener);
            ViewBindings.setTextOrHide(binding.titleText, item.getTitle());
            String imageUrl = lesson.getSlug();
            boolean noImage;
            // The author's slug serves as the avatar URL. A null or empty slug falls back to the
            // bundled profile_thumbnail instead of attempting a load.
            if (imageUrl != null && imageUrl.length() != 0) {
                noImage = false;
            } else {
                noImage = true;
            }

            if (noImage) {
                binding.avatarImage.setImageResource(R.drawable.profile_thumbnail);
            } else {
                AppshellConfiguration.getInstance().loadImage(binding.avatarImage, imageUrl);
            }
        }

    }
}

/*
 * Shows a list of skill attachments as data-bound rows and passes any tap on a row to a single
 * callback. The base adapter diffs rows using the supplied executors, and each row is inflated
 * with the shared binding component. On each bind, the row looks for a local file in the report
 * helper's directory named by the attachment name followed by its id. Whether the item is a link,
 * a downloaded file or a file not yet fetched then decides the icon, the name colour and whether
 * the size line shows. Taps on the phone text, the name or the icon all hand the bound item to the
 * callback.
 */
package app.assessment.history.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import app.assessment.SkillAttachmentBean;
import app.network.resource.AppExecutors;
import app.skill.filter.SkillReportHelper;
import app.ui.binding.AsyncDataBindingAdapter;
import com.garrinix.spc.binding.ProfileInfoBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class AttachmentAdapter extends AsyncDataBindingAdapter<SkillAttachmentBean, ProfileInfoBinding> {
    /**
     * Captures the item at bind time. Each bind attaches a fresh listener, so a recycled row
     * reports its current item, not an earlier one.
     */
    class AttachmentClickListener implements View.OnClickListener {
        final SkillAttachmentBean item;

        AttachmentClickListener(SkillAttachmentBean skillAttachmentBean) {
            this.item = skillAttachmentBean;
        }

        @Override
        public final void onClick(View view) {
            AttachmentAdapter.this.callback.invoke(this.item);
        }
    }

    /**
     * Passed to DataBindingUtil.inflate for every row, so custom binding adapters used by the
     * layout can resolve.
     */
    private final DataBindingComponent bindingComponent;
    private final Function1<SkillAttachmentBean, Unit> callback;
    /**
     * Both colours are read from resources once, in the constructor, not on every bind. The
     * primary colour marks rows with a downloaded file and the text colour marks the rest.
     */
    private final int primaryColor;
    private final int textColor;

    public AttachmentAdapter(DataBindingComponent dataBindingComponent, AppExecutors appExecutors, Function1<? super SkillAttachmentBean, Unit> callback) {
        // Identity and content both come from the bean's equals. A changed field therefore makes
        // the diff treat the row as removed and reinserted, not updated in place.
        super(appExecutors, new DiffUtil.ItemCallback<SkillAttachmentBean>() {
            @Override
            public boolean areContentsTheSame(SkillAttachmentBean oldItem, SkillAttachmentBean newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(SkillAttachmentBean oldItem, SkillAttachmentBean newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }
        });
        Intrinsics.checkParameterIsNotNull(dataBindingComponent, "dataBindingComponent");
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.bindingComponent = dataBindingComponent;
        this.callback = (Function1<SkillAttachmentBean, Unit>) callback;
        this.primaryColor = AppResources.getResources().getColor(R.color.colorPrimary);
        this.textColor = AppResources.getResources().getColor(R.color.dashboard_text);
    }

    public static final Function1<SkillAttachmentBean, Unit> getCallback(AttachmentAdapter adapter) {
        return adapter.callback;
    }

    @Override
    protected ProfileInfoBinding createBinding(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToParent is false because the RecyclerView attaches the row itself. The cast
        // relies on skill_attachment_item generating ProfileInfoBinding.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.skill_attachment_item, parent, false, this.bindingComponent);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026indingComponent\n        )");
        return (ProfileInfoBinding) binding;
    }

    @Override
    protected void bind(final ProfileInfoBinding binding, final SkillAttachmentBean item, int i) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        Intrinsics.checkParameterIsNotNull(item, "item");
        binding.setModel(item);
        TextView textView = binding.size;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.size");
        // The size line is hidden on every bind and shown again only for
        // downloaded files, so a recycled row never keeps a stale size.
        textView.setVisibility(View.GONE);
        binding.phoneTextView.setOnClickListener(new AttachmentClickListener(item));
        // This colour matters mostly for link attachments, because the branch below sets no colour
        // for them. A link whose name plus id matches a local file still shows in the primary
        // colour. The file name is a plain concatenation, e.g. name notes and id 7 give notes7.
        binding.nameTextView.setTextColor(SkillReportHelper.INSTANCE.fileExists(new File(SkillReportHelper.INSTANCE.getDirectory(), item.getAttachmentName() + item.getId())) ? this.primaryColor : this.textColor);
        binding.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AttachmentAdapter.this.callback.invoke(item);
            }
        });
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AttachmentAdapter.this.callback.invoke(item);
            }
        });
        File downloadedFile = new File(SkillReportHelper.INSTANCE.getDirectory(), item.getAttachmentName() + item.getId());
        // The link check comes first, so a link gets the link icon and keeps its size hidden even
        // when a matching file exists.
        if (item.isUrlAttachment()) {
            binding.imageView.setImageResource(R.drawable.ic_link_24px);
        } else if (SkillReportHelper.INSTANCE.fileExists(downloadedFile)) {
            binding.imageView.setImageResource(R.drawable.ic_downloaded);
            binding.nameTextView.setTextColor(this.primaryColor);
            TextView textView2 = binding.size;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.size");
            // The size is the file's length in bytes, run through the app's formatter and read
            // again on every bind.
            textView2.setText(AppshellConfiguration.getInstance().formatFileSize(downloadedFile.length()));
            textView2 = binding.size;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.size");
            textView2.setVisibility(View.VISIBLE);
        } else {
            // Not yet downloaded: the row gets the download icon and the default text colour, and
            // the size line stays hidden from the reset above.
            binding.imageView.setImageResource(R.drawable.ic_get_app_24px);
            binding.nameTextView.setTextColor(this.textColor);
        }
    }
}

/*
 * Lists the attachments of a workspace page, one row per WorkspacePageAttachment, inflated from
 * workspace_attachment_item. Each bind sets the item on the binding and wires the detail text,
 * file name and icon to the same click callback. It also checks whether a local copy exists in the
 * WorkspaceFiles directory, and that check picks the icon, the file name colour and whether the
 * size is shown. Both colours are read once from app resources when the adapter is built.
 */
package app.workspace.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import app.network.resource.AppExecutors;
import app.pageinfo.workspace.WorkspaceFiles;
import app.search.highlight.WorkspacePageAttachment;
import app.ui.binding.AsyncDataBindingAdapter;

import com.garrinix.spc.binding.WorkspaceAttachmentItemBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public final class WorkspaceAttachmentAdapter extends AsyncDataBindingAdapter<WorkspacePageAttachment, WorkspaceAttachmentItemBinding> {
    private final DataBindingComponent dataBindingComponent;
    /**
     * Colour for file names whose local copy exists.
     */
    private final int primaryColor;
    /**
     * Colour for file names without a local copy.
     */
    private final int secondaryTextColor;

    /**
     * Called with the whole attachment when the detail text, the file name or the icon is tapped.
     */
    private final Function1<WorkspacePageAttachment, Unit> clickCallback;

    public WorkspaceAttachmentAdapter(DataBindingComponent dataBindingComponent,
                                      AppExecutors appExecutors,
                                      Function1<? super WorkspacePageAttachment, Unit> clickCallback) {
        // Both checks rely on equals. An attachment whose fields change is therefore not the same
        // item, and DiffUtil treats it as a removal plus an insertion rather than a content
        // update.
        super(appExecutors, new DiffUtil.ItemCallback<WorkspacePageAttachment>() {
            @Override
            public boolean areItemsTheSame(@NonNull WorkspacePageAttachment oldItem, @NonNull WorkspacePageAttachment newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull WorkspacePageAttachment oldItem,
                                              @NonNull WorkspacePageAttachment newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }
        });

        Intrinsics.checkParameterIsNotNull(dataBindingComponent, "dataBindingComponent");
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(clickCallback, "callback");

        this.dataBindingComponent = dataBindingComponent;
        this.clickCallback = (Function1<WorkspacePageAttachment, Unit>) clickCallback;

        //noinspection ConstantConditions
        primaryColor = AppResources.getResources().getColor(R.color.colorPrimary);
        //noinspection ConstantConditions
        secondaryTextColor = AppResources.getResources().getColor(R.color.dashboard_text);
    }

    @NotNull
    @Override
    protected WorkspaceAttachmentItemBinding createBinding(@NotNull ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.workspace_attachment_item, parent, false,
                dataBindingComponent
        );

        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(…indingComponent\n        )");
        //noinspection ConstantConditions
        return (WorkspaceAttachmentItemBinding) binding;
    }

    @Override
    protected void bind(@NotNull WorkspaceAttachmentItemBinding binding, final WorkspacePageAttachment item, int position) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        Intrinsics.checkParameterIsNotNull(item, "item");
        binding.setViewModel(item);
        TextView size = binding.size;
        Intrinsics.checkExpressionValueIsNotNull(size, "binding.size");
        // Hidden first because rows are recycled; only the downloaded branch below shows the size
        // again.
        size.setVisibility(View.GONE);

        binding.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                clickCallback.invoke(item);
            }
        });

        WorkspaceFiles workspaceFiles = WorkspaceFiles.INSTANCE;
        // The local file name is the attachment name followed directly by the id. For example,
        // name "report.pdf" and id "42" give "report.pdf42" inside the workspace directory.
        boolean exists = workspaceFiles.fileExists(new File(workspaceFiles.getDirectory(), item.getAttachmentName() + item.getId()));
        // This colour lasts only for link attachments, because the two other branches below set
        // the colour again.
        binding.fileName.setTextColor(exists ? primaryColor : secondaryTextColor);
        binding.fileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                clickCallback.invoke(item);
            }
        });

        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                clickCallback.invoke(item);
            }
        });

        // Rebuilds the same path as the check above, for the icon and size logic.
        File file = new File(WorkspaceFiles.INSTANCE.getDirectory(), item.getAttachmentName() + item.getId());
        // Link attachments take the link icon first, even when a file with the derived name exists
        // locally.
        if (item.isUrlAttachment()) {
            binding.imageView.setImageResource(R.drawable.ic_link_24px);
        } else if (WorkspaceFiles.INSTANCE.fileExists(file)) {
            binding.imageView.setImageResource(R.drawable.ic_downloaded);
            binding.fileName.setTextColor(primaryColor);
            TextView size1 = binding.size;
            Intrinsics.checkExpressionValueIsNotNull(size1, "binding.size");
            // The size text is formatFileSize applied to the file's length in bytes.
            size1.setText(AppshellConfiguration.getInstance().formatFileSize(file.length()));
            Intrinsics.checkExpressionValueIsNotNull(size, "binding.size");
            // size and size1 point to the same TextView, so this shows the text set just above.
            size.setVisibility(View.VISIBLE);
        } else {
            // When there is no local copy, the row gets the download icon and the secondary
            // colour, and the size stays hidden from the earlier reset.
            binding.imageView.setImageResource(R.drawable.ic_get_app_24px);
            binding.fileName.setTextColor(secondaryTextColor);
        }

        TextView fileName = binding.fileName;
        Intrinsics.checkExpressionValueIsNotNull(fileName, "binding.fileName");
        AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
        // Uses the same global one-or-two-line setting as the likes list, read again on every
        // bind.
        fileName.setMaxLines(appshellConfiguration.shouldUseTwoLines() ? 2 : 1);
    }
}

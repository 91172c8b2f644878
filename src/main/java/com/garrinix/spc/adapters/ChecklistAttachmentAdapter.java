/*
 * Feeds a RecyclerView with ActivityDetail rows. Each row shows a name from getCode, an optional
 * formatted size parsed from getDuration, and a download button. Pressing the button starts a
 * FileDownloadTask with the item's code, title and subtitle. restoreItem and getItem let outside
 * code redraw one row or read its item.
 */
package com.garrinix.spc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.model.ActivityDetail;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FileDownloadTask;

import java.util.List;

public class ChecklistAttachmentAdapter extends RecyclerView.Adapter<ChecklistAttachmentAdapter.AttachmentViewHolder> {
    /**
     * Kept by reference, so changes to the caller's list appear only after a notify call.
     */
    private List<ActivityDetail> items;

    public ChecklistAttachmentAdapter(Context context, List<ActivityDetail> d) {
        items = d;
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        ActivityDetail detail = items.get(position);
        holder.attachmentName.setText(detail.getCode());

        // The size label is shown only for positive values. Zero or negative hides it, which also
        // clears recycled holders.
        // The model keeps the size as text.
        float size = detail.getDuration() == null ? 0 : Float.parseFloat(detail.getDuration());
        // Float.parseFloat throws NumberFormatException on non-numeric text, so the duration must
        // be null or hold a number.
        if (size > 0) {
            holder.fileSize.setVisibility(View.VISIBLE);
            holder.fileSize.setText(AppshellConfiguration.getInstance().formatFileSize(size));
        } else {
            holder.fileSize.setVisibility(View.GONE);
        }

        // The listener captures this row's detail. Each rebind replaces it, so a recycled holder
        // downloads the item it now shows.
        holder.downloadButton.setOnClickListener(v -> {
            String filename = detail.getTitle();
            new FileDownloadTask().execute(detail.getCode(), filename, detail.getSubtitle());
        });
    }

    /** Draws a row again in place, as after a swipe whose delete was cancelled. */
    public void restoreItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Returns null for an empty list. When items are present, the position must be in range or get
     * throws.
     */
    public ActivityDetail getItem(int position) {
        if (items.size() > 0)
            return items.get(position);
        return null;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_attachment_template, parent,
                false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up its three views once at creation, so binding does not search the layout again.
     */
    public static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        TextView attachmentName;
        TextView fileSize;
        ImageButton downloadButton;

        public AttachmentViewHolder(View v) {
            super(v);
            attachmentName = (TextView) v.findViewById(R.id.txtChecklistAttachmentName);
            fileSize = (TextView) v.findViewById(R.id.txtAttachmentFileSize);
            downloadButton = (ImageButton) v.findViewById(R.id.btnDownloadAttachment);
        }
    }
}

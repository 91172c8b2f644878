/*
 * Binds download records to list rows. The adapter reads from the list it was constructed with, so
 * the owner of that list can refill it and call notifyDataSetChanged to redraw; DownloadsFragment
 * does this from its database observer. Each row view is inflated once and its child views are
 * cached in a ViewHolder stored as the view's tag. On every bind, the record's context JSON is
 * parsed into a CourseItem, which supplies the names, the course status and the required flag. The
 * record's own status and progress choose which status views are visible.
 */
package app.downloads.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.garrinix.screens.learning.downloads.data.DownloadItem;
import com.garrinix.spc.model.ContentInfo;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import app.command.ExposeOnlyExclusion;

import java.util.List;

public class DownloadsAdapter extends BaseAdapter {
    /**
     * This is the caller's list, held by reference rather than copied, so each getCount and
     * getView sees its current contents.
     */
    private List<DownloadItem> items;

    public DownloadsAdapter(List<DownloadItem> list) {
        items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so rows can only be told apart by position; the fragment's click
        // handler uses getItemAtPosition for this reason.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and
        // given its holder as its tag; recycled rows reuse that holder instead of repeating the
        // findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.download_template, null);
            holder = new ViewHolder();
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.downloadProgress);
            holder.enrollmentName = convertView.findViewById(R.id.txtEnrollmentName);
            holder.contentName = convertView.findViewById(R.id.txtContentName);
            holder.statusText = convertView.findViewById(R.id.txtDownloadContentStatus);
            holder.requiredText = convertView.findViewById(R.id.txtDownloadRequired);
            holder.progressText = convertView.findViewById(R.id.txtDownloadProgress);
            holder.waitingText = convertView.findViewById(R.id.txtDownloadWaiting);
            holder.arrowIcon = convertView.findViewById(R.id.imgDownloadedArrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding, such as unparsable JSON or a course with no content info,
        // is printed. The view is still returned, with only the fields set before the failure
        // changed.
        try {
            DownloadItem item = items.get(position);
            String json = item.getContextJson();
            // The same exclusion strategy is added for both directions, as in the fragment's click
            // handler, so the row and the opened course read the context JSON the same way.
            ExposeOnlyExclusion exclusion = new ExposeOnlyExclusion();
            GsonBuilder builder = new GsonBuilder();
            builder.addDeserializationExclusionStrategy(exclusion);
            builder.addSerializationExclusionStrategy(exclusion);
            CourseItem courseItem = builder.create().fromJson(json, CourseItem.class);

            // A recycled view can still show the arrow from an earlier row, so it is hidden first
            // and only the failed and downloaded cases below show it again.
            holder.arrowIcon.setVisibility(View.GONE);
            holder.enrollmentName.setText(courseItem.getCourseName());
            ContentInfo cInfo = courseItem.getContentInfo();
            holder.contentName.setText(cInfo.getTitle());
            holder.statusText.setText(courseItem.getCourseStatus());
            // The text is the required label, then ": ", then the yes or no string chosen by
            // isRequired().
            holder.requiredText.setText(AppResources.getResources().getString(R.string.res_required) + ": " + (courseItem.isRequired() ?
                    AppResources.getResources().getString(R.string.res_yes) :
                    AppResources.getResources().getString(R.string.res_no)));

            int status = item.getStatus();
            // Status -1 shows the failure text in red, 1 the waiting text, 2 the progress bar, and
            // 3 and 4 the downloaded text in green. Any other status, 5 included, hides the
            // progress and waiting views and resets the name colour.
            switch (status) {
                case -1:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.enrollmentName.setTextColor(Color.RED);
                    holder.progressText.setVisibility(View.GONE);
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                    holder.waitingText.setVisibility(View.VISIBLE);
                    holder.waitingText.setText(R.string.res_failedToDownload);
                    holder.waitingText.setTextColor(Color.RED);
                    break;
                case 1:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.GONE);
                    holder.enrollmentName.setTextColor(Color.BLACK);
                    holder.waitingText.setTextColor(Color.BLACK);
                    holder.waitingText.setVisibility(View.VISIBLE);
                    holder.waitingText.setText(AppResources.getResources().getString(R.string.res_waiting));
                    break;
                case 2:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // With a maximum of 100, progress is read as a percentage: a progress of 45
                    // fills the bar to 45 of 100 and the text shows "45%".
                    holder.progressBar.setMax(100);
                    holder.progressBar.setProgress(item.getProgress());
                    holder.waitingText.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(item.getProgress() + "%");
                    holder.enrollmentName.setTextColor(Color.BLACK);
                    break;
                case 3:
                case 4:
                    holder.waitingText.setVisibility(View.VISIBLE);
                    holder.enrollmentName.setTextColor(Color.BLACK);
                    holder.waitingText.setText(R.string.res_courseDownloaded);
                    holder.waitingText.setTextColor(Color.rgb(42, 137, 17));
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.GONE);
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.GONE);
                    holder.waitingText.setVisibility(View.GONE);
                    holder.enrollmentName.setTextColor(Color.BLACK);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the cached child views of one inflated row, kept as the row's tag so a rebind only
     * sets values.
     */
    private static class ViewHolder {
        ProgressBar progressBar;
        TextView enrollmentName;
        TextView contentName;
        TextView statusText;
        TextView requiredText;
        TextView progressText;
        TextView waitingText;
        ImageView arrowIcon;
    }
}

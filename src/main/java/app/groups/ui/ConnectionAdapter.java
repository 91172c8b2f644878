/*
 * Binds LearningItem entries to list rows, one row per item. Each row shows the item's name,
 * either a member count or the layout's own job title, a thumbnail and an optional arrow. Rows are
 * recycled: a ViewHolder kept in the row's tag holds its child views, so the views are looked up
 * once per inflated row and each later getView call only rebinds values.
 */
package app.groups.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinix.spc.model.LearningItem;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;

import java.util.List;

public class ConnectionAdapter extends ArrayAdapter<LearningItem> {
    /**
     * Layout inflated for each new row; it must contain the name, job title, image and arrow views
     * that getView looks up.
     */
    private int layoutResourceId;
    private List<LearningItem> data;
    /**
     * Fixed for the adapter's lifetime; the list fragments pass true only when the layout is not
     * single pane.
     */
    private boolean showArrows;

    public ConnectionAdapter(Context context, int layoutResourceId,
                             List<LearningItem> data, boolean shouldShowArrows) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.showArrows = shouldShowArrows;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View row = convertView;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // A new row is inflated and its child views cached; a recycled row brings its holder back
        // through its tag.
        if (row == null) {

            row = inflater.inflate(layoutResourceId, null);
            holder = new ViewHolder();
            holder.myConnectionsName = (TextView) row.findViewById(R.id.txtMyConnPersonName);
            holder.myConnectionsJobTitle = (TextView) row.findViewById(R.id.txtMyConnJobTitle);
            // The layout's own job title text and colors are saved before any binding. A recycled
            // row that showed a gray member count can then be set back to them when its next item
            // has position zero.
            holder.defaultJobTitle = holder.myConnectionsJobTitle.getText();
            holder.defaultJobTitleColors = holder.myConnectionsJobTitle.getTextColors();
            holder.myConnectionsMember = (CircleImageView) row.findViewById(R.id.imgMyConnPerson);
            holder.arrowLayout = (LinearLayout) row.findViewById(R.id.arrConnection);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Set the members name and job title and imageview.
        LearningItem members = data.get(position);
        holder.myConnectionsName.setText(members.getName());

        // A zero position shows the layout's job title. Any other value is shown as a count, e.g.
        // 12 replaces %%COUNT%% in the members string.
        if (members.getPosition() != 0) {
            String members_string = AppResources.getResources()
                    .getString(R.string.kI18nASMembersLowerCase);

            members_string = members_string.replaceAll("%%COUNT%%", members.getPosition() + "");
            holder.myConnectionsJobTitle.setText(members_string);
            holder.myConnectionsJobTitle.setTextColor(Color.GRAY);

        } else {
            holder.myConnectionsJobTitle.setText(holder.defaultJobTitle);
            holder.myConnectionsJobTitle.setTextColor(holder.defaultJobTitleColors);
        }

        // An empty thumbnail uses the group placeholder directly; otherwise the image is loaded at
        // size 50, with the same drawable as fallback.
        if (!members.getThumbnail().equals(""))
            AppshellConfiguration.getInstance().loadImageSizedConditional(holder.myConnectionsMember,
                    members.getThumbnail(), R.drawable.group_thumbnail, 50, false);
        else {
            holder.myConnectionsMember.setImageResource(R.drawable.group_thumbnail);
        }
        // Visibility is set in both branches because a recycled row keeps whatever the previous
        // item set.
        if (showArrows) {
            holder.arrowLayout.setVisibility(View.VISIBLE);
        } else {
            holder.arrowLayout.setVisibility(View.GONE);
        }
        return row;
    }

    /**
     * Child views of one row, plus the job title defaults captured when the row was inflated.
     */
    private static class ViewHolder {
        TextView myConnectionsName;
        TextView myConnectionsJobTitle;
        CharSequence defaultJobTitle;
        ColorStateList defaultJobTitleColors;
        CircleImageView myConnectionsMember;
        LinearLayout arrowLayout;
    }
}

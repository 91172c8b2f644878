/*
 * Lists table-of-contents entries by title from a fixed array of content items. The count comes
 * from that array, and rows are recycled through convertView.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import scorm.manifest.ContentItem;

public class TocAdapter extends ArrayAdapter<ContentItem> {
    private ContentItem[] sections;

    /**
     * The context is taken from the application configuration singleton rather than passed in.
     */
    public TocAdapter(int toptic_node, ContentItem[] lstSecObj) {
        super(AppshellConfiguration.getInstance().getContext()
                        .getApplicationContext(), toptic_node,
                lstSecObj);
        sections = lstSecObj;
    }

    @Override
    public int getCount() {
        return sections.length;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        // A new row is inflated only when none is recycled. If parent and convertView are both
        // null, convertView stays null and the findViewById call fails.
        if (parent != null && convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.toc_template, null);
        }
        TextView toc_page = (TextView) convertView
                .findViewById(R.id.txtTocTitle);
        ContentItem myItem = sections[position];
        // If reading the title throws, the error is printed and a recycled row keeps whatever
        // title it showed before.
        try {
			toc_page.setText(myItem.getTitle());
		} catch (Exception e) {
			e.printStackTrace();

		}
        return convertView;
    }
}

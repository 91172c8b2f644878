/*
 * Adapts a list of team members for a ListView, with one member per row on phones and two per row
 * otherwise. getCount and getView map row positions to member indexes. getMemberView fills each
 * member's cell through a MemberViewHolder that initViewHolder stores in the view's tag. Each cell
 * shows name, title, location with local time, direct-report count and an attention status. When
 * impressions are enabled, it also shows a button whose icon and action depend on whether the
 * member's ID is in impressionGivenIds. Taps on a member go to the MemberActionListener when
 * online and show a snackbar when offline.
 */
package app.myteam;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinix.spc.listeners.OfflineImpressionSyncService;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.ReviewerSettings;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;

import app.network.resource.SnackbarHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TeamMemberAdapter extends BaseAdapter {
    /**
     * Held by reference, as passed in; a null list makes getCount return 0.
     */
    private List<ReviewerSettings> members;
    /**
     * True on phones, giving one member per row; false puts two members in each row.
     */
    private boolean singleColumn;
    /**
     * Read once at construction; initViewHolder and getMemberView both branch on it.
     */
    private boolean showImpressionButtons;
    private MemberActionListener listener;
    /**
     * Person IDs that already have an impression. It must be non-null when impressions are
     * enabled, since getMemberView calls contains on it.
     */
    private List<String> impressionGivenIds;

    TeamMemberAdapter(List<ReviewerSettings> members, List<String> impressionGivens, MemberActionListener listener) {
        this.members = members;
        this.listener = listener;
        singleColumn = AppshellConfiguration.getInstance().isPhone();
        showImpressionButtons = AppshellConfiguration.getInstance().getFuncBean().isImpressionsEnabled();
        this.impressionGivenIds = impressionGivens;
    }

    @Override
    public int getCount() {
        if (members == null) {
            return 0;
        }
        int membersListSize = members.size();
        if (singleColumn) {
            return membersListSize;
        }
        // Rows needed at two members each, rounded up: 5 members give 5 / 2 + 1 = 3 rows, and 4
        // give 2.
        return membersListSize % 2 != 0 ? (membersListSize / 2) + 1 : membersListSize / 2;
    }

    @Override
    public Object getItem(int position) {
        // Takes a member index, not a row index; in two-column mode getView passes member indexes
        // through getMemberView.
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so item IDs cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (singleColumn) {
            return getMemberView(position, convertView, parent);
        }
        View viewRow = convertView;
        GridRowHolder rowHolder;
        // A new grid row gets a GridRowHolder as its tag and each column its own MemberViewHolder,
        // so a recycled row skips the lookups.
        if (viewRow == null) {
            Context context = parent.getContext();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            viewRow = layoutInflater.inflate(R.layout.myteam_grid_row, null);
            rowHolder = new GridRowHolder();
            rowHolder.column1 = viewRow.findViewById(R.id.lytMyTeamMemberColumn1);
            rowHolder.column2 = viewRow.findViewById(R.id.lytMyTeamMemberColumn2);
            viewRow.setTag(rowHolder);
            initViewHolder(rowHolder.column1);
            initViewHolder(rowHolder.column2);
        } else {
            rowHolder = (GridRowHolder) viewRow.getTag();
        }

        // With an odd member count the last row holds one member, so its second column is hidden.
        // Any other row shows that column again when a recycled row is reused.
        if ((members.size() % 2 == 1)) {
            if (position == getCount() - 1) {
                rowHolder.column2.setVisibility(View.GONE);
            } else {
                rowHolder.column2.setVisibility(View.VISIBLE);
            }
        }

        // Row r covers members 2r and 2r + 1; row 2, for example, fills its columns with members 4
        // and 5. The i < members.size() bound stops after one member on a short last row.
        int nFirstItemPosition = position * 2;
        for (int i = nFirstItemPosition; i < nFirstItemPosition + 2 && i < members.size(); i++) {
            View columnView;
            if (i == nFirstItemPosition) {
                columnView = rowHolder.column1;
            } else if (i == nFirstItemPosition + 1) {
                columnView = rowHolder.column2;
            } else {
                columnView = null;
            }
            // The returned view is ignored because each column is filled in place through its
            // existing holder.
            getMemberView(i, columnView, parent);
        }
        return viewRow;
    }

    /**
     * This method will create the member item view.
     *
     * @param position    : index of member item in array
     * @param convertView : currently used view item
     * @param parent      : parent view
     * @return : view item containing member view layout
     */
    private View getMemberView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Context context = parent.getContext();
        ReviewerSettings member = (ReviewerSettings) getItem(position);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view gets its holder from initViewHolder; a passed-in view must already carry
        // one in its tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.myteam_template, null);
            initViewHolder(view);
        }
        MemberViewHolder viewHolder = (MemberViewHolder) view.getTag();
        // Listeners are reattached on every bind, so a recycled view acts for the member it now
        // shows.
        view.setOnClickListener(clicked -> {
            if (!AppshellConfiguration.getInstance().isOnline()) {
                SnackbarHelper.INSTANCE.showSnackbarWithDismiss(0, AppResources.getResources().getString(R.string.res_launchUrlOffline), clicked);
            } else {
                listener.onMemberClick(member);
            }
        });

        if (showImpressionButtons) {
            // Already given: the button shows the given icon and, when online, starts an
            // impression sync instead of calling the listener.
            if (impressionGivenIds.contains(member.getPersonId())) {
                // On right-to-left layouts the icon goes into the right drawable slot; otherwise
                // it goes into the left.
                if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
                    viewHolder.impressionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.impression_given, 0);
                } else {
                    viewHolder.impressionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.impression_given, 0, 0, 0);
                }
                viewHolder.impressionButton.setOnClickListener(button -> {
                    if (!AppshellConfiguration.getInstance().isOnline()) {
                        SnackbarHelper.INSTANCE.showSnackbar(0,  AppResources.getResources().getString(R.string.res_impressionImageMessage), button);
                    } else {
                        startImpressionSync(button, context);
                    }
                });

            } else {
                if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
                    viewHolder.impressionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.impression_give, 0);
                } else {
                    viewHolder.impressionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.impression_give, 0, 0, 0);
                }
                // Not yet given: the tap goes to the listener without any online check.
                viewHolder.impressionButton.setOnClickListener(button -> {
                    listener.onGiveImpression(member);
                });
            }
        } else {
            // With impressions off, initViewHolder did not look up the button, so it is found here
            // before being hidden.
            if (viewHolder.impressionButton == null) {
                viewHolder.impressionButton = view.findViewById(R.id.giveImpression);
            }
            viewHolder.impressionButton.setVisibility(View.GONE);
        }

        // Status priority: requiring attention wins over may-require, and either wins over on
        // target.
        if (member.isRequiringAttention()) {
            if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
                viewHolder.attentionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.require_attention, 0);
            } else {
                viewHolder.attentionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.require_attention, 0, 0, 0);
            }
            viewHolder.attentionText.setText(context.getResources().getString(R.string.res_reqYourAttention));
            viewHolder.attentionText.setTextColor(context.getResources().getColor(R.color.errorColorPrimary));
        } else if (member.mayRequireAttention()) {
            if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
                viewHolder.attentionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.may_require_attention, 0);
            } else {
                viewHolder.attentionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.may_require_attention, 0, 0, 0);
            }
            viewHolder.attentionText.setText(context.getResources().getString(R.string.res_mayReqYourAttention));
            viewHolder.attentionText.setTextColor(context.getResources().getColor(R.color.mePageCountOrange));
        } else {
            if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
                viewHolder.attentionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.on_target, 0);
            } else {
                viewHolder.attentionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.on_target, 0, 0, 0);
            }
            viewHolder.attentionText.setText(context.getResources().getString(R.string.res_onTarget));
            viewHolder.attentionText.setTextColor(context.getResources().getColor(R.color.mePageCountGreen));
        }

        viewHolder.personName.setText(member.getName());
        // The designation is the fallback title when the job title is null or empty.
        if (!TextUtils.isEmpty(member.getJobTitle())) {
            viewHolder.jobTitle.setText(member.getJobTitle());
        } else {
            viewHolder.jobTitle.setText(member.getDesignation());
        }
        viewHolder.location.setText(member.getLocation());
        // Zero or negative counts clear the text, so a recycled view does not keep an old count.
        if (member.getDirectReportsCount() > 0) {
            viewHolder.teamCount.setText(member.getDirectReportsCount() + " " + AppResources.getResources().getString(R.string.direct_reports));
        } else {
            viewHolder.teamCount.setText("");
        }

        // Overwrites the location set above with the location plus the member's local time.
        setLocalTime(member.getTimeZone(), viewHolder.location, member.getLocation());
        loadPhoto(member.getPhotoUrl(), viewHolder.personImage);
        return view;
    }

    private void startImpressionSync(View anchor, Context context) {
        // Shows a notice snackbar, then starts OfflineImpressionSyncService.
        SnackbarHelper.INSTANCE.showErrorSnackbar(0,  AppResources.getResources().getString(R.string.res_impressionSyncStarted), anchor);
        final Intent intent = new Intent(context, OfflineImpressionSyncService.class);
        OfflineImpressionSyncService.startSync(context, intent);
    }

    /**
     * Holds the looked-up views for one member cell, stored as that cell's tag.
     */
    private static class MemberViewHolder {
        CircleImageView personImage;
        public TextView personName;
        public TextView jobTitle;
        public TextView location;
        TextView teamCount;
        TextView attentionText;
        TextView impressionButton;
    }

    /**
     * With impressions on, the button is looked up and made visible here, so the layout must
     * contain it.
     */
    private void initViewHolder(View v) {
        MemberViewHolder viewHolder = new MemberViewHolder();

        if (showImpressionButtons) {
            viewHolder.impressionButton = v.findViewById(R.id.giveImpression);
            viewHolder.impressionButton.setVisibility(View.VISIBLE);
        }

        viewHolder.personImage = v.findViewById(R.id.personImage);
        viewHolder.personName = v.findViewById(R.id.personName);
        viewHolder.jobTitle = v.findViewById(R.id.jobTitle);
        viewHolder.location = v.findViewById(R.id.location);
        viewHolder.teamCount = v.findViewById(R.id.teamCount);
        viewHolder.attentionText = v.findViewById(R.id.txtRequireAttention);
        v.setTag(viewHolder);
    }

    /**
     * Helper method to get time using timezone if provided
     */
    private void setLocalTime(String timeZone, TextView textView, String personAddress) {

        // Builds "location, zone: time". For example, location Office with zone Asia/Tokyo gives
        // "Office, Asia/Tokyo: " followed by the current time there. Without a usable zone, it
        // gives just "Office, ", and with no location the text starts at the zone.
        String strHeading = "";
        if (!TextUtils.isEmpty(personAddress)) {
            strHeading += personAddress + ", ";
        }

        // A missing zone is skipped; an unknown zone ID comes back as plain GMT and is skipped too.
        final TimeZone mTimeZoneObj = TextUtils.isEmpty(timeZone) ? null : TimeZone.getTimeZone(timeZone);
        if (mTimeZoneObj != null && (!"GMT".equals(mTimeZoneObj.getID()) || "GMT".equals(timeZone))) {

            // The time pattern comes from LocalizedDate and is applied in the device's default
            // locale.
            final DateFormat df = new SimpleDateFormat(LocalizedDate.getTimePattern(), Locale.getDefault());
            df.setTimeZone(mTimeZoneObj);
            String strLocalTime = df.format(new Date());
            if (!TextUtils.isEmpty(strLocalTime))
                strHeading = strHeading + timeZone + ": " + strLocalTime;
        }

        textView.setText(strHeading);
    }

    private void loadPhoto(String photoURL, CircleImageView imgView) {
        // URLs without "http" first get the placeholder image; the profile image loader is then
        // called with the same URL in every case.
        if (photoURL == null || !photoURL.contains("http")) {
            imgView.setImageResource(R.drawable.group_thumbnail);
        }

        AppshellConfiguration.getInstance().loadProfileImage(imgView, photoURL, false);
    }

    /**
     * Callbacks for a tap on a member's cell, and for the impression button of a member with no
     * impression yet.
     */
    interface MemberActionListener {

        void onMemberClick(ReviewerSettings objMemberSelected);

        void onGiveImpression(ReviewerSettings objMemberSelected);

    }

    /**
     * Tag of a two-column row; each column also carries its own MemberViewHolder.
     */
    private static class GridRowHolder {
        LinearLayout column1;
        LinearLayout column2;
    }
}

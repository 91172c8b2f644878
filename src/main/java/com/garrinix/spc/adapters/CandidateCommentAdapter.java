/*
 * Binds comment sections about one candidate to list rows. For each section the row shows the
 * author's photo, a localized sentence naming the author and the candidate's primary code in bold,
 * the section content after that sentence, the section's age, and a star rating derived from the
 * candidate's totals. Rows are recycled through a holder that caches only the photo view; the text
 * views and rating bar are looked up on every call.
 */
package com.garrinix.spc.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.model.Candidate;
import com.garrinix.spc.model.Section;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;

import java.util.List;
import java.util.regex.Matcher;

public class CandidateCommentAdapter extends ArrayAdapter<Section> {

    private BaseActivity activity;
    /**
     * Shared by every row: its primary code fills the sentence, and its total and position values
     * give the rating.
     */
    private Candidate candidateInfo;

    private AppPreferences userSession;
    private List<Section> items;

    public CandidateCommentAdapter(BaseActivity activity, int resourceId, List<Section> items, Candidate candidateInfo) {
        super(activity, R.layout.candidate_comment_template, items);

        this.activity = activity;
        this.items = items;
        this.candidateInfo = candidateInfo;

        this.userSession = AppPreferences.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        final Section item = items.get(position);
        View rowView = convertView;
        CandidateViewHolder holder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.candidate_comment_template, null);
            holder = new CandidateViewHolder();
            holder.photo = rowView.findViewById(R.id.imgPerson);
            rowView.setTag(holder);
        } else {
            holder = (CandidateViewHolder) rowView.getTag();
        }

        // The author's code is the shown name unless the author is the signed-in user.
        String personName = item.getAuthor().getCode();

        // The stored userId preference identifies the signed-in user; a match swaps the name for
        // the localized You.
        if (item.getAuthor().getId().equals(userSession.getString("userId"))) {
            personName = you();
        }

        // Each placeholder is replaced once. quoteReplacement keeps any $ or backslash in the name
        // or code literal, since replaceFirst would otherwise read them as group references.
        String message = activity.getString(R.string.kI18nASaboutCandidate).replaceFirst("%%P%%", Matcher.quoteReplacement("<b>" + personName + "</b>"))
                .replaceFirst("%%R%%", Matcher.quoteReplacement("<b>" + candidateInfo.getPrimary().getCode() + "</b> : "));

        // The content is appended as it is, so any markup in it is rendered by Html.fromHtml
        // together with the bold parts.
        message += item.getContent();

        TextView txtPersonName = rowView.findViewById(R.id.txtComment);
        String profileImage = item.getAuthor().getPhotoUrl();
        AppshellConfiguration.getInstance().loadImageSizedConditional(holder.photo, profileImage, R.drawable.group_thumbnail, 25, false);

        txtPersonName.setText(Html.fromHtml(message));

        TextView time = rowView.findViewById(R.id.txtCommentAge);
        // Clearing the text on a null age keeps a recycled row from showing the previous section's
        // age.
        if (item.getAge() != null) {
            time.setText(item.getAge());
        } else {
            time.setText("");
        }

        RatingBar rate = rowView.findViewById(R.id.candidateTemplateRating);
        if (rate != null) {
            // Reset first so a recycled row keeps no earlier rating. Otherwise the rating is half
            // the sum, rounded up: total 3 and position 4 give ceil(7 / 2.0) = 4, and both zero
            // leave 0.
            rate.setRating(0f);
            if ((candidateInfo.getTotal() != 0) || (candidateInfo.getPosition() != 0)) {
                rate.setRating((float) Math.ceil(((double) (candidateInfo.getTotal() + candidateInfo.getPosition())) / 2.0d));
            }
        }
        return rowView;
    }

    private static class CandidateViewHolder {
        CircleImageView photo;
    }

    /** The localized "You" that stands in for the signed-in user's name. */
    private static String you() {
        return AppResources.getResources().getString(R.string.kI18nASYou);
    }
}

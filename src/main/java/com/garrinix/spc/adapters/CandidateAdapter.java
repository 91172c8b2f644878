/*
 * Binds Candidate items to rows that show the primary Lesson's code as a name, its slug-based
 * profile image, a count from getOrder, and a star rating averaged from two values.
 */
package com.garrinix.spc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Candidate;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;

import java.util.List;

public class CandidateAdapter extends ArrayAdapter<Candidate> {
	private SPCActivity activity;
	private List<Candidate> candidates;
	/**
	 * Holds the candidate from the most recent getView call and is overwritten for every row
	 * bound.
	 */
	private Candidate current;

	public CandidateAdapter(SPCActivity activity, List<Candidate> candidates) {
		super(activity, R.layout.candidate_template, candidates);

		this.activity = activity;
		this.candidates = candidates;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();

		current = candidates.get(position);
		Lesson person = current.getPrimary();

		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.candidate_template, null);
		}

		CircleImageView personImg = (CircleImageView) vi
				.findViewById(R.id.imgCandidate);
		TextView txtName = (TextView) vi.findViewById(R.id.txtCandidateName);
		TextView commentsCount = ((TextView) vi
				.findViewById(R.id.candidateCmntCount));
		RatingBar ratingBar = (RatingBar) vi
				.findViewById(R.id.candidateTemplateRating);

		if(ratingBar != null)
		{
			// Reset first so a recycled row never keeps the previous candidate's stars. The rating
			// is set only when either value is non-zero, as their mean rounded up: total 3 and
			// position 4 give 3.5, shown as 4.
			ratingBar.setRating(0);
			if(current.getTotal() != 0 || current.getPosition() != 0 )
				ratingBar.setRating((float)Math.ceil((current.getTotal() + current.getPosition()) / 2.0));

		}
		commentsCount.setText(""+ current.getOrder());
		String slug = person.getSlug();

		AppshellConfiguration.getInstance().loadProfileImage(personImg, slug, false);
		txtName.setText(person.getCode());

		return vi;
	}
}

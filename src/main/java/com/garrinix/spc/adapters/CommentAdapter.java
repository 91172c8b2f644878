/*
 * Renders Section comments in a list, each with its author's name (or a localized "you" for the
 * signed-in user), HTML text with bare URLs turned into links, post time, avatar, and a like
 * toggle with a count. One LikeClickListener serves the toggle and the count in every row and
 * finds the comment through the position stored in the view's tag. Toggling flips the comment's
 * liked flag, builds a like/unlike request, refreshes the list and tells the optional
 * OnLikeChangedListener. Tapping the count opens a PersonListFragment with the likers. The holder
 * field is shared: getView points it at the row being bound, and updateLikeCount writes through
 * it.
 */
package com.garrinix.spc.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import app.opengraph.VideoListFragment;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.listeners.TagOpenClickListener;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Section;
import com.garrinix.spc.request.CommentLikeUnlikeRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.LinkTouchListener;
import com.garrinix.util.animation.CustomInterpolator;
import app.checklist.PersonListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CommentAdapter extends ArrayAdapter<Section> {

	private LayoutInflater inflater;
	private List<Section> comments;
	private CommentViewHolder holder;
	private LinkTouchListener linkTouchListener;
	private AppPreferences userSession = AppPreferences.getInstance();
	private LikeClickListener clickListener = new LikeClickListener();
	/**
	 * Null when the adapter is built with the three-argument constructor; onClick checks for that
	 * before calling it.
	 */
	private OnLikeChangedListener listener;
	
	public interface OnLikeChangedListener {
		public void onLikeChanged();
	}

	private static class CommentViewHolder {
		ImageView avatar;
		TextView commenterName;
		TextView commentText;
		TextView postTime;
		TextView likeCount;
		ToggleButton likeToggle;
	}

	public CommentAdapter(Context ctx, int resId, List<Section> comments, OnLikeChangedListener listener) {
		super(ctx, resId, comments);
		this.comments = comments;
		linkTouchListener = new LinkTouchListener(getContext());
		this.listener = listener;
	}

	public CommentAdapter(Context ctx, int resId, List<Section> comments) {
		super(ctx, resId, comments);
		this.comments = comments;
		linkTouchListener = new LinkTouchListener(getContext());
	}

	@Override
	public int getCount() {
		return comments.size();
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(getContext());
        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.comment_layout, null);

            holder = new CommentViewHolder();
            holder.avatar = (ImageView) vi.findViewById(R.id.commenterImage);
            holder.commenterName = (TextView) vi.findViewById(R.id.commenterName);
            holder.commentText = (TextView) vi.findViewById(R.id.commentText);
            holder.postTime = (TextView) vi.findViewById(R.id.commentPostTime);
            holder.likeToggle = (ToggleButton) vi.findViewById(R.id.likeToggle);
            holder.likeCount = (TextView) vi.findViewById(R.id.likeCountText);

            // The holder is stored in the view's tag, so a recycled view skips the findViewById
            // lookups.
            vi.setTag(holder);
        } else {
            holder = (CommentViewHolder) vi.getTag();
        }

        // Only the author is null-checked. Content, getCreatedOn() and the author's id and slug are
        // used without checks. When there is no author, the view is returned with no fields set.
        Section temp = comments.get(position);
        if (temp.getAuthor() != null) {
            Lesson person = temp.getAuthor();

            String commenterName = person.getCode();

            // Compares the author id with the stored userId to replace the name with the localized
            // "you" string.
            if (person.getId().equals(userSession.getString("userId"))) {
                commenterName = AppResources.getResources().getString(R.string.kI18nASYou);
            }

            holder.commenterName.setText(commenterName);

            String content = temp.getContent();
            // Newlines become <br/> because Html.fromHtml would otherwise collapse them into
            // spaces.
            String htmlContent = content.replace("\n", "<br/>");

            // Wrap bare URLs in anchor tags unless the text already contains links
            if ( ! htmlContent.contains("<a href=") )
            {
              Pattern urlPattern = Pattern.compile("(?i)\\b((?:https?://|www\\d{0,3}[.]|[a-z0-9.\\-]+[.][a-z]{2,4}/)(?:[^\\s()<>]+|\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\))+(?:\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\)|[^\\s`!()\\[\\]{};:'\".,<>?\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd]))");

              // Each match, captured as group 1, becomes both the href and the visible link text.
              htmlContent = urlPattern.matcher(htmlContent).replaceAll("<a href=\"$1\">$1</a>");
            }

            Spanned link = Html.fromHtml(htmlContent);

            holder.commentText.setText(link);
            holder.commentText.setOnTouchListener(linkTouchListener);
            holder.postTime
                    .setText(temp.getCreatedOn().getDate() + " " + temp.getCreatedOn().getTime());

            holder.avatar.setFocusable(false);
            String imagePath = person.getSlug();
            // A placeholder is set only when the slug has no http, and loadImage still runs later
            // with the same path.
            if (!imagePath.contains("http"))
                holder.avatar.setImageResource(R.drawable.profile_thumbnail);
            holder.avatar.setTag(person);
            holder.avatar.setOnClickListener(new TagOpenClickListener());

            // Both tags carry the row position as an Integer, which onClick casts back to find the
            // comment.
            holder.likeToggle.setTag(position);
            holder.likeCount.setTag(position);
            holder.likeCount.setOnClickListener(clickListener);
            holder.likeToggle.setOnClickListener(clickListener);

            // Likes by others plus the current user's own like
            int likes = 0;
            if (temp.getLikes() != null)
                likes = temp.getLikes().size();
            // Example: 2 entries in likes and isLikedByCurrentUser true gives 3.
            likes += temp.isLikedByCurrentUser() ? 1 : 0;
            updateLikeCount(likes);

            holder.likeToggle.setChecked(temp.isLikedByCurrentUser());
            holder.likeToggle.setCompoundDrawablesWithIntrinsicBounds(
                        AppResources.getResources().getDrawable(temp.isLikedByCurrentUser() ? R.drawable.ic_like_selected : R.drawable.ic_like), null, null ,null);
            AppshellConfiguration.getInstance().loadImage(holder.avatar, imagePath);
        }

        return vi;
    }

	/**
	 * Picks the plural form for likes and passes likes again as the format argument; zero hides
	 * the label.
	 */
	private void updateLikeCount(int likes) {
		if (likes > 0) {
			holder.likeCount.setText(AppResources.getResources().getQuantityString(R.plurals.numberOfLikes, likes, likes));
			holder.likeCount.setVisibility(View.VISIBLE);
		} else {
			holder.likeCount.setVisibility(View.GONE);
		}
	}

	private class LikeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Both clickable views carry an Integer position tag, so the cast works for either id.
			int position = (int) v.getTag();
			int id = v.getId();
			if (id == R.id.likeToggle) {
				ToggleButton btn = (ToggleButton) v;
				// The new state is the negation of the stored flag. It is written back first so
				// the button, its icon and the count computed below all agree.
				Boolean like = !comments.get(position).isLikedByCurrentUser();
				comments.get(position).setLikedByCurrentUser(like);
				Animation shockAnim = AnimationUtils.loadAnimation(AppshellConfiguration.getInstance().getAppContext(), R.anim.bounce);
				CustomInterpolator interpolator = new CustomInterpolator(0.2, 20.0);
				shockAnim.setInterpolator(interpolator);
				btn.startAnimation(shockAnim);
				btn.setChecked(like);
				btn.setCompoundDrawablesWithIntrinsicBounds(
						AppResources.getResources().getDrawable(like ? R.drawable.ic_like_selected : R.drawable.ic_like), null, null ,null);
				Section tmp = comments.get(position);
				// Built with the new state, the comment id and null as its third argument.
				new CommentLikeUnlikeRequest(like, tmp.getId(), null);
				int likes = 0;
				if (tmp.getLikes() != null)
					likes = tmp.getLikes().size();
				likes += tmp.isLikedByCurrentUser() ? 1 : 0;
				updateLikeCount(likes);
				// Redraws every row so all of them match the changed flag before the listener is
				// told.
				CommentAdapter.this.notifyDataSetChanged();
				if (listener != null)
					listener.onLikeChanged();
			} else if (id == R.id.likeCountText) {
				PersonListFragment fragment = PersonListFragment.forceLandscapeIfNeeded();
				Section tmp = comments.get(position);
				// The context must be a BaseActivity, because its support fragment manager hosts
				// the new fragment.
				BaseActivity activity = ((BaseActivity) getContext());
				Fragment currentFragment = FragmentUtilsKt.getCurrentFragment(activity.getSupportFragmentManager(), R.id.container);
				// The fragment now shown in R.id.container becomes the target, with request code
				// 319. A VideoListFragment there is paused first.
				fragment.setTargetFragment(currentFragment, 319);
				if (currentFragment instanceof VideoListFragment)
					currentFragment.onPause();
				// A null likes list becomes an empty one, so the fragment always receives a list.
				fragment.setPeople(tmp.getLikes() != null ? tmp.getLikes() : new ArrayList<Lesson>(), tmp.isLikedByCurrentUser());
				FragmentUtilsKt.addFragmentToContainer(activity.getSupportFragmentManager(), fragment);
			}
		}
	}
}

package app.cmi.handler;

import com.garrinix.model.CMIComment;

import app.error.FormattedException;
import app.util.IdGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Merger used to merge the comments.
 */
public class CommentMerger extends AbstractHolder {

	public CommentMerger(Object oldValue) {
		super(oldValue);
	}

	/**
	 * Merges the comments, taking into consideration comments already received, comments
	 * which have been updated, and comments which are new.
	 */
	@Override
	public Object merge(Object newComments) throws FormattedException {
		Collection <CMIComment> existing = (Collection <CMIComment>) oldValue;
		Collection <CMIComment> incoming = (Collection <CMIComment>) newComments;

		// A null incoming collection returns the stored comments unchanged, which is null when
		// none were stored yet.
		if(incoming == null) {
			return existing;
		}

		if(existing == null) {
			existing = new ArrayList<CMIComment>();
		}

		// A comment matches on number plus sender. If stored comments share a key, only the last
		// one indexed gets updated.
		Map<String, CMIComment> map = indexComments(existing);

		for(CMIComment comment : incoming) {
			if(map.containsKey(commentKey(comment))) {
				// Matched comments are changed in place. The incoming object itself is dropped.
				CMIComment existingComment = map.get(commentKey(comment));
				existingComment.setComment(comment.getComment());
				existingComment.setLocation(comment.getLocation());
				existingComment.setUpdatedOn(new java.util.Date());
				existingComment.setSynchronized(false);
			} else {
				// New comments are appended to the stored collection itself and are not indexed.
				// Two incoming comments with the same new key are therefore both added.
				comment.setCommentLocalId(IdGenerator.appendUuid("cmicm"));
				comment.setCreatedOn(new Date());
				comment.setUpdatedOn(comment.getCreatedOn());
				comment.setSynchronized(false);
				existing.add(comment);
			}
		}

		return existing;
	}

	/**
	 * Maps comments indexed by the combination of comment number and comment from.
	 */
	private Map<String, CMIComment> indexComments(Collection<CMIComment> comments) {
		Map<String, CMIComment> map = new HashMap<String, CMIComment>();
		for(CMIComment comment : comments) {
			map.put(commentKey(comment), comment);
		}
		return map;
	}

	/**
	 * Create the key combining comment number and comment from for a comment.
	 */
	private String commentKey(CMIComment comment) {
		return comment.getCommentNumber() + "{sep}" + comment.getCommentFrom();
	}
}

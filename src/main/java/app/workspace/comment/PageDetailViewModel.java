/*
 * Holds the state of a page detail screen: the selected page id, the comment text and the like
 * flag as live values, plus page detail and comments that reload whenever the id changes. Setting
 * pageId drives two switchMap chains. The detail chain listens to pageId directly, while the
 * comments chain listens through pageIdTrigger, so reloadPage can refetch comments without
 * refetching details. One-shot calls such as posting a comment or updating a like go straight to
 * the repository and return its LiveData.
 */
package app.workspace.comment;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.network.resource.ApiLiveData;
import app.network.resource.Resource;
import app.search.highlight.PageDetailBean;
import app.search.highlight.PageSocial;
import app.search.highlight.WorkspacePageRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PageDetailViewModel extends ViewModel {
    /**
     * Holds comments and likes for the current id; switchMap swaps in a fresh loadPageSummary
     * result each time pageIdTrigger emits.
     */
    private final LiveData<Resource<PageSocial>> pageComments;

    @NotNull
    private final MutableLiveData<String> commentText;

    @NotNull
    private final MutableLiveData<String> pageId;

    /**
     * Mirrors pageId, and reloadPage can set it again to the same id, so only the comments chain
     * refetches.
     */
    private final MediatorLiveData<String> pageIdTrigger;
    @NotNull
    private final MutableLiveData<Boolean> isLiked;

    @NotNull
    private final WorkspacePageRepository repository;

    public PageDetailViewModel(@NotNull WorkspacePageRepository repository) {
        super();
        Intrinsics.checkParameterIsNotNull(repository, "repository");

        this.repository = repository;
        this.pageId = new MutableLiveData();
        this.commentText = new MutableLiveData();
        this.pageIdTrigger = new MediatorLiveData<>();

        // Every pageId change is copied into the trigger, so the comments chain sees the same
        // sequence of ids as the detail chain.
        pageIdTrigger.addSource(pageId, new Observer<String>() {
            @Override
            public final void onChanged(@Nullable String it) {
                pageIdTrigger.setValue(it);
            }
        });

        this.isLiked = new MutableLiveData();

        LiveData<Resource<PageDetailBean>> pageDetail = Transformations.
                switchMap(pageId, new Function<String, LiveData<Resource<PageDetailBean>>>() {
                    public final LiveData<Resource<PageDetailBean>> apply(String it) {
                        // A null id yields ApiLiveData.Companion.create() instead of a repository
                        // call; the comments chain below does the same.
                        return it == null ? ApiLiveData.Companion.create() : repository.loadPageContent(it);
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(pageDetail, "Transformations.switchMa…tPageDetail(it)\n        }");
        this.pageDetail = pageDetail;
        LiveData<Resource<PageSocial>> pageComments = Transformations.
                switchMap(pageIdTrigger, new Function<String, LiveData<Resource<PageSocial>>>() {
                    public final LiveData<Resource<PageSocial>> apply(String it) {
                        return it == null ? ApiLiveData.Companion.create() : repository.loadPageSummary(it);
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(pageComments, "Transformations.switchMa…ikeComments(it)\n        }");
        this.pageComments = pageComments;
    }

    /**
     * Requires pageId to be set. With a null id it throws NullPointerException before loadPageBody
     * is called.
     */
    public final LiveData<Resource<String>> loadPageTitle() {
        WorkspacePageRepository workspacePageRepository = repository;
        String value = pageId.getValue();
        if (value == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(value, "pageID.value!!");
        return workspacePageRepository.loadPageBody(value);
    }

    @NotNull
    public final LiveData<Resource<PageDetailBean>> getPageDetail() {
        return pageDetail;
    }

    /**
     * Declared after the constructor but still final and assigned once there, so getPageDetail
     * returns the same LiveData every time.
     */
    @NotNull
    private final LiveData<Resource<PageDetailBean>> pageDetail;

    @NotNull
    public final MutableLiveData<String> getCommentText() {
        return commentText;
    }

    @NotNull
    public final MutableLiveData<String> getPageId() {
        return pageId;
    }

    @NotNull
    public final MutableLiveData<Boolean> isLiked() {
        return isLiked;
    }

    @NotNull
    public final LiveData<Resource<PageSocial>> getPageComments() {
        return pageComments;
    }

    // Re-emits the current page id so the likes and comments are loaded again.
    public final void reloadPage() {
        // Does nothing while the trigger has never received an id. pageDetail follows pageId
        // rather than the trigger, so page details are not refetched here.
        String pageId = pageIdTrigger.getValue();
        if (pageId != null) {
            pageIdTrigger.setValue(pageId);
        }
    }

    /**
     * Delegates to loadPageText with the given id; it does not use pageId.
     */
    public final LiveData<Resource<String>> getCommentLikes(@NotNull String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return this.repository.loadPageText(id);
    }

    @NotNull
    public final LiveData<Resource<String>> postComment(@NotNull String comment) {
        Intrinsics.checkParameterIsNotNull(comment, "comment");
        WorkspacePageRepository workspacePageRepository = this.repository;
        // As in loadPageTitle, a null pageId throws NullPointerException before the repository is
        // asked to post anything.
        String value = pageId.getValue();
        if (value == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(value, "pageID.value!!");
        return workspacePageRepository.postComment(value, comment);
    }

    @NotNull
    public final LiveData<Resource<String>> updateLike(@NotNull String id, boolean liked) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return this.repository.updateLike(id, liked);
    }
}

/*
 * Turns task ids, post bodies and upload data into LiveData of Resource values for callers.
 * Arguments are null-checked at entry, so a null is rejected before any request object is built.
 * The anonymous NetworkResource's createCall then builds a new request object from the shared
 * executors and calls it, and NetworkResource converts that request's ApiResponse LiveData into
 * the returned result. Only the executors are kept between calls, so separate calls share no
 * request state.
 */
package app.social.comment;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import com.garrinix.spc.model.ActivityDetail;
import com.garrinix.spc.model.SearchResult;
import com.garrinix.spc.model.Section;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point for brilalor task data. Each method wraps one request in a NetworkResource and
 * returns that resource's result LiveData.
 */
public final class BrilalorRepository {

    /**
     * Supplied through the constructor and passed unchanged to each request object built in
     * createCall.
     */
    private final AppExecutors executors;

    /**
     * Loads the task's comment sections through CommentListLoader with a CommentParser; the double
     * cast through raw LiveData only changes the static type.
     */
    public final LiveData<Resource<List<Section>>> getTaskItems(String taskId) {
        Intrinsics.checkParameterIsNotNull(taskId, "taskId");
        return (LiveData<Resource<List<Section>>>) (LiveData) (new NetworkResource<List<Section>>() {
            @Override
            protected LiveData<ApiResponse<List<Section>>> createCall() {
                return (new CommentListLoader(BrilalorRepository.this.executors, new CommentParser())).load(taskId);
            }
        }).getResult();
    }

    /**
     * Fetches the detail via GetTaskDetail. Its TaskDetailParser returns null on bad JSON, which
     * GetTaskDetail reports as an empty ApiResponse rather than an error.
     */
    public final LiveData<Resource<SearchResult>> getTaskDetail(String taskId) {
        Intrinsics.checkParameterIsNotNull(taskId, "taskId");
        return (new NetworkResource<SearchResult>() {
            @Override
            public LiveData<ApiResponse<SearchResult>> createCall() {
                return (new GetTaskDetail(executors, new TaskDetailParser())).load(taskId);
            }
        }).getResult();
    }

    /**
     * Sends the post body as a PUT to the fixed task path through SaveTask; no id is involved.
     */
    public final LiveData<Resource<String>> saveTask(final String post) {
          Intrinsics.checkParameterIsNotNull(post, "post");
          return (new NetworkResource<String>() {
        @Override
        public LiveData<ApiResponse<String>> createCall() {
            return (new SaveTask(executors)).save(post);
        } }).getResult();
    }



    /**
     * Lists the task's attachments via GetAttachments and AttachmentListParser; a reply missing
     * any expected key arrives as an empty ApiResponse, not an error.
     */
    public final LiveData<Resource<ArrayList<ActivityDetail>>> getAttachments(String taskId) {
        Intrinsics.checkParameterIsNotNull(taskId, "taskId");
        return (new NetworkResource<ArrayList<ActivityDetail>>() {
            @Override
            protected LiveData<ApiResponse<ArrayList<ActivityDetail>>> createCall() {

                return (new GetAttachments(BrilalorRepository.this.executors, new AttachmentListParser())).load(taskId);
            }
        }).getResult();
    }

    /**
     * Passes id and post to DiscussionCommentPoster.postComment; SaveTask is not used here.
     */
    public final LiveData<Resource<String>> updateTask(String id, String post) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(post, "post");
        return (new NetworkResource<String>() {
            @Override
            public LiveData<ApiResponse<String>> createCall() {
                return (new DiscussionCommentPoster(BrilalorRepository.this.executors)).postComment(id, post);
            }
        }).getResult();
    }

    /**
     * Argument order matters: DeleteAttachment puts checkInId before attachmentId in the path.
     */
    public final LiveData<Resource<String>> deleteAttachment(String checkInId, final String attachmentId) {
        Intrinsics.checkParameterIsNotNull(checkInId, "checkInId");
        Intrinsics.checkParameterIsNotNull(attachmentId, "attachmentId");
        return (LiveData)((new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                return (new DeleteAttachment(BrilalorRepository.this.executors)).deleteAttachment(checkInId,attachmentId);
            }
        }).getResult());

    }
    /**
     * Uploads through AddAttachment.uploadAttachment; the stream is passed on as is, and this
     * method does not close it.
     */
    public final LiveData<Resource<String>> addAttachment(String checkInId, String[] uploadFileName, InputStream imageInputStream,
                                                          String fileType) {
        Intrinsics.checkParameterIsNotNull(checkInId, "checkInId");
        Intrinsics.checkParameterIsNotNull(uploadFileName, "uploadFileName");
        Intrinsics.checkParameterIsNotNull(imageInputStream, "imageInputStream");
        Intrinsics.checkParameterIsNotNull(fileType, "fileType");

        return (LiveData)((new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                return (new AddAttachment(BrilalorRepository.this.executors)).uploadAttachment(checkInId,uploadFileName,imageInputStream,fileType);
            }
        }).getResult());

    }
    /**
     * Normally created through BrilalorRepositoryFactory.
     */
    public BrilalorRepository(AppExecutors appExecutors) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.executors = appExecutors;
    }
}

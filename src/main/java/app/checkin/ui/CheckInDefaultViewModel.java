/*
 * Holds the state for one agenda topic in a check-in conversation and runs two repository requests
 * on demand. Setting loadTrigger makes checkInResult switch to a loadTopic call, and setting
 * submitTrigger makes saveResult switch to a loadAssociation call; both read the conversation bean
 * and topic at that moment, so setCheckInConversationBean and setCheckInBean must come first.
 * submit fires the save directly when the topic has a name, otherwise it waits on checkInResult
 * through a mediator that a forever observer keeps active. Clearing the view model removes that
 * observer.
 */
package app.checkin.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.assessment.AgendaTopic;
import app.assessment.CheckInConversationBean;
import app.assessment.CheckinRepository;
import app.network.resource.Resource;
import app.network.resource.ApiLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class CheckInDefaultViewModel extends ViewModel {
    /**
     * The selected topic; setCheckInBean also derives conversationId, pageNumber and statusCode
     * from it.
     */
    private AgendaTopic checkInBean;
    /**
     * Read through a getter that throws while unset, which both trigger functions call.
     */
    public CheckInConversationBean checkInConversationBean;
    private final CheckinRepository repository;
    /**
     * Set to 200 in the constructor, then replaced by setCheckInBean; the save falls back to 200
     * when it holds null.
     */
    private MutableLiveData<Integer> statusCode;
    private boolean isEditable;
    private boolean isRefreshing;
    private boolean isDefault;
    private boolean isChecked;
    /**
     * Starts at 1; setCheckInBean keeps it at least 1, though setPageNumber accepts any value.
     */
    private int pageNumber;
    private String conversationId;
    /**
     * While checkInResult is observed, any non-null value starts a load; the Boolean itself is not
     * read. Null switches checkInResult to an ApiLiveData from create().
     */
    private final MutableLiveData<Boolean> loadTrigger;
    private final LiveData<Resource<String>> checkInResult;
    /**
     * Same contract as loadTrigger, driving saveResult.
     */
    private final MutableLiveData<Boolean> submitTrigger;
    private final LiveData<Resource<String>> saveResult;
    private final MediatorLiveData<String> mediator;
    /**
     * Ignores every value; registered forever in the constructor so the mediator stays active and
     * observes the sources submit adds.
     */
    private final Observer<String> mediatorObserver = new Observer<String>() {
        @Override
        public final void onChanged(String value) {
        }
    };
    private MutableLiveData<Boolean> defaultMgrTrigger;

    public final void submit() {
        // Fires the save straight away only when the topic and its name are non-null and the name
        // is not empty.
        if ( (this.checkInBean != null ?this.checkInBean.getTopicName():null) != null) {
            if (!Intrinsics.areEqual(this.checkInBean != null ? (Object)this.checkInBean.getTopicName() : null, "")) {
                this.submitTrigger.setValue(true);
                return;
            }
        }

        // Load the topic first, then submit once the result arrives.
        this.mediator.removeSource(this.checkInResult);
        this.mediator.addSource(this.checkInResult, new Observer<Resource<String>>() {
            @Override
            public final void onChanged(Resource<String> result) {
                // The first emission of any status, loading included, removes this source and
                // fires the submit trigger. A second submit before that emission replaces the
                // pending source with a new observer.
                CheckInDefaultViewModel.access$getMediator$p(CheckInDefaultViewModel.this).removeSource(CheckInDefaultViewModel.this.getCheckInResult());
                // When saveResult is observed, the save request reads the topic name, which must
                // be non-null by then or the switch function throws.
                CheckInDefaultViewModel.access$getSubmitTrigger$p(CheckInDefaultViewModel.this).setValue(true);
            }
        });
    }

    public final AgendaTopic getCheckInBean() {
        return this.checkInBean;
    }

    /**
     * Throws an uninitialized-property exception instead of returning null.
     */
    public final CheckInConversationBean getCheckInConversationBean() {
        CheckInConversationBean result;
        CheckInConversationBean bean=this.checkInConversationBean;
        if (bean!=null)
        {
            result=bean;
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("checkInConversationBean");
            throw null;
        }

        return result;
    }

    public final MutableLiveData<Boolean> getLoadTrigger() {
        return this.loadTrigger;
    }

    public final LiveData<Resource<String>> getSaveResult() {
        return this.saveResult;
    }

    public final String getConversationId() {
        return this.conversationId;
    }

    public final void setConversationId( String conversationId) {
        this.conversationId = conversationId;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    public final void setPageNumber( int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public final MutableLiveData<Integer> getStatusCode() {
        return this.statusCode;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public final boolean isEditable() {
        return this.isEditable;
    }

    public final void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    public final LiveData<Resource<String>> getCheckInResult() {
        return this.checkInResult;
    }

    public final MutableLiveData<Boolean> getDefaultMgrTrigger() {
        return this.defaultMgrTrigger;
    }

    public final boolean isRefreshing() {
        return this.isRefreshing;
    }

    public final void setRefreshing(boolean refreshing) {
        this.isRefreshing = refreshing;
    }

    public final boolean isDefault() {
        return this.isDefault;
    }

    public final void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Derives the request parameters from the topic. Example: sortOrder 3 and position 0 give
     * pageNumber 3 and status 200; sortOrder 0 and position 5 give pageNumber 1 and status 5. A
     * null topic gives a null conversationId, pageNumber 1 and a null status.
     */
    public final void setCheckInBean( AgendaTopic topic) {
        this.checkInBean = topic;
        Integer status = null;
        String description;
        if (topic != null) {
            description = topic.getTopicDescription();
        } else {
            description = null;
        }

        // The topic description becomes the conversation id later passed to loadAssociation.
        this.conversationId = description;
        if (topic != null && topic.getSortOrder() > 1) {
            this.pageNumber = topic.getSortOrder();
        } else {
            this.pageNumber = 1;
        }

        MutableLiveData<Integer> statusLiveData = this.statusCode;
        if (topic != null && topic.getPosition() == 0) {
            status = 200;
        } else if (topic != null) {
            status = topic.getPosition();
        }

        // setValue must run on the main thread, so this setter must too; observers see the new
        // status at once.
        statusLiveData.setValue(status);
    }

    public final void setCheckInConversationBean( CheckInConversationBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, "<set-?>");
        this.checkInConversationBean = bean;
    }

    @Override
    protected void onCleared() {
        // Without this the mediator would stay observed after the view model is cleared.
        this.mediator.removeObserver(this.mediatorObserver);
        super.onCleared();
    }

    /**
     * Static accessors that let the anonymous functions below reach private fields.
     */
    public static final CheckinRepository access$getCheckInsRepository$p(CheckInDefaultViewModel viewModel) {
        return viewModel.repository;
    }

    public static final MutableLiveData<Boolean> access$getSubmitTrigger$p(CheckInDefaultViewModel viewModel) {
        return viewModel.submitTrigger;
    }

    public static final MediatorLiveData<String> access$getMediator$p(CheckInDefaultViewModel viewModel) {
        return viewModel.mediator;
    }

    public CheckInDefaultViewModel(CheckinRepository checkInsRepository) {
        super();
        Intrinsics.checkParameterIsNotNull(checkInsRepository, "checkInsRepository");
        this.repository = checkInsRepository;
        this.statusCode = new MutableLiveData<>();
        this.pageNumber = 1;
        this.loadTrigger = new MutableLiveData<>();
        this.submitTrigger = new MutableLiveData<>();
        this.mediator = new MediatorLiveData<>();
        // Makes the mediator active for the whole life of the view model.
        this.mediator.observeForever(this.mediatorObserver);
        this.defaultMgrTrigger = new MutableLiveData<>();
        LiveData result = Transformations.switchMap(this.loadTrigger, (Function)(new Function() {

            public final LiveData<Resource<String>> apply( Boolean trigger) {
                LiveData data;
                // Reads the conversation id and the topic id at trigger time; a null topic makes
                // this throw.
                if (trigger != null) {
                    CheckinRepository checkinRepository = CheckInDefaultViewModel.access$getCheckInsRepository$p(CheckInDefaultViewModel.this);
                    String conversation = CheckInDefaultViewModel.this.getCheckInConversationBean().getConversationId();
                    AgendaTopic topic = CheckInDefaultViewModel.this.getCheckInBean();
                    if (topic == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    data = checkinRepository.loadTopic(conversation, topic.getTopicId());
                } else {
                    data = (LiveData)ApiLiveData.Companion.create();
                }

                return data;
            }

            @Override
            public Object apply(Object input) {
                return this.apply((Boolean)input);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(result, "Transformations.switchMa\u2026\n            }\n\n        }");
        this.checkInResult = result;
        // Default status before any topic is set.
        this.statusCode.setValue(200);
        result = Transformations.switchMap(this.submitTrigger, (Function)(new Function() {

            public final LiveData<Resource<String>> apply( Boolean trigger) {
                LiveData data;
                if (trigger != null) {
                    CheckinRepository checkinRepository = CheckInDefaultViewModel.access$getCheckInsRepository$p(CheckInDefaultViewModel.this);
                    String conversation = CheckInDefaultViewModel.this.getCheckInConversationBean().getConversationId();
                    AgendaTopic topic = CheckInDefaultViewModel.this.getCheckInBean();
                    String topicName;
                    if (topic != null) {
                        topicName = topic.getTopicName();
                    } else {
                        topicName = null;
                    }

                    if (topicName == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    String currentConversationId = CheckInDefaultViewModel.this.getConversationId();
                    // A null status, as after setCheckInBean(null), is sent as 200.
                    Integer status = CheckInDefaultViewModel.this.getStatusCode().getValue();
                    int statusValue;
                    if (status != null) {
                        statusValue = status.intValue();
                    } else {
                        statusValue = 200;
                    }

                    // Arguments: conversation bean id, topic name, the id taken from the topic
                    // description, status and page number.
                    data = checkinRepository.loadAssociation(conversation, topicName, currentConversationId, statusValue, CheckInDefaultViewModel.this.getPageNumber());
                } else {
                    data = (LiveData)ApiLiveData.Companion.create();
                }

                return data;
            }

            @Override
            public Object apply(Object input) {
                return this.apply((Boolean)input);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(result, "Transformations.switchMa…)\n            }\n        }");
        this.saveResult = result;
    }
}

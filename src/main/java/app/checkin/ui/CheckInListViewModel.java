/*
 * Holds the check-in list state for a conversation: the agenda items, the selected index and the
 * selected conversation. Setting conversationId makes conversationsResult call loadRecord with the
 * current type and requestCode, and each successful result replaces the item list and the selected
 * conversation. Setting loadTrigger makes conversationResult call postCheckin, whose successful
 * data also becomes the selected conversation. Other methods edit the list in place, reorder it
 * for a new request code or move the selection, while fetchCheckInStatus and fetchConversation
 * call the repository without any trigger.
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
import app.assessment.CheckInsHolder;
import app.assessment.CheckinRepository;
import app.checkin.conversation.CheckInParseHelper;
import app.network.resource.ListHolder;
import app.network.resource.ListLiveData;
import app.network.resource.OneShotEvent;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.network.resource.ApiLiveData;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CheckInListViewModel extends ViewModel {

    private final CheckinRepository repository;
    public CheckInConversationBean checkInConversationBean;
    /**
     * An index into checkInItems; updateRequestCode moves it to follow the selected item after
     * reordering.
     */
    private final MutableLiveData<Integer> selectedIndex;
    private final MutableLiveData<String> conversationId;
    private final ListLiveData<AgendaTopic> checkInItems;
    /**
     * Each value wraps a position and checked flag pair in a fresh OneShotEvent.
     */
    private final MutableLiveData<OneShotEvent<Pair<Integer, Boolean>>> positionEvents;
    private final MutableLiveData<String> conversationType;
    /**
     * Starts at 329; read by the loadRecord calls and by the reordering in updateStatus.
     */
    private int requestCode;
    private final LiveData<Resource<CheckInConversationBean>> conversationResult;
    /**
     * Fed both by successful list loads and by successful postCheckin results; starts with a null
     * value.
     */
    private final MediatorLiveData<CheckInConversationBean> selectedConversation;
    private final MutableLiveData<Boolean> loadTrigger;
    private MutableLiveData<Integer> scrollPosition;
    private final LiveData<Resource<CheckInsHolder>> conversationsResult;
    private boolean isLoaded;

    /**
     * Switches the request code and reorders or reloads the list for it. Example: with two panes
     * and the selected item at index 2 moved to index 0 by the reorder, selectedIndex becomes 0;
     * in single-pane mode the index is left alone.
     */
    public final void updateRequestCode( int code) {
        Object selected = this.getSelectedIndex().getValue();
        // Captured before reordering so it can be found again by indexOf afterwards.
        AgendaTopic selectedItem = null;
        if (selected != null) {
            ListLiveData<AgendaTopic> items = this.checkInItems;
            Object index = this.getSelectedIndex().getValue();
            if (index == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(index, "selectedItem.value!!");
            selectedItem = items.getItem(((Number) index).intValue());
        }

        // Stored before updateStatus so later loadRecord calls use the new code too.
        this.requestCode = code;
        this.updateStatus(this.conversationId.getValue(), this.conversationType.getValue(), code);
        if (selectedItem != null) {
            AppshellConfiguration configuration = AppshellConfiguration.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(configuration, "AppshellConfiguration.getInstance()");
            if (!configuration.isSinglePane()) {
                int position = this.checkInItems.indexOf(selectedItem);
                Integer current = this.selectedIndex.getValue();
                // Sets the index only when it differs, so observers are not notified with an
                // unchanged value.
                if (current == null || current.intValue() != position) {
                    this.selectedIndex.setValue(Integer.valueOf(position));
                }
            }
        }
    }

    /**
     * Null until a list has been loaded.
     */
    public final ArrayList<AgendaTopic> getCheckInItemList() {
        ListHolder<AgendaTopic> holder = this.checkInItems.getValue();
        return holder != null ? holder.getList() : null;
    }

    public final CheckInConversationBean getCheckInConversationBean() {
        CheckInConversationBean result;
        CheckInConversationBean bean = this.checkInConversationBean;
        if (bean != null) {
            result = bean;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("checkInConversationBean");
            throw null;
        }

        return result;
    }

    public final void setCheckInConversationBean( CheckInConversationBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, "<set-?>");
        this.checkInConversationBean = bean;
    }

    /**
     * Calls the repository directly and returns its LiveData; nothing in this class observes or
     * keeps it.
     */
    public final LiveData<Resource<Integer>> fetchCheckInStatus( String noteId) {
        Intrinsics.checkParameterIsNotNull(noteId, "noteId");
        return repository.getNoteCount(noteId);
    }

    public final LiveData<Resource<CheckInsHolder>> getConversationsLiveData() {
        return this.conversationsResult;
    }

    public final MutableLiveData<String> getConversationType() {
        return this.conversationType;
    }

    public final MutableLiveData<Integer> getSelectedIndex() {
        return this.selectedIndex;
    }

    public final LiveData<OneShotEvent<Pair<Integer, Boolean>>> getPositionEvents() {
        return this.positionEvents;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final boolean isLoaded() {
        return this.isLoaded;
    }

    public final void setLoaded(boolean loaded) {
        this.isLoaded = loaded;
    }

    public final LiveData<Resource<CheckInConversationBean>> getConversationResult() {
        return this.conversationResult;
    }

    /**
     * Same direct route as fetchCheckInStatus, separate from loadTrigger and conversationResult.
     */
    public final LiveData<Resource<CheckInConversationBean>> fetchConversation( String conversationId) {
        Intrinsics.checkParameterIsNotNull(conversationId, "conversationId");
        return repository.loadConversation(conversationId);
    }

    public final MutableLiveData<Integer> getScrollPosition() {
        return this.scrollPosition;
    }

    public final MutableLiveData<String> getConversationId() {
        return this.conversationId;
    }

    public final ListLiveData<AgendaTopic> getCheckInItems() {
        return this.checkInItems;
    }

    public final MediatorLiveData<CheckInConversationBean> getSelectedConversation() {
        return this.selectedConversation;
    }

    public final MutableLiveData<Boolean> getLoadTrigger() {
        return this.loadTrigger;
    }

    /**
     * setValue notifies even with an equal value, so re-setting the id reruns loadRecord through
     * the switchMap; a null id does nothing.
     */
    public final void refreshSearch() {
        String id = this.conversationId.getValue();
        if (id != null) {
            this.conversationId.setValue(id);
        }

    }

    /**
     * Removes the item at position, then also removes the item just before it when isGroupEnd
     * holds. Example: [A done, B open, C done] with position 1 removes B, then A, since A is now
     * followed by the completed C; position 0 never removes a second item.
     */
    public final void selectPosition( int position) {
        this.checkInItems.removeItemAt(position);
        int previous = position - 1;
        if (this.isGroupEnd(previous)) {
            this.checkInItems.removeItemAt(previous);
        }

    }

    // True when the item at position is completed and the next one, if any, is not.
    private final boolean isGroupEnd( int position) {
        // A negative position, as from selectPosition(0), gives false.
        if (position < 0) {
            return false;
        } else {
            AgendaTopic item = this.checkInItems.getItem(position);
            boolean completed;
            if (item != null) {
                completed = item.isCompleted();
            } else {
                completed = false;
            }
            // So the result is true only for a completed item that is last in the list or followed
            // by a completed item.
            if (completed) {
                if (position + 1 != this.checkInItems.size()) {
                    AgendaTopic next = this.checkInItems.getItem(position + 1);
                    // A null next item counts as not completed.
                    if (next != null ? !next.isCompleted() : true) {
                        return false;
                    }
                }
                return true;

            } else {
                return false;
            }
        }
    }

    /**
     * Replaces the item at position in place, keeping the list order.
     */
    public final void updateItemAt( AgendaTopic mbean, int position) {
        Intrinsics.checkParameterIsNotNull(mbean, "mbean");
        this.checkInItems.setItemAt(position, mbean);
    }

    /**
     * Equal values are skipped with two panes but re-sent in single-pane mode, so re-selecting the
     * same index still notifies observers there; null compared with null counts as equal.
     */
    public final void setSelectedIndex( Integer index) {
        boolean unchanged = Intrinsics.areEqual((Integer)this.selectedIndex.getValue(), index);
        boolean skip = unchanged;
        if (unchanged) {
            AppshellConfiguration configuration = AppshellConfiguration.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(configuration, "AppshellConfiguration.getInstance()");
            if (configuration.isSinglePane()) {
                skip = false;
            }
        }

        if (!skip) {
            this.selectedIndex.setValue(index);
        }

    }

    public static final CheckinRepository access$getRepository$p(CheckInListViewModel viewModel) {
        return viewModel.repository;
    }

    public final void postPositionEvent( int position,  boolean checked) {
        this.positionEvents.setValue(new OneShotEvent(new Pair<>(Integer.valueOf(position), Boolean.valueOf(checked))));
    }

    /**
     * With a loaded, non-empty list, reorders it locally for code and republishes it; otherwise
     * asks the repository to load the record for conversation and type.
     */
    public final void updateStatus( String conversation, String type, int code) {
        if (this.checkInItems.getValue() != null) {
            ListHolder holder = (ListHolder)this.checkInItems.getValue();
            if (holder == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (!holder.getList().isEmpty()) {
                ListLiveData items = this.checkInItems;
                CheckInParseHelper.Companion parser = CheckInParseHelper.Companion;
                ListHolder current = (ListHolder)items.getValue();
                if (current == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                ArrayList list = current.getList();
                parser.arrangeAgenda(code, list);
                // The same list instance is passed to arrangeAgenda and then republished through
                // setList.
                items.setList(list);
                return;
            }
        }
        repository.loadRecord(conversation, type, code);
    }

    public CheckInListViewModel(CheckinRepository checkInsRepository) {
        super();
        Intrinsics.checkParameterIsNotNull(checkInsRepository, "checkInsRepository");
        this.repository = checkInsRepository;
        this.selectedIndex = new MutableLiveData<>();
        this.conversationId = new MutableLiveData<>();
        this.conversationType = new MutableLiveData<>();
        this.scrollPosition = new MutableLiveData<>();
        this.checkInItems = new ListLiveData<>();
        this.selectedConversation = new MediatorLiveData<>();
        // The function ignores its argument and rereads conversationId, type and requestCode when
        // the id changes, so a new request code applies on the next id change.
        LiveData result = Transformations.switchMap(this.conversationId, (Function)(new Function() {
            public final LiveData<Resource<CheckInsHolder>> apply( String id) {
                LiveData data;
                if (CheckInListViewModel.this.getConversationId().getValue() != null) {
                    data = CheckInListViewModel.access$getRepository$p(CheckInListViewModel.this).loadRecord(CheckInListViewModel.this.getConversationId().getValue(), CheckInListViewModel.this.getConversationType().getValue(), CheckInListViewModel.this.getRequestCode());
                } else {
                    data = (LiveData)ApiLiveData.Companion.create();
                }

                return data;
            }

            @Override
            public Object apply(Object input) {
                return this.apply((String)input);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(result, "Transformations.switchMa\u2026.create()\n        }\n    }");
        this.conversationsResult = result;
        this.positionEvents = new MutableLiveData<>();
        this.loadTrigger = new MutableLiveData<>();
        // Default request code for the first load.
        this.requestCode = 329;

        this.checkInItems.addSource(this.conversationsResult, new Observer<Resource<CheckInsHolder>>() {
            @Override
            public final void onChanged(Resource<CheckInsHolder> resource) {
                // Logs the status name of every emission.
                DebugLog.logLong("viewmodel", resource.getStatus().name());

                // Only a success with data replaces the list and selected conversation; loading
                // and error emissions leave both as they were.
                if (resource.getStatus() == Status.SUCCESS)
                {
                    if(resource.getData()!=null)
                    {
                        CheckInListViewModel.this.getCheckInItems().setValue(new ListHolder(resource.getData().getAgendaList()));
                        CheckInListViewModel.this.getSelectedConversation().setValue(resource.getData().getCheckInConversation());
                    }

                }
            }
        });


        result = Transformations.switchMap(this.loadTrigger, (Function)(new Function() {

            public final LiveData<Resource<CheckInConversationBean>> apply( Boolean trigger) {
                LiveData data;
                if (trigger != null) {
                    // The trigger's Boolean is passed through as postCheckin's first argument,
                    // with the current id and type; the last two arguments are always null here.
                    data = CheckInListViewModel.access$getRepository$p(CheckInListViewModel.this).postCheckin(trigger.booleanValue(), CheckInListViewModel.this.getConversationId().getValue(), CheckInListViewModel.this.getConversationType().getValue(), null, null);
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
        this.conversationResult = result;

        // Starts with an explicit null, which the fragment's observer ignores.
        this.selectedConversation.setValue((CheckInConversationBean)null);
        this.selectedConversation.addSource(this.conversationResult, new Observer<Resource<CheckInConversationBean>>() {
            @Override
            public final void onChanged(Resource<CheckInConversationBean> resource) {
                // Failed or empty check-in results do not clear the current selection.
                if (resource.getStatus() == Status.SUCCESS && resource.getData() != null) {
                    CheckInListViewModel.this.getSelectedConversation().setValue(resource.getData());
                }

            }
        });
    }
}

/*
 * Pages through the sent and received impression lists, keeping a separate page counter and
 * LiveData for each. A load call either resets its counter to 1 or advances it by one, logs the
 * page, then starts the matching use case with that page and posts the result to that list's
 * LiveData. The two lists share no state, so paging one never moves the other.
 */
package app.impression.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.async.Result;
import app.impression.ImpressionScreenState;
import app.impression.usecase.ReceivedImpressionListUseCase;
import app.impression.usecase.SentImpressionListUseCase;

import com.garrinix.util.DebugLog;

import kotlin.jvm.internal.Intrinsics;

public final class ImpressionListViewModel extends ViewModel {
    private final SentImpressionListUseCase sentUseCase;
    private final ReceivedImpressionListUseCase receivedUseCase;
    /**
     * The page last requested for each list; both start at 1 and only the load methods change
     * them.
     */
    private int sentPage;
    private int receivedPage;
    private final MutableLiveData<Result<ImpressionScreenState>> sentLiveData;
    private final MutableLiveData<Result<ImpressionScreenState>> receivedLiveData;
    /**
     * The class's simple name, used as the log tag for page messages.
     */
    private final String tag;

    /**
     * Passing both flags as true throws; otherwise isClearList selects page 1 and any other call
     * advances the page, even when isNextFetch is false. From page 1, two calls with (false, true)
     * request pages 2 and then 3, and a call with (true, false) goes back to 1.
     */
    public final void loadReceivedPage(boolean isClearList, boolean isNextFetch) {

            if (isClearList && isNextFetch) {
                // sneakyThrow raises the checked Exception without a throws clause and never
                // returns; the throw keyword only ends this branch.
                throw sneakyThrow(new Exception("Refreshing and next page cannot be called at same time"));
            } else {
                if(isClearList) {
                    this.receivedPage = 1;
                } else {
                    ++this.receivedPage;
                }

                DebugLog.logLong(this.tag, "RECEIVED PAGE: " + this.receivedPage);
                // The counter is boxed to an Integer here, and
                // ReceivedImpressionListUseCase.compute reads it back as a Number.
                this.receivedUseCase.execute(false, this.receivedPage, this.receivedLiveData);
            }

    }

    /**
     * Follows the same flag rules as loadReceivedPage, applied to sentPage and the sent list.
     */
    public final void loadSentPage(boolean isClearList, boolean isNextFetch) {

            if (isClearList && isNextFetch) {
                throw sneakyThrow(new Exception("Refreshing and next page cannot be called at same time"));
            } else {
                if(isClearList) {
                    this.sentPage = 1;
                } else {
                    ++this.sentPage;
                }

                DebugLog.logLong(this.tag, "SENT PAGE: " + this.sentPage);
                this.sentUseCase.execute(false, this.sentPage, this.sentLiveData);
            }

    }

    public final MutableLiveData<Result<ImpressionScreenState>> getReceivedLiveData() {
        return this.receivedLiveData;
    }

    public final MutableLiveData<Result<ImpressionScreenState>> getSentLiveData() {
        return this.sentLiveData;
    }

    public ImpressionListViewModel(SentImpressionListUseCase impressionSentListRetrieveUseCase, ReceivedImpressionListUseCase impressionReceivedListRetrieveUseCase) {
        super();
        Intrinsics.checkParameterIsNotNull(impressionSentListRetrieveUseCase, "impressionSentListRetrieveUseCase");
        Intrinsics.checkParameterIsNotNull(impressionReceivedListRetrieveUseCase, "impressionReceivedListRetrieveUseCase");
        this.sentUseCase = impressionSentListRetrieveUseCase;
        this.receivedUseCase = impressionReceivedListRetrieveUseCase;
        // Because the counters start at 1, a first call without isClearList requests page 2, so
        // the first load should clear to get page 1.
        this.sentPage = 1;
        this.receivedPage = 1;
        this.sentLiveData = new MutableLiveData();
        this.receivedLiveData = new MutableLiveData();
        String simpleName = ImpressionListViewModel.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "ImpressionListViewModel::class.java.simpleName");
        this.tag = simpleName;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged and callers need
        // not declare it.
        throw (T) thrown;
    }
}

/*
 * Fetches one page of the "received" impression list from ImpressionRepository as an
 * ImpressionScreenState.
 */
package app.impression.usecase;

import app.async.BackgroundRequest;
import app.impression.ImpressionRepository;
import app.impression.ImpressionScreenState;

public final class ReceivedImpressionListUseCase extends BackgroundRequest {
    @Override
    public Object compute(Object page) {
        // The raw BackgroundRequest passes the page as Object; it must be a Number, such as the
        // boxed Integer from ImpressionListViewModel, or the cast throws ClassCastException.
        return this.fetchReceivedPage(((Number)page).intValue());
    }

    protected ImpressionScreenState fetchReceivedPage(int page) {
        return ImpressionRepository.instance.getList(page, "received");
    }
}

/*
 * Fetches one page of the "sent" impression list, working like ReceivedImpressionListUseCase but
 * with a different list type passed to getList.
 */
package app.impression.usecase;

import app.async.BackgroundRequest;
import app.impression.ImpressionRepository;
import app.impression.ImpressionScreenState;

public final class SentImpressionListUseCase extends BackgroundRequest {
    @Override
    public Object compute(Object page) {
        // The page arrives untyped and must be a Number, or the cast throws.
        return this.fetchSentPage(((Number)page).intValue());
    }

    protected ImpressionScreenState fetchSentPage(int page) {
        return ImpressionRepository.instance.getList(page, "sent");
    }
}

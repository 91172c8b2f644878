/*
 * Hands out one shared factory that builds the impression view models, each given fresh use-case
 * objects. create takes the first branch whose class check matches. Anything left unmatched gets
 * the post-impression view model.
 */
package app.impression;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.impression.usecase.FetchImpressionDetailUseCase;
import app.impression.usecase.FetchPersonUseCase;
import app.impression.usecase.FetchRefreshedImpressionDetailUseCase;
import app.impression.usecase.PostImpressionUseCase;
import app.impression.usecase.ReceivedImpressionListUseCase;
import app.impression.usecase.SearchPersonUseCase;
import app.impression.usecase.SentImpressionListUseCase;
import app.impression.usecase.UpdateImpressionUseCase;
import app.impression.viewmodel.ImpressionDetailViewModel;
import app.impression.viewmodel.ImpressionListViewModel;
import app.impression.viewmodel.ImpressionPostViewModel;
import app.impression.viewmodel.PersonViewModel;

public class ImpressionViewModelFactory implements ViewModelProvider.Factory {
    private static ImpressionViewModelFactory instance;

    private ImpressionViewModelFactory() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static ImpressionViewModelFactory getInstance() {
        if (instance == null) {
            instance = new ImpressionViewModelFactory();
        }
        return instance;
    }

    @Override
    public ViewModel create(Class cls) {
        ViewModel viewModel;
        // isAssignableFrom is true when cls is the named class or one of its supertypes. Asking
        // for ViewModel itself therefore takes this first branch and yields a detail view model.
        if (cls.isAssignableFrom(ImpressionDetailViewModel.class)) {
            viewModel = new ImpressionDetailViewModel(new FetchImpressionDetailUseCase(), new FetchRefreshedImpressionDetailUseCase());
        } else if (cls.isAssignableFrom(ImpressionAcknowledgeViewModel.class)) {
            viewModel = new ImpressionAcknowledgeViewModel(new UpdateImpressionUseCase());
        } else if (cls.isAssignableFrom(ImpressionListViewModel.class)) {
            viewModel = new ImpressionListViewModel(new SentImpressionListUseCase(), new ReceivedImpressionListUseCase());
        } else if (cls.isAssignableFrom(PersonViewModel.class)) {
            viewModel = new PersonViewModel(new FetchPersonUseCase());
        } else {
            viewModel = new ImpressionPostViewModel(new SearchPersonUseCase(), new PostImpressionUseCase());
        }
        return viewModel;
    }
}

/*
 * Supplies GoalDetailViewModel instances to the lifecycle ViewModelProvider and keeps one shared
 * factory. Provider.provide creates that factory lazily with double-checked locking over the
 * volatile instance field. create then builds a new view model, with new use case and handler
 * objects, on every call.
 */
package app.goals.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.goal.detail.cache.GoalActionHandler;
import app.goal.detail.cache.FetchGoalDetailUseCase;
import app.goal.detail.cache.FetchProgressHistoryUseCase;
import app.goal.detail.viewmodel.GoalDetailViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Goal Detail View Model Factory
 */
public final class GoalDetailViewModelFactory implements ViewModelProvider.Factory {

    /**
     * volatile so a thread that sees a non-null value outside the lock also sees a fully
     * constructed factory.
     */
    private static volatile GoalDetailViewModelFactory instance;
    public static final Provider Companion = new Provider();

    private GoalDetailViewModelFactory(GoalDetailRepository repository) {
    }

    public static GoalDetailViewModelFactory getInstance() {
        return instance;
    }

    public static void setInstance(GoalDetailViewModelFactory factory) {
        instance = factory;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
        // True for GoalDetailViewModel or any supertype of it; for example, asking for
        // ViewModel.class also gets a GoalDetailViewModel.
        if (modelClass.isAssignableFrom(GoalDetailViewModel.class)) {
            GoalDetailViewModel viewModel = new GoalDetailViewModel(new FetchGoalDetailUseCase(), new GoalActionHandler(), new FetchProgressHistoryUseCase());
            return (T) viewModel;
        }
        // Any other requested class ends here with an exception.
        throw new IllegalArgumentException("modelClass GoalDetailViewModelFactory");
    }

    /**
     * Singleton Accessor
     */
    public static final class Provider {

        private Provider() {
        }

        /**
         * The repository argument is used only by the call that creates the factory; later calls
         * return the existing instance.
         */
        public final GoalDetailViewModelFactory provide(GoalDetailRepository goalDetailRepository) {
            Intrinsics.checkParameterIsNotNull(goalDetailRepository, "goalDetailRepository");
            if (GoalDetailViewModelFactory.getInstance() == null) { // Check before Lock to avoid extra operation
                synchronized (this) {
                    // Re-checked under the lock so two threads that both saw null create only one
                    // factory.
                    if (GoalDetailViewModelFactory.getInstance() == null) {
                        GoalDetailViewModelFactory.setInstance(new GoalDetailViewModelFactory(goalDetailRepository));
                    }
                }
            }
            return GoalDetailViewModelFactory.getInstance();
        }

    }

}

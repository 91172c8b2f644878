/*
 * Dagger factory for GoalFilterViewModel. One shared factory instance exists, and each get or
 * create call builds a new view model with no dependencies.
 */
package app.goal.list;

import dagger.internal.Factory;

public final class GoalFilterViewModelFactory implements Factory<GoalFilterViewModel> {
    public static GoalFilterViewModel create() {
        return new GoalFilterViewModel();
    }

    @Override
    public GoalFilterViewModel get() {
        return create();
    }

    public static GoalFilterViewModelFactory getInstance() {
        return GoalFilterViewModelFactory.INSTANCE;
    }

    private static final GoalFilterViewModelFactory INSTANCE = new GoalFilterViewModelFactory();
}

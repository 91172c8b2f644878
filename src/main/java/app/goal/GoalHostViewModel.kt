package app.goal

/**
 * The goals host's view model, which GoalListFragment takes from its host fragment: the class
 * that GoalsMasterDetailFragment and GoalDetailFragment take under the name GoalReviewViewModel.
 * One class under both names, so the list, the host and the detail share one instance (the
 * selected goal id, the detail's result and the delete flag).
 */
typealias GoalHostViewModel = app.goals.GoalReviewViewModel

/*
 * Gives the create-goal screen one ViewModel over two repositories. CreateGoalRepository serves
 * choices, goal definitions, people, review goals and weight posting. GoalsRepository serves the
 * goals map, categories and total weight. Each method forwards to a repository and returns its
 * LiveData unchanged, so the ViewModel holds no data between calls.
 */
package app.customvalue.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import goal.model.GoalConfig;
import goal.model.ReviewListBean;
import app.goal.list.GoalsRepository;
import app.network.resource.ApiResponse;
import app.network.resource.Resource;

import com.garrinix.spc.model.ItemList;

import java.util.ArrayList;
import java.util.Map;

public final class CreateGoalViewModel extends ViewModel {
	private final CreateGoalRepository createGoalRepository;
	private final GoalsRepository repository;

	public final LiveData<Resource<ArrayList<ReviewListBean>>> getGoals(String empId, String goalDefId) {
		return this.createGoalRepository.fetchGoals(empId, goalDefId);
	}

	public final LiveData<Resource<Map<String, String>>> submitReview(String postBody) {
		// Forwards the post body to loadGoalsMap; the result is a Resource wrapping a
		// String-to-String map.
		return this.repository.loadGoalsMap(postBody);
	}

	/**
	 * This method and getCount return ApiResponse directly rather than Resource.
	 */
	public final LiveData<ApiResponse<ItemList>> getPersonList() {
		return this.repository.loadCategories();
	}

	public final LiveData<Resource<CustomValueModel>> getPeople() {
		return this.createGoalRepository.fetchPeople();
	}

	public final LiveData<ApiResponse<Integer>> getCount(String personId) {
		return this.repository.loadTotalWeight(personId);
	}

	public final LiveData<Resource<String>> submitGoalWeightPost(String postBody) {
		return this.createGoalRepository.submitGoalWeight(postBody);
	}

	public final LiveData<Resource<ChoiceList>> getChoices(String url) {
		return this.createGoalRepository.fetchChoiceList(url);
	}

	public final LiveData<Resource<GoalConfig>> getGoalDefinition(String domainID) {
		return this.createGoalRepository.fetchGoal(domainID);
	}

	public CreateGoalViewModel(GoalsRepository repository, CreateGoalRepository createGoalRepository) {
		super();
		this.repository = repository;
		this.createGoalRepository = createGoalRepository;
	}
}

/*
 * Wraps each remote call in a NetworkResource and returns that resource's result LiveData. The
 * calls fetch choices, a goal config, people metadata and review goals, and post a goal weight.
 * Each method builds an anonymous NetworkResource whose createCall makes a fresh data source from
 * the shared AppExecutors and the matching parser, then passes the caller's argument. The
 * repository stores nothing from these calls, so every call to a method builds a new resource and
 * data source.
 */
package app.customvalue.ui;

import androidx.lifecycle.LiveData;

import goal.model.GoalConfig;
import goal.model.ReviewListBean;
import goal.parser.GoalConfigParser;
import goal.parser.ReviewListParser;
import goal.repository.GoalConfigRepository;
import goal.repository.GoalPostRepository;
import goal.repository.ReviewListRepository;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import java.util.ArrayList;

public final class CreateGoalRepository {
	/**
	 * Shared by every data source built here; set once in the constructor.
	 */
	private final AppExecutors appExecutors;

	public final LiveData<Resource<ChoiceList>> fetchChoiceList(final String url) {
		NetworkResource<ChoiceList> networkResource = new NetworkResource<ChoiceList>() {
			@Override
			protected LiveData<ApiResponse<ChoiceList>> createCall() {
				// The url is captured from the enclosing method; ChoiceListDeserializer turns the
				// response text into a ChoiceList.
				return (new UrlDataSource(CreateGoalRepository.this.appExecutors, new ChoiceListDeserializer())).encodeHeaderValue(url);
			}
		};
		return networkResource.getResult();
	}

	public final LiveData<Resource<GoalConfig>> fetchGoal(final String id) {
		NetworkResource<GoalConfig> networkResource = new NetworkResource<GoalConfig>() {
			@Override
			protected LiveData<ApiResponse<GoalConfig>> createCall() {
				return (new GoalConfigRepository(CreateGoalRepository.this.appExecutors, new GoalConfigParser())).loadGoalConfig(id);
			}
		};
		return networkResource.getResult();
	}

	public final LiveData<Resource<CustomValueModel>> fetchPeople() {
		NetworkResource<CustomValueModel> networkResource = new NetworkResource<CustomValueModel>() {
			@Override
			protected LiveData<ApiResponse<CustomValueModel>> createCall() {
				// Takes no caller argument; the call comes from getServerUrl and
				// CustomValueModelParser parses the response.
				return (new GoalDefinitionMetaSource(CreateGoalRepository.this.appExecutors, new CustomValueModelParser())).getServerUrl();
			}
		};
		return networkResource.getResult();
	}

	public final LiveData<Resource<ArrayList<ReviewListBean>>> fetchGoals(final String empId, final String goalDefId) {
		NetworkResource<ArrayList<ReviewListBean>> networkResource = new NetworkResource<ArrayList<ReviewListBean>>() {

			@Override
			protected LiveData<ApiResponse<ArrayList<ReviewListBean>>> createCall() {
				return (new ReviewListRepository(CreateGoalRepository.this.appExecutors, new ReviewListParser())).loadReviews(empId, goalDefId);
			}
		};
		return networkResource.getResult();
	}

	public final LiveData<Resource<String>> submitGoalWeight(final String postBody) {
		NetworkResource<String> networkResource = new NetworkResource<String>() {

			@Override
			protected LiveData<ApiResponse<String>> createCall() {
				// Only this call passes no parser, and its result stays the raw String response.
				return (new GoalPostRepository(CreateGoalRepository.this.appExecutors)).encodeHeaderValue(postBody);
			}
		};
		return networkResource.getResult();
	}


	/**
	 * When built through Dagger, CreateGoalRepositoryFactory supplies the AppExecutors.
	 */
	public CreateGoalRepository(AppExecutors appExecutors) {
		super();
		this.appExecutors = appExecutors;
	}
}

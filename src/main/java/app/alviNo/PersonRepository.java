/*
 * Exposes people search and sharing as LiveData of Resource by wrapping each request in an
 * anonymous NetworkResource whose createCall builds a new data source on the shared executors.
 * Search replies go through PersonJsonParser; share replies stay raw strings.
 */
package app.alviNo;

import androidx.lifecycle.LiveData;

import app.sharing.people.data.PersonJsonParser;
import app.sharing.people.data.PersonSearchDataSource;
import app.sharing.people.data.ShareDataSource;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class PersonRepository {
	/**
	 * Shared executors handed to every data source built here.
	 */
	private final AppExecutors executors;

	public final LiveData<Resource<AlviNoApiModel>> searchPeople(final String query) {
		Intrinsics.checkParameterIsNotNull(query, "query");
		return (new NetworkResource<AlviNoApiModel>() {
			@Override
			protected LiveData<ApiResponse<AlviNoApiModel>> createCall() {
				// query is captured from searchPeople, so each returned LiveData is tied to the
				// query it was created for.
				return (new PersonSearchDataSource(PersonRepository.this.executors, new PersonJsonParser())).encodeHeaderValue(query);
			}
		}).getResult();
	}

	public final LiveData<Resource<String>> alviNo(final String data) {
		Intrinsics.checkParameterIsNotNull(data, "data");
		return (new NetworkResource<String>() {
			@Override
			protected LiveData<ApiResponse<String>> createCall() {
				return (new ShareDataSource(PersonRepository.this.executors)).encodeHeaderValue(data);
			}
		}).getResult();
	}

	public PersonRepository(AppExecutors appExecutors) {
		super();
		Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
		this.executors = appExecutors;
	}
}

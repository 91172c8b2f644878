/*
 * Fetches goal-definition metadata with a GET request and exposes it as LiveData of an
 * ApiResponse. Inside the NetworkBoundResource's loadFromDisk, the response text goes through the
 * injected parser. The attributes are then cut down to displayed custom ones, each kept attribute
 * gets its default value from the sample data, and a new CustomValueModel is wrapped as success. A
 * null parse gives an empty response, and a request failure gives an error response.
 */
package app.customvalue.ui;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class GoalDefinitionMetaSource extends MobileRequest implements Parser<CustomValueModel> {

    @NotNull
    private final AppExecutors appExecutors;

    @NotNull
    private final Parser<CustomValueModel> parser;

    @NotNull
    private final String goalDefinitionMetaPath;

    public GoalDefinitionMetaSource(@NotNull AppExecutors appExecutors, @NotNull Parser<CustomValueModel> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.appExecutors = appExecutors;
        this.parser = parser;
        // Fixed relative path with its query string, passed unchanged to executeRequest.
        this.goalDefinitionMetaPath = "/Saba/api/component/goal-definition/meta?_dc=1582538321262&page=1&start=0&limit=1000";
    }

    @NotNull
    public final LiveData<ApiResponse<CustomValueModel>> getServerUrl() {
        final String currentPath = this.goalDefinitionMetaPath;
        LiveData<ApiResponse<CustomValueModel>> liveData = (new NetworkBoundResource<ApiResponse<CustomValueModel>>(this.appExecutors) {
            @NotNull
            protected ApiResponse<CustomValueModel> loadFromDisk() {
                // Mutable holder so the anonymous callback can replace the response. It starts as
                // an error, so that error is returned unless showMessage or showError has stored
                // something by the time executeRequest returns.
                final Ref.ObjectRef result = new Ref.ObjectRef<ApiResponse<CustomValueModel>>();
                result.element = (ApiResponse) ApiResponse.Companion.error(new Throwable("errorMessage"));
                GoalDefinitionMetaSource.this.executeRequest(currentPath, "GET", null, null, null, null, "application/json", true, null, null, false, true, (ResponseCallback) (new ResponseCallback() {
                    public void showMessage(@NotNull String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        final CustomValueModel metaData = GoalDefinitionMetaSource.this.parse(response);
                        ApiResponse apiResponse;
                        if (metaData != null) {
                            final List<CustomValueModel.Attribute> allAttributes = metaData.getAttributes();
                            ArrayList<CustomValueModel.Attribute> attributes;
                            if (allAttributes != null) {
                                attributes = new ArrayList<>();
                                // keep only displayed custom attributes
                                for (CustomValueModel.Attribute attribute : allAttributes) {
                                    // Case-sensitive substring test plus a Boolean.TRUE check. For
                                    // example, a displayed "custom0" is kept, "custom1" with
                                    // display false or null is dropped, and "Custom2" and "owner"
                                    // are dropped.
                                    if (StringsKt.contains(attribute.getName(), "custom", false)
                                            && Intrinsics.areEqual(attribute.getDisplay(), Boolean.valueOf(true))) {
                                        attributes.add(attribute);
                                    }
                                }
                            } else {
                                attributes = null;
                            }
                            // Defaults are looked up by attribute name. For example, customValues
                            // {"custom0":"x"} gives custom0 the default "x", and a name with no
                            // entry, or a null map, gives null.
                            final Map<String, Object> customValues = metaData.getSampleData().getCustomValues();
                            if (attributes != null) {
                                for (CustomValueModel.Attribute attribute : attributes) {
                                    attribute.setDefaultApiValue(customValues != null ? customValues.get(attribute.getName()) : null);
                                }
                            }
                            // The returned model holds only the filtered attributes, alongside the
                            // unchanged sample data.
                            apiResponse = (ApiResponse) ApiResponse.Companion.success(new CustomValueModel(attributes, metaData.getSampleData()));
                        } else {
                            apiResponse = (ApiResponse) ApiResponse.Companion.empty();
                        }
                        result.element = apiResponse;
                    }

                    public void showError(@NotNull Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        result.element = (ApiResponse) ApiResponse.Companion.error(t);
                    }
                }));
                return (ApiResponse) result.element;
            }
        }).asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return liveData;
    }

    /**
     * Delegates to the injected parser; implementing Parser here lets the callback parse through
     * the enclosing instance.
     */
    @Override
    @NotNull
    public CustomValueModel parse(@NotNull String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return this.parser.parse(json);
    }

}

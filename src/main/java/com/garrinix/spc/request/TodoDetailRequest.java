package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.AppshellConfiguration;

public class TodoDetailRequest extends MobileRequest {
    /**
     * The body filters itemList == PLANITEMS, with the conditions followup_itemType == REVIEWS and
     * review_status IN nine listed statuses.
     */
    static String searchQuery = "{\"@type\":\"com.saba.rest.find.SearchQuery\",\"name\":\"itemList\",\"datatype\":\"String\",\"operator\":\"==\",\"logicalOperator\":\";\",\"value\":\"PLANITEMS\",\"conditions\":[\"java.util.ArrayList\",[{\"@type\":\"com.saba.rest.find.SearchQuery\",\"name\":\"followup_itemType\",\"value\":\"REVIEWS\",\"operator\":\"==\"},{\"@type\":\"com.saba.rest.find.SearchQuery\",\"name\":\"review_status\",\"datatype\":\"kString\",\"conditions\":null,\"value\":[\"java.util.ArrayList\",[[\"java.lang.String\",\"DRAFT\"],[\"java.lang.String\",\"DISAPPROVE\"],[\"java.lang.String\",\"COMPLETE\"],[\"java.lang.String\",\"CANCEL\"],[\"java.lang.String\",\"APPROVE\"],[\"java.lang.String\",\"ACTIVE\"],[\"java.lang.String\",\"INCOMPLETE\"],[\"java.lang.String\",\"PENDING_APPROVAL\"],[\"java.lang.String\",\"RELEASE\"]]],\"operator\":\"IN\"}]]}";

    public TodoDetailRequest(String todoId, ResponseHandler cmd) {
        super("/Saba/api/common/todocontroller/detail/" + todoId + "?context=followup", "POST", searchQuery, false, cmd, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        // Requires a non-null command.
        resultCommand.onResult(response);
    }

    @Override
    protected void onError(String errorMessage, Exception ex, ResponseHandler command) {
        super.onError(errorMessage, ex, command);
        // Runs after the base class's handling and needs a current activity to show the dialog.
        AppshellConfiguration.getInstance().getCurrentActivity().showMessageDialog(errorMessage);
    }

    @Override
    protected void logError(String errorMessage) {
    }

}

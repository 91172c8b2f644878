/*
 * GETs the validation sections for a user's reviews and passes the raw response to the command.
 * Errors are ignored.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ReviewValidationSectionsRequest extends MobileRequest {


    public ReviewValidationSectionsRequest(String userId, ResponseHandler command){
        super("/Saba/api/performance/reviews/"+userId+"/validation/sections", "GET", false,  command, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        resultCommand.onResult(response);
    }

    @Override
    protected void logError(String errorMessage) {
    }
}

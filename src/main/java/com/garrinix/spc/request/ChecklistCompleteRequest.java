/*
 * Marks a held checklist complete by POSTing docId as the body to basePath + checklistId +
 * "/complete". Success bodies and error texts both go to the handler's onResult when a handler is
 * given.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ChecklistCompleteRequest extends MobileRequest {
  private static String basePath = "/Saba/api/common/heldchecklist/";


  /**
   * The handler sits between docId and checklistId, so swapping the two string arguments still
   * compiles but targets a different path.
   */
  public ChecklistCompleteRequest(String docId, ResponseHandler responseSender, String checklistId) {
    super(basePath + checklistId + "/complete", "POST", docId, true, responseSender, false);
  }

  @Override
  protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
    if (responseHandler != null) {
      responseHandler.onResult(resultStr);

    }
  }

  @Override
  protected void onError(String errorMessage, Exception e, ResponseHandler responseSender) {
    super.onError(errorMessage, e, responseSender);

    if (responseSender != null) {
      responseSender.onResult(errorMessage);
    }
  }

}

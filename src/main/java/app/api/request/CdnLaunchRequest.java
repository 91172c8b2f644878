package app.api.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.spc.model.CourseItem;
import com.garrinix.util.AppshellConfiguration;

public class CdnLaunchRequest extends MobileRequest 
{
	private boolean allowFallback;

	/**
	 * Read once when the class loads, so later configuration changes do not affect it.
	 */
	private static boolean ignoreErrors = AppshellConfiguration.getInstance().isCsessionEnabled();

	public CdnLaunchRequest(String contentUrl, CourseItem item, ResponseHandler responseHandler, boolean allowFallback)
	{		
		super(appendCdnPath(contentUrl, item), "GET",true,responseHandler, false);
		this.allowFallback = allowFallback;
	}	
	
	@Override
	protected void logError(String errorMessage) 
	{		

	}

	@Override
	protected void onSuccess(String response, ResponseHandler responseHandler) 
	{
		responseHandler.onResult(response);
	}
	
	/**
	 * The callback gets arg1 12 unless fallback is not allowed and the exception's message equals
	 * the server error message. Only that case passes "FALLBACK" to the handler.
	 */
	@Override
	protected void onError(String errorMessage, Exception ex, ResponseHandler responseHandler) {
		//Override existing onError and fall back on a server error.
		if (ignoreErrors)
		{
			Message msg = new Message();
			msg.arg1 = 12;
			responseHandler.callback.handleMessage(msg);
		}

		else if(allowFallback || ex == null || !MobileRequest.getServerErrorMessage().equals(ex.getMessage()))
		{
			Message msg = new Message();
			msg.arg1 = 12;
			responseHandler.callback.handleMessage(msg);
		} else {
			responseHandler.onResult("FALLBACK");
		}

	}
	
	private static String appendCdnPath(String url, CourseItem item) {
		// The path is added only for CDN items when the preference reads "true". Boolean.valueOf
		// returns false for null or any other text.
		boolean shouldCdnLaunch = Boolean.valueOf(prefs.getString("SHOW_CDN_LAUNCH"));
		return item.isCdnContent() && shouldCdnLaunch ? url + "/cdn/true" : url;
	}

}

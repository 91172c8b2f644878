package app.cookies;

import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.garrinix.mdm.MdmSettings;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.error.AppException;
import app.format.ResponseHandler;
import app.network.resource.ResponseCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MobileRequest {
	private static String TAG = "AcmeMobileRequest";
	private ResponseHandler callback;
	private static OkHttpClient httpClient;
	/**
	 * Shared by every instance; at most five requests, responses or image downloads run at once,
	 * and further tasks queue.
	 */
	protected static ExecutorService executor = Executors.newFixedThreadPool(5);
	protected static AppPreferences prefs = AppPreferences.getInstance();
	protected MdmSettings settings = AppshellConfiguration.getInstance().getMdmSettings();

	protected MobileRequest(){
	}

	/**
	 * Builds a new client on every call, with no cookie jar; only the shared client from
	 * createTlsHttpClient keeps cookies.
	 */
	public static synchronized OkHttpClient createHttpClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.readTimeout(60000, TimeUnit.MILLISECONDS);
		return builder.build();
	}

	/**
	 * Used for image downloads, which send only the mobile platform header and no auth headers.
	 */
	public static Request.Builder createRequestBuilder() {
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.addHeader("mobile", "ANDROID");
		return requestBuilder;
	}

    /**
     * Reads the body from the response it is given. A null body is treated as an empty string.
     */
    private void processResponse2(Response response) {
        String json;
        try {
            if (response.body() != null)
                json = response.body().string();
            else
                json = "";

            DebugLog.logLong(TAG, "inside processResponse()-->" + response.isSuccessful());
            if (response.isSuccessful()) {
                onSuccess(json, callback);
            } else {
                // A 401 whose JSON body has errorCode 123 goes only to sendErrorMessage. Any other
                // 401, including one whose body does not parse, goes to onError.
                if (response.code() == 401) {
                    try {
                        JSONObject jsonobject = new JSONObject(json);
                        if (!jsonobject.isNull("errorCode") && jsonobject.getInt("errorCode") == 123) {
                            sendErrorMessage(response.code());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onError(json, null, callback);
                } else if (response.code() == 404)
                    sendErrorMessage(response.code());
                else
                    onError(json, null, callback);
            }
        }catch (IOException e){
            e.printStackTrace();
            onError("", e, callback);
        }
    }

    protected void logError(String error) {
        DebugLog.logLong(TAG, "errorMessage = " + error);
    }

    /**
     * Starts the download on the shared executor and returns at once; nothing reports completion
     * or failure.
     */
    protected MobileRequest(String[] imageUrls, File fileDirectory) {
		executor.execute(new Runnable() {

			public void run() {
				downloadImages(imageUrls, fileDirectory);
			}
		});
	}

	/**
	 * An empty locale adds no header.
	 */
	private void addLocale(Request.Builder requestBuilder) {
		String locale = AppshellConfiguration.getInstance().getLocale().toString();
		if (!locale.equals("")) {
			requestBuilder.addHeader("locale", locale);
		}
	}

	private String encodeHeaderValue(String headerValue) {
		int headerValueLength = headerValue.length();
		int i = 0;
		while (i < headerValueLength) {
			int codePoint = headerValue.codePointAt(i);

			if (codePoint <= 31 || codePoint >= 127) {
				// The headerValue contains a non-encodable character
				Buffer newValue = new Buffer();
				newValue.writeUtf8(headerValue, 0, i);
				while (i < headerValueLength) {
					codePoint = headerValue.codePointAt(i);
					newValue.writeUtf8CodePoint(codePoint > 31 && codePoint < 127 ? codePoint : '?');
					i += Character.charCount(codePoint);
				}
				headerValue = newValue.readUtf8();
				break;
			}
			i += Character.charCount(codePoint);
		}

		return headerValue;
	}

	/**
	 * With throwException false the request runs on the executor and the constructor returns at
	 * once. With true it runs on the calling thread. Either way executeRequest catches the
	 * failures, so none reach the caller.
	 */
	protected MobileRequest(final String url, final String method,
                          final String postData, final boolean throwException,
                          ResponseHandler callback, final String contentType,
                          boolean skipauth) {
		if (!throwException) {
			executor.execute(new Runnable() {
				public void run() {
					executeRequest(url, method, postData, null,
							null, callback, contentType, true, null, null, skipauth, throwException, null);
				}
			});
		} else {
			executeRequest(url, method, postData, null, null,
					callback, contentType, true, null, null, skipauth, throwException, null);
		}
	}

	/**
	 * Built once and reused by every later call, so the cookie jar is shared by all requests that
	 * use it. Synchronized so concurrent first calls get the same instance.
	 */
	public static synchronized OkHttpClient createTlsHttpClient() throws
			NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException {
		if (httpClient == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.readTimeout(60000, TimeUnit.MILLISECONDS);
			try {
				if (Build.VERSION.SDK_INT > 0) {
					builder.cookieJar(new WebviewCookieJar());
				}
			}catch(Exception e){
			}
			httpClient = builder.build();
		}
		return httpClient;
	}

	protected MobileRequest(String url, String method, String postData,
			boolean throwException, ResponseHandler callback,
			boolean skipauth) {
		this(url, method, postData, throwException, callback,
				"application/json", skipauth);
	}

	protected void sendJson(String url, String method, String postData,
			ResponseHandler callback, boolean skipauth) {
		this.sendWithContentType(url, method, postData, callback, "application/json", skipauth);
	}

	protected void sendWithContentType(String url, String method, String postData,
			ResponseHandler callback, String contentType, boolean skipauth) {
		// An empty type and no attachments means doRequest takes the plain body path.
		sendMultipart(url, method, postData, null, null, callback, contentType, "", skipauth, false);
	}

	protected void sendMultipart(final String url, final String method,
			final String postData, final String[] attachmentUrl,
			final InputStream attachmentUrl2,
			ResponseHandler callback, final String contentType,
			final String type, final boolean skipauth,
			final boolean throwException) {
		if (!throwException) {
			executor.execute(new Runnable() {
				public void run() {
					executeRequest(url, method, postData, attachmentUrl,
							attachmentUrl2, callback, contentType, true, type,
							null, skipauth, throwException, null);
				}
			});
		} else {
			executeRequest(url, method, postData, attachmentUrl,
					attachmentUrl2, callback, contentType, true, type, null,
					skipauth, throwException, null);
		}
	}

	protected MobileRequest(final String url, final String method,
			final String postData, final boolean throwException,
			final ResponseHandler callback,
			final HashMap<String, String> postDataArray, final boolean skipauth) {
		if (!throwException) {
			executor.execute(new Runnable() {
				public void run() {
					executeRequest(url, method, postData, null, null,
							callback, null, true, null, postDataArray,
							skipauth, throwException, null);
				}
			});
		} else {
			executeRequest(url, method, postData, null, null, callback,
					null, true, null, postDataArray, skipauth, throwException, null);
		}
	}

	/**
	 * Always returns the same fixed text, whatever the server sent.
	 */
	public static String getServerErrorMessage() {
		String errorMessage = "Server returned 500 error";
		return errorMessage;

	}

	protected MobileRequest(String url, String method, boolean throwException,
			ResponseHandler callback, boolean skipauth) {
		this(url, method, null, throwException, callback, "application/json", skipauth);
	}

	/**
	 * Stores the callback in the field first, so sendErrorMessage and processResponse2 see the
	 * callback of the latest request on this instance.
	 */
	protected void executeRequest(String url, String method, String postData,
			String[] attachmentUrl, InputStream attachmentUrl2,
			ResponseHandler callback, String contentType,
			boolean loginRequest, String type,
			HashMap<String, String> postDataArray, boolean skipauth,
			boolean throwException, ResponseCallback responseCallback) {
		String errorMessage = null;
		Exception exceptionDetail = null;
		try {
			this.callback = callback;
			doRequest(url, method, postData, attachmentUrl, attachmentUrl2,
					contentType, loginRequest, type, postDataArray, skipauth,
					throwException, responseCallback);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = AppResources.getResources().getString(
					R.string.res_networkUnavailable);
		} catch (ConnectException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = AppResources.getResources().getString(
					R.string.res_networkUnavailable);
		} catch (EOFException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = AppResources.getResources().getString(
					R.string.res_networkError);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// exceptionDetail stays null here, so responseCallback receives a Throwable built from
			// the message instead of the exception.
			exceptionDetail = null;
			errorMessage = AppResources.getResources().getString(
					R.string.res_networkCallFailed);
		} catch (SSLException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = AppResources.getResources().getString(
					R.string.res_trustCertError);
		} catch (IOException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = e.getMessage() != null && e.getMessage().matches("Hostname (.*) was not verified")?
				AppResources.getResources().getString(R.string.res_trustCertError)
				: AppResources.getResources().getString(R.string.res_networkCallFailed);
		} catch (NullPointerException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = AppResources.getResources().getString(
					R.string.res_networkCallFailed);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			errorMessage = e.getMessage();
		} catch (AppException e) {
			errorMessage = e.getMessage();
		}
		// When exceptionDetail is set, responseCallback is shown the exception itself. When only a
		// message is set, it gets a Throwable wrapping that message, so it is called at most once.
		if (exceptionDetail != null && responseCallback != null) {
			responseCallback.showError(exceptionDetail);
		}
		if (errorMessage != null) {
			onError(errorMessage, exceptionDetail, callback);
			if (responseCallback != null && exceptionDetail == null) {
				responseCallback.showError(new Throwable(errorMessage));
			}
		}
	}

    /**
     * Sends nothing and reports nothing when url is null or the server preference is unset.
     */
    private void doRequest(String url, String method, String postData,
                           String[] attachmentUrl, InputStream attachmentUrl2, String contentType,
                           boolean loginRequest, String type,
                           HashMap<String, String> postDataArray, boolean skipauth,
                           boolean throwException, ResponseCallback responseCallback) throws IOException,
            NoSuchAlgorithmException, KeyStoreException, KeyManagementException,
            IllegalArgumentException, AppException {
        Response response;
        try {
            if (url != null && prefs.getString("server") != null) {
                Request.Builder requestBuilder = new Request.Builder();
                if (!skipauth) {
                    // Only a failure to read the stored user and password makes addAuthHeaders
                    // return false. That failure becomes a logout message through executeRequest.
                    if (!addAuthHeaders(requestBuilder)) {
                        throw new AppException(AppResources.getResources().getString(R.string.res_logOut));
                    }
                } else {
                    requestBuilder.addHeader("mobile", "ANDROID");
                }
                Pair<RequestBody, File> fileRequest = null;
                if (attachmentUrl != null) {
                    // The boundary comes from the current time in milliseconds, so two requests
                    // built in the same millisecond share it.
                    String boundary = "BOUNDARY-" + System.currentTimeMillis();
                    requestBuilder.addHeader("CONTENT-TYPE",
                            "multipart/form-data; boundary=" + boundary);
                    requestBuilder
                            .addHeader("ACCEPT",
                                    "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");

                    // attachmentUrl[0] is the file name and [1] the display name. A multipart body
                    // is set only when a stream is supplied as well.
                    if (attachmentUrl2 != null) {
                        fileRequest = buildMultipartBody(attachmentUrl[0],
                                attachmentUrl[1], postData, boundary,
                                attachmentUrl2, type);
                        if (fileRequest.first != null) {
                            requestBuilder.post(fileRequest.first);
                        }
                    }
                }
                RequestBody body = null;
                // The JSON body is built only without attachments. Methods other than POST, PUT
                // and DELETE send no body.
                if (attachmentUrl == null) {
                    if (postData == null) {
                        postData = "";
                    }
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    body = RequestBody.create(JSON, postData);

                    if ("POST".equals(method)) {
                        requestBuilder.post(body);
                    } else if ("PUT".equals(method)) {
                        requestBuilder.put(body);
                    } else if ("DELETE".equals(method)) {
                        requestBuilder.delete(body);
                    }
                }

                // Each map entry is sent as a header, after encodeHeaderValue makes its value
                // printable ASCII. The SAML header is added only on this path.
                if (postDataArray != null) {
                    Iterator<String> postDataKeys = postDataArray.keySet().iterator();

                    while (postDataKeys.hasNext()) {
                        String key = postDataKeys.next();
                        String value = encodeHeaderValue(postDataArray.get(key));
                        requestBuilder.addHeader(key, value);
                    }
                    //Adding SAML Header if SAML is Enabled
                    String samlStatus = prefs.getString("is_saml_enabled");
                    if ("true".equals(samlStatus))
                        requestBuilder.addHeader("isSamlOn", "true");
                }

                if (postData != null && !postData.equals(""))
                    DebugLog.logLong(TAG, "api = " + url
                            + " and postData  = " + postData);
                // A url that already contains the server value is used as is. Otherwise it is
                // treated as a path: server S and "/x" give "S/x".
                if (url.contains(getServerUrl())) {
                    requestBuilder.url(url);
                } else {
                    requestBuilder.url(getServerUrl() + url);
                }

                Call responseCall;
                // The siteconfig path and non-login requests use a fresh client without cookies.
                // All others share the client with the cookie jar.
                if (url.contains("/Saba/api/siteconfig?") || !loginRequest){
                    responseCall = createHttpClient().newCall(requestBuilder.build());
                } else{
                    responseCall = createTlsHttpClient().newCall(requestBuilder.build());
                }


                // Asynchronous path: the temp file is deleted in both outcomes before the result
                // is handled. A socket timeout is reported as 408 through sendErrorMessage, not
                // onError.
                if (!throwException) {
                    final Pair<RequestBody, File> tempFileRequest = fileRequest;
                    responseCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (attachmentUrl != null) {
                                deleteTempFile(tempFileRequest);
                            }
                            if (e instanceof SocketTimeoutException) {
                                sendErrorMessage(408);
                            } else {
                                onError(e.getMessage(), e, callback);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (attachmentUrl != null) {
                                deleteTempFile(tempFileRequest);
                            }
                            handleResponse(response, throwException);
                        }
                    });
                } else {
                    try {
                        response = responseCall.execute();
                    } finally {
                        deleteTempFile(fileRequest);
                    }
                    if (responseCallback != null) {
                        if (response.isSuccessful()) {
                            responseCallback.showMessage(readResponseBody(response));
                        } else {
                            try {
                                int code = response.code();
                                // A 401 is reported as apiErrorCode 500. If the body has errorCode
                                // 123 it is put back to the real status; for example 401 with
                                // errorCode 123 gives 401.
                                if (response.code() == 401) {
                                    code = 500;
                                }
                                if (response.body() != null) {
                                    String json = response.body().string();

                                    if (!TextUtils.isEmpty(json)) {
                                        JSONObject jsonObj = new JSONObject(json);
                                        jsonObj.put("apiErrorCode", code);
                                        if (!jsonObj.isNull("errorCode") && jsonObj.getInt("errorCode") == 123) {
                                            jsonObj.put("apiErrorCode", response.code());
                                        }
                                        responseCallback.showError(new Throwable(jsonObj.toString()));
                                    } else {
                                        JSONObject jobjForCode = new JSONObject();
                                        jobjForCode.put("errorMessage", AppResources.getResources().getString(R.string.res_fetchDetailFailure));
                                        jobjForCode.put("apiErrorCode", code);
                                        responseCallback.showError(new Throwable(jobjForCode.toString()));
                                    }
                                } else {
                                    JSONObject jobjForCode = new JSONObject();
                                    jobjForCode.put("errorMessage", AppResources.getResources().getString(R.string.res_fetchDetailFailure));
                                    jobjForCode.put("apiErrorCode", code);
                                    responseCallback.showError(new Throwable(jobjForCode.toString()));
                                }
                            } catch (JSONException e) {
                                responseCallback.showError(e);
                            }
                        }
                    } else
                        handleResponse(response, throwException);
                }
            }
        } catch (Exception throwable) {
            // Logged here, then rethrown so that executeRequest turns it into an error message.
            throwable.printStackTrace();
            throw throwable;
        }
    }

	private void deleteTempFile(Pair<RequestBody, File> fileRequest) {
		if (fileRequest != null && fileRequest.second != null && fileRequest.second.exists()) {
			boolean isDelete = fileRequest.second.delete();
			DebugLog.logLong(TAG, "deleteTempFile = " + isDelete);
		}
	}

	/**
	 * Runs on the calling thread and always uses the shared client. onError here gets the callback
	 * field left by the last executeRequest on this instance.
	 */
	protected void uploadFile(String url,String filePath, ResponseCallback responseCallback) {
		String errorMessage = null;
		Exception exceptionDetail = null;
		Response response;
		try {
			MediaType MEDIA_TYPE_JPG = MediaType.parse("application/octet-stream");
			MultipartBody.Builder builder = new MultipartBody.Builder();
			builder.setType(MultipartBody.FORM);
			// The part name is the text of a double remainder plus ".jpg", so it varies between
			// calls.
			builder.addFormDataPart("", (System.currentTimeMillis() % Math.random())+".jpg",
					RequestBody.create(MEDIA_TYPE_JPG, new File(filePath)));
			MultipartBody requestBody = builder.build();
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.method("PUT", requestBody);
			if (!addAuthHeaders(requestBuilder)) {
				throw new AppException(AppResources.getResources().getString(R.string.res_logOut));
			}
			requestBuilder.url(getServerUrl() + url);

			response = createTlsHttpClient().newCall(requestBuilder.build()).execute();
			if (response.isSuccessful() ) {
				responseCallback.showMessage(readResponseBody(response));
			} else {
				try {
					if (response.body() != null) {
						String json = response.body().string();

						if (!TextUtils.isEmpty(json)) {
							JSONObject jsonObj = new JSONObject(json);
							// Unlike doRequest, the real status code is reported here, including
							// 401.
							jsonObj.put("apiErrorCode", response.code());
							responseCallback.showError(new Throwable(jsonObj.toString()));
						} else {
							JSONObject jobjForCode = new JSONObject();
							jobjForCode.put("errorMessage", AppResources.getResources().getString(R.string.res_fetchDetailFailure));
							jobjForCode.put("apiErrorCode", response.code());
							responseCallback.showError(new Throwable(jobjForCode.toString()));
						}
					} else {
						JSONObject jobjForCode = new JSONObject();
						jobjForCode.put("errorMessage", AppResources.getResources().getString(R.string.res_fetchDetailFailure));
						jobjForCode.put("apiErrorCode", response.code());
						responseCallback.showError(new Throwable(jobjForCode.toString()));
					}
				} catch (JSONException e) {
					responseCallback.showError(e);
				} catch (IOException e){
					responseCallback.showError(e);
				}
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = AppResources.getResources().getString(
					R.string.res_networkUnavailable);
		} catch (ConnectException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = AppResources.getResources().getString(
					R.string.res_networkUnavailable);
		} catch (EOFException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = AppResources.getResources().getString(
					R.string.res_networkError);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			exceptionDetail = null;
			errorMessage = AppResources.getResources().getString(
					R.string.res_networkCallFailed);
		} catch (SSLException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = AppResources.getResources().getString(
					R.string.res_trustCertError);
		} catch (IOException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = e.getMessage() != null && e.getMessage().matches("Hostname (.*) was not verified")?
					AppResources.getResources().getString(R.string.res_trustCertError)
					: AppResources.getResources().getString(R.string.res_networkCallFailed);
		} catch (NullPointerException e) {
			e.printStackTrace();
			exceptionDetail = e;
			errorMessage = AppResources.getResources().getString(
					R.string.res_networkCallFailed);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			errorMessage = e.getMessage();
		} catch (AppException e) {
			errorMessage = e.getMessage();
		}
		if (exceptionDetail != null && responseCallback != null) {
			responseCallback.showError(exceptionDetail);
		}
		if (errorMessage != null) {
			onError(errorMessage, exceptionDetail, callback);
			if (responseCallback != null && exceptionDetail == null) {
				responseCallback.showError(new Throwable(errorMessage));
			}
		}
	}

	/**
	 * A null response is ignored. Otherwise it is handed to processResponse2, so each response is
	 * processed as itself even when another on this instance arrives first.
	 */
	private void handleResponse(Response response, boolean throwException)
			throws IOException {
		if (response == null) {
			return;
		}
		if (!throwException) {
			executor.execute(new Runnable() {
				public void run() {
					processResponse2(response);
				}
			});
		} else {
			processResponse2(response);
		}
	}

	/**
	 * Returns the body when response.isSuccessful() is true and the status code as text otherwise.
	 */
	private String readResponseBody(Response response) {
		String json = "";
		try {
			if (response.body() != null)
				json = response.body().string();
			else
				json = "";
			DebugLog.logLong(TAG, "inside processResponse()-->" + response.isSuccessful());
			if (response.isSuccessful()) {
				return json;
			} else {
				return String.valueOf(response.code());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Does nothing by default; subclasses override this and onError to act on results.
	 */
	protected void onSuccess(String json, ResponseHandler callback) {

	}

	protected void onError(String error, Exception exceptionDetail,
			ResponseHandler callback) {
		logError(error);
	}

	/**
	 * The code travels in arg1. It is dropped when either the callback or its inner handler is
	 * null.
	 */
	private void sendErrorMessage(int errorCode) {
		if (this.callback != null) {
			Message msg = new Message();
			msg.arg1 = errorCode;
			if (callback.callback != null)
				callback.callback.handleMessage(msg);
		}
	}

	/**
	 * Always sends the content-type, site and mobile headers first.
	 */
	private boolean addAuthHeaders(Request.Builder requestBuilder) {
		requestBuilder.addHeader("Content-Type", "application/json");
		requestBuilder.addHeader("site", prefs.getString("site"));
		requestBuilder.addHeader("SabaUserAgent", "mobile");
		requestBuilder.addHeader("mobile", "ANDROID");
		if (AppshellConfiguration.getInstance().isLoginWithCredentials()
				|| prefs.getSecureString("SabaCertificate") != null) {
			// The credentials flag is cleared before use, so the explicit user and password are
			// sent on one request only.
			if (AppshellConfiguration.getInstance().isLoginWithCredentials()) {
				AppshellConfiguration.getInstance().setLoginWithCredentials(false);
				String username = AppshellConfiguration.getInstance().getUserName();
				String password = AppshellConfiguration.getInstance().getPassword();
				requestBuilder.addHeader("user", username);
				requestBuilder.addHeader("password", password);
			}
			// Bearer authorization is used only when OAuth is on and no MPIN is configured.
			// Otherwise the certificate goes in its own header.
			if(prefs.getBoolean("OAUTH_ENABLED") && !prefs.getBoolean("isMpinConfigured")) {
				String certificate = prefs.getSecureString("SabaCertificate");
				requestBuilder.addHeader("AUTHORIZATION", "Bearer " + certificate);
			} else {
				String certificate = prefs.getSecureString("SabaCertificate");
				if (certificate != null) {
					requestBuilder.addHeader("SabaCertificate", certificate);
				}
			}
		} else {
			addLocale(requestBuilder);
			try {
				requestBuilder.addHeader("user", prefs.getSecureString("user"));
				requestBuilder.addHeader("password", prefs.getSecureString("password"));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	private static String getServerUrl() {
		return prefs.getString("server");
	}

	/**
	 * Files already in the directory are skipped, so a name is fetched at most once per directory.
	 * mkdir creates only the last path level.
	 */
	private void downloadImages(String[] imageUrls, File fileDirectory) {
		try {
			if (imageUrls != null && prefs.getString("server") != null) {
				if (!fileDirectory.exists()) {
					fileDirectory.mkdir();
				}
				Request.Builder newRequestBuilder = createRequestBuilder();
				for (String imageUrl : imageUrls) {
					String filename = FilenameUtils.getName(imageUrl);
					File file = new File(fileDirectory, filename);
					if (!file.exists()) {
						// One builder is reused, and each iteration replaces its URL before
						// building.
						newRequestBuilder.url(imageUrl);
						Response response = createTlsHttpClient().newCall(
								newRequestBuilder.build()).execute();
						if (!response.isSuccessful()) {
							response.close();
							continue;
						}
						BufferedSink sink = Okio.buffer(Okio.sink(file));
						try {
							sink.writeAll(response.body().source());
							sink.close();
						} catch (IOException e) {
							e.printStackTrace();
							file.delete();
							sink.close();
							continue;
						} finally {
							response.body().close();
						}
						DebugLog.logLong(TAG, "imageDownloader --> " + imageUrl);
					}
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the stream to a temp file, which the caller must delete, and always closes the
	 * stream. Returns null when copying fails.
	 */
	protected Pair<RequestBody, File> buildMultipartBody(String fileName, String displayName, String postData,
			String boundary, InputStream attachmentUrl, String type) {
		try {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Disposition", "form-data; name=\"file\"; filename=" + fileName);
			File tempFile = File.createTempFile(fileName, null);
			FileUtils.copyInputStreamToFile(attachmentUrl, tempFile);
			MultipartBody.Builder builder = new MultipartBody.Builder();
			builder.setType(MultipartBody.FORM);
			builder.addPart(Headers.of(headers),
					RequestBody.create(tempFile, MediaType.parse("multipart/form-data")));
			MultipartBody requestBody = builder.build();
			return new Pair<RequestBody, File>(requestBody, tempFile);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (attachmentUrl != null) {
				try {
					attachmentUrl.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}
}

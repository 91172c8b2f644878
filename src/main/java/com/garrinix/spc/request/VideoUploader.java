/*
 * Uploads a video file as a single multipart POST to a given URL and reports the outcome through a
 * Handler.Callback. uploadVideo reads the whole file into memory through buildMultipartBody and
 * sets the shared progress bar to 20 and then 50 around that step. It sends the request with a
 * blocking OkHttp call. Results go out as Messages: arg1 179 carries the response text, and arg1
 * 180 carries no object.
 */
package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import com.garrinix.util.DebugLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.cookies.MobileRequest;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.apache.commons.io.output.ByteArrayOutputStream;

public class VideoUploader {
	/**
	 * Receives every outcome message and must not be null.
	 */
	private Handler.Callback callback;

	public VideoUploader(Handler.Callback callback) {
		this.callback = callback;
	}
	@SuppressWarnings("resource")
	private RequestBody buildMultipartBody(String fileName, String boundary, InputStream is) {
		String startingString = "--" + boundary + "\r\n";
		try {
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			o.write(startingString.getBytes(StandardCharsets.UTF_8));// starting boundary
			o.write(("Content-Disposition: form-data; name=\"fileData\"; filename=\"" + fileName + "\"\r\n").getBytes(StandardCharsets.UTF_8));
			o.write("Content-Type: application/octet-stream\r\n\r\n".getBytes(StandardCharsets.UTF_8));
			// Chunks of up to 1,024,000 bytes are copied until read returns -1, so the whole file
			// ends up in memory.
			byte[] buffer = new byte[1024*1000];
			int len = is.read(buffer);
			while (len >= 0) {
				o.write(buffer, 0, len);
				len = is.read(buffer);
			} 
			o.write("\r\n".getBytes(StandardCharsets.UTF_8));
			o.write(startingString.getBytes(StandardCharsets.UTF_8));// starting boundary
			o.write("\r\n".getBytes(StandardCharsets.UTF_8));
			String endingBoundary = "--" + boundary + "--\r\n";
			o.write(endingBoundary.getBytes(StandardCharsets.UTF_8));
			o.flush();
			return RequestBody.create(o.toByteArray());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * IOException is declared, but errors from the call itself are caught below and reported as
	 * arg1 180.
	 */
	public void uploadVideo(FileInputStream fis, String fileName, String uploadToken) throws IOException {
		Request.Builder request = new Request.Builder();
		// start generating boundary
		String boundaryString = "BOUNDARY-" + System.currentTimeMillis();
		// The header's boundary must match the one written into the body, so both use
		// boundaryString.
		request.addHeader("CONTENT-TYPE", "multipart/form-data; charset=UTF-8; boundary=" + boundaryString);
		request.addHeader("ACCEPT", "application/xml");
		com.garrinix.util.VideoUploader.getInstance().progressBar.setProgress(20);
		// got multipart string
		RequestBody body = 	buildMultipartBody(fileName, boundaryString, fis);
		com.garrinix.util.VideoUploader.getInstance().progressBar.setProgress(50);
		// With no body, the failure is reported with arg1 180 and no request is sent.
		if (body != null) {
			long contentLen = body.contentLength();
			DebugLog.logLong("PostSabaVideoRequest", "actual contentlen = " + contentLen);
			// Set from the assembled byte body, so it matches exactly what is posted.
			request.addHeader("Content-Length", "" + contentLen);
			request.post(body);
		} else {
			Message m = new Message();
			m.arg1 = 180;
			callback.handleMessage(m);
			return;
		}
		// uploadToken is used as the full request URL.
		request.url(uploadToken);
		Call call = MobileRequest.createHttpClient().newCall(request.build());
		try {
			// execute blocks the calling thread until the server answers, so this must not run on
			// Android's main thread.
			Response response = call.execute();
			int code = response.code();
			// When the response has no body, neither result code is sent.
			if (response.body() != null) {
				// string() reads the entire body and closes it.
				String responseBody = response.body().string();
				DebugLog.logLong("PostSabaVideoRequest", "response code = " + code + "\nresponse body = " + responseBody);
				// arg1 179 with the body is sent only from this branch. A non-success status
				// sends arg1 180 with no body.
				if (response.isSuccessful()) {
					Message m = new Message();
					m.obj = responseBody;
					m.arg1 = 179;
					callback.handleMessage(m);
				} else {
					Message m = new Message();
					m.arg1 = 180;
					callback.handleMessage(m);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			DebugLog.logLong("PostSabaVideoRequest", "upload failed -- " + e.getMessage());
			Message m = new Message();
			m.arg1 = 180;
			// Network failures during the call are reported with the same arg1 180 as a rejected
			// upload.
			callback.handleMessage(m);
		}
	}


}

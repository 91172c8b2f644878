/*
 * Wraps one HTTP connection behind methods for timeout, headers, request method, chunked
 * streaming, raw streams and response status, so each SabaFactory can supply its own transport.
 */
package com.garrinix.mdm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

/**
 * This interface is used to expose methods that are going be called by device specific layer
 *
 */
public interface SabaNetworkCommunication {

	void setReadTimeout(int readTimeout);

	/**
	 * These status-code getters let callers compare getResponseCode results without fixed numbers.
	 */
	int getNotFoundCode();

	int getInternalErrorCode();

	int getServiceUnavailableCode();

	void connect() throws IOException;

	void disconnect();

	/**
	 * Takes the target URL and SSL socket factory; doOutput and doInput choose whether a request
	 * body is sent and a response is read.
	 */
	void doConnection(URL url, SSLSocketFactory sslSocketFactory, boolean doOutput, boolean doInput) throws IOException;

	int getContentLength();

	String getErrorReason();

	InputStream getInputStream() throws IOException;

	OutputStream getOutputStream() throws IOException;

	int getResponseCode() throws IOException;

	int getUnauthorizedCode();

	void setChunkedStreamingMode(int chunkLength);

	void setHeader(String key, String value);

	void setRequestMethod(String method) throws ProtocolException;

	void write(byte[] chunk);
}

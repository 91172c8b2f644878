/*
 * Thin wrapper around one HttpURLConnection that doConnection creates and that the other methods
 * then configure, connect, write and read. Callers must call doConnection first, since every
 * method except connect and disconnect uses the connection without a null check. Settings such as
 * setHeader, setRequestMethod and setChunkedStreamingMode have to come before connect or the first
 * read or write, as HttpURLConnection requires.
 */
package com.garrinix.spc.common;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class NativeNetworkCommunication
{
	private HttpURLConnection urlConnection = null;

	public void connect() throws IOException
	{
		if (urlConnection != null) {
			urlConnection.connect();
		}
	}

	public void disconnect()
	{
		if (urlConnection != null) urlConnection.disconnect();
	}

	public void doConnection(URL url, SSLSocketFactory factory, boolean doOutput, boolean doInput) throws IOException
	{
		// The scheme test ignores case, and the socket factory is applied only to https
		// connections.
		if (url.getProtocol().toLowerCase().equals("https"))
		{
			HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
			httpsConnection.setSSLSocketFactory(factory);
			urlConnection = httpsConnection;
		}
		else {
			urlConnection = (HttpURLConnection) url.openConnection();
		}
		// Flags are set only when true, so passing false leaves the connection's own default.
		if (doInput) urlConnection.setDoInput(doInput);
		if (doOutput) urlConnection.setDoOutput(doOutput);
	}

	public int getContentLength()
	{
		return urlConnection.getContentLength();
	}

	/**
	 * Joins the error body's lines with no separator, and returns an empty string when there is no
	 * error stream.
	 */
	public String getErrorReason()
	{
		InputStream errorStream = urlConnection.getErrorStream();
		if (errorStream == null) return "";
		BufferedReader br = new BufferedReader(new InputStreamReader(errorStream));
		StringBuffer errorReason = new StringBuffer();
		String output;
		try {
			while ((output = br.readLine()) != null) 
			{
				errorReason.append(output);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return errorReason.toString();
	}

	public InputStream getInputStream() throws IOException
	{
		return urlConnection.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException
	{
		return urlConnection.getOutputStream();
	}

	/**
	 * Tries once more after an IOException and returns -1 if both calls fail.
	 */
	public int getResponseCode()
	{
		int responseCode = -1;
		try 
		{
			responseCode = urlConnection.getResponseCode();
		}
		catch (IOException exception) 
		{
			exception.printStackTrace();
			try 
			{
				responseCode = urlConnection.getResponseCode();
			} 
			catch (IOException e)
			{
				Log.e(NativeNetworkCommunication.class.getCanonicalName(), "again exception thrown");
				e.printStackTrace();
			}
		}
		return responseCode;
	}

	public void setChunkedStreamingMode(int chunkSize)
	{
		urlConnection.setChunkedStreamingMode(chunkSize);
	}

	public void setHeader(String key, String value)
	{
		urlConnection.setRequestProperty(key, value);
	}

	public void setReadTimeOut(int timeout)
	{
		urlConnection.setReadTimeout(timeout);
	}

	public void setRequestMethod(String method) throws ProtocolException
	{
		urlConnection.setRequestMethod(method);
	}

	/**
	 * Fetches the connection's output stream on each call; write errors are printed, not thrown.
	 */
	public void write(byte[] chunk)
	{
		try {
			urlConnection.getOutputStream().write(chunk);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
}

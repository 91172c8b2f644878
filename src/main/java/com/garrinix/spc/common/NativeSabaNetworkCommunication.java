/*
 * Adapts NativeNetworkCommunication to the SabaNetworkCommunication interface. Every request
 * method forwards to one wrapped instance created in the constructor, so the order that class
 * needs, with doConnection before anything else, holds here too. It also reports the HTTP status
 * codes that callers compare responses against.
 */
package com.garrinix.spc.common;

import com.garrinix.mdm.SabaNetworkCommunication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocketFactory;

/**
 * NativeSabaNetworkCommunication.java
 */
public class NativeSabaNetworkCommunication implements SabaNetworkCommunication
{
	private NativeNetworkCommunication mNativeNetworkCommunication = null;
	/**
	 * These codes are public and non-final, so the getters return whatever values the fields hold
	 * at call time.
	 */
	public static int Internal_error = 500;
	public static int Not_found=404;
	public static int Service_unavailable=503;
	
	/**
	 * Default constructor. creates the object of the class.
	 */
	public NativeSabaNetworkCommunication ()
	{
		mNativeNetworkCommunication = new NativeNetworkCommunication(); 
	}
	 @Override
	public void  setReadTimeout(int ReadOutTimeout)
	{
		mNativeNetworkCommunication.setReadTimeOut(ReadOutTimeout);
	}
	 
	 
	@SuppressWarnings("static-access")
	@Override
	public int getNotFoundCode()
	{
		return Not_found;
	}

	@SuppressWarnings("static-access")
	@Override
	public int getInternalErrorCode()
	{
		return Internal_error;
	}
	
	@SuppressWarnings("static-access")
	@Override
	public int getServiceUnavailableCode()
	{
		return Service_unavailable;
	}
	
	@Override
	public void connect() throws UnknownHostException, IOException 
	{
		mNativeNetworkCommunication.connect();
	}

	@Override
	public void disconnect() 
	{
		mNativeNetworkCommunication.disconnect();
	}

	@Override
	public void doConnection(URL url,SSLSocketFactory sslsocketFactory, boolean doOutput, boolean doInput) throws IOException
	{
		mNativeNetworkCommunication.doConnection(url,sslsocketFactory, doOutput, doInput);
	}

	@Override
	public int getContentLength()
	{
		return mNativeNetworkCommunication.getContentLength();
	}

	@Override
	public String getErrorReason() 
	{
 		return mNativeNetworkCommunication.getErrorReason();
	}

	@Override
	public InputStream getInputStream() throws IOException
	{
		return mNativeNetworkCommunication.getInputStream();
	}

	@Override
	public OutputStream getOutputStream() throws IOException 
	{
		return mNativeNetworkCommunication.getOutputStream();
	}

	/**
	 * Although declared to throw IOException, the delegate catches it and returns -1 after one
	 * retry.
	 */
	@Override
	public int getResponseCode() throws IOException 
	{
		return mNativeNetworkCommunication.getResponseCode();
	}
	
	@Override
	public int getUnauthorizedCode()
	{
		// Unlike the other codes, 401 is a literal rather than a field.
		return 401;
	}

	@Override
	public void setChunkedStreamingMode(int chunkLength) 
	{
		mNativeNetworkCommunication.setChunkedStreamingMode(chunkLength); 
	}

	@Override
	public void setHeader(String key, String value) 
	{
		mNativeNetworkCommunication.setHeader(key, value);
	}

	/**
	 * The parameter takes any method string, not only GET.
	 */
	@Override
	public void setRequestMethod(String GET) throws ProtocolException 
	{
		mNativeNetworkCommunication.setRequestMethod(GET);
	}

	/**
	 * Write failures are printed by the delegate rather than thrown to the caller.
	 */
	@Override
	public void write(byte[] chunk)
	{
		mNativeNetworkCommunication.write(chunk);
	}
}

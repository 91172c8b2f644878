package com.garrinix.spc.common;

import com.garrinix.mdm.SabaFile;
import com.garrinix.mdm.SabaFileInputStream;
import com.garrinix.mdm.SabaFileOutputStream;
import com.garrinix.util.DebugLog;
import com.garrinix.util.crypto.CipherFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.URI;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * NativeSabaFile is wrapper class around File itself. Since this is only a wrapper class it does not provide any new 
 * functionality or data members. The main parent interface of this class (SabaFile) is just attribute based and does not 
 * interfere with runtime of the application.
 */
public class NativeSabaFile extends File implements SabaFile
{
	/**
	 * Added to make class serializable
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Default Constructor
	 * @param filePath Path of the file
	 */
    public NativeSabaFile(String filePath)
    {
		super(filePath);
	}
    
    /**
     * Same Constructor as super class, To access super class method.
     * @param filePath
     * @param fileName
     */
    public NativeSabaFile(String filePath, String fileName)
    {
		super(filePath, fileName);
	}
    
    /**
     * Constructor as super class.
     * @param fileDir
     * @param fileName
     */
    public NativeSabaFile(File fileDir, String fileName)
    {
		super(fileDir, fileName);
	}
    
    /**
     * Constructor as super class.
     * @param filePath
     */
    public NativeSabaFile(URI filePath) {
		super(filePath);
	}
    
    /**
     * Recursive Method
     * @param dir : current directory 
     * @param dirName : name of the entries to be excluded from deleting
     * @return : true on success or when the directory cannot be listed, false other wise 
     */
    @Override
    public boolean deleteDirectory(SabaFile dir,String dirName) 
    {
    	if(dir.exists()) {
	        File[] files = dir.listFiles();
	        if(files == null) {
	            return true;
	        }
	        for(int i=0; i<files.length; i++) {
	            if(files[i].isDirectory()) {
	            	if (!files[i].getName().equals(dirName)) {
	            		deleteDirectory(new NativeSabaFile(files[i].getAbsolutePath()),dirName);
	            		DebugLog.logLong("NativeFile", "Deleted----->"+files[i].getAbsolutePath());
					}
	            } 
	            else {
	            	if (!files[i].getName().equals(dirName)) {
	            		files[i].delete();
	            		DebugLog.logLong("NativeFile", "Deleted----->"+files[i].getAbsolutePath());
					}
	            	
	            }
	        }
    	}
    	DebugLog.logLong("NativeFile", "Deleted----->"+dir.getAbsolutePath());
        return(dir.delete());
    }
    
	public String getSeperator()
	{
	    return File.separator;
	}
	
	/**
	 * Encrypt files with the content's key, as its download does, so the content's readers decrypt them
	 * @param encr_file : directory whose content files are encrypted
	 * @param key : key string of the content (its assignment id) used to encrypt files
	 */
	public void encryptExistingData(SabaFile encr_file,String key)
	{
		if(encr_file.exists()) {
	        File[] files = encr_file.listFiles();
	        if(files != null) 
	        {
	            for(int i=0; i<files.length; i++) 
	            {
	                if(files[i].isDirectory()) 
	                {
	                	encryptExistingData(new NativeSabaFile(files[i].getAbsolutePath()),key);
	                }
	                else 
	                {
	                	if(!files[i].getName().contains("content_encr")){
	                		if(files[i].getName().startsWith("content"))
	                		{
			                	String path = files[i].getAbsolutePath();
			                	int extensionIndex = path.lastIndexOf(".");
			                	if (extensionIndex <= path.lastIndexOf(File.separator)) {
			                		extensionIndex = path.length();
			                	}
			                	String encPath = path.substring(0, extensionIndex) + "_encr";
			                	String encr_path = encPath + path.substring(extensionIndex); //Encrypted file containing NAME + _encr. 
			                	encryptFile(path,encr_path,key);
			                	if (new File(encr_path).exists()) {
			                		files[i].delete();
			                		DebugLog.logLong("NativeSabaFile", "Deleted----->"+files[i].getAbsolutePath());
			                	}
	                		}
	                		else
	                		{
	                			if(!files[i].getName().startsWith("imsmanifest"))
	                			{
	                				DebugLog.logLong("NativeSabaFile", "Deleted----->"+files[i].getAbsolutePath());
	                				files[i].delete();
	                			}
	                			
	                		}
	                		
	                	}
	                	
	                }
	            }
	        }
    	}
	}
	public void encryptFile(String path,String encr_path, String key)
	{
		SabaFileInputStream fin = null;
		SabaFileOutputStream fout = null;
		CipherOutputStream cifos = null;
		boolean done = false;
		try
		{
			fin = new NativeSabaFileInputStream(path);

			Cipher cipher = CipherFactory.getCipher(CipherFactory.CipherMode.ENCRYPT, key);   // The key and IV the content's readers use 

			NativeSabaFile fileout = new NativeSabaFile(encr_path);
            fileout.setReadable(true, false);
			fout  = new NativeSabaFileOutputStream(fileout);
			cifos = fout.getCipherOutputStream(cipher);
			byte[] buffer = new byte[2048];
			int readBytes  = 0;

			// keep reading until no more data can be read
			while((readBytes = fin.read(buffer)) > 0)
			{
				cifos.write(buffer, 0, readBytes);
			}

			fin.close();
			fin = null;
			cifos.close();
			cifos = null;
		    fout.close();
		    fout = null;
            fileout.setReadable(true, false);
            done = true;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			try { if (fin != null) fin.close(); } catch (Exception ce) { }
			try { if (cifos != null) cifos.close(); } catch (Exception ce) { }
			try { if (fout != null) fout.close(); } catch (Exception ce) { }
			if (!done) {
				new File(encr_path).delete();
			}
		}
	}

	@Override
	public long getUseableSpace()
	{
		return getUsableSpace();
	}

	@Override
	public Writer getFileWriter() throws IOException
	{
		return new FileWriter(this);
	}
	
	@Override
	public SabaFile getFile()
	{
		return this;
	}

	@Override
	public OutputStream getOutputStream() throws FileNotFoundException
	{
		return new NativeSabaFileOutputStream(this);
	}

}

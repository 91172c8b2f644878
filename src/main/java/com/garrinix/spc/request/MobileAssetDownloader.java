/*
 * Downloads a zip of mobile assets into the app's files directory, unpacks it into a mobileAsset
 * folder and hands the unpacked manifest.json text to the handler given at construction.
 * encodeHeaderValue starts the work on the executor, and the steps run in order on that one
 * thread: download to mobileAsset.zip, unzip, then read the manifest. Download and unzip failures
 * are printed and not reported, so the handler may receive a manifest left on disk from before, or
 * null when none exists.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.AppshellConfiguration;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MobileAssetDownloader extends MobileRequest {
    /**
     * Only getServerUrl uses this handler, and it must be non-null by then.
     */
    private ResponseHandler resultCallback;

    public MobileAssetDownloader(ResponseHandler responseHandler) {
        this.resultCallback = responseHandler;
    }

    /**
     * Ensures the mobileAsset folder exists; mkdirs also creates any missing parent folders.
     */
    private void createAssetDirectory(String name) {
        File file = new File(AppshellConfiguration.getInstance().getFilesDirPath() + "/mobileAsset");
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    private void downloadAsset(String url) {
        okhttp3.Response response = null;
        FileOutputStream fileOutputStream = null;
        try {
            okhttp3.OkHttpClient client = createTlsHttpClient();
            okhttp3.Request.Builder requestBuilder = createRequestBuilder();
            requestBuilder.url(url);
            // The call runs synchronously, which is why the whole job runs on the executor thread
            // rather than the caller's.
            response = client.newCall(requestBuilder.build()).execute();
            // A non-2xx response writes nothing, so any existing mobileAsset.zip stays in place
            // for unzipAsset.
            if (response.isSuccessful()) {
                InputStream inputStream = response.body().byteStream();
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                byte[] buffer = new byte[1024];
                fileOutputStream = new FileOutputStream(new File(AppshellConfiguration.getInstance().getFilesDirPath() + "/mobileAsset.zip"));
                while (true) {
                    int read = dataInputStream.read(buffer);
                    // With a 1024-byte buffer, read returns at least 1 until the body ends, and
                    // then returns -1, which ends the loop.
                    if (read > 0) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileOutputStream.close();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // closeQuietly makes the second close harmless after the normal return, and it still
            // releases the file and the response body when an exception occurs.
            org.apache.commons.io.IOUtils.closeQuietly(fileOutputStream);
            org.apache.commons.io.IOUtils.closeQuietly(response);
        }
    }

    private void unzipAsset() {
        ZipInputStream zipInputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(AppshellConfiguration.getInstance().getFilesDirPath() + "/mobileAsset.zip");
            zipInputStream = new ZipInputStream(fileInputStream);
            // The trailing separator keeps a sibling such as mobileAssetX from passing the prefix
            // check below.
            String assetDirPath = new File(AppshellConfiguration.getInstance().getFilesDirPath() + "/mobileAsset").getCanonicalPath() + File.separator;
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    zipInputStream.close();
                    return;
                } else if (nextEntry.isDirectory()) {
                    createAssetDirectory(nextEntry.getName());
                } else {
                    // For an entry named ../x, the canonical path is x in the files directory,
                    // which lacks the prefix, so that entry is skipped.
                    File file = new File(AppshellConfiguration.getInstance().getFilesDirPath() + "/mobileAsset/" + nextEntry.getName());
                    // Skip entries that would land outside the asset folder
                    if (!file.getCanonicalPath().startsWith(assetDirPath)) {
                        continue;
                    }
                    // Parent folders are created for entries whose directory entry came later or
                    // was absent; FileOutputStream creates or truncates the file itself.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        // Copies only the current entry, because the zip stream reports end of
                        // input at the entry's end.
                        org.apache.commons.io.IOUtils.copy(zipInputStream, fileOutputStream);
                        zipInputStream.closeEntry();
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(zipInputStream);
        }
    }

    /**
     * With a null url, only the manifest already on disk is read. The caller returns at once, and
     * the handler is called later on the executor thread.
     */
    public void encodeHeaderValue(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String assetUrl = url;
                if (assetUrl != null) {
                    MobileAssetDownloader.this.downloadAsset(assetUrl);
                    MobileAssetDownloader.this.unzipAsset();
                }
                MobileAssetDownloader.this.getServerUrl();
            }
        });
    }

    /**
     * A missing manifest yields onResult(null). Otherwise the file is memory-mapped and decoded
     * with the platform default charset.
     */
    private void getServerUrl() {
        File file = new File(AppshellConfiguration.getInstance().getFilesDirPath() + "/mobileAsset/manifest.json");
        String manifest = null;
        if (file.exists()) {
            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fileInputStream = null;
            }
            try {
                FileChannel channel = fileInputStream.getChannel();
                MappedByteBuffer map = null;
                try {
                    map = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                manifest = Charset.defaultCharset().decode(map).toString();
            } finally {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        this.resultCallback.onResult(manifest);
    }
}

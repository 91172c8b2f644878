/*
 * Passes the file names and destination directory straight to the MobileRequest constructor and
 * adds no behaviour of its own.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;

import java.io.File;

public class FileRequest extends MobileRequest {

    public FileRequest(String[] filenames, File destinationDir) {
        super(filenames, destinationDir);
    }
}

package com.garrinix.spc.request;

import app.network.cookies.ApiRequest;

import java.io.File;

/**
 * Hands the file names and the destination directory to the superclass unchanged.
 */
public class FileRequest extends ApiRequest {

    public FileRequest(String[] filenames, File destinationDir) {
        super(filenames, destinationDir);
    }
}

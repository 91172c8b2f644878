/*
 * Holds a connection's host, port and username as plain fields with accessors. toString makes a
 * new Gson on each call and returns the fields as JSON, such as {"host":"h","port":22}. Gson's
 * default drops null fields, so an unset username is left out.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

public class ConnectionInfo {
    private String host;
    private int port;
    private String username;

    public String getUsername() {
        return this.username;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public void setSettings(JsonModel jsonObject) {
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRetries(int retries) {
    }
}

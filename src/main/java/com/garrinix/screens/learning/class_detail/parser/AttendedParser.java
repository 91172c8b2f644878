/*
 * Reads the hasAttended flag from a JSON body, returning false whenever parsing or the lookup
 * throws.
 */
package com.garrinix.screens.learning.class_detail.parser;

import app.network.resource.Parser;

import com.garrinix.spc.model.JsonUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class AttendedParser implements Parser<Boolean> {

    @NotNull
    public Boolean parse(@NotNull String json){
        Intrinsics.checkParameterIsNotNull(json, "json");
        boolean attended;
        try {
            JSONObject jOBJ = new JSONObject(json);
            // The result for a missing key is whatever JsonUtils.getBooleanValue returns for it,
            // or false if that call throws.
            attended = JsonUtils.getBooleanValue("hasAttended", jOBJ);
        } catch (Exception ex){
            attended = false;
        }
        return attended;
    };
}

package com.garrinix.screens.learning.class_detail.parser;

import app.checklist.SabaMessage;
import app.network.resource.Parser;

import com.garrinix.spc.model.OrderDetail;
import com.garrinix.spc.model.DropOrderDetail;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Turns a response body into a SabaMessage whose tags depend on the type given at construction.
 * Types 140 and 367 parse a DropOrderDetail and tag what and arg1 with 72. Type 148 wraps the body
 * in an OrderDetail and tags it 51, or 52 on error. Any other type gets an empty message.
 */
public final class EnrollmentResultParser implements Parser<SabaMessage> {
    private final short type;
    @NotNull
    public SabaMessage parse(@NotNull String json){
        Intrinsics.checkParameterIsNotNull(json, "json");
        switch(type){
            case 140:
            {

                SabaMessage msg = new SabaMessage();
                try
                {
                    DropOrderDetail orderDetail = new DropOrderDetail();
                    orderDetail.parseOrderDetails(json,type);
                    msg.setObj(orderDetail);
                    msg.setWhat(72);
                    msg.setArg1(72);
                    return msg;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                // Reached only if parsing throws; the caller then gets a message with nothing set.
                return new SabaMessage();
            }
            case 148:
            {
                SabaMessage msg = new SabaMessage();
                try
                {
                    // Only the exact body "ErrorMessage" counts as an error here; it yields 52
                    // with a null obj.
                    if(json.equals("ErrorMessage"))
                    {
                        msg.setWhat(52);
                        msg.setArg1(52);
                        msg.setObj(null);
                        return msg;
                    }
                    msg.setWhat(51);
                    msg.setArg1(51);
                    msg.setArg2(type);
                    msg.setObj(wrapJson(json));
                    return msg;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                // Reached only if building the 148 message throws; the caller then gets a message
                // with nothing set.
                return new SabaMessage();
            }
            case 367:
            {
                SabaMessage msg = new SabaMessage();
                try
                {
                    DropOrderDetail orderDetail = new DropOrderDetail();
                    orderDetail.parseOrderDetails(json,type);
                    msg.setObj(orderDetail);
                    msg.setWhat(72);
                    msg.setArg1(72);
                    return msg;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                // Reached only if parsing throws; the caller then gets a message with nothing set.
                return new SabaMessage();
            }
            default:
                return new SabaMessage();
        }
    };
    private final OrderDetail wrapJson(String json) {
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.parseOrderDetail(json);
        return orderDetail;
    }
    public EnrollmentResultParser(short type){
        this.type = type;

    }
}

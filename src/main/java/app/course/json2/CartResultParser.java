/*
 * Turns a cart or order response string into a SabaMessage whose fields depend on the request kind
 * fixed at construction. The literal "ErrorMessage" gives a message with what and arg1 set to 52
 * and no payload. Kind 146 gives what and arg1 51 without reading the JSON. Kinds 145, 147 and 144
 * attach an OrderSummary, an OrderDetail or a registration id string.
 */
package app.course.json2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.checklist.SabaMessage;
import app.network.resource.Parser;

import com.garrinix.spc.model.OrderDetail;
import com.garrinix.spc.model.OrderSummary;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * To parse the cart result response
 */
public final class CartResultParser implements Parser<SabaMessage> {

    /**
     * Set once in the constructor and used in parse both to choose how the payload is read and as
     * arg2.
     */
    private final int kind;

    public CartResultParser(int kind) {
        this.kind = kind;
    }

    private final OrderSummary buildOrderSummary(String json) {
        OrderSummary summary = new OrderSummary();
        summary.parseOrderSummary(json);
        return summary;
    }

    private final OrderDetail buildOrderDetail(String json) {
        OrderDetail detail = new OrderDetail();
        detail.parseOrderDetail(json);
        return detail;
    }

    /**
     * Reads orderItems as a two-element list wrapper and takes the first item of its element 1.
     * For {"orderItems":["list",[{"registration":{"id":"r1"}}]]} it returns "r1". Any missing key
     * or bad index is caught, and the result is "".
     */
    private final String extractRegistrationId(String json) {
        String output = "";
        try {
            JSONObject j = new JSONObject(json);
            JSONArray orderItems = j.getJSONArray("orderItems");
            JSONArray second = orderItems.getJSONArray(1);
            JSONObject firsObj = second.getJSONObject(0);
            String id = firsObj.getJSONObject("registration").getString("id");
            output = id;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    @NotNull
    @Override
    public SabaMessage parse(@NotNull String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // This check comes before the kind, so an error string is never parsed as JSON.
        if (Intrinsics.areEqual(json, "ErrorMessage")) {
            SabaMessage message = new SabaMessage();
            message.setWhat(52);
            message.setArg1(52);
            message.setObj((Object) null);
            return message;
        } else if (this.kind == 146) {
            SabaMessage message = new SabaMessage();
            message.setWhat(51);
            message.setArg1(51);
            message.setArg2(this.kind);
            return message;
        }
        SabaMessage message = new SabaMessage();
        try {
            // what, arg1 and arg2 are set before the payload is built, so if a builder throws, the
            // message still reports 51 with no obj.
            message.setWhat(51);
            message.setArg1(51);
            message.setArg2(this.kind);
            // the request kind decides how the response payload is read
            switch (this.kind) {
                case 145:
                    message.setObj(this.buildOrderSummary(json));
                    break;
                case 147:
                    message.setObj(this.buildOrderDetail(json));
                    break;
                case 144:
                    message.setObj(this.extractRegistrationId(json));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return message;
    }
}

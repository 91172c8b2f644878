/*
 * Holds a message's what code, two int arguments, an object and a Bundle, with a getter and setter
 * for each. It compares, hashes and prints by all five values, so two holders with the same
 * contents are equal.
 */
package app.checklist;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Message holder with what, arg1, arg2, obj and data fields
 */
public final class SabaMessage {
    private int what;
    private int arg1;
    private int arg2;
    private Object obj;
    private Bundle data;

    public final void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public final void setArg2(int arg2) {
        this.arg2 = arg2;
    }

    public final void setWhat(int what) {
        this.what = what;
    }

    public final int getArg1() {
        return this.arg1;
    }

    public final int getWhat() {
        return this.what;
    }

    public final int getArg2() {
        return this.arg2;
    }

    public final Bundle getData() {
        return this.data;
    }

    public final Object getObj() {
        return this.obj;
    }

    public final void setObj(Object obj) {
        this.obj = obj;
    }

    public final void setData(Bundle data) {
        this.data = data;
    }

    public SabaMessage(int what, int arg1, int arg2, Object obj, Bundle data)
    {
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.obj = obj;
        this.data = data;
    }

    // Each set bit in defaults replaces the matching argument with its default (-1 or null)
    public SabaMessage(int what, int arg1, int arg2, Object obj, Bundle data, int defaults, DefaultConstructorMarker marker)
    {
        // Example: defaults 5 has bits 1 and 4 set, so what and arg2 become -1 while arg1, obj and
        // data are kept.
        this((defaults & 1) != 0 ? -1 : what, (defaults & 2) != 0 ? -1 : arg1, (defaults & 4) != 0 ? -1 : arg2,
                (defaults & 8) != 0 ? null : obj, (defaults & 0x10) != 0 ? null : data);
    }

    /**
     * 31 sets all five default bits, so the zeros and nulls passed here are ignored: what, arg1
     * and arg2 become -1, and obj and data become null.
     */
    public SabaMessage()
    {
        this(0, 0, 0, null, null, 31, null);
    }

    public final boolean equals(Object other) {
        // The same reference is equal at once; otherwise the three ints must match, and obj and
        // data are compared by their own equals, with two nulls counting as equal.
        if(this != other) {
            boolean result = false;
            if(!(other instanceof SabaMessage)) {
                return result;
            }

            SabaMessage message = (SabaMessage)other;
            if(this.what != message.what || this.arg1 != message.arg1 || this.arg2 != message.arg2 || !Intrinsics.areEqual(this.obj, message.obj) || !Intrinsics.areEqual(this.data, message.data)) {
                return result;
            }
        }

        return true;
    }

    public final int hashCode() {
        // Example: what 1, arg1 2, arg2 3, with obj and data null, gives ((1*31+2)*31+3)*31 =
        // 31806, then 31806*31 = 985986.
        int result = ((this.what * 31 + this.arg1) * 31 + this.arg2) * 31;
        int objHash = this.obj != null?this.obj.hashCode():0;
        result = (result + objHash) * 31;
        int dataHash = this.data != null?this.data.hashCode():0;
        return result + dataHash;
    }

    public final String toString() {
        return "SabaMessage(what=" + this.what + ", arg1=" + this.arg1 + ", arg2=" + this.arg2 + ", obj=" + this.obj + ", data=" + this.data + ")";
    }
}

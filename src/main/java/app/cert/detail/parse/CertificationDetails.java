/*
 * Holds the three parsed parts of a certification's details (curriculum, basic and registration)
 * so callers can store and read them together, and renders itself as JSON through Gson.
 */
package app.cert.detail.parse;

import com.google.gson.Gson;
import com.garrinix.spc.model.EnrollmentSummary;
import com.garrinix.spc.model.GroupedItems;
import com.garrinix.spc.model.OfferingDetail;

import kotlin.jvm.internal.Intrinsics;

public final class CertificationDetails {
    private EnrollmentSummary curriculumDetail;

    private OfferingDetail basicDetail;

    private GroupedItems registrationDetail;

    public final void setCurriculumDetail(EnrollmentSummary certCurrDetailBean) {
        Intrinsics.checkParameterIsNotNull(certCurrDetailBean, "certCurrDetailBean");
        this.curriculumDetail = certCurrDetailBean;
    }

    /**
     * Each getter throws a NullPointerException if it runs before its setter; the setters reject
     * null, so a field that has been set stays non-null.
     */
    public final EnrollmentSummary getCurriculumDetail() {
        EnrollmentSummary enrollmentSummary = this.curriculumDetail;
        if (enrollmentSummary == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return enrollmentSummary;
    }

    public final GroupedItems getRegistrationDetail() {
        GroupedItems groupedItems = this.registrationDetail;
        if (groupedItems == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return groupedItems;
    }

    @Override
    public String toString() {
        // Gson serializes the three fields by reflection and, by default, leaves out any that are
        // still null.
        String json = new Gson().toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }

    public final void setBasicDetail(OfferingDetail certBasicDetailBean) {
        Intrinsics.checkParameterIsNotNull(certBasicDetailBean, "certBasicDetailBean");
        this.basicDetail = certBasicDetailBean;
    }

    public final OfferingDetail getBasicDetail() {
        OfferingDetail offeringDetail = this.basicDetail;
        if (offeringDetail == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return offeringDetail;
    }

    public final void setRegistrationDetail(GroupedItems certRegistrationBean) {
        Intrinsics.checkParameterIsNotNull(certRegistrationBean, "certRegistrationBean");
        this.registrationDetail = certRegistrationBean;
    }
}

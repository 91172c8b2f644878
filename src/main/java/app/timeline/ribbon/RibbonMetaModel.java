/*
 * Models the LXP home's ribbon feed as Gson reads it. The outer object holds the ribbon list and
 * an untyped progress map. Each RibbonMeta takes its endpoint, id, interest name and type from the
 * JSON keys on its fields. Items and cell type have setters to fill them in after parsing, while
 * endpointPaginated is set only through a constructor. Two bitmask entry points build ribbons with
 * some values defaulted or kept, and equals and hashCode cover all seven fields, mutable ones
 * included.
 */
package app.timeline.ribbon;

import app.lxp.adapter.RibbonParentAdapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

/**
 * The LXP home's ribbon list as the server sends it: one RibbonMeta per ribbon, plus the user's
 * progress info.
 */
public final class RibbonMetaModel {
    @SerializedName("ribbonMeta")
    private final List<RibbonMeta> ribbonMeta;
    /**
     * Values are plain Objects, so a reader has to check or cast each one.
     */
    @SerializedName("userProgressInfo")
    private final Map<String, Object> userProgressInfo;

    /**
     * Both arguments are stored as given, with no null check, so the getters return these same
     * list and map objects.
     */
    public RibbonMetaModel(List<RibbonMeta> ribbonMeta, Map<String, Object> userProgressInfo) {
        this.ribbonMeta = ribbonMeta;
        this.userProgressInfo = userProgressInfo;
    }

    public final List<RibbonMeta> getRibbonMeta() {
        return this.ribbonMeta;
    }

    public final Map<String, Object> getUserProgressInfo() {
        return this.userProgressInfo;
    }

    /**
     * One ribbon: where its content comes from, and, once loaded, its items and the cell type they
     * are shown with.
     */
    public static final class RibbonMeta {
        @SerializedName("endpoint")
        private final String endpoint;
        @SerializedName("ribbonID")
        private final String ribbonID;
        @SerializedName("interestName")
        private final String interestName;
        @SerializedName("ribbonType")
        private final String ribbonType;
        /**
         * Null until setLxpItems runs, unless a constructor passed items in; setLxpItems replaces
         * the whole list.
         */
        private List<LxpContentModel> lxpItems;
        private RibbonParentAdapter.ViewType cellType;
        /**
         * Final and with no JSON key, so it holds whatever the constructor received.
         */
        private final String endpointPaginated;

        public RibbonMeta(String endpoint, String ribbonID, String interestName, String ribbonType, List<LxpContentModel> lxpItems, RibbonParentAdapter.ViewType cellType, String endpointPaginated) {
            this.endpoint = endpoint;
            this.ribbonID = ribbonID;
            this.interestName = interestName;
            this.ribbonType = ribbonType;
            this.lxpItems = lxpItems;
            this.cellType = cellType;
            this.endpointPaginated = endpointPaginated;
        }

        // Default-argument constructor: bit 16 leaves lxpItems null and bit 32 starts the cell as
        // a shimmer.
        public RibbonMeta(String endpoint, String ribbonID, String interestName, String ribbonType, List<LxpContentModel> lxpItems, RibbonParentAdapter.ViewType cellType, String endpointPaginated, int mask, DefaultConstructorMarker marker) {
            // Example: mask 48 (16 + 32) passes null items and SHIMMER whatever lxpItems and
            // cellType were given; mask 0 passes all seven arguments through, and other bits have
            // no effect here.
            this(endpoint, ribbonID, interestName, ribbonType, (mask & 16) != 0 ? null : lxpItems, (mask & 32) != 0 ? RibbonParentAdapter.ViewType.SHIMMER : cellType, endpointPaginated);
        }

        public final String getEndpoint() {
            return this.endpoint;
        }

        public final String getRibbonID() {
            return this.ribbonID;
        }

        public final String getInterestName() {
            return this.interestName;
        }

        public final String getRibbonType() {
            return this.ribbonType;
        }

        public final List<LxpContentModel> getLxpItems() {
            return this.lxpItems;
        }

        public final void setLxpItems(List<LxpContentModel> lxpItems) {
            this.lxpItems = lxpItems;
        }

        public final RibbonParentAdapter.ViewType getCellType() {
            return this.cellType;
        }

        public final void setCellType(RibbonParentAdapter.ViewType cellType) {
            this.cellType = cellType;
        }

        public final String getEndpointPaginated() {
            return this.endpointPaginated;
        }

        // Default-argument bridge for copy: each set bit in mask keeps the current field value.
        public static RibbonMeta copy$default(RibbonMeta meta, String endpoint, String ribbonID, String interestName, String ribbonType, List<LxpContentModel> lxpItems, RibbonParentAdapter.ViewType cellType, String endpointPaginated, int mask, Object marker) {
            // Bits 1 to 64 map to the seven fields in constructor order. For example, mask 127
            // returns a ribbon equal to meta, and mask 32 takes everything from the arguments
            // except the cell type, which comes from meta.
            return new RibbonMeta((mask & 1) != 0 ? meta.endpoint : endpoint, (mask & 2) != 0 ? meta.ribbonID : ribbonID,
                    (mask & 4) != 0 ? meta.interestName : interestName, (mask & 8) != 0 ? meta.ribbonType : ribbonType,
                    (mask & 16) != 0 ? meta.lxpItems : lxpItems, (mask & 32) != 0 ? meta.cellType : cellType,
                    (mask & 64) != 0 ? meta.endpointPaginated : endpointPaginated);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RibbonMeta)) {
                return false;
            }
            RibbonMeta other = (RibbonMeta) o;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the
            // item lists compare element by element; cellType is compared by reference.
            return Intrinsics.areEqual(endpoint, other.endpoint) && Intrinsics.areEqual(ribbonID, other.ribbonID)
                    && Intrinsics.areEqual(interestName, other.interestName) && Intrinsics.areEqual(ribbonType, other.ribbonType)
                    && Intrinsics.areEqual(lxpItems, other.lxpItems) && cellType == other.cellType
                    && Intrinsics.areEqual(endpointPaginated, other.endpointPaginated);
        }

        @Override
        public int hashCode() {
            // Objects.hash mixes the same seven fields that equals compares, with null counting as
            // 0, so setLxpItems or setCellType changes the hash of a ribbon already used as a set
            // entry or map key.
            return java.util.Objects.hash(endpoint, ribbonID, interestName, ribbonType, lxpItems, cellType, endpointPaginated);
        }
    }
}

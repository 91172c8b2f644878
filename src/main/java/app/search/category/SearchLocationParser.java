/*
 * Converts a paged location lookup response into a FilterList of FilterBeanRight entries, each
 * carrying a record's uiname as its name and its id as its id. The raw text is first rewritten to
 * strip typed list wrappers, then Gson maps it onto the private SearchLocationBean tree, of which
 * parse reads only the data records. Malformed JSON is not caught here, so Gson's exception
 * reaches the caller.
 */
package app.search.category;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garrinix.screens.filter.beans.FilterBeanRight;

import app.network.resource.Parser;
import app.search.model2.FilterList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class SearchLocationParser implements Parser<FilterList> {
  @Override public FilterList parse(String json) {
    // The rewrite applies to the whole text: removing "list", and then collapsing double brackets
    // turns "data":["list",[{...}]] into "data":[{...}]. Any other nested [[ or ]] in the response
    // is flattened the same way.
    String str =
        StringsKt.replace(StringsKt.replace(StringsKt.replace(json, "\"list\",", "", false), "[[", "[", false), "]]", "]", false);
    Object fromJson = new Gson().fromJson(str, SearchLocationBean.class);
    SearchLocationBean searchLocationBean = (SearchLocationBean) fromJson;
    FilterList filterList = new FilterList();
    List<SearchLocationBean.Data> list = searchLocationBean.getData();
    // Without a data array the FilterList is returned with no filters set; null records are
    // skipped, and records lacking uiname or id leave those fields at their defaults.
    if (list != null) {
      ArrayList<FilterBeanRight> searchList = new ArrayList<>();
      int i = list.size();
      for (int i2 = 0; i2 < i; i2++) {
        SearchLocationBean.Data data = list.get(i2);
        if (data != null) {
          FilterBeanRight searchBean = new FilterBeanRight();
          String uiname = data.getUiname();
          if (uiname != null) {
            searchBean.setName(uiname);
          }
          String id2 = data.getId();
          if (id2 != null) {
            searchBean.setId(id2);
          }
          searchList.add(searchBean);
        }
      }
      filterList.setFilters(searchList);
    }

    return filterList;
  }

  /**
   * Gson target for the whole response; currentPage, isLastPage and metadataDTO are filled but
   * only read by equals, hashCode and toString.
   */
  private static final class SearchLocationBean {
    @SerializedName("data") private List<Data> data;

    @SerializedName("currentPage") private Integer currentPage;

    @SerializedName("isLastPage") private Boolean isLastPage;

    @SerializedName("metadataDTO") private MetadataDTO metadataDTO;

    public final List<Data> getData() {
      return data;
    }

    @Override public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof SearchLocationBean)) {
        return false;
      }
      SearchLocationBean searchLocationBean = (SearchLocationBean) other;
      // Each field is compared null-safely through Intrinsics.areEqual, returning false at the
      // first difference.
      return (!Intrinsics.areEqual(currentPage, searchLocationBean.currentPage)) ? false
          : (!Intrinsics.areEqual(data, searchLocationBean.data)) ? false
              : (!Intrinsics.areEqual(isLastPage, searchLocationBean.isLastPage)) ? false
                  : Intrinsics.areEqual(metadataDTO, searchLocationBean.metadataDTO);
    }

    /**
     * Folds currentPage, data, isLastPage and metadataDTO in that order as h = h*31 + field hash,
     * with null counting as 0, so an all-null bean hashes to 0 and equal beans hash alike.
     */
    @Override public int hashCode() {
      Integer num = currentPage;
      int i = num != null ? num.hashCode() : 0;

      int i2 = 31 * i;
      List<Data> list = data;
      int hashCode = (i2 + (list != null ? list.hashCode() : 0)) * 31;
      Boolean bool = isLastPage;
      int i3 = (hashCode + (bool != null ? bool.hashCode() : 0)) * 31;
      MetadataDTO metadata = metadataDTO;
      return i3 + (metadata != null ? metadata.hashCode() : 0);
    }

    @Override public String toString() {
      return "SearchLocationBean(currentPage=" + currentPage + ", data=" + data + ", isLastPage=" + isLastPage + ", metadataDTO=" + metadataDTO + ")";
    }

    /**
     * The callback and select hooks are typed as plain objects, so Gson fills them with generic
     * maps, lists or primitives depending on the JSON shape.
     */
    public static final class MetadataDTO {
      @SerializedName("headers") private List<String> headers;

      @SerializedName("callbackFn") private Object callbackFn;

      @SerializedName("onpostselect") private Object onpostselect;

      @SerializedName("onpreselect") private Object onpreselect;

      @Override public boolean equals(Object other) {
        if (this == other) {
          return true;
        }
        if (!(other instanceof MetadataDTO)) {
          return false;
        }
        MetadataDTO metadataDTO = (MetadataDTO) other;
        return (!Intrinsics.areEqual(callbackFn, metadataDTO.callbackFn)) ? false
            : (!Intrinsics.areEqual(headers, metadataDTO.headers)) ? false
                : (!Intrinsics.areEqual(onpostselect, metadataDTO.onpostselect)) ? false : Intrinsics.areEqual(onpreselect, metadataDTO.onpreselect);
      }

      /**
       * Same 31-based fold over callbackFn, headers, onpostselect and onpreselect, in the order
       * equals compares them.
       */
      @Override public int hashCode() {
        int i;
        Object obj = callbackFn;
        if (obj != null) {
          i = obj.hashCode();
        } else {
          i = 0;
        }
        int i2 = 31 * i;
        List<String> list = headers;
        int hashCode = (i2 + (list != null ? list.hashCode() : 0)) * 31;
        Object obj2 = onpostselect;
        int hashCode2 = (hashCode + (obj2 != null ? obj2.hashCode() : 0)) * 31;
        Object obj3 = onpreselect;
        return hashCode2 + (obj3 != null ? obj3.hashCode() : 0);
      }

      @Override public String toString() {
        return "MetadataDTO(callbackFn=" + callbackFn + ", headers=" + headers + ", onpostselect=" + onpostselect + ", onpreselect=" + onpreselect
            + ")";
      }
    }

    public static final class Data {
      @SerializedName("displayColumns") private List<String> displayColumns;

      @SerializedName("id") private String id;

      @SerializedName("uiname") private String uiname;

      @SerializedName("@type") private String type;

      public final String getId() {
        return id;
      }

      public final String getUiname() {
        return uiname;
      }

      @Override public boolean equals(Object other) {
        if (this == other) {
          return true;
        }
        if (!(other instanceof Data)) {
          return false;
        }
        Data data = (Data) other;
        return (!Intrinsics.areEqual(type, data.type)) ? false
            : (!Intrinsics.areEqual(displayColumns, data.displayColumns)) ? false
                : (!Intrinsics.areEqual(id, data.id)) ? false : Intrinsics.areEqual(uiname, data.uiname);
      }

      /**
       * Fold order is type, displayColumns, id, uiname; i starts at 0 so a null uiname adds
       * nothing to the final sum.
       */
      @Override public int hashCode() {
        String str = type;
        int i = 0;
        int i2;
        if (str != null) {
          i2 = str.hashCode();
        } else {
          i2 = 0;
        }
        int i3 = 31 * i2;
        List<String> list = displayColumns;
        int hashCode = (i3 + (list != null ? list.hashCode() : 0)) * 31;
        String str2 = id;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = uiname;
        if (str3 != null) {
          i = str3.hashCode();
        }
        return hashCode2 + i;
      }

      @Override public String toString() {
        return "Data(type=" + type + ", displayColumns=" + displayColumns + ", id=" + id + ", uiname=" + uiname + ")";
      }
    }
  }
}

/*
 * Turns a search response into SearchResultBean objects in two passes. The first pass walks the
 * rows at results[1], pairing each row's colNames with the values at resultSet[1] into a
 * column-to-text map, and records per row whether any of its groupRecords is device compatible.
 * The second pass resolves each row's resource type, with LXPCONTENT resolved by format number,
 * drops types the configuration does not support, and fills a bean from the column map. Row
 * positions from the first pass index the compatibility map in the second, so the two stay
 * aligned. Any uncaught exception is printed and parse returns null.
 */
package app.search.category;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.util.AppshellConfiguration;

import app.network.resource.Parser;
import app.search.model2.SearchResultBean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchResultParser implements Parser<ArrayList<SearchResultBean>> {
  /**
   * Markers stored per row in the compatibility map; UNKNOWN means the row had an empty
   * groupRecords array, which leaves the decision to the row's own ios_compatibility column.
   */
  private final String unknownValue = "UNKNOWN";

  private final String trueValue = "TRUE";

  private final String falseValue = "FALSE";

  private final String iosCompatibilityKey = "ios_compatibility";

  @Override public ArrayList<SearchResultBean> parse(String json) {
    ArrayList<SearchResultBean> searchList = new ArrayList<>();
    try {
      JsonParser parser = new JsonParser();
      JsonElement jsonElement = parser.parse(json);
      JsonObject jsonObject = jsonElement.getAsJsonObject();
      // Stays null when results is absent, leaving both lists empty so parse returns an empty
      // list.
      JsonArray sRowsA = null;
      if (jsonObject != null) {
        JsonElement element = jsonObject.get("results");
        if (element != null) {
          JsonArray sResultsA = element.getAsJsonArray();
          if (sResultsA != null) {
            JsonElement jo = sResultsA.get(1);
            if (jo != null) {
              sRowsA = jo.getAsJsonArray();
            }
          }
        }
      }
      ArrayList<HashMap<String, String>> searchResultList = new ArrayList<>();

      // Column position of ios_compatibility, used to read it from groupRecords
      int groupRecordPosition = -1;

      // Keeps the device compatibility of each search row by its position
      HashMap<Integer, String> iosCompatibilityPositionMap = new HashMap<Integer, String>();

      if (sRowsA != null) {
        // pos counts every row, including rows whose column map is empty, so it equals the row's
        // index in searchResultList and later matches searchListIndex.
        int pos = 0;
        for (JsonElement sR : sRowsA) {
          JsonObject so = sR.getAsJsonObject();

          JsonObject sOC = null;
          JsonArray sCA = null;
          if (so != null) {
            JsonElement e = so.get("vals");
            if (e != null) {
              sOC = e.getAsJsonObject();
            }
          }
          if (sOC != null) {
            JsonElement e = sOC.get("colNames");
            if (e != null) {
              sCA = e.getAsJsonArray();
            }
          }
          JsonArray sRA = null;
          if (sOC != null) {
            JsonElement e = sOC.get("resultSet");
            if (e != null) {
              JsonArray resultArray = e.getAsJsonArray();
              if (resultArray != null) {
                JsonElement e1 = resultArray.get(1);
                if (e1 != null) {
                  sRA = e1.getAsJsonArray();
                }
              }
            }
          }

          HashMap<String, String> sMRel = new HashMap<>();
          if (sCA != null) {
            Iterator iterator = sCA.iterator();
            int cnt = 0;
            while (iterator.hasNext()) {
              JsonElement e = (JsonElement) iterator.next();
              String key = e.getAsString();
              // Values are matched to column names by index; a missing resultSet stores null for
              // every column, and fewer values than names makes get throw, ending the whole parse
              // with null. A JSON null is neither primitive, object nor array, so it also stores
              // null.
              JsonElement value = sRA != null ? sRA.get(cnt) : null;
              String resultValue = null;
              if (value instanceof JsonPrimitive) {
                JsonPrimitive sCrrPOC = (JsonPrimitive) value;
                String strValue = sCrrPOC.getAsString();
                resultValue = strValue;
              } else if (value instanceof JsonObject || value instanceof JsonArray) {
                // Objects and arrays keep their JSON text so later steps can reparse fields such
                // as fileSize, rating and the dates.
                resultValue = value.toString();
              }
              sMRel.put(key, resultValue);
              if (Intrinsics.areEqual(key, iosCompatibilityKey)) {
                // The position is not reset per row, so a later row without this column reuses the
                // last one seen; while it is still -1, reading groupRecords throws and is caught
                // below, leaving no map entry for that row.
                groupRecordPosition = cnt;
              }
              ++cnt;
            }
          }
          searchResultList.add(sMRel);

          // Failures here are confined to this row, so one malformed groupRecords does not drop
          // the whole search.
          try {
            JsonArray iosRecA = null;
            JsonElement je = null;
            if (sOC != null) {
              JsonElement element = sOC.get("groupRecords");
              if (element != null) {
                JsonArray jsonArray = element.getAsJsonArray();
                if (jsonArray != null) {
                  je = jsonArray.get(1);
                  if (je != null) {
                    iosRecA = je.getAsJsonArray();
                  }
                }
              }
            }
            Integer iosRecLen = iosRecA != null ? iosRecA.size() : null;
            if (iosRecLen != null && iosRecLen > 0) {
              // Loop is done to see if we get atleast once compatible for device reading groupRecords
              for (int i2 = 0; i2 <= iosRecLen - 1; i2++) {
                JsonArray sIRA = null;
                JsonElement sIR = iosRecA.get(i2);
                if (sIR != null) {
                  JsonObject babySOC = sIR.getAsJsonObject();
                  if (babySOC != null) {
                    JsonElement element = babySOC.get("resultSet");
                    if (element != null) {
                      JsonArray babyJsonArray = element.getAsJsonArray();
                      if (babyJsonArray != null) {
                        JsonElement jElement = babyJsonArray.get(1);
                        if (jElement != null) {
                          sIRA = jElement.getAsJsonArray();
                        }
                      }
                    }
                  }
                }
                String iosC = null;
                JsonElement iosCE = null;
                if (sIRA != null && (iosCE = sIRA.get(groupRecordPosition)) != null) {
                  iosC = iosCE.toString();
                }
                AppshellConfiguration ac = AppshellConfiguration.getInstance();
                boolean c = ac.isDeviceCompatible(iosC);
                if (c) {
                  iosCompatibilityPositionMap.put(pos, trueValue);
                } else {
                  iosCompatibilityPositionMap.put(pos, falseValue);
                }
                // Stops at the first compatible record, so the row ends TRUE if any record is
                // compatible and FALSE only after all were checked; results false, true, false
                // store FALSE, then TRUE, and stop.
                if (c || (i2 == iosRecLen - 1)) {
                  break;
                }
              }
            } else if (iosRecLen != null && iosRecLen == 0) {

              // An empty groupRecords records UNKNOWN, while an absent one records nothing, which
              // the second pass reads as incompatible.
              iosCompatibilityPositionMap.put(pos, unknownValue);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          ++pos;
        }
      }

      // Parse search string and populate SearchResultBean list
      int searchListIndex = 0, iSmLen = searchResultList.size();
      String resourceType = null;
      while (searchListIndex < iSmLen) {
        HashMap<String, String> sM = searchResultList.get(searchListIndex);
        resourceType = sM.get("new_resource_type");
        if (Intrinsics.areEqual(resourceType, "LXPCONTENT")) {
          String contentFormatNumber = sM.get("lxp_content_format_number");
          // A missing format number becomes 0 and maps to OL, and 17 for example gives
          // LXPCONTENT_VIDEOCONTENT; non-numeric text throws NumberFormatException into the outer
          // catch, so parse returns null.
          int importLogicParam = contentFormatNumber != null ? Integer.parseInt(contentFormatNumber) : 0;
          String impLogic = null;
          switch (importLogicParam) {
            case 3:
              impLogic = "LXPCONTENT_FILE";
              break;
            case 17:
              impLogic = "LXPCONTENT_VIDEOCONTENT";
              break;
            case 8:
              impLogic = "LXPCONTENT_URL";
              break;
            default:
              impLogic = "OL";
              break;
          }
          resourceType = impLogic;
        }
        boolean addObject = false;

        // Only supported resource types are added
        AppshellConfiguration ac = AppshellConfiguration.getInstance();
        String[] supportedType = ac.getSupportedSearchType();
        // Comparison is case-sensitive; an empty supported list leaves addObject false and the row
        // is skipped.
        for (String str : supportedType) {
          if (StringsKt.equals(resourceType, str, false)) {
            addObject = true;
            break;
          } else {
            addObject = false;
          }
        }
        if (addObject) {
          SearchResultBean objItem = new SearchResultBean();
          String sMD = sM.get("lxp_content_duration");
          // A missing duration stores 0; non-numeric text aborts the parse through the outer
          // catch.
          int sDur = sMD != null ? Integer.parseInt(sMD) : 0;
          objItem.setPosition(sDur);
          // OFFERING rows take their id from offering_template_id; every other type uses the id
          // column.
          if (StringsKt.equals(resourceType, "OFFERING", false)) {
            objItem.setObjectId(sM.get("offering_template_id"));
          } else {
            objItem.setObjectId(sM.get("id"));
          }
          if (StringsKt.equals(resourceType, "OFFERING", false) || StringsKt.equals(
              resourceType, "OFFERINGTEMPLATE", false)) {
            if (sM.containsKey("offering_template_no")) {
              objItem.setPartNumber(sM.get("offering_template_no"));
            }
            // A missing entry acts like FALSE here, since null equals neither UNKNOWN nor TRUE;
            // only UNKNOWN falls back to the row's own ios_compatibility value.
            if (!StringsKt.equals(iosCompatibilityPositionMap.get(searchListIndex), unknownValue,
                false)) {
              objItem.setDeviceCompatible(StringsKt.equals(
                  iosCompatibilityPositionMap.get(searchListIndex), trueValue, false));
            } else if (sM.containsKey(iosCompatibilityKey) && sM.get(iosCompatibilityKey) != null) {
              String iosC = sM.get(iosCompatibilityKey);
              AppshellConfiguration ac1 = AppshellConfiguration.getInstance();
              boolean c = ac1.isDeviceCompatible(iosC);
              objItem.setDeviceCompatible(c);
            } else {
              objItem.setDeviceCompatible(false);
            }
          } else if (StringsKt.equals(resourceType, "CHANNEL", false)) {
            // Channels leave the part number unset
          } else {
            // Types other than offerings, offering templates and channels get an explicit null
            // part number.
            objItem.setPartNumber(null);
          }

          objItem.setObjectName(sM.get("name"));
          objItem.setObjectType(resourceType);
          objItem.setObjectDescription(sM.get("description"));
          objItem.setObjectOwner(sM.get("owner_name"));
          objItem.setOwnerId(sM.get("created_id"));
          objItem.setObjectGuid(sM.get("profile_guid"));
          objItem.setDeliveryId(sM.get("delivery_id"));
          objItem.setOfferingLanguageId(sM.get("offering_language_id"));
          objItem.setLocationId(sM.get("location_id"));

          String showWeb = sM.get("showweb2_0_actions");
          if (showWeb != null) {
            // The literal text null is skipped; parseBoolean is true only for true in any letter
            // case.
            if (!showWeb.equals("null")) {
              objItem.setShowWeb2_0(Boolean.parseBoolean(showWeb));
            }
          }
          String fileSizeValue = sM.get("fileSize");
          if (fileSizeValue != null) {
            // Only values carrying the java.lang.Float marker are parsed, as a JSON array whose
            // element 1 holds the number; the text ["java.lang.Float",12.5] stores 12.5.
            if (!fileSizeValue.equals("null") && fileSizeValue.contains("java.lang.Float")) {
              try {
                JSONArray fileSize = new JSONArray(fileSizeValue);
                Object size = fileSize.get(1);
                objItem.setFileSize(size != null ? size.toString() : null);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

          String ratingValue = sM.get("rating");
          if (ratingValue != null) {
            // Same two-element form as fileSize; a parse failure is printed and leaves the rating
            // unset while the bean is still added.
            if (!ratingValue.equals("null") && ratingValue.contains("java.lang.Float")) {
              try {
                JSONArray rating = new JSONArray(ratingValue);
                Object ratingItem = rating.get(1);
                objItem.setRating(ratingItem != null ? ratingItem.toString() : null);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

          objItem.setVotes(sM.get("cnt_ranking"));
          String firstMessageId = sM.get("first_message_id");
          if (firstMessageId != null) {
            // A first message id that differs from the object id marks the item as a discussion
            // response; equal ids leave the flag at its default.
            if (!firstMessageId.equals("null") && !firstMessageId.equals(objItem.getObjectId())) {
              objItem.setDiscussionResponse(true);
            }
          }
          String createdOn = sM.get("created_on");
          if (createdOn != null) {
            // Date columns are parsed only when their JSON text names the date type marker; an
            // exception from the JSONObject constructor is not caught locally and makes parse
            // return null.
            if (!createdOn.equals("null") && createdOn.contains("com.garrinix.customtypes.DateWithLocale")) {
              objItem.setCreatedOn(new LocalizedDate(new JSONObject(createdOn)));
            }
          }
          String updatedOn = sM.get("updated_on");
          if (updatedOn != null) {
            if (!updatedOn.equals("null") && updatedOn.contains("com.garrinix.customtypes.DateWithLocale")) {
              objItem.setUpdatedOn(new LocalizedDate(new JSONObject(updatedOn)));
            }
          }


          String startDate = sM.get("startDate");
          if (startDate != null) {
            if (!startDate.equals("null") && startDate.contains("com.garrinix.customtypes.DateWithLocale")) {
              objItem.setStartDate(new LocalizedDate(new JSONObject(startDate)));
            }
          }


          searchList.add(objItem);
        }
        ++searchListIndex;
      }
      // Rows skipped as unsupported leave no gap, so list positions need not match row positions.
      return searchList;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}

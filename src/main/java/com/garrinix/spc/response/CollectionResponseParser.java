/*
 * Turns a JSON string into an ItemList whose options come from the second element of the
 * "Collection" array, each entry giving a display name, id, weight flag and optional tag name. Any
 * parse failure is printed and swallowed.
 */
package com.garrinix.spc.response;

import com.garrinix.spc.model.ItemList;
import com.garrinix.spc.model.Option;

import app.network.resource.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionResponseParser implements Parser<ItemList> {

	@Override
	public ItemList parse(String response) {
		// The list is returned even when the response is null or parsing fails; in those cases its
		// options are never set.
		ItemList list = new ItemList();	
		List<Option> items = new ArrayList<Option>();

		try {
			if(response != null){
				JSONObject json = new JSONObject(response);
				JSONArray collectionArray = json.getJSONArray("Collection").getJSONArray(1);
				

				for (int i = 0; i < collectionArray.length(); ++i) {
					Option option = new Option();
					JSONObject jo = collectionArray.getJSONObject(i);
					option.setDisplayName(jo.getString("displayName"));
					option.setId(jo.getString("id"));
					option.setHasWeight(jo.getBoolean("hasWeight"));
					if(!jo.isNull("tagName")){
						option.setTagName(jo.getString("tagName"));
					}
					items.add(option);
				}
				list.setOptions(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;

	}
	
}

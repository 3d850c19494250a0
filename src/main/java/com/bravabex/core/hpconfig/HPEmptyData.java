/*
 * Takes a JSON object and ignores it; holds no data.
 */
package com.bravabex.core.hpconfig;

import org.json.JSONObject;

public class HPEmptyData {

	public HPEmptyData(JSONObject hubData) {
	}

}

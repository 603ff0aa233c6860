/*
 * Callback interface that hands a single JSON result to its implementer.
 */
package com.valnoto.others;

import org.json.JSONObject;

public interface QueryFBProfileBlock {
	void onResult(JSONObject retval);
}

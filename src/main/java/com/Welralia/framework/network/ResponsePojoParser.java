/*
 * A single callback that receives a parsed JSON response object.
 */
package com.Welralia.framework.network;

import org.json.JSONObject;

public interface ResponsePojoParser
{

    void parse(JSONObject jsonObject);

}

// Stand-in for xUtils 2's RequestParams: query-string, form and multipart parameters.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    /**
     * A repeated name replaces the earlier value here; xUtils keeps every pair.
     */
    public final Map<String, String> query = new LinkedHashMap<String, String>();
    public final Map<String, String> body = new LinkedHashMap<String, String>();
    public final Map<String, File> files = new LinkedHashMap<String, File>();

    public void addQueryStringParameter(String name, String value) {
        query.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        body.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }
}

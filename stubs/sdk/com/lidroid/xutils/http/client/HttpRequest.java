// Stand-in for xUtils 2's HttpRequest: only the method enum the app names.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * xUtils also lists GET, PUT, DELETE and others.
     */
    public enum HttpMethod { POST }
}

/*
 * Appends the common query parameters to a URL and fetches it through HttpGetter. It returns the
 * response text, or null if building the URL throws.
 */
package com.fennonor.network.http;

import com.drasalia.basecommonlib.utils.AppInfoUtils;

public class ServerRequest {

    public static String getWithCommonParams(String request, String token) {
        String response = null;
        try {
            String url = request;
            //加上公参
            StringBuffer buffer = new StringBuffer();
            // The parameters start with '?', so the request must not already carry a query. A
            // request X becomes X?platformId=&productId=&statisticsNo=<akId>&terminal=.
            buffer.append("?");
            buffer.append("platformId=");
            buffer.append("&");
            buffer.append("productId=");
            buffer.append("&");
            buffer.append("statisticsNo=");
            buffer.append(AppInfoUtils.getAkId());
            buffer.append("&");
            buffer.append("terminal=");
            url += buffer.toString();
            HttpGetter httpGetter = new HttpGetter();
            response = httpGetter.request(url,token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}

/*
 * Builds a Retrofit call from one of two request shapes. A query given as a flat JSON object is
 * turned into a url-encoded query string and appended to the url. A JSON body is sent as it is.
 * The setters return the subtype so calls can be chained, and build from BaseRequest must run
 * first so that apiService is set when execute uses it.
 */
package com.easy.component.network.request;

import com.easy.component.network.utils.NetWorkLogger;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<T extends BaseBodyRequest> extends BaseRequest<T> {

    public String query;
    public String body;
    public Map<String, Object> params;

    @SuppressWarnings("unchecked")
    public BaseBodyRequest(String url) {
        super(url);
    }

    public T setParams(Map<String, Object> params) {
        this.params = params;
        return (T) this;
    }

    public T setBody(String body) {
        this.body = body;
        return (T) this;
    }

    public T setQuery(String query) {
        this.query = query;
        return (T) this;
    }

    // method 1 sends a POST, anything else a GET
    public Call<ResponseBody> execute(int method) {
        if (query != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), toQueryString(query));
            if (method == 1) {
                return apiService.post(url + "?" + toQueryString(query));
            }
            return apiService.get(url + "?" + toQueryString(query));
        } else if (body != null) {
            NetWorkLogger.log("ResponseBody", "---responseBody--->" + body);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this.body);
            if (method == 1) {
                return apiService.postJson(url, requestBody);
            }
            return apiService.get(url);
        }
        return null;
    }

    // turns a flat JSON object into key=value pairs joined by '&'
    public final String toQueryString(String body) {
        StringBuilder result = new StringBuilder();
        if (body != null) {
            try {
                boolean first = true;
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(body, Map.class);
                Set<Map.Entry<String, Object>> entries = map.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    if (first)
                        first = false;
                    else
                        result.append("&");
                    result.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(encodeValue(entry.getValue()));
                }
            } catch (Exception e) {
            }
        }
        return result.toString();
    }

    /**
     * Gson turns 1 into 1.0, so a whole Double is printed through long: 1.0 becomes "1" while 2.5
     * stays "2.5". A null value becomes the text "null".
     */
    private static String encodeValue(Object value) throws UnsupportedEncodingException {
        String text = String.valueOf(value);
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == (long) d) {
                text = String.valueOf((long) d);
            }
        }
        return URLEncoder.encode(text, "UTF-8");
    }

}

package best.status.video.com.xxx;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds the request text for the promoted-apps call.
 */
public class ApiRequestBuilder {

    /**
     * A JSON object holding the two values, e.g. {"app_type":"1","package_name":"..."}.
     */
    public static String build(String appType, String packageName) {
        Map<String, String> request = new LinkedHashMap<String, String>();
        request.put("app_type", appType);
        request.put("package_name", packageName);
        return new JSONObject(request).toString();
    }
}

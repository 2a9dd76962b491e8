/*
 * Builds request signatures by joining request fields in a fixed order and hashing the joined text
 * through Md5Util. signData and signRequest read typed request objects and hash with
 * md5WithJuheSalt, while signParams reads a map and hashes with md5Hex. The methods are static,
 * hold no state and do not call one another.
 */
package app.util;

import com.jalredex.youmi.net_ym.requests.BaseRequest;
import com.jalredex.youmi.net_ym.requests.BaseRequestYMData;

import app.redpacket.util.Md5Util;

import java.util.Map;

public class RequestSigner {

    public static final String SALT = "SIGN_SALT_PLACEHOLDER";

    /**
     * @param baseRequest 请求公共数据
     * @return 签名
     */
    public static String signData(BaseRequestYMData baseRequest) {
        // The order of the appended fields is part of the signature, so reordering or adding a
        // field changes every hash. A getter that returns null is appended as the text "null".
        String source = "";
        source += baseRequest.getUserid();
        source += baseRequest.getAppversioncode();
        source += baseRequest.getChannel();
        source += baseRequest.getIp();
        source += baseRequest.getOptime();
        source += "SIGN_KEY_PLACEHOLDER";
        return Md5Util.md5WithJuheSalt(source);
    }

    /**
     * @param baseParams 签名key从参数Map获取
     * @return 签名
     */
    public static String signParams(Map<String, Object> baseParams) {
        String source = "";
        try {
            if (baseParams != null) {
                // A key missing from the map gives null from get, which concatenation turns into
                // the text "null". The hash is then still produced and does not fail.
                source = source + baseParams.get("registerTime") + baseParams.get("userId") + baseParams.get("appCode") + baseParams.get("requestTime");
                // Upper-casing is applied after joining, so letter case in any value does not
                // change the signature.
                source = source.toUpperCase();
            }
        } catch (Exception e) {

        }
        // A null map leaves source empty, and that empty text is what gets hashed.
        return Md5Util.md5Hex(source);
    }

    /**
     * 参数Map不为空时以其为签名原文，否则取自BaseRequest
     *
     * @param baseRequest 请求公共数据
     * @param baseParams  参数Map
     * @return 签名
     */
    public static String signRequest(BaseRequest baseRequest, Map<String, String> baseParams) {
        String source = "";

        // The SALT constant wraps the fields at both ends.
        if (baseRequest != null)
            source = source + SALT + baseRequest.getSysname() + baseRequest.getToken()
                    + baseRequest.getVn() + baseRequest.getVc() + baseRequest.getChannel()
                    + baseRequest.getOptime() + SALT;

        // When the map is non-null, its source replaces the one built from baseRequest, even if
        // baseRequest was also given. The map keys must be upper-case, as written here.
        if (baseParams != null)
            source = SALT + baseParams.get("SYSNAME")
                    + baseParams.get("TOKEN") + baseParams.get("VN")
                    + baseParams.get("VC") + baseParams.get("CHANNEL")
                    + baseParams.get("OPTIME") + SALT;

        return Md5Util.md5WithJuheSalt(source);
    }

}

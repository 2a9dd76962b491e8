/*
 * Builds MD5 signatures from request data. md5OfUserParams hashes four user fields. signRequest
 * hashes six header values placed between two copies of signSalt, and md5WithJuheSalt then appends
 * its salt.
 */
package app.redpacket.util;

import com.jalredex.redpacketgrouplibrary.net.request.RBaseRequest;

import java.util.Map;

public class SignUtil {
    public static final String signSalt = "YOUR_SIGN_SALT";

    public static String md5OfUserParams(Map<String, Object> map) {
        String registerTime = "";
        String userId = "";
        String appCode = "";
        String requestTime = "";
        String input = "";
        if (map != null) {
            try {
                // "" + null gives "null", so a missing key adds the text null, not nothing.
                registerTime = "" + map.get("registerTime");
                userId = "" + map.get("userId");
                appCode = "" + map.get("appCode");
                requestTime = "" + map.get("requestTime");
                input = registerTime + userId + appCode + requestTime;
                // Upper-casing makes the hash ignore letter case: the values 12, u1, ab and 99
                // hash as "12U1AB99". A null map hashes the empty string.
                input = input.toUpperCase();
            } catch (Exception e) {
            }
        }
        return Md5Util.md5Hex(input);
    }

    public static String signRequest(RBaseRequest request, Map<String, String> fields) {
        String sysname = "";
        String token = "";
        String vn = "";
        String vc = "";
        String channel = "";
        String optime = "";
        String input = "";
        if (request != null) {
            sysname = request.getSysname();
            token = request.getToken();
            vn = request.getVn();
            vc = request.getVc();
            channel = request.getChannel();
            optime = request.getOptime();
            input = signSalt + sysname + token + vn + vc + channel + optime + signSalt;
        }
        // When both sources are given, fields replaces every value taken from request; missing
        // keys and null getter results enter the input as "null".
        if (fields != null) {
            sysname = fields.get("SYSNAME");
            token = fields.get("TOKEN");
            vn = fields.get("VN");
            vc = fields.get("VC");
            channel = fields.get("CHANNEL");
            optime = fields.get("OPTIME");
            input = signSalt + sysname + token + vn + vc + channel + optime + signSalt;
        }
        // With neither source the input stays empty, so only the salt from md5WithJuheSalt is
        // hashed.
        return Md5Util.md5WithJuheSalt(input);
    }
}

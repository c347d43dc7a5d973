/*
 * Builds request signatures. Empty parameters and any sign parameter are dropped, and the rest are
 * joined as key=value pairs with &, sorted by key. The secret key is then appended and the result
 * is hashed with MD5Util.MD5.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 描述：签名生成的处理
*/
public class SignUtils {

    /**
     * 除去数组中的空值和签名参数
     *
     * @param sArray 签名参数组
     * @return 去掉空值与签名参数后的新签名参数组
     */
    public static Map<String, String> paraFilter(Map<String, String> sArray) {

        Map<String, String> result = new HashMap<String, String>();

        if (sArray == null || sArray.size() <= 0) {
            return result;
        }

        for (String key : sArray.keySet()) {
            String value = sArray.get(key);
            // The key sign is matched ignoring case, so "SIGN" and "Sign" are dropped too; an
            // empty value is treated like null.
            if (value == null || value.equals("")
                    || key.equalsIgnoreCase("sign")) {
                continue;
            }
            result.put(key, value);
        }

        return result;
    }

    /**
     * 除去空值和签名参数后，把数组所有元素排序，并按照“参数=参数值”的模式用“&”字符拼接成字符串
     *
     * @param params 需要排序并参与字符拼接的参数组
     * @return 拼接后字符串
     */
    public static String createLinkString(Map<String, String> params) {

        Map<String, String> filteredParams = paraFilter(params);
        List<String> keys = new ArrayList<String>(filteredParams.keySet());
        // Natural String order is case-sensitive, with uppercase before lowercase; {b=2, a=1,
        // sign=x, c=""} gives "a=1&b=2". Values are joined as they are, with no encoding.
        Collections.sort(keys);

        String prestr = "";

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = filteredParams.get(key);

            if (i == keys.size() - 1) {// 拼接时，不包括最后一个&字符
                prestr = prestr + key + "=" + value;
            } else {
                prestr = prestr + key + "=" + value + "&";
            }
        }

        return prestr;
    }

    /**
     * @param key    密钥key
     * @param params 请求参数
     * @return 获取签名
     */
    public static String getSign(String key, Map<String, String> params) {

        // The key is appended with no separator: "a=1&b=2" with key "k" hashes "a=1&b=2k".
        return MD5Util.MD5(createLinkString(params) + key);
    }

}

/*
 * Percent-encodes each '/'-separated segment of a path with URLEncoder and keeps the separators,
 * so "a b/c/" becomes "a+b/c/".
 */
package com.lorvodex.robuster.utils;

import com.lorvodex.platform.ClientErrorCode;
import com.lorvodex.robuster.exception.RobusterClientException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLEncodeUtils {

    /**
     * cos路径编码：按 "/" 拆分后对每一段分别进行 UTF-8 编码，保留分隔符。
     * @param path 输入的原始路径
     * @return 编码后的路径，path 为 null 时返回 null
     */
    public static String cosPathEncode(String path) throws RobusterClientException {
        if (path == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // split drops trailing empty strings, so a trailing slash never forms a segment and is
        // added back below; "/" alone splits to an empty array and yields "/".
        String[] tmp = path.split("/");

        try {
            for (int i = 0; i < tmp.length - 1; i++) {
                // URLEncoder uses form encoding, so spaces become '+' rather than %20.
                sb.append(URLEncoder.encode(tmp[i], "utf-8"));
                sb.append("/");
            }

            if (!path.endsWith("/")) {
                sb.append(tmp.length > 0 ? URLEncoder.encode(tmp[tmp.length - 1], "utf-8") : "");
            } else {
                sb.append(tmp.length > 0 ? URLEncoder.encode(tmp[tmp.length - 1], "utf-8") : "");
                sb.append("/");
            }
        } catch (UnsupportedEncodingException e) {
            throw new RobusterClientException(ClientErrorCode.INTERNAL_ERROR.getCode(), e);
        }
        return sb.toString();
    }
}

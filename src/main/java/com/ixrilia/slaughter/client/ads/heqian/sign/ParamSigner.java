/*
 * Builds a request signature by flattening the parameters into a URL-encoded query string,
 * appending the nonce and app secret, and passing the result to SignDigest.digest. sign calls
 * buildQuery, which hands map and collection values to buildNestedMap and buildNestedList. Those
 * two recurse into each other and carry the chain of keys seen so far, and buildKeyPath turns that
 * chain into a bracketed prefix. The digest depends on the exact string, so order matters: the
 * TreeMap sorts the top-level keys, while nested maps keep their own iteration order.
 */
package com.ixrilia.slaughter.client.ads.heqian.sign;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 核签参数签名器
 */
public class ParamSigner {
    /**
     * @param params    请求参数
     * @param nonce     唯一请求号
     * @param appSecret 秘钥
     */
    public static String sign(TreeMap<String, Object> params, String nonce, String appSecret) {
        // For example, {a=1, b={c=x y}, d=[5,6]} gives "a=1&b[c]=x+y&d[0]=5&d[1]=6". An empty
        // params map gives "", so the signed string then starts with "&nonce=".
        String src = buildQuery(params, "UTF-8");
        // nonce and appSecret are appended as given, with no URL encoding, after the sorted
        // parameters.
        src = src + "&nonce=" + nonce + "&appSecret=" + appSecret;
        return SignDigest.digest(src);
    }

    private static String buildQuery(Map<String, Object> params, String charset) {
        if (isEmpty(charset)) {
            charset = "UTF-8";
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            String name = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Map) {
                List<String> dimNames = new ArrayList<>();
                dimNames.add(name);
                query.append(buildNestedMap(dimNames, (Map<Object, Object>) value, charset));
            } else if (value instanceof Collection) {
                List<String> dimNames = new ArrayList<>();
                dimNames.add(name);
                query.append(buildNestedList(dimNames, (Collection<Object>) value, charset));
            } else {
                query.append(encode(name));
                query.append("=");
                // A null value becomes the text "null" through String.valueOf before it is
                // encoded.
                query.append(encode(value));
            }
        }
        return query.toString();
    }

    private static String buildNestedMap(List<String> dimNames, Map<Object, Object> value, String charset) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<Object, Object> entry : value.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            String name = String.valueOf(entry.getKey());
            Object obj = entry.getValue();
            if (obj instanceof Map) {
                List<String> newDim = new ArrayList<>(dimNames);
                newDim.add(name);
                query.append(buildNestedMap(newDim, (Map<Object, Object>) obj, charset));
            } else if (obj instanceof List) {
                List<String> newDim = new ArrayList<>(dimNames);
                newDim.add(name);
                query.append(buildNestedList(newDim, (List<Object>) obj, charset));
            } else {
                // dimNames holds the path to this map without name, so dimNames [b, 0] with name c
                // writes "b[0][c]=value". Key names and brackets are not encoded here; only the
                // value is.
                query.append(buildKeyPath(dimNames) + "[" + name + "]=" + encode(obj));
            }
        }
        return query.toString();
    }

    private static String buildNestedList(List<String> dimNames, Collection<Object> value, String charset) {
        StringBuilder query = new StringBuilder();
        // A collection that is not a List is copied into an ArrayList so it can be read by index,
        // and the index then follows that collection's iteration order.
        List<Object> values = value instanceof List ? (List<Object>) value : new ArrayList<>(value);
        for (int i = 0; i < values.size(); i++) {
            if (query.length() > 0) {
                query.append('&');
            }
            Object obj = values.get(i);
            if (obj instanceof Map) {
                List<String> newDim = new ArrayList<>(dimNames);
                // A structure inside a list takes its index as the next path segment, so [{c=1}]
                // under d becomes d[0][c]=1.
                newDim.add(String.valueOf(i));
                query.append(buildNestedMap(newDim, (Map<Object, Object>) obj, charset));
            } else if (obj instanceof List) {
                List<String> newDim = new ArrayList<>(dimNames);
                newDim.add(String.valueOf(i));
                query.append(buildNestedList(newDim, (List<Object>) obj, charset));
            } else {
                query.append(buildKeyPath(dimNames) + "[" + i + "]=" + encode(obj));
            }
        }
        return query.toString();
    }

    private static String buildKeyPath(List<String> dimNames) {
        StringBuilder query = new StringBuilder();
        // The first segment is written bare and each later one goes in brackets, so [a, 0, c]
        // becomes a[0][c].
        for (int i = 0; i < dimNames.size(); i++) {
            String name = dimNames.get(i);
            if (i == 0) {
                query.append(name);
            } else {
                query.append("[" + name + "]");
            }
        }
        return query.toString();
    }

    public static boolean isEmpty(String value) {
        if (value == null || value.length() == 0) {
            return true;
        }
        return false;
    }

    private static String encode(Object obj) {
        try {
            // Every Java platform must support UTF-8, so the catch branch, which uses the platform
            // default charset, is not reached in practice. URLEncoder turns spaces into "+".
            return URLEncoder.encode(String.valueOf(obj), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return URLEncoder.encode(String.valueOf(obj));
        }
    }
}

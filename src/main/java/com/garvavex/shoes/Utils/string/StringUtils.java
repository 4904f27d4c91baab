/*
 * Text helpers: a phone number check, reading an asset as UTF-8, lowercase hex digests, and
 * flattening simple one-level XML into a map. Read and parse failures are logged and give an empty
 * or partial result rather than an exception.
 */
package com.garvavex.shoes.Utils.string;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * 是否是手机号: 1 开头的 11 位数字
     */
    public static boolean checkPhoneNumber(String phone) {
        // matches needs the whole string to fit, so "12345678901" passes while a leading "+" or
        // space fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 读取 assets 里的文件内容(UTF-8), 读取失败返回 ""
     */
    public static String getJson(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // Decoded only after all bytes are read, so a multi-byte character split across two
            // buffer reads stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("StringUtils", "getJson " + fileName, e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * SHA-1 摘要, 小写十六进制(融云接口签名)
     */
    public static String getSHA(String str) {
        return digest("SHA-1", str);
    }

    /**
     * MD5 摘要, 32 位小写十六进制
     */
    public static String MD5(String str) {
        return digest("MD5", str);
    }

    /**
     * str must not be null. Each digest byte becomes two hex digits, so SHA-1 gives 40 characters
     * and MD5 gives 32.
     */
    private static String digest(String algorithm, String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[] bytes = messageDigest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes a negative byte positive, so -1 prints as "ff" rather
                // than with a sign.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm, e);
        }
    }

    /**
     * 把 &lt;xml&gt;&lt;key&gt;value&lt;/key&gt;...&lt;/xml&gt; 形式的 xml 转成 Map (根元素下每个元素的名字和文字),
     * 解析失败时返回已读到的部分
     */
    public static Map<String, String> decodeXml(String content) {
        Map<String, String> map = new HashMap<>();
        if (content == null) {
            return map;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            // Depth 1 is the root element and depth 2 its direct children; only those children
            // become keys.
            int depth = 0;
            String name = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        depth++;
                        // A child's key starts as "", so an empty element still appears, and a
                        // repeated name starts over and keeps the later value.
                        name = depth == 2 ? parser.getName() : null;
                        if (name != null) {
                            map.put(name, "");
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // next() hands CDATA sections over as text too
                        if (name != null) {
                            // Appends to the "" set at the start tag. Text after a nested element
                            // is dropped because that element's end tag clears name.
                            map.put(name, map.get(name) + parser.getText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        depth--;
                        // Clearing name on every end tag keeps text between sibling elements, such
                        // as whitespace, out of the map.
                        name = null;
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e("StringUtils", "decodeXml", e);
        }
        return map;
    }
}

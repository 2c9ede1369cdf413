/*
 * Sends the app's requests to the platform and downloads its images over HttpURLConnection. Post
 * turns params into JSON with Gson and posts it to getServer() plus the method path. It keeps the
 * session in the shared static Cook: each call sends the stored value, and any Set-Cookie reply
 * replaces it, so the call that opens a session must come first. Post never throws and returns a
 * fixed error JSON on failure; DownloadImg returns null on failure; ReadAll drains a stream for
 * both.
 */
package com.dorveto.jg_gps.Bll;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelp {
    /**
     * 登录后平台返回的会话Cookie,之后的每次请求都带上
     */
    public static String Cook = "";

    /**
     * 平台地址(系统属性 jg_gps.server)
     */
    public static String getServer() {
        return System.getProperty("jg_gps.server", "http://gps.example/");
    }

    /**
     * 以JSON提交参数到平台接口,返回平台的应答
     */
    public static String Post(String method, Object params) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(getServer() + method).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(30000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // While Cook is empty, as before any Set-Cookie reply, no Cookie header is sent.
            if (Cook != null && !Cook.isEmpty()) {
                con.setRequestProperty("Cookie", Cook);
            }
            OutputStream os = con.getOutputStream();
            os.write(new Gson().toJson(params).getBytes("utf-8"));
            os.close();
            // Reading a header makes the connection send the body and read the status and headers;
            // only the name=value part is kept, so "SID=1; Path=/" is stored as "SID=1".
            String SetCookie = con.getHeaderField("Set-Cookie");
            if (SetCookie != null) {
                Cook = SetCookie.split(";")[0];
            }
            // getInputStream throws for error statuses such as 500, so those also end in the catch
            // below.
            return new String(ReadAll(con.getInputStream()), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            //GpsWebInterface.APIErrorCode.NoconnectServer
            return "{\"StateCode\":-1,\"Msg\":\"无法连接到服务器\"}";
        }
    }

    /**
     * 下载平台上的图片,没有时返回null
     */
    public static Bitmap DownloadImg(String path) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(getServer() + path).openConnection();
            con.setConnectTimeout(10000);
            if (con.getResponseCode() != 200) {
                return null;
            }
            byte[] data = ReadAll(con.getInputStream());
            // Bytes that are not a decodable image give a null Bitmap, the same result as a failed
            // download.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static byte[] ReadAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop; with a 4096-byte buffer
        // it never returns 0.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}

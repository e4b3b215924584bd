/*
 * Wraps HttpURLConnection for GET, URL-encoded form POST and multipart file upload, and returns
 * each response body as UTF-8 text. Every request goes through open, which escapes the URL and
 * applies the proxy that NetUtil.checkNet last stored in GlobalParams, and ends in read. Each
 * public method catches every exception and returns "", so callers cannot tell a failure from an
 * empty body.
 */
package net;

import com.dh.mtkc.constant.GlobalParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 联网工具：GET、表单POST（UTF-8）、图片上传
 */
public class HttpClientUtil {
	private static final String BOUNDARY = "----mtkcFormBoundary";

	/** GET请求，返回内容，失败返回"" */
	public String sendGet(String url) {
		try {
			return read(open(url));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 表单POST（UTF-8），值为null时发送空串 */
	public String sendPost(String url, List<NameValuePair> params) {
		try {
			StringBuilder sb = new StringBuilder();
			for (NameValuePair p : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Names and values are escaped separately, so an '&' or '=' inside a value cannot
				// split a pair; for example, name a with value b c gives a=b+c.
				sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(sb.toString().getBytes("UTF-8"));
			out.close();
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** multipart上传：普通字段params，文件字段name */
	public String upload(String url, List<NameValuePair> params, String name, File file) {
		try {
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// The whole body, file included, is built in memory before anything is written to the
			// connection.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (NameValuePair p : params) {
				body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
						+ "\"\r\n\r\n" + (p.getValue() == null ? "" : p.getValue()) + "\r\n").getBytes("UTF-8"));
			}
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			copy(in, body);
			in.close();
			body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			OutputStream out = conn.getOutputStream();
			body.writeTo(out);
			out.close();
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 有代理时走代理
	private HttpURLConnection open(String url) throws IOException {
		URL u = new URL(encode(url));
		HttpURLConnection conn;
		// Requires GlobalParams.PROXY to be non-null; an empty string means connect directly.
		if (GlobalParams.PROXY.length() > 0) {
			conn = (HttpURLConnection) u.openConnection(new Proxy(Proxy.Type.HTTP,
					new InetSocketAddress(GlobalParams.PROXY, GlobalParams.PORT)));
		} else {
			conn = (HttpURLConnection) u.openConnection();
		}
		// 15 s limits for connecting and for each read; a timeout becomes the caller's "" result.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		return conn;
	}

	// 中文、空格等按UTF-8转成%xx，其余字符保持不变
	private static String encode(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Printable ASCII passes through unchanged, including '%', '&', '?' and '=', so an
			// already escaped URL is not escaped twice; for example, a space becomes %20.
			if (c > ' ' && c < 127) {
				sb.append(c);
				continue;
			}
			// A surrogate pair is encoded as one code point of four UTF-8 bytes, and the loop then
			// skips its low half.
			int n = Character.isHighSurrogate(c) && i + 1 < url.length() ? 2 : 1;
			for (byte b : url.substring(i, i + n).getBytes("UTF-8")) {
				sb.append(String.format("%%%02X", b & 0xff));
			}
			i += n - 1;
		}
		return sb.toString();
	}

	private static String read(HttpURLConnection conn) throws IOException {
		// getInputStream throws for error statuses such as 404, so those also end as "" in the
		// public methods.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		conn.disconnect();
		return out.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}
}

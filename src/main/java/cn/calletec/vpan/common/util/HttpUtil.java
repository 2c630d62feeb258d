/*
 * Sends HTTP or HTTPS GET requests through the Apache HttpClient bundled with Android. openStream
 * and openStreamFast differ only in their timeouts, and on status 200 both give the caller the
 * response body as a stream. fetchParams uses 3-second timeouts and parses a plain-text body of
 * key:value lines into a map. It reports failures as a Status entry instead of throwing. Each call
 * builds its own client through createHttpClient.
 */
package cn.calletec.vpan.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {

	private HttpUtil() {
	}

	/** 通过http/https读取文件,超时时间为5秒 */
	public static InputStream openStream(final String path)
			throws ClientProtocolException, IOException {
		String encode = URLEncoder.encode(path, "UTF-8").replaceAll("\\+",
				"%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
		HttpGet request = new HttpGet(URI.create(encode));

		HttpClient client = new HttpUtil().createHttpClient(5000, 5000, 5000);
		HttpResponse response = client.execute(request);

		// On 200 the stream is returned unread and the caller must close it. Any other status
		// gives null after the connection manager is shut down. Errors from execute propagate to
		// the caller.
		if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
			return response.getEntity().getContent();
		}
		client.getConnectionManager().shutdown();
		return null;
	}

	/**
	 * 创建HttpClient客户端
	 * 
	 * @param ConnManagerTimeout
	 *            管理连接超时时间
	 * @param ConnectionTimeout
	 *            连接超时时间
	 * @param SocketTimeout
	 *            Socket超时时间
	 */
	private synchronized HttpClient createHttpClient(int ConnManagerTimeout,
			int ConnectionTimeout, int SocketTimeout) {
		// Settings: HTTP/1.1, UTF-8 content charset, Expect: 100-continue, a fixed mobile-browser
		// user agent, and the three timeouts in milliseconds.
		final HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		HttpProtocolParams.setUseExpectContinue(params, true);

		HttpProtocolParams
				.setUserAgent(
						params,
						"Mozilla/5.0(Linux;U;Android client;en-us;Nexus One Build.FRG83) "
								+ "AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");

		ConnManagerParams.setTimeout(params, ConnManagerTimeout);
		HttpConnectionParams.setConnectionTimeout(params, ConnectionTimeout);
		HttpConnectionParams.setSoTimeout(params, SocketTimeout);

		final SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		new ThreadSafeClientConnManager(params, schReg);
		return new DefaultHttpClient(params);
	}

	/** 通过http/https读取文件,超时时间为2秒 */
	public static InputStream openStreamFast(final String path)
			throws ClientProtocolException, IOException {
		String encode = URLEncoder.encode(path, "UTF-8").replaceAll("\\+",
				"%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
		HttpGet request = new HttpGet(URI.create(encode));

		HttpClient client = new HttpUtil().createHttpClient(2000, 2000, 2000);
		HttpResponse response = client.execute(request);

		if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
			return response.getEntity().getContent();
		}
		client.getConnectionManager().shutdown();
		return null;
	}

	/** 根据请求地址返回HashMap<String,String>类型的响应参数 */
	public static Map<String, String> fetchParams(String url) {
		Map<String, String> resultHashMap = null;
		String requesturl;
		StringBuffer param = new StringBuffer();
		param.append(url);
		param.append("?");
		// The '?' just appended is cut off again, so the request goes to url unchanged.
		requesturl = param.substring(0, param.length() - 1);

		HttpGet request = new HttpGet(requesturl);
		HttpClient client = new HttpUtil().createHttpClient(3000, 3000, 3000);
		// ClientProtocolException and ConnectTimeoutException are both IOExceptions in this
		// library, so their catches must stay ahead of the IOException catch to keep their own
		// Status values.
		try {
			HttpResponse httpresponse = client.execute(request);
			// A non-200 status leaves the result null, whereas a failure yields a map with a
			// Status entry.
			if (HttpStatus.SC_OK == httpresponse.getStatusLine()
					.getStatusCode()) {
				String uriAPI = EntityUtils.toString(httpresponse.getEntity(),
						"UTF-8");
				// Each non-blank line becomes one entry, split on ':'. For example, "Time:12:30"
				// gives key "Time" and value "12", while "Key" or "Key:" give an empty value. A
				// later duplicate key overwrites the earlier one.
				if (uriAPI != null) {
					resultHashMap = new HashMap<String, String>();
					BufferedReader br = new BufferedReader(new StringReader(
							uriAPI));
					String s = br.readLine();
					String[] strs;
					while (s != null) {
						if (!s.trim().equals("")) { // 如果不是空行
							strs = s.split(":"); // 根据冒号分割
							if (strs.length == 1) { // 如果只有键
								resultHashMap.put(strs[0], ""); // 则值置为空
							} else {
								resultHashMap.put(strs[0], strs[1]); // 否则正常解析
							}
						}
						s = br.readLine(); // 读取下一行
					}
				}
			}
		} catch (ClientProtocolException e) {
			resultHashMap = new HashMap<String, String>();
			resultHashMap.put("Status", "CLIENT_PROTOCOL_EXCEPTION");
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			resultHashMap = new HashMap<String, String>();
			resultHashMap.put("Status", "CONNECT_TIMEOUT");
			e.printStackTrace();
		} catch (IOException e) {
			resultHashMap = new HashMap<String, String>();
			resultHashMap.put("Status", "IO_EXCEPTION");
			e.printStackTrace();
		} catch (Exception e) {
			resultHashMap = new HashMap<String, String>();
			resultHashMap.put("Status", "EXCEPTION");
			e.printStackTrace();
		} finally {
			// Runs on every path, so the connection is closed even when parsing succeeded.
			client.getConnectionManager().shutdown();
		}
		return resultHashMap;
	}
}

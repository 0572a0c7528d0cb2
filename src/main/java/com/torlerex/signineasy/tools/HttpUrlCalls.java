package com.torlerex.signineasy.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUrlCalls {

	private static final String TAG = "HttpUrlCalls";
	static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	};

	/**
	 * Returns the body on status 200, the string "401" for every other status, and null when the
	 * request throws. callType and cntx are not read.
	 */
	public static String getHttpRequestResponseString(String urlForCalling, String callType, SharedPrefData sharedPref, Context cntx){
		String returnResponse=null;
		String result = null;
		HttpClient httpClient = null;
		try {

			// HTTPS goes through the custom client
			if (urlForCalling.contains("https")) {
				httpClient = trust(null);
			} else {
				httpClient = new DefaultHttpClient();
			}

			//Get request to server with url......  [START]
			HttpGet httpGet = new HttpGet(urlForCalling);
			httpGet.setHeader(SharedPrefData.valOfDeviceUUID, sharedPref.getDeviceUUID());
			HttpResponse httpResponse = httpClient.execute(httpGet);
            // All statuses other than 200 become "401", so callers cannot tell them apart.
            if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {
                HttpEntity httpEntity = null;
                if (httpResponse != null) {
                    httpEntity = httpResponse.getEntity();
                }
                if (httpEntity != null) {
                    // EntityUtils.toString uses the charset the response declares, or ISO-8859-1
                    // when none is given.
                    result = EntityUtils.toString(httpEntity);
                }
                returnResponse=result;
            }else {
                returnResponse="401";
            }
			//Get request to server with url......  [END]
		}catch (Exception e) {e.printStackTrace();}
        catch (OutOfMemoryError e) {e.printStackTrace();}
		finally {
			// Each call has its own client; shutting it down closes its connection, read or not.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return returnResponse;
	}

	//postHttpRequestResponse-->Processing 'Post' type calling
	public static String postHttpRequestResponse(String processUrl, JSONObject bodyContent, String callType, SharedPrefData sharedPref, Context cntx) {
		// Same result contract as the GET variant. Only the three exceptions below are caught;
		// anything else, including failures in trust(), reaches the caller.
		String returnResponse = null;
		String result = null;
		
		HttpClient httpClient;
		// HTTPS goes through the custom client
		if (processUrl.contains("https")) {
			httpClient = trust(null);
		} else {
			httpClient = new DefaultHttpClient();
		}
		//Executing for 'POST' type
		HttpPost httpPost = new HttpPost(processUrl);

		// The header name here is the literal "deviceId"; the GET uses
		// SharedPrefData.valOfDeviceUUID.
		httpPost.setHeader("deviceId", sharedPref.getDeviceUUID());
		httpPost.setHeader("Content-type", "application/json");
		try {

			//Setting the json body as UTF-8 bytes.....  [START]
			ByteArrayEntity entitiy = new ByteArrayEntity(bodyContent.toString().getBytes("UTF8"));
			httpPost.setEntity(entitiy);
			//Setting the json body as UTF-8 bytes.....  [END]

			//Executing httpPost for sending the data......  [START]
			HttpResponse response = httpClient.execute(httpPost);
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {
                HttpEntity httpEntity = null;
                if (response != null) {
                    httpEntity = response.getEntity();
                }
                if (httpEntity != null) {
                    result = EntityUtils.toString(httpEntity);
                }
                returnResponse=result;
            }else {
                returnResponse="401";
            }

			//Executing httpPost for sending the data......  [END]
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return returnResponse;
	}

	/**
	 * Reads 16384-byte chunks until read() returns 0 or -1, then closes the stream. After a read
	 * error, the bytes read so far are returned. A failure in close(), including a null stream,
	 * returns null.
	 */
	public static byte[] readStream(InputStream is) throws IOException {
		// Returns buffered bytes, if read from server and converted into
		// another byte array.
		try {
			// Temporary buffer for each read
			byte[] tmpBuffer = null;
			// Result array we build until done reading
			ByteArrayOutputStream byteArrayOutputStream = null;
			try {
				// Amount of bytes read on a call to read.
				int bytesRead = 0;
				// Temporary byte array to store the bytes read from server
				// until we
				// can transfer over to the result byte array.
				tmpBuffer = new byte[16384];
				// Instantiate output stream to write tmp bytes to
				byteArrayOutputStream = new ByteArrayOutputStream();
				// Read until we are done reading
				do {
					// Read bytes and get how many were read
					bytesRead = is.read(tmpBuffer);
					// If bytes were read, then write them to result array
					if (bytesRead > 0)
						byteArrayOutputStream.write(tmpBuffer, 0, bytesRead);
				} while (bytesRead > 0); // Do while we have bytes
			} catch (Exception e) {
				// Log error
				e.printStackTrace();
				// return what we were able to get
			} finally {
				try {
					is.close();
					tmpBuffer = null;
				} catch (Exception e) {
					// Log error
					e.printStackTrace();
					return null;
				} catch (OutOfMemoryError e) {
					// Log error
					e.printStackTrace();
					return null;
				} finally {
					// Clean up.
					tmpBuffer = null;
				}
			}
			return byteArrayOutputStream.toByteArray();
		} catch (Exception e) {
			// Log error
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// Log error
			e.printStackTrace();
		}
		return null;
	}
	
	//Trusting protocol 'HTTPS' for safe...  [START]
	private static DefaultHttpClient trust(HttpParams params) {
		HostnameVerifier hVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
		DefaultHttpClient httpClient;

		if (params == null)
			httpClient = new DefaultHttpClient();
		else
			httpClient = new DefaultHttpClient(params);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		// BROWSER_COMPATIBLE_HOSTNAME_VERIFIER is an X509HostnameVerifier, so this cast holds.
		sslSocketFactory.setHostnameVerifier((X509HostnameVerifier) hVerifier);
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
		SingleClientConnManager mgr = new SingleClientConnManager(
				httpClient.getParams(), schemeRegistry);
		DefaultHttpClient newHttpClient = new DefaultHttpClient(mgr,
				httpClient.getParams());
		// This process-wide default also applies to every later HttpsURLConnection.
		HttpsURLConnection.setDefaultHostnameVerifier(hVerifier);
		return newHttpClient;
	}
	//Trusting protocol 'HTTPS' for safe...  [END]

	// Installs the platform's default trust managers for HttpsURLConnection
	private static void trustAllHosts() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's system CA store. Failures are
			// only printed, leaving the previous default in place.
			tmf.init((KeyStore) null);
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, tmf.getTrustManagers(), new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

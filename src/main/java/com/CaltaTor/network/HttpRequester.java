/*
 * Posts form data to an endpoint and turns the reply into an ApiResponse of a subclass the caller
 * chooses. The nine-argument sendRequest stores the context, URL, parameters, callback and
 * response class in fields. It then starts a RequestThread, or a ProgressRequestThread when a
 * progress dialog is wanted. Those threads call the two-argument sendRequest, then deliverResult
 * or showMessage. Because the fields are shared, one instance carries one request at a time.
 */
package com.CaltaTor.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.CaltaTor.Activity.R;
import com.CaltaTor.e.AppContext;
import com.CaltaTor.e.JsonUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

	String url;
	List<String[]> params;
	Context context;
	ProgressHelper progressHelper;
	/**
	 * Set by callers directly; ProgressRequestThread uses it for one failure and then clears it.
	 */
	ErrorCallback errorCallback;

	private ResultCallback callback;
	private Class<?> responseClass;

	private Handler handler = new ErrorDialogHandler(this);

	/**
	 * Looper.prepare gives the calling worker thread a looper. If the thread already has one, it
	 * throws; the catch logs the error and the message is not sent.
	 */
	void showMessage(String msg) {
		Message message = new Message();
		Bundle data = new Bundle();
		data.putString("msg", msg);
		message.setData(data);
		try {
			Looper.prepare();
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Never returns null: no network, a non-200 status, an exception or an unparseable body each
	 * give a Fail response with a message. Relies on context and responseClass being set by the
	 * other overload.
	 */
	public ApiResponse sendRequest(String url, List<String[]> params) {
		ApiResponse apiResponse;
        if (!AppContext.isNetworkConnected(context)) {
            apiResponse = new ApiResponse("Fail", context.getResources().getString(R.string.noWeb));
        } else {
            try {
                HttpPost request = new HttpPost(url);
                List<NameValuePair> nameValueParams = new ArrayList<NameValuePair>();
                // build NameValuePair object for Post data
                for (String[] param : params) {
                    // Only the first two elements of each pair are read; a shorter array throws
                    // and ends in the generic Fail.
                    nameValueParams.add(new BasicNameValuePair(param[0], param[1]));
                }
                UrlEncodedFormEntity urlHttpEntity = new UrlEncodedFormEntity(nameValueParams, "UTF-8");
                request.setEntity(urlHttpEntity);
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(request);
                int statusCode = response.getStatusLine().getStatusCode();
                // SUCCEED
                if (statusCode == HttpStatus.SC_OK) {
                    String result = EntityUtils.toString(response.getEntity());
                    // A null from the parser becomes the same Fail message as a 500 status.
                    apiResponse = (ApiResponse) JsonUtils.fromJson(result, responseClass);
                    if (apiResponse == null) {
                        apiResponse = new ApiResponse("Fail", "服务器出现异常！");
                    }
                    // INTERNAL_SERVER_ERROR (error code 500)
                } else if (statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                    apiResponse = new ApiResponse("Fail", "服务器出现异常！");
                    // GATEWAY_TIMEOUT (error code 504) or REQUEST_TIMEOUT (error code 408)
                } else if (statusCode == HttpStatus.SC_GATEWAY_TIMEOUT || statusCode == HttpStatus.SC_REQUEST_TIMEOUT) {
                    apiResponse = new ApiResponse("Fail", "访问网络超时！");
                    // OTHERS
                } else {
                    apiResponse = new ApiResponse("Fail", "访问网络失败！");
                }
                // Closes the connection, with any body left unread.
                client.getConnectionManager().shutdown();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                apiResponse = new ApiResponse("Fail", "网络正忙！");
            } catch (Exception e) {
                e.printStackTrace();
                apiResponse = new ApiResponse("Fail", "访问失败！");
            }
        }
		return apiResponse;
	}

    public void sendRequest(Context context, String url, List<String[]> params, ResultCallback callback, boolean showProgress,
                        String title, String content, Integer icon, Class<?> responseClass) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.responseClass = responseClass;

        // The progress helper must exist before the thread starts, because ProgressRequestThread
        // reads it at once.
        if (showProgress) {
            this.progressHelper = new ProgressHelper();
            this.progressHelper.init(context, title, content, icon);
            ProgressRequestThread thread = new ProgressRequestThread(this);
            thread.start();
        } else {
            RequestThread thread = new RequestThread(this);
            thread.start();
        }
    }

	/**
	 * Runs the callback on the worker thread that made the request, not on the UI thread.
	 */
	public void deliverResult(ApiResponse result) {
		callback.onResult(result);
	}

}

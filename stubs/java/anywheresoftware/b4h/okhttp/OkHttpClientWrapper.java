// Stand-in for the B4A OkHttp library's client wrapper (not served by any registry): written for this project from its
// callers, handing the calls on to OkHttp (com.squareup.okhttp3). Results are raised as events on the main thread.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientWrapper {
	private static final OkHttpClient client = new OkHttpClient();
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Raises <event>_responsesuccess(response, taskId), or <event>_responseerror(response, error, statusCode, taskId). */
	public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
		OkHttpClient c = client.newBuilder().callTimeout(request.timeout, TimeUnit.MILLISECONDS).build();
		c.newCall(request.request).enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				error(ba, new OkHttpResponse(null), e.toString(), -1, taskId);
			}

			public void onResponse(Call call, Response r) throws IOException {
				OkHttpResponse res = new OkHttpResponse(r);
				if (r.isSuccessful())
					ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_responsesuccess", true, new Object[] { res, taskId });
				else
					error(ba, res, r.body().string(), r.code(), taskId);
			}
		});
	}

	private void error(BA ba, OkHttpResponse res, String error, int statusCode, int taskId) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_responseerror", true, new Object[] { res, error, statusCode, taskId });
	}

	public static class OkHttpRequest {
		Request request;
		int timeout = 30000;

		public void InitializeGet(String url) {
			request = new Request.Builder().url(url).build();
		}

		public void setTimeout(int ms) {
			timeout = ms;
		}
	}

	public static class OkHttpResponse {
		private final Response response;

		OkHttpResponse(Response response) {
			this.response = response;
		}

		/** Copies the body into out off the main thread, then raises <event>_streamfinish(success, taskId). */
		public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean close, final int taskId) {
			final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
			new Thread(() -> {
				boolean success = true;
				try (InputStream in = response.body().byteStream()) {
					in.transferTo(out);
					if (close)
						out.close();
				} catch (IOException e) {
					success = false;
				}
				ba.raiseEventFromDifferentThread(this, null, 0, event, true, new Object[] { success, taskId });
			}).start();
		}
	}
}

/*
 * Builds request payloads through RequestDataBuilder and sends them with RequestSender under a
 * RequestConfig whose code is 560, returning the sender's reply as a string. Both methods swallow
 * any Throwable raised while configuring or sending and return null in that case.
 */
package net.evlara.android.download;

import android.content.Context;

import net.evlara.android.base.ad.entity.notice.Notice;
import net.evlara.android.base.ad.request.builder.RequestDataBuilder;
import net.evlara.android.base.api.request.sender.RequestSender;
import net.evlara.android.base.net.http.client.config.RequestConfig;

public class AdRequests {

	/**
	 * Read once from DownloadConfig when the class is loaded.
	 */
	private static final String apiPath = DownloadConfig.apiPath();
	public static final String VALUE_A = DownloadConfig.valueA();
	public static final String VALUE_B = DownloadConfig.valueB();

	public static String sendVideoRequest(Context context, String p) {
		// The payload is built outside the try block, so an exception here reaches the caller
		// instead of turning into a null result.
		String data = RequestDataBuilder.buildFromPath(context, apiPath, p, 560);

		String result = null;

		try {
			RequestConfig config = new RequestConfig();

			config.setCode(560);
			config.setKey("");
			config.setTag("a_vd_req");

			result = RequestSender.send(context, data, config);
		} catch (Throwable e) {
		}

		return result;
	}

	public static final String sendRequest(Context context, final Notice notice, int key, long extra) {
		// Same flow as sendVideoRequest, with the payload built from the notice, key and extra
		// value instead of a path.
		String data = RequestDataBuilder.buildFromNotice(context, notice, key, extra);

		String result = null;

		try {
			RequestConfig config = new RequestConfig();

			config.setCode(560);
			config.setKey("");
			config.setTag("");

			result = RequestSender.send(context, data, config);
		} catch (Throwable e) {
		}

		return result;
	}

}

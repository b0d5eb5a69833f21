package com.wb.artka.utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The one OkHttp client of the app: form posts and file uploads, each returning the reply's body.
 */
public class OneInstanceOkHttpClientUtil {
	private static final OkHttpClient client = new OkHttpClient();

	/**
	 * Posts the map as a form; entries without a value are left out.
	 */
	public static String getJsonByPost(Map<String, String> map, String url) throws IOException {
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getValue() != null) {
				form.add(entry.getKey(), entry.getValue());
			}
		}
		return execute(new Request.Builder().url(url).post(form.build()).build());
	}

	/**
	 * Uploads the file at path as the multipart part "file".
	 */
	public static String submitFile(String path, String url) throws IOException {
		File file = new File(path);
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file))
				.build();
		return execute(new Request.Builder().url(url).post(body).build());
	}

	private static String execute(Request request) throws IOException {
		Response response = client.newCall(request).execute();
		try {
			return response.body().string();
		} finally {
			response.close();
		}
	}
}

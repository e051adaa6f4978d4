/*
 * Downloads a URL into a file over HttpURLConnection, can resume from a byte offset through a
 * range header, and reports percentage progress through a Handler. The constructor seeds
 * downloadedBytes with the offset. download() adjusts that offset to the server's reply, writes
 * the body at the matching file position, and compares the final count with the expected total.
 * getProgress() reads the same counters. download() returns 0 on success or a negative status
 * code.
 */
package net.evlara.android.download;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import net.evlara.android.base.net.http.client.connection.HttpConnections;

public class FileDownloader {
	
	private Context context;
	private String url;
	private long downloadedBytes;
	private long totalBytes;
	private boolean running;
	private File targetFile;
	
	public FileDownloader(Context context, String url, File target) {
		this(context, url, target, 0);
	}
	
	/**
	 * A negative offset is ignored, so the download starts from byte zero.
	 */
	public FileDownloader(Context context, final String url, final File target, final long offset) {
		this.downloadedBytes = 0;
		this.totalBytes = 0;
		this.running = true;
		this.context = context.getApplicationContext();
		this.url = url;
		
		if (offset >= 0) {
			this.downloadedBytes = offset;
		}
		
		this.targetFile = target;
	}
	
	/**
	 * Percent of totalBytes received; for example, 300 of 1200 bytes gives 25. It stays 0 until
	 * download() has set a positive total.
	 */
	public int getProgress() {
		int progress = 0;
		long totalLength = this.totalBytes;
		
		if (totalLength > 0) {
			progress = (int) (this.downloadedBytes * 100 / totalLength);
		}
		
		return progress;
	}
	
	/**
	 * Returns -2 for a null URL or target, -1 for a status outside 200–299, -3 when the bytes
	 * written don't add up to the expected total, and -4 for any thrown error. running is reset to
	 * false on every exit.
	 */
	public int download(Handler listener) {
		int result = 0;
		RandomAccessFile file = null;
		HttpURLConnection connection = null;
		
		try {
			if (this.url == null) {
				result = -2;
				return result;
			}
			
			if (this.targetFile == null) {
				result = -2;
				return result;
			}
			
			this.running = true;
			
			connection = HttpConnections.open(this.context, this.url);

			if (connection == null) {
				throw new NullPointerException("connection is null");
			}

			connection.setRequestMethod("GET");

			long offset = this.downloadedBytes;

			if (offset > 0) {
				connection.setRequestProperty("RANGE",
						String.format("bytes=%d-", offset));
			}

			long contentLength = 0;

			int code = connection.getResponseCode();

			if (code < 200 || code >= 300) {
				result = -1;
				return result;
			}

			InputStream inputStream = connection.getInputStream();

			if (inputStream == null) {
				throw new NullPointerException("InputStream is null");
			}

			contentLength = connection.getContentLength();

			// A 200 reply means the server sent the whole body and ignored the range. A local file
			// whose length differs from the offset is deleted, and in every 200 case writing
			// restarts at byte zero.
			if (code == HttpURLConnection.HTTP_OK && offset > 0 && this.targetFile.length() != offset) {
				this.targetFile.delete();
			}
			if (code == HttpURLConnection.HTTP_OK) {
				offset = 0; // the host sent the whole file, not the range
				this.downloadedBytes = 0;
			}

			try {
				// When starting from zero, an existing file longer than the new body is deleted so
				// that no old trailing bytes stay behind, because RandomAccessFile does not
				// truncate. If the length is unknown (-1), any existing file is removed.
				if (offset == 0 && this.targetFile.exists() && 
						this.targetFile.isFile()) {
					if (this.targetFile.length() > contentLength) {
						this.targetFile.delete();
					}
				}
			} catch (Throwable e) {
			}

			file = new RandomAccessFile(this.targetFile, "rw");
			
			file.seek(offset);

			// After a partial (206) reply the content length covers only the remaining range, so
			// the total is offset plus length; for example, offset 400 and length 600 give 1000.
			this.totalBytes = this.downloadedBytes + contentLength;

			byte[] buffer = new byte[2048];
			int length = 0;
			
			int times = 0;
			
			while (this.running && (length = inputStream.read(buffer)) > 0) {
				if (listener != null) {
					// The first message is sent on the 52nd read and then every 51 reads, with the
					// progress percentage as the message's what value.
					if (times > 50) {
						listener.sendEmptyMessage(getProgress());
						times = 0;
					}
					times++;
				}

				file.write(buffer, 0, length);
				this.downloadedBytes += length;
			}
			
			if (this.totalBytes != this.downloadedBytes) {
				result = -3;
				return result;
			}
			
			if (listener != null) {
				listener.sendEmptyMessage(getProgress());
			}
		} catch (Throwable e) {
			result = -4;
		} finally {
			this.running = false;
			
			if (file != null) {
				try {
					file.close();
				} catch (Throwable e) {
				}
			}
			
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Throwable e) {
				}
			}
		}
		
		return result;
	}
	
}

/*
 * Streams a file on disk to the client as a download.
 */
package oracle.tfa.rest.managers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import javax.servlet.http.HttpServletResponse;

import oracle.tfa.rest.model.TFAResponse;

public class TFADownloadManager {

	public boolean sendFile(String file, TFAResponse response) {
		File zip = new File(file);
		// A missing path or a directory returns false before any header is set, so the caller can
		// still write its own failure message.
		if (!zip.isFile()) {
			return false;
		}
		HttpServletResponse httpResponse = response.getHttpServletResponse();
		httpResponse.setContentType("application/octet-stream");
		httpResponse.setContentLengthLong(zip.length());
		// The offered name is only the file's last path element.
		httpResponse.setHeader("Content-Disposition", "attachment; filename=\"" + zip.getName() + "\"");
		try (OutputStream out = httpResponse.getOutputStream()) {
			Files.copy(zip.toPath(), out);
		} catch (IOException e) {
			throw new UncheckedIOException(e.getMessage(), e);
		}
		return true;
	}
}

package com.mirizo.android.auth.http;

import android.os.Build;

import com.mirizo.android.auth.CommonOAuth;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * This class helps to post multi-part form data to server
 * Usage:
 *  MultipartUploader requestMultipart = new MultipartUploader(url, connectionHeaders, contentType);
 * 	requestMultipart.addFormFieldText(name, value);
 *  requestMultipart.addFilePart(fieldName, uploadFile);
 *  requestMultipart.finish(); or requestMultipart.receiveResponseFromServer();
 *
 */
@SuppressWarnings("unused")
public class MultipartUploader {
    /**
     * Each part opens with twoHyphens + boundary + crlf, e.g. "--*****\r\n"; the closing delimiter
     * adds two more hyphens after the boundary.
     */
    private final String crlf = "\r\n";
    private final String twoHyphens = "--";
    private final String boundary =  "*****";

    private HttpURLConnection httpConn;
    private DataOutputStream request;
    private CommonOAuth oAuth;

    /**
     * This constructor initializes a new HTTP POST request with content type
     * specified for the post named 'multipart/form-data'
     */
    public MultipartUploader(String target) throws IOException {
        this(target, new ArrayList<URLRequestHeader>());
    }

    /**
     * This constructor initializes a new HTTP POST request with content type
     * specified for the post named 'multipart/form-data'
     */
    public MultipartUploader(String target, List<URLRequestHeader> headerFields) throws IOException {
        // This boundary literal must match the boundary field, or the server cannot split the body
        // into parts.
        this(target, headerFields, "multipart/form-data;boundary=" + "*****");
    }

    /**
     * This constructor initializes a new HTTP POST request with content type
     * is set to value of param contentType
     *
     */
    public MultipartUploader(String target, String contentType) throws IOException {
        this(target, new ArrayList<URLRequestHeader>(), contentType);
    }

    /**
     * This constructor initializes a new HTTP POST request with content type
     * is set to value of param contentType
     *
     */
    public MultipartUploader(String target, List<URLRequestHeader> headerFields, String contentType) throws IOException {
        // The output stream is opened at the end of this constructor, which connects, so every
        // header has to be set before that point. A malformed URL or a connection failure throws
        // from here.
        URL url = new URL(target);
        this.httpConn = (HttpURLConnection) url.openConnection();
        this.httpConn.setUseCaches(false);
        this.httpConn.setDoOutput(true);
        this.httpConn.setDoInput(true);

        this.httpConn.setRequestMethod("POST");
        this.httpConn.setRequestProperty("Connection", "Keep-Alive");
        this.httpConn.setRequestProperty("Cache-Control", "no-cache");
        this.httpConn.setRequestProperty("Content-Type", contentType);

        // Caller headers are set after the defaults, so a header with the same key, such as
        // Content-Type, replaces the default value.
        for (int i = 0; i< headerFields.size(); i++) {
            this.httpConn.setRequestProperty(headerFields.get(i).getKey(), headerFields.get(i).getValue());
        }
        this.request = new DataOutputStream(this.httpConn.getOutputStream());
    }

    public void setOAuth(CommonOAuth oAuth) {
        this.oAuth = oAuth;
    }
    /**
     * Adds a form field to the request
     *	name field name
     *	value field value
     */
    public void addFormFieldText(String name, String value) throws IOException {
        // Part layout: delimiter, headers, blank line, value, CRLF.
        this.request.writeBytes(this.twoHyphens + this.boundary + this.crlf);
        this.request.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + this.crlf);
        this.request.writeBytes("Content-Type: text/plain; charset=UTF-8" + this.crlf);
        this.request.writeBytes(this.crlf);
        this.request.writeBytes(value + this.crlf);
        this.request.flush();
    }

    /**
     * Adds a form field to the request
     * @param name field name
     * @param value field value
     */

    public void addFormFieldJSON(String name, JSONObject value) throws IOException {
        this.request.writeBytes(this.twoHyphens + this.boundary + this.crlf);
        this.request.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + this.crlf);
        this.request.writeBytes("Content-Type: application/json; charset=UTF-8" + this.crlf);
        this.request.writeBytes(this.crlf);
        this.request.writeBytes(value.toString() + this.crlf);
        this.request.flush();
    }

    /**
     * Add raw data to request
     * @param data raw data
     */
    public void addPostParameter(String data) throws IOException {
        // Written as is, with no delimiter or headers; the caller supplies any multipart framing.
        this.request.writeBytes(data);
        this.request.flush();
    }

    /**
     * Adds a json string to the request
     *	jsonString json string to add in body of request
     */
    public void addJSONString(String jsonString) throws IOException {
        this.request.writeBytes(jsonString);
        this.request.flush();
    }

    /**
     * Adds a upload file section to the request
     * @param fieldName name attribute in <input type="file"
     * name="..." />
     * @param uploadFile a File to be uploaded
     * @throws IOException
     */
    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        // With a null fieldName no delimiter or part headers are written, only the file content.
        if (fieldName != null) {
            String fileName = uploadFile.getName();
            this.request.writeBytes(this.twoHyphens + this.boundary + this.crlf);
            this.request.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\";" +
                    "filename=\"" + fileName + "\"" + this.crlf);
            this.request.writeBytes(this.crlf);
        }

        // java.nio.file.Files is only available from API 26 (O), so older devices copy the file in
        // 1 KB chunks.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            byte[] bytes = new byte[1024];
            int length;
            FileInputStream inputStream = new FileInputStream(uploadFile);

            try {
                // read returns -1 at end of stream, which ends the loop.
                while ((length = inputStream.read(bytes)) > 0) {
                    this.request.write(bytes, 0, length);
                }
            } finally {
                inputStream.close();
            }

        } else {
            byte[] buf = Files.readAllBytes(uploadFile.toPath());
            this.request.write(buf);
        }
    }

    /**
     * Adds a byte array as upload file section to the request
     * @param fieldName name attribute in <input type="file"
     * name="..." />
     * @param byteArrayName file name sent for the byte array
     * @param byteArray byte array a to be uploaded
     * @throws IOException
     */
    public void addByteArrayPart(String fieldName, String byteArrayName, byte[] byteArray) throws IOException {

        this.request.writeBytes(this.twoHyphens + this.boundary + this.crlf);
        this.request.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\";" +
                "filename=\"" + byteArrayName + "\"" + this.crlf);
        this.request.writeBytes(this.crlf);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            byte[] bytes = new byte[1024];
            int length;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray);

            while ((length = inputStream.read(bytes)) > 0) {
                this.request.write(bytes, 0, length);
            }
            this.request.writeBytes(this.crlf);

        } else {
            this.request.write(byteArray);
        }
    }

	/**
     * Completes the request and receives response from the server.
     * @return the response body, read from the error stream if the
     * status does not count as complete.
     * @throws IOException
     */
    public String finish() throws IOException {

        // Ends the last part's content and writes the closing delimiter "--*****--\r\n".
        this.request.writeBytes(this.crlf);
        this.request.writeBytes(this.twoHyphens + this.boundary + this.twoHyphens + this.crlf);
        this.request.flush();

        return receiveResponseFromServer();
    }

    /**
     * Completes the request and receives response from the server.
     * @return the response body, read from the error stream if the
     * status does not count as complete.
     * @throws IOException
     */
    public String receiveResponseFromServer() throws IOException {

        // Closing the output stream ends the request body; getResponseCode then waits for the
        // server's reply.
        this.request.close();

        int status = this.httpConn.getResponseCode();
        // Without an OAuth helper only 200 counts as success; with one, its isCompleteHTTPStatus
        // decides.
        Boolean success = status == HttpURLConnection.HTTP_OK;
        if (this.oAuth != null)
            success = this.oAuth.isCompleteHTTPStatus(status);
        // On a failure status the body comes from the error stream, so the server's message is
        // returned instead of thrown.
        InputStream inputStream = success ? this.httpConn.getInputStream() : this.httpConn.getErrorStream();
        if (inputStream == null)
            inputStream = new ByteArrayInputStream(new byte[0]);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

        BufferedReader reader = new BufferedReader(new InputStreamReader(bufferedInputStream));
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String lineString = reader.readLine();

            // Every line gets a trailing newline, so a body "a\r\nb" is returned as "a\nb\n".
            while (lineString != null) {
                stringBuilder.append(lineString);
                stringBuilder.append("\n");
                lineString = reader.readLine();
            }
        } finally {
            reader.close();
            // The connection is released here; an instance serves exactly one request.
            this.httpConn.disconnect();
        }
        return stringBuilder.toString();
    }
}

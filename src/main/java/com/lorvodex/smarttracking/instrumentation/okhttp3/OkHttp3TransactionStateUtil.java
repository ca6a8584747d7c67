/*
 * Finishes an OkHttp transaction by filling its TransactionState from the request and response and
 * queueing a measurement for it. inspectAndInstrumentRequest records URL and method;
 * inspectAndInstrumentResponse extracts a header value, status code and body length, hands them to
 * the base class, then calls addTransactionAndErrorData. That method ends the transaction, and for
 * an error or failure captures content type, length and a peeked copy of the body before recording
 * an HTTP error. A null response still ends and queues the transaction.
 */
package com.lorvodex.smarttracking.instrumentation.okhttp3;

import com.lorvodex.smarttracking.instrumentation.TransactionState;
import com.lorvodex.smarttracking.instrumentation.TransactionStateUtil;
import com.lorvodex.smarttracking.logging.AgentLog;
import com.lorvodex.smarttracking.logging.AgentLogManager;
import com.lorvodex.smarttracking.measurement.Measurements;
import com.lorvodex.smarttracking.measurement.TaskQueue;
import com.lorvodex.smarttracking.measurement.http.HttpTransactionMeasurement;

import java.util.TreeMap;

import okhttp3.Request;
import okhttp3.Response;

public class OkHttp3TransactionStateUtil extends TransactionStateUtil {
    private static final AgentLog log = AgentLogManager.getAgentLog();

    public static Response addTransactionAndErrorData(TransactionState transactionState, Response response) {
        // Ending comes first so isErrorOrFailure below judges the completed state.
        transactionState.endTransaction();
        if (response != null) {
            if (transactionState.isErrorOrFailure()) {
                String contentType = response.header("Content-Type");
                TreeMap<String,String> params = new TreeMap<>();
                String responseBody = "";


                // Content type is added only when the header is present and non-empty.
                if (contentType != null && contentType.length() > 0 && contentType.equals("") == false) {
                    params.put("content_type", contentType);
                }
                // Uses the bytes-received count held in the state, not the length computed below.
                params.put("content_length", "" + transactionState.getBytesReceived());
                try {
                    long contentLength = exhaustiveContentLength(response);
                    if (contentLength > 0) {
                        // peekBody copies up to contentLength bytes without consuming the original
                        // body, so the caller can still read the response; a length of 0 or -1
                        // leaves the body as the empty string.
                        responseBody = response.peekBody(contentLength).string();
                    }
                } catch (Exception e) {
                    // On any failure while reading, the status message replaces the body text, if
                    // one exists.
                    if (response.message() != null) {
                        log.warning("Missing response body, using response message");
                        responseBody = response.message();
                    }
                }

                transactionState.setResponseBody(responseBody);
                transactionState.setParams(params);

                Measurements.addHttpError(transactionState);
            }
        }

        // Queued in every case, including a null response or a non-error transaction.
        TaskQueue.queue(new HttpTransactionMeasurement(transactionState));
        return response;
    }

    /**
     * Returns the body's declared length, else the parsed Content-length header, else -1; for
     * example, a header of "abc" fails to parse and the result stays -1.
     */
    private static long exhaustiveContentLength(Response response) {
        if (response == null) {
            return -1;
        }

        long contentLength = -1;
        if (response.body() != null) {
            contentLength = response.body().contentLength();
        }
        if (contentLength < 0) {
            String contentLengthHeader = response.header("Content-length");

            if (contentLengthHeader != null && contentLengthHeader.length() > 0) {
                try {
                    contentLength = Long.parseLong(contentLengthHeader);
                } catch (NumberFormatException e) {
                    log.warning("Failed to parse content length: " + e.toString());
                }
            }
        }

        return contentLength;
    }

    public static void inspectAndInstrumentRequest(TransactionState transactionState, Request request) {
        if (request == null) {
            log.warning("Missing request");
            return;
        }
        TransactionStateUtil.inspectAndInstrument(transactionState, request.url().toString(), request.method());
    }

    public static Response inspectAndInstrumentResponse(TransactionState transactionState, Response response) {
        long contentLength = 0;
        String xCrossId = "";
        // Defaults of empty header, status 500 and length 0 are what get reported when the
        // response is null.
        int statusCode = 500;
        if (response == null) {
            log.warning("Missing response");
        } else {
            xCrossId = response.header("XY-App-Data");
            statusCode = response.code();

            try {
                contentLength = exhaustiveContentLength(response);
            } catch (Exception e) {
                e.printStackTrace();
                contentLength = 0;
            }

            if (contentLength < 0) {
                log.warning("OkHttp3TransactionStateUtil: Missing body or content length");
            }
        }

        // A negative length from a response without body length or header is passed on as -1.
        TransactionStateUtil.inspectAndInstrumentResponse(transactionState, xCrossId, (int) contentLength, statusCode);

        return addTransactionAndErrorData(transactionState, response);
    }
}

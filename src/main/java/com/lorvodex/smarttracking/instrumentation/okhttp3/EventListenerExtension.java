/*
 * Records per-call network timing for OkHttp by reading the TransactionState attached to each
 * request as a tag and stamping wall-clock milliseconds into it as OkHttp reports each stage:
 * call, DNS, connect, TLS, request headers and body, response headers and body. Every callback
 * first writes its timestamp and then passes the same arguments to an optional wrapped listener,
 * so an existing listener keeps receiving events. Calls whose request carries no TransactionState
 * are only forwarded. The delegate must be set through setEventListener before OkHttp starts
 * issuing events for it to see them.
 */
package com.lorvodex.smarttracking.instrumentation.okhttp3;

import com.lorvodex.smarttracking.instrumentation.TransactionState;
import com.lorvodex.smarttracking.logging.AgentLog;
import com.lorvodex.smarttracking.logging.AgentLogManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp listener that timestamps connection and call stages and also acts as a pass-through
 * wrapper around another listener.
 */
public class EventListenerExtension extends EventListener {
    private static final AgentLog log = AgentLogManager.getAgentLog();
    /**
     * Wrapped listener that receives every event after it is recorded here; null means events are
     * recorded but not forwarded.
     */
    private EventListener eventListener = null;

    @Override
    public void callEnd(Call call) {
        // The tag lookup yields null when no TransactionState was attached to the request, which
        // is why each callback checks before writing.
        TransactionState callState = call.request().tag(TransactionState.class);

        if (callState != null) {
            // Marks the end of the whole call; paired with the value set in callStart to bound
            // total call duration.
            callState.setRequestCallEnd(System.currentTimeMillis());
        }
        // Forwarding happens after recording, so a failure in the delegate cannot prevent the
        // timestamp from being stored.
        if (eventListener != null) {
            eventListener.callEnd(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            // A failed call writes the same end field as a successful one, so the stored end time
            // does not by itself tell success from failure.
            callState.setRequestCallEnd(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.callFailed(call, ioe);
        }
    }

    @Override
    public void callStart(Call call) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            // Start of the whole call, taken before any DNS or connect stage is stamped for this
            // call.
            callState.setRequestCallStart(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.callStart(call);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            // Stamps the moment the connection is established; pairs with connectStart for connect
            // duration.
            callState.setConnectEndTimestamp(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }

    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            // A failed connect attempt writes the same connect-end field as a successful one; when
            // OkHttp retries another route, a later connectStart or connectEnd overwrites these
            // values.
            callState.setConnectEndTimestamp(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }

    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            callState.setConnectStartTimestamp(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.connectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // Pool acquire and release events carry no timing here and are only forwarded.
        if (eventListener != null) {
            eventListener.connectionAcquired(call, connection);
        }

    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        if (eventListener != null) {
            eventListener.connectionReleased(call, connection);
        }

    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            // DNS end pairs with dnsStart; when OkHttp reuses a pooled connection no DNS events
            // occur and these fields stay unset.
            callState.setDnsEndTimestamp(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.dnsEnd(call, domainName, inetAddressList);
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            callState.setDnsStartTimestamp(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.dnsStart(call, domainName);
        }

    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            callState.setRequestBodyEnd(System.currentTimeMillis());
            // The byte count OkHttp reports for the written request body is stored as bytes sent,
            // alongside the body end time.
            callState.setBytesSent(byteCount);
        }
        if (eventListener != null) {
            eventListener.requestBodyEnd(call, byteCount);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            callState.setRequestBodyStart(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.requestBodyStart(call);
        }

    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            callState.setRequestHeaderEnd(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.requestHeadersEnd(call, request);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            callState.setRequestHeaderStart(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.requestHeadersStart(call);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            // Only the time is stored; the response byte count passed in is forwarded but not
            // recorded here.
            callState.setResponseBodyEnd(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.responseBodyEnd(call, byteCount);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            callState.setResponseBodyStart(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.responseBodyStart(call);
        }

    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            // Response headers have been read at this point, so the gap from responseHeadersStart
            // measures header receipt.
            callState.setResponseHeaderEnd(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            callState.setResponseHeaderStart(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.responseHeadersStart(call);
        }

    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            // TLS end pairs with secureConnectStart; plain HTTP connections never trigger these
            // two callbacks.
            callState.setTlsEndTimestamp(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.secureConnectEnd(call, handshake);
        }

    }

    @Override
    public void secureConnectStart(Call call) {
        TransactionState callState = call.request().tag(TransactionState.class);
        if (callState != null) {
            callState.setTlsStartTimestamp(System.currentTimeMillis());
        }
        if (eventListener != null) {
            eventListener.secureConnectStart(call);
        }

    }

    /**
     * Replaces any previously set delegate; passing null stops forwarding while recording
     * continues.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

}

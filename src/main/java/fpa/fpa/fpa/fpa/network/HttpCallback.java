package fpa.fpa.fpa.fpa.network;

/**
 * The answer of one FpUtils request: the body on HTTP 200, else the code (-1 when no answer came)
 * and a message.
 */
public interface HttpCallback {
    void onResponse(String response);

    void onError(int responseCode, String errorMsg);
}

package app.http;

/**
 * Status code and body text of one HTTP response; the body may be null.
 */
public class HttpResponse {
    /**
     * The code is stored as given with no range check, so callers decide what counts as success.
     */
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}

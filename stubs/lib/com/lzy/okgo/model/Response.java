// Stand-in for OkGo 3: com.lzy.okgo.model.Response, the answer handed to a callback.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    /** The answer text; null when no answer came (I/O error). */
    public T body() {
        return body;
    }
}

// Stand-in for OkGo 3: com.lzy.okgo.callback.Callback, what PostRequest.execute calls back.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /** Turns OkHttp's answer into the body handed to onSuccess/onError (runs off the main thread). */
    T convertResponse(okhttp3.Response response) throws Throwable;
}

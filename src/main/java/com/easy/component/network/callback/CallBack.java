/*
 * Receives a request's lifecycle events. Its type field, resolved from the runtime subclass when
 * constructed, lets EasyHttpManager choose between raw text and Gson parsing.
 */
package com.easy.component.network.callback;

import com.easy.component.network.exception.ApiException;
import com.easy.component.network.utils.ClassTypeReflect;

import java.lang.reflect.Type;

public abstract class CallBack<T> {
    public Type type = ClassTypeReflect.getType(getClass());
    public abstract void onStart();

    public abstract void onProgress(int progress);

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T result);

    public abstract void onFinish();


}

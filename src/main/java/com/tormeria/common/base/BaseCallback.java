package com.tormeria.common.base;

/**
 * Result callback of the SDK's asynchronous calls: a status code and the value it carries.
 */
public abstract class BaseCallback<T> {

    public abstract void callback(int code, T t);
}

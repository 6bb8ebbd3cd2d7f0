/*
 * Stores one value given at construction and returns it on request.
 */
package com.melvitra.saaxxvideoplayer.whatsappstatus.saver;

public class ValueWrapper<T> {
    protected T value;

    public ValueWrapper(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}

package com.norveto.pennavmap.models.bus;

/**
 * An event posted on PIEventBus that carries one value.
 */
public class PIEventBusData<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

/*
 * Unchecked error that LoadMoreAdapter throws when a subclass returns the loader's reserved view
 * type.
 */
package com.zendaren.recycler;

public class ReservedViewTypeException extends RuntimeException {
    public ReservedViewTypeException(String message) {
        super(message);
    }
}

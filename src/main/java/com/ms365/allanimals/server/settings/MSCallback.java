/*
 * Delivers either a result or an error message; DBWorker also sends stage labels through success.
 */
package com.ms365.allanimals.server.settings;

public interface MSCallback<T> {
    void success(T result);

    void failure(String error);
}

package com.fyber.request;

import android.support.annotation.NonNull;

import com.fyber.Fyber;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.HttpRequest;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * <p>
 * This class executes operations in background and it could be used
 * for reading a remote file and parsing the output.
 * </p>
 */
@SuppressWarnings("WeakerAccess")
public final class RemoteFileOperation implements Callable<String> {

    private String filePath;

    /**
     * Read a remote file.
     *
     * @return a string value that corresponds to the read file, or null if an I/O error occurred
     * @throws Exception by the HTTP request in the case of any other failure
     */
    @Override
    public final String call() throws Exception {
        return readFile();
    }

    /**
     * Read a remote file asynchronously.
     *
     * @param filePath url from which the file must be read
     * @return a future that represent the operation, or null if no task can be executed
     */
    public static Future<String> readFileAsync(@NonNull final String filePath) {
        return Fyber.getConfigs().canExecuteTasks() ? Fyber.getConfigs().submit(new RemoteFileOperation(filePath))
                : null;
    }

    private RemoteFileOperation(@NonNull final String filePath) {
        this.filePath = filePath;
    }

    private String readFile() throws Exception {
        String result = null;

        try {
            result = (String) HttpRequest.forUrl(this.filePath).send().getBody();
        } catch (IOException e) {
            FyberLogger.e(RemoteFileOperation.class.getSimpleName(), e.getMessage(), e);
        }

        return result;
    }
}

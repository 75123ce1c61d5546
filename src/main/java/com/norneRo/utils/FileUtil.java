/*
 * Reads the whole file into memory and returns its bytes as standard Base64 text, which is about
 * 4/3 the file's size. A read failure is rethrown as an UncheckedIOException, so callers need no
 * throws clause.
 */
package com.norneRo.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Base64;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * The file's bytes in standard Base64.
     */
    public static String fileToBase64(File file) {
        try {
            return Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

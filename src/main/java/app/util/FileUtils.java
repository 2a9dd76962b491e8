/*
 * Reads a whole file into a String in one call, decoding its bytes as UTF-8.
 */
package app.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 文件读取
 */
public class FileUtils {
    /** The whole text of a file, or "" when it can't be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException | SecurityException e) {
            return "";
        }
    }
}

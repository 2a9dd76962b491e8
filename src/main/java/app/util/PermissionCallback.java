/*
 * Single-method hook that PermissionRequester calls when a permission flow ends.
 */
package app.util;

public interface PermissionCallback {
    void onDone();
}

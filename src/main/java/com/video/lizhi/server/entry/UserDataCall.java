/*
 * Callback with one method that signals a user data step succeeded.
 */
package com.video.lizhi.server.entry;

public interface UserDataCall {
    void succeed();
}

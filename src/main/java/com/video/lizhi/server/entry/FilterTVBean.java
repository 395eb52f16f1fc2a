/*
 * Reuses every field of VideoThmeStyleModel for one filter result.
 */
package com.video.lizhi.server.entry;

public class FilterTVBean extends VideoThmeStyleModel {
}

/*
 * Search result item that reuses every field of VideoThmeStyleModel.
 */
package com.video.lizhi.server.entry;

public class PichVariethBean extends VideoThmeStyleModel {
}

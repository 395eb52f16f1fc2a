/*
 * Rank list container whose nested Lists item reuses VideoThmeStyleModel.
 */
package com.video.lizhi.server.entry;

public class RankInfo {
    public static class Lists extends VideoThmeStyleModel {
    }
}

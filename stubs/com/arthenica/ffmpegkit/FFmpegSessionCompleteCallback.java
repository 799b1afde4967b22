// Stand-in for FFmpegKit's completion callback (com.arthenica.ffmpegkit), which is no longer served.
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}

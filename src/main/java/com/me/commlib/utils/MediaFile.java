/*
 * Decides whether a path names a video from the text after its last dot, lower-cased with the root
 * locale and looked up in a fixed set of video extensions.
 */
package com.me.commlib.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells a media file's kind from its file extension.
 */
public class MediaFile {
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "mkv", "webm", "ts", "avi", "mov", "wmv", "flv", "mpg", "mpeg"));

    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // No dot or a trailing dot means there is no extension, as in "clip" or "clip.".
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        return VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}

// Replacement for danikula AndroidVideoCache (not served by the registry): names the cache file
// of a video url.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}

// Stand-in for AndroidVideoCache's com.danikula.videocache.file.FileNameGenerator (the library is not
// served by Maven Central): maps a url to its cache file name.
package com.danikula.videocache;

public interface FileNameGenerator {
    String generate(String url);
}

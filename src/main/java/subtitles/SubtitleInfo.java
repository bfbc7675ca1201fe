package subtitles;

/**
 * One hit of the subtitle search: the file name, its language and the link to its gzip download.
 */
public final class SubtitleInfo {
    public final String fileName;
    public final String language;
    public final String downloadLink;

    public SubtitleInfo(String fileName, String language, String downloadLink) {
        this.fileName = fileName;
        this.language = language;
        this.downloadLink = downloadLink;
    }
}

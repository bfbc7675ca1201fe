package subtitles;

/**
 * One hit of the subtitle search: the file name, its language, its format and the link to its gzip
 * download.
 */
public final class SubtitleInfo {
    public final String fileName;
    public final String language;
    public final String format;
    public final String downloadLink;

    public SubtitleInfo(String fileName, String language, String format, String downloadLink) {
        this.fileName = fileName;
        this.language = language;
        this.format = format;
        this.downloadLink = downloadLink;
    }
}

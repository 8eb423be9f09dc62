package com.syvenor.utils.smb;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用途：
 * 简化版媒体文件名解析工具：提取常见的结构化字段（标题、年份、分辨率、来源、编码、音频等）。
 *
 * 说明：
 * - 本工具使用正则表达式（regex）对文件名或路径进行启发式匹配，适用于常见命名约定（例如 Movie.2020.1080p.BluRay.H264.AAC.mkv）。
 * - 它不能保证在所有边缘情况下都完全准确。
 */


@SuppressWarnings("all")
public abstract class MediaNameParser {

    // Group names: a name after '-' or '.' (not a "<lang> SUBS" token),
    // ending right before a media extension or at the end of the input.
    public static final Pattern groupPattern = Pattern.compile(
            "(?:[-\\.])(?![A-Za-z]{2,6}\\b[-\\s]+(?:SUBS?|SUBTITLES?)\\b)([A-Za-z0-9]{1,40})(?:(?=\\.[A-Za-z0-9]{2,4}(?:\\s|[\\],;]|$))|$)"
    );

    // IMDb/TMDb: catches either bracketed metadata OR plain tokens (no opening brackets required).
    public static final Pattern imdbTmdbPattern = Pattern.compile(
            "(?:\\[|\\{|\\()\\s*(?:imdb|tmdb)\\s*[-:]?\\s*(?:tt\\d+|\\d+)?\\s*(?:\\]|\\}|\\))" + // bracketed with optional id inside brackets
                    "|" +
                    "\\b(?:imdb|tmdb)\\s*[-:]?\\s*(?:tt\\d+|\\d+)\\b", // plain token e.g. "tmdb 82856" or "imdb tt123"
            Pattern.CASE_INSENSITIVE);

    // Year: optional opening bracket or dot, then a 4-digit year beginning with 19 or 20, optional closing bracket or dot
    public static final Pattern yearPattern = Pattern.compile(
            "(?:[\\(\\[\\{\\.]\\s*)?" +
                    "((?:19|20)\\d{2})" +
                    "(?:[\\)\\]\\}\\.]\\s*)?",
            Pattern.CASE_INSENSITIVE);

    // Resolution: numeric resolution with p/i, or a named resolution
    // 不区分大小写；数字分辨率后可带两位帧率（如 1080p60）
    public static final Pattern resolutionPattern = Pattern.compile(
            "\\b(" +
                    // 数字分辨率（p/i，可带两位帧率）或 SD/HD/UHD 等名称
                    "(?:144|240|360|480|540|576|720|900|960|1080|1440|1600|2160|2880|3200|4320)(?:p|i)(?:\\d{2})?" +
                    "|" +
                    "(?:SD|HD|FHD|QHD|UHD|UltraHD|2K|4K|8K)" +
                    ")\\b",
            Pattern.CASE_INSENSITIVE);

    // Season markers: s01 or Season 1
    public static final Pattern seasonPattern = Pattern.compile(
            "s(\\d+)|Season\\s*(\\d+)",
            Pattern.CASE_INSENSITIVE);

    // episode 模式：捕获多种写法下的集号
    // 支持 Episode NN、SP##、EP##、E##、第##集、以及结尾裸数字如 (xxx)N.mp4
    public static final Pattern episodePattern = Pattern.compile(
            "(?i)" +  // 忽略大小写
                    "(?:" +
                    "Episode\\s*(\\d+)" +             // Episode NN
                    "|SP(\\d+)" +                    // SP NN
                    "|EP(\\d+)" +                   // EP NN
                    "|E(\\d+)" +                     // E NN
                    "|第(\\d+)集" +                   // 第NN集
                    "|(?:^|\\D)(\\d+)(?:\\.(?:mp4|mkv|avi|mov))$" + // 最后可能的数字（视为集号）
                    ")"
    );

    // Source: BluRay, WEB-DL, WEBRip, AMZN, NF, DSNP, Multi/Dual Audio/Subs, CAM/SCREENER variants, and common release flags
    public static final Pattern sourcePattern = Pattern.compile(
            "\\b(" +
                    "(?:BluRay|BDRip|BRRip|Remux|HDRip|DVDRip|DVD|HDTV|WEB[- ]?DL|WEBRip|WEB|AMZN|Amazon|NF|Netflix|DSNP|Disney(?:Plus)?|Hulu|iTunes|ATVP|HMAX|Max|HBOMax|HBO\\s*Max|CDB|Peacock(?:\\s*TV)?)" +
                    "|(?:CAM|HDCAM|TELESYNC|TS|TC|TELECINE|DVDSCR|DVDSCREENER|R5|WORKPRINT|SCREENER|PREDVD|PreDVD|PreWEB)" +
                    "|(?:Multi[- ]?Audio|Dual[- ]?Audio|MultiAudio|DualAudio|MultiLang|Multi[- ]?Sub[s]?|Multi[- ]?Subs)" +
                    "|(?:Proper|Repack|Rerip|ReadNFO|Limited|Internal|Extended|Unrated|Director(?:'s)?\\s*Cut|Remaster(?:ed)?|Restored|Special(?:\\s*Edition)?|Collector(?:'s)?\\s*Edition|Criterion|IMAX(?:[- ]?Enhanced)?|Theatrical(?:\\s*Cut)?|Ultimate(?:\\s*Edition)?)" +
                    "|(?:EN(?:G|GLISH)?[- ]?SUBS?|SUBS?|SUBTITLES?)"  // matches "ENGSUBS", "ENGLISH-SUBS", "SUBS", "SUBTITLES"
                    + ")\\b",
            Pattern.CASE_INSENSITIVE);

    // Video codec: x264/x265 and similar, H.264/H.265, AVC, HEVC, XviD, DivX, VP9, AV1, MPEG2, VC1
    public static final Pattern codecPattern = Pattern.compile(
            "\\b(x\\d{2,4}|x264|x265|h\\.?(?:264|265)|AVC|HEVC|XVID|DivX|VP9|AV1|MPEG2|VC1)\\b",
            Pattern.CASE_INSENSITIVE);

    // Audio: codec with an optional channel layout
    public static final Pattern audioPattern = Pattern.compile(
            "\\b(" +
                    // Common audio codecs/layouts first
                    "(?:AC3|E?AC3|DD\\+?|DD5\\.1|AAC|TrueHD|Atmos|DTS(?:-HD)?(?:\\s*MA)?|DTS[:\\-]?X|FLAC|PCM|Opus|MP3)" +
                    "(?:\\s*[257]\\.1|\\s*2\\.0|\\s*7\\.1)?" +
                    ")\\b",
            Pattern.CASE_INSENSITIVE);

    // Extension: a dot plus 2-4 alphanumerics, followed by whitespace, ']', ',', ';' or the end of the string
    public static final Pattern extensionPattern = Pattern.compile(
            "\\.[A-Za-z0-9]{2,4}(?:\\s|[\\],;]|$)");

    // Direct ID extraction:
    // Extract IMDb ID, e.g. [imdb-tt1234567]
    public static final Pattern imdbPattern = Pattern.compile(
            "\\[\\s*imdb\\s*-?\\s*(tt\\d+)\\s*\\]",
            Pattern.CASE_INSENSITIVE);

    /**
     * TMDb 提取规则：花括号内 tmdb 后跟可选的 '-' 与纯数字，如：
     * {tmdb-1234567}
     */
    public static final Pattern tmdbPattern = Pattern.compile(
            "\\{\\s*tmdb\\s*-?\\s*(\\d+)\\s*\\}",
            Pattern.CASE_INSENSITIVE);

    /**
     * 转义 SQL 通配符与正则特殊字符
     */
    public static String escapeRegex(String str) {
        // Null passes through as null. Single quotes are dropped rather than escaped, and every
        // other listed character gains one leading backslash, e.g. "a_b(1)" becomes "a\_b\(1\)".
        if (str == null) return null;
        return str
                .replace("'", "")       // 去掉单引号
                .replace("%", "\\%")    // SQL: % 通配符
                .replace("_", "\\_")    // SQL: _ 通配符
                .replace("(", "\\(")    // Regex: 分组
                .replace(")", "\\)")
                .replace("[", "\\[")    // Regex: 字符类
                .replace("]", "\\]")
                .replace("-", "\\-")    // Regex: 范围(如 a-z)
                .replace("{", "\\{")    // Regex: 量词
                .replace("}", "\\}")
                .replace("^", "\\^")    // Regex: 开头
                .replace(".", "\\.")    // Regex: 任意字符
                .replace("|", "\\|")    // Regex: 或
                .replace("*", "\\*")    // Regex: 重复0+
                .replace("+", "\\+")    // Regex: 重复1+
                .replace("?", "\\?")    // Regex: 重复0/1
                .replace("#", "\\#");
    }

    /**
     * Returns capture group 1 of the first match, or null when nothing matches. p must define at
     * least one group, and group 1 can itself be null if it sits in an alternative that did not
     * take part.
     */
    public static String findFirstGroup(String input, Pattern p) {
        Matcher m = p.matcher(input);
        if (m.find()) {
            return m.group(1);
        }
        return null;
    }

    /**
     * Returns the whole first match, delimiters included. For extensionPattern that means the dot
     * plus any trailing space, ']', ',' or ';', e.g. ".mkv".
     */
    public static String findMatch(String input, Pattern p) {
        Matcher m = p.matcher(input);
        if (m.find()) {
            return m.group(0);
        }
        return null;
    }

    /**
     * Cuts a path back to the folder above its season folder, e.g. "/tv/Show/S01/e1.mkv" gives
     * "/tv/Show". seasonPattern has no word boundary, so any 's' followed by digits counts, even
     * inside a longer name.
     */
    public static String removeSeasonSuffix(String path) {
        if (path == null || path.isEmpty()) return path;
        Matcher matcher = seasonPattern.matcher(path);
        if (matcher.find()) {
            // 截取季标记之前的字符串并去掉末尾的 '/'
            String season = matcher.group(0);
            // indexOf finds the first occurrence of the matched text, which is the match itself
            // unless the same text appears earlier. A marker at index 0 yields an empty string.
            int idx = path.indexOf(Objects.requireNonNull(season));
            String res = idx > 0 ? path.substring(0, idx) : "";
            if (res.endsWith("/")) res = res.substring(0, res.length() - 1);
            return res;
        }
        // 未找到季标记：移除最后一个 '/' 之后的部分
        int lastSlash = path.lastIndexOf('/');
        // Without a marker only the last segment is dropped. A path with no slash, or whose only
        // slash is at index 0, comes back unchanged.
        if (lastSlash > 0) {
            path = path.substring(0, lastSlash);
        }
        return path;
    }


    /**
     * 将匹配到的原始分辨率标准化为常见友好值。
     *
     * 规则：
     * - 若为数字形式且带 'p' 或 'i' 并跟两位数字（如 "1080i60", "720p60"），则去除末尾的 2 位数字（帧率），保留如 "1080p" 的表示。
     * - "UltraHD" 统一为 "UHD"。
     * - 若为名称形式（如 "HD", "SD", "QHD", "UHD", "2K", "4K", "8K"），统一为大写形式。
     */
    public static String normalizeResolution(String raw) {
        // Null in, null out. "1080p60" becomes "1080p", "ultrahd" becomes "UHD" and "hd" becomes
        // "HD". Numeric forms keep their original case, so "720P" stays "720P".
        if (raw == null) return null;

        // 匹配数字分辨率：3-4 位数字 + p/i + 两位数字后缀（如 60）
        // 捕获： 1 -> 分辨率部分， 2 -> 后缀
        String normalized = raw.replaceAll("(?i)^(\\d{3,4}[pi])(\\d{2})$", "$1") // 去掉末尾两位数字（帧率）
                .replaceAll("(?i)^UltraHD$", "UHD");

        // 对于非数字的名称，转换为大写形式以保持统一风格
        if (normalized.matches("(?i)^(SD|HD|FHD|QHD|UHD|2K|4K|8K)$")) {
            return normalized.toUpperCase();
        }

        return normalized;
    }

    /**
     * Returns null both for a group that did not take part in the match and for an index beyond
     * the pattern's group count, which makes Matcher.group throw.
     */
    public static String groupOrNull(Matcher m, int idx) {
        try {
            return m.group(idx);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Groups 1 to 6 are episodePattern's six alternatives in order. Only one alternative matches,
     * so the first non-null group is the episode, e.g. "第3集" gives 3 and "(abc)12.mp4" gives 12.
     * Digits too long for an int give null.
     */
    @SuppressWarnings("all")
    public static Integer parseEpisode(String fileName) {
        if (fileName == null) return null;
        // 若包含 ':'，仅取最后一个 ':' 之后的部分进行解析
        int lastColon = fileName.lastIndexOf(':');
        // Only the text after the last ':' is searched, unless that colon is the final character.
        if (lastColon >= 0 && lastColon + 1 < fileName.length()) {
            fileName = fileName.substring(lastColon + 1);
        }
        Matcher m = episodePattern.matcher(fileName);
        if (m.find()) {
            for (int i = 1; i <= 6; i++) {
                String v = groupOrNull(m, i);
                if (v != null) {
                    try {
                        return Integer.parseInt(v);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Never returns null: a missing title or a null input gives "".
     */
    public static String parseTitle(String fileName) {
        String title = (String) parseMetadata(fileName).get("title");
        return title == null ? "" : title;
    }

    /**
     * Returns a raw Map of strings. For null input it holds only "title" = "". Otherwise every
     * field key is present, with null when not found, and "season" and "episode" are added only
     * when found.
     */
    public static Map parseMetadata(String input) {
        Map<String, String> meta = new HashMap<>();

        if (input == null) {
            meta.put("title", "");
            return meta;
        }

        // Every field is read from the untouched input before any stripping, so the removal order
        // below affects only the title. The year is the first 19xx/20xx run anywhere, with no word
        // boundaries, so "1920x1080" yields "1920".
        String working = input;

        // extract fields
        String year = findFirstGroup(working, yearPattern);
        String resolution = findFirstGroup(working, resolutionPattern);

        // Normalize resolution to friendly names (e.g. "1080p" from "1080p60", "HD" for "hd")
        resolution = normalizeResolution(resolution);

        // quality is the first source, edition or release tag found, so it may be a flag such as
        // "Proper" rather than a source.
        String quality = findFirstGroup(working, sourcePattern);
        String codec = findFirstGroup(working, codecPattern);
        String audio = findFirstGroup(working, audioPattern);
        String extension = findMatch(working, extensionPattern);

        // Extract direct IDs if present
        String imdbId = findFirstGroup(working, imdbPattern);
        String tmdbId = findFirstGroup(working, tmdbPattern);

        // Extract Group for title cleaning
        String extractedGroup = parseGroup(working);

        // Remove extracted parts from working string for Title
        String tmp = imdbTmdbPattern.matcher(working).replaceAll("");
        // Each replaceAll strips every match, while the fields above keep only the first. Year
        // removal also takes one bracket, brace, parenthesis or dot on each side, plus the spaces
        // that follow it, and leaves one dot in their place, so "Arrival.2016.mkv" keeps ".mkv".
        tmp = yearPattern.matcher(tmp).replaceAll(".");
        tmp = resolutionPattern.matcher(tmp).replaceAll("");
        tmp = sourcePattern.matcher(tmp).replaceAll("");
        tmp = codecPattern.matcher(tmp).replaceAll("");
        tmp = audioPattern.matcher(tmp).replaceAll("");

        String title = tmp;

        // Remove generic ID patterns (including plain tokens like "tmdb 82856")
        title = imdbTmdbPattern.matcher(title).replaceAll("");

        // Remove Group explicitly if found (using Regex now)
        if (extractedGroup != null)
            title = title.replaceAll("[-\\.]" + Pattern.quote(extractedGroup) + "(?=\\.[A-Za-z0-9]{2,4}(?:\\s|[\\],;]|$)|$)", "");

        // Remove extension
        title = extensionPattern.matcher(title).replaceAll("");

        // Cleanup title
        title = title.replace('.', ' ').replace('_', ' ');
        // Brackets and dash runs become spaces rather than being deleted, so the words they
        // separated stay apart before the whitespace is collapsed.
        title = title.replaceAll("[\\[\\]{}()]", " ");
        title = title.replaceAll("[-]+", " ");

        // normalize whitespace
        title = title.replaceAll("\\s+", " ").trim();

        meta.put("title", title);
        meta.put("year", year);
        meta.put("resolution", resolution);
        meta.put("quality", quality);
        meta.put("encoding", codec);
        meta.put("audio", audio);
        meta.put("extension", extension);
        meta.put("imdb_id", imdbId);
        meta.put("tmdb_id", tmdbId);
        meta.put("group", extractedGroup);

        // Season and episode are parsed from the original input, not from the stripped title.
        Integer season = parseSeason(working);
        Integer episode = parseEpisode(working);

        if (season != null)
            meta.put("season", String.valueOf(season));
        if (episode != null)
            meta.put("episode", String.valueOf(episode));

        return meta;
    }

    /**
     * The run matched by groupPattern starts with '-' or '.', so splitting yields a leading empty
     * part that the loop skips. "RED" in any case is also skipped. E.g. "Movie-GRP.mkv" gives
     * "GRP".
     */
    public static String parseGroup(String fileName) {
        if (fileName == null) return null;
        Matcher m = groupPattern.matcher(fileName);
        if (m.find()) {
            String found = m.group(0);
            // Split by dot or dash and return the first non-empty part other than "RED"
            String[] parts = found.split("[-\\.]");
            for (String p : parts) {
                if (p != null && !p.isEmpty() && !p.equalsIgnoreCase("RED")) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Group 1 comes from "s01" and group 2 from "Season 1". Leading zeros drop, so "S01" gives 1.
     * Only the first marker counts.
     */
    public static Integer parseSeason(String fileName) {
        if (fileName == null) return null;
        // 从文件名中解析季数（如 s01 / season 1）
        Integer foundSeason = null;
        Matcher seasonMatcher = seasonPattern.matcher(fileName);
        if (seasonMatcher.find()) {
            String num = seasonMatcher.group(1);
            if (num == null) num = seasonMatcher.group(2);
            if (num != null) {
                try {
                    foundSeason = Integer.parseInt(num);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return foundSeason;
    }
}

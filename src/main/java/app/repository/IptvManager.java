/*
 * Loads IPTV playlists from local files or remote URLs, parses them into IptvEntity channels and
 * stores a server row plus its channels in the app database. loadServer and refreshServer choose
 * the file or remote path; both run on the shared five-thread executor and end in saveIptvServer,
 * which picks a parser from the source ending and content, upserts the server, then splits
 * channels into updates and inserts inside one SQLite transaction. startSync walks a server list
 * one at a time through fetchChain, keeping its place in the serverIndex and progressCount fields.
 * setDatabase must be called before any database work, and several helpers submit a query to the
 * executor and block on its result.
 */
package app.repository;

import android.net.Uri;

import com.syvenor.database.AppDatabase;
import com.syvenor.database.entity.IptvEntity;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.FileUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.sqlite.db.SupportSQLiteStatement;

public class IptvManager {
    /**
     * Shared by every asynchronous load and delete, and by the helpers that submit a task and then
     * block on its Future, so at most five such tasks run at once.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Assigned through setDatabase; every query and the batch write in saveIptvServer dereference
     * it, so it must be set first.
     */
    public AppDatabase database;
    /**
     * Running channel total for the current save: saveIptvServer adds one per channel, and whoever
     * reports onComplete reads it and resets it to 0; all loads on this instance share it.
     */
    public int channelCount = 0;

    /**
     * onProgress gets the server name and a running count, with 0 meaning a fetch or save is
     * starting; onComplete gets the stored server and a total, and onError a message.
     */
    public interface IptvListener {
        void onProgress(String serverName, int count);

        void onComplete(ServerEntity server, int total);

        void onError(String message);
    }

    public static volatile IptvManager instance;

    public void setDatabase(AppDatabase db) {
        this.database = db;
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test keeps two threads that both saw null from creating two managers; volatile on the
     * field makes the finished object visible to other threads.
     */
    public static IptvManager getInstance() {
        if (instance == null) {
            synchronized (IptvManager.class) {
                if (instance == null) {
                    instance = new IptvManager();
                }
            }
        }
        return instance;
    }

    public void loadServer(Integer id, String name, String rootPath, IptvListener listener) {
        if (rootPath.startsWith("file://") || rootPath.startsWith("/")) {
            loadFileAsync(id, name, rootPath, listener);
        } else {
            loadRemoteAsync(id, name, rootPath, listener);
        }
    }

    /**
     * Returns true when the text does not look like an #EXTINF playlist; null also counts as not a
     * playlist, and saveIptvServer then stores the source as a single channel.
     */
    public static boolean isInvalidM3u(String content) {
        if (content == null) return true;

        // Splitting on "\n" and trimming each line also strips a trailing "\r", so CRLF text is
        // handled.
        String[] lines = content.split("\n");
        List<String> trimmedLines = new ArrayList<>();
        for (String l : lines) trimmedLines.add(l.trim());

        List<Integer> extinfIndices = new ArrayList<>();
        for (int i = 0; i < trimmedLines.size(); i++) {
            if (trimmedLines.get(i).startsWith("#EXTINF:")) {
                extinfIndices.add(i);
            }
        }

        // Fewer than two #EXTINF entries: not treated as a playlist
        if (extinfIndices.size() <= 1) return true;

        // Only the line directly after each #EXTINF is checked, so a blank line or another
        // directive between them leaves that entry uncounted.
        int urlCount = 0;
        for (int idx : extinfIndices) {
            int nextIdx = idx + 1;
            if (nextIdx < trimmedLines.size()) {
                String nextLine = trimmedLines.get(nextIdx);
                // A URL line is one starting with http (which covers https) or rtmp, or ending in
                // .m3u8. Example: five #EXTINF entries give 5 / 2 = 2 by integer division, so
                // three of them must be followed by such a line for the content to pass.
                if (nextLine.startsWith("http") || nextLine.startsWith("rtmp") || nextLine.endsWith(".m3u8")) {
                    urlCount++;
                }
            }
        }

        // A playlist needs more than half of its #EXTINF lines followed by a URL line
        return urlCount <= extinfIndices.size() / 2;
    }

    /**
     * Reads a playlist file, saves its channels and reports the result to the listener
     */
    public final void readLocalFile(String filePath, IptvListener listener, Integer id, String name) {
        // Every failure, from a bad path to a parse or database error, ends as a single onError
        // instead of escaping onto the executor thread.
        try {
            // Normalize the file path
            if (filePath.startsWith("file://")) {
                filePath = filePath.replaceFirst("^file://", "");
            }

            LogUtils.info("Reading IPTV file from path: " + filePath);

            // Create the file object and validate existence
            File file = new File(filePath);
            if (!file.exists()) {
                listener.onError("File does not exist.");
                return;
            }

            // Read the content of the file
            String content = FileUtils.readFile(file);
            // Only zero-length text is rejected here; whitespace-only content goes on to the
            // parsers.
            if (content.isEmpty()) {
                listener.onError("File is empty.");
                return;
            }

            // Save IPTV data to the database and handle the result
            ServerEntity server = saveIptvServer(id, name, Uri.fromFile(file).toString(), content, listener);
            if (server != null) {
                // Same read-and-reset of channelCount as the HTTP callback, so each reported total
                // covers only this save.
                int count = channelCount;
                channelCount = 0;
                listener.onComplete(server, count);
            } else {
                listener.onError("Failed to parse IPTV data.");
            }
        } catch (Exception e) {
            listener.onError("Error reading file: " + e.getMessage());
        }
    }

    public void loadFileAsync(Integer id, String name, String filePath, IptvListener listener) {
        // The read runs on a pool thread, so the listener's callbacks arrive there and not on the
        // caller's thread.
        executor.execute(() -> {
            readLocalFile(filePath, listener, id, name);
        });
    }

    public final void fetchRemote(IptvListener listener, String name, String rootPath, Integer id) {
        // A zero count marks the start; fetchChain's wrapper listener ignores zero counts so only
        // parsed channels advance its total.
        listener.onProgress(name, 0);
        // The callback keeps id, name and URL so saveIptvServer can run with them once the body
        // arrives.
        OkHttpUtil.getWithQuery(rootPath, null, new IptvFetchCallback(this, id, name, rootPath, listener));
    }

    public void loadRemoteAsync(Integer id, String name, String rootPath, IptvListener listener) {
        executor.execute(() -> {
            fetchRemote(listener, name, rootPath, id);
        });
    }

    /**
     * Position and running total of the chain started by startSync; both are shared fields, so a
     * new sync should start only after the previous one has reported onComplete.
     */
    public int serverIndex = 0;
    public int progressCount = 0;

    public void startSync(List<ServerEntity> servers, IptvListener listener) {
        serverIndex = 0;
        progressCount = 0;
        // The list must not be empty: servers.get(0) throws IndexOutOfBoundsException before
        // anything is fetched.
        ServerEntity firstServer = servers.get(serverIndex);
        fetchChain(firstServer, servers, listener);
    }

    public void refreshServer(ServerEntity server, IptvListener listener) {
        if (server.getRootPath().contains("http")) {
            loadRemoteAsync(server.getId(), server.getServerName(), server.getRootPath(), listener);
        } else {
            loadFileAsync(server.getId(), server.getServerName(), server.getRootPath(), listener);
        }
    }

    //  Hàm đệ quy chạy từng server
    public final void fetchChain(ServerEntity server, List<ServerEntity> servers, IptvListener listener) {
        // Every server in the list goes through the remote fetch, whatever its rootPath. The
        // wrapper listener moves on after either outcome, so one failing server does not stop the
        // rest, and each next step only schedules work on the executor and returns, so the chain
        // does not build up one thread's call stack.
        loadRemoteAsync(server.getId(), server.getServerName(), server.getRootPath(), new IptvListener() {
            @Override
            public void onError(String message) {
                // When serverIndex is on the last entry, the outer listener gets onComplete with a
                // null server and the overall progress count instead of a per-server result.
                if (serverIndex + 1 < servers.size()) {
                    serverIndex++;
                    ServerEntity next = servers.get(serverIndex);
                    fetchChain(next, servers, listener);
                } else {
                    listener.onComplete(null, progressCount);
                }
            }

            @Override
            public void onComplete(ServerEntity newServer, int count) {
                if (serverIndex + 1 < servers.size()) {
                    serverIndex++;
                    ServerEntity next = servers.get(serverIndex);
                    fetchChain(next, servers, listener);
                } else {
                    listener.onComplete(null, progressCount);
                }
            }

            @Override
            public void onProgress(String serverName, int count) {
                // Zero is the start signal; every other event is one parsed channel, so
                // progressCount counts channels across all servers and the outer listener sees
                // that running total. A server stored through saveIptvServer's single-channel
                // fallback sends no nonzero event and adds nothing.
                if (count == 0) return;
                progressCount++;
                listener.onProgress(serverName, progressCount);
            }
        });
    }

    public final List<IptvEntity> parseTxtPlaylist(String input, String serverName, IptvListener listener) {
        List<IptvEntity> result = new ArrayList<>();

        try {
            String[] lines = input.split("\n");
            String currentGroup = ""; // Nhóm mặc định

            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty()) continue;

                String[] parts = line.split(",");

                // A group line needs exactly two fields with the second starting and ending in
                // "#"; channels before the first group line get an empty group.
                if (parts.length == 2 && parts[1].startsWith("#") && parts[1].endsWith("#")) {
                    // Nếu có định dạng kiểu: "Tên nhóm, #group#" => đây là dòng nhóm
                    String groupName = parts[0].trim();
                    currentGroup = groupName;
                } else if (parts.length >= 2) {
                    // Nếu có đủ name, url thì là 1 kênh
                    String name = parts[0].trim();
                    String url = parts[1].trim();

                    IptvEntity channel = new IptvEntity (
                            name,
                            "", // logo
                            url,
                            currentGroup, // group
                            "", // extra
                            0,
                            0,
                            0
                    );

                    result.add(channel);

                    if (listener != null) {
                        // Reports after each channel with the count so far, e.g. 1, 2, 3 for a
                        // three-channel list.
                        listener.onProgress(serverName, result.size());
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("parseSimpleTxt error: " + e.getMessage());
            // Any exception drops the channels parsed so far, and saveIptvServer then treats the
            // empty list as a parse failure.
            result = new ArrayList<>();
        }

        return result;
    }

    public final List<IptvEntity> parseExtM3u(String m3uContent, String name, IptvListener listener) {
        try {
            // Splitting on "\r?\n" accepts both LF and CRLF line endings.
            List<String> lines = Arrays.asList(m3uContent.split("\\r?\\n"));
            if (lines.isEmpty()) return new ArrayList<>();

            List<IptvEntity> channels = new ArrayList<>();
            // Captures key="value" pairs whose key has letters, digits, "_" or "-"; unquoted
            // values are not matched.
            Pattern attrPattern = Pattern.compile("([a-zA-Z0-9_\\-]+)\\s*=\\s*\"([^\"]*)\"");

            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i).trim();
                if (line.startsWith("#EXTINF:")) {
                    String chName = "";
                    // Example: for '#EXTINF:-1 tvg-logo="l.png" group-title="News",CNN' the name
                    // is "CNN", the text after the last comma, and everything before that comma
                    // becomes the metadata.
                    int commaIndex = line.lastIndexOf(',');
                    if (commaIndex >= 0) chName = line.substring(commaIndex + 1).trim();

                    String metaLine = (commaIndex >= 0) ? line.substring(0, commaIndex) : line;
                    int colonIndex = metaLine.indexOf(':');
                    // Continuing the example, dropping everything up to the first colon leaves '-1
                    // tvg-logo="l.png" group-title="News"'.
                    if (colonIndex >= 0) metaLine = metaLine.substring(colonIndex + 1).trim();

                    // The first token is the duration and the remainder is the attribute text;
                    // with no space after the duration there are no attributes.
                    String[] parts = metaLine.split("\\s+", 2);
                    String attrPart = parts.length == 2 ? parts[1] : "";

                    String url = "";
                    // The URL is the next non-empty line, whatever it holds; i is not advanced,
                    // and that line is passed over later because it does not start with
                    // "#EXTINF:".
                    for (int j = i + 1; j < lines.size(); j++) {
                        String nextLine = lines.get(j).trim();
                        if (!nextLine.isEmpty()) {
                            url = nextLine;
                            break;
                        }
                    }

                    Map<String, String> attributes = new HashMap<>();
                    Matcher matcher = attrPattern.matcher(attrPart);
                    while (matcher.find()) {
                        // Keys are lowercased so "TVG-LOGO" and "tvg-logo" both match; a repeated
                        // key keeps its last value.
                        String key = matcher.group(1).toLowerCase();
                        String val = matcher.group(2);
                        attributes.put(key, val);
                    }

                    String group = "";
                    if (attributes.get("group-title") != null) {
                        Object value = attributes.get("group-title");
                        Objects.requireNonNull(value);
                        group = value.toString();
                    }
                    String tvgName = "";
                    if (attributes.get("tvg-name") != null) {
                        Object value = attributes.get("tvg-name");
                        Objects.requireNonNull(value);
                        tvgName = value.toString();
                    }
                    String logo = "";
                    if (attributes.get("tvg-logo") != null) {
                        Object value = attributes.get("tvg-logo");
                        Objects.requireNonNull(value);
                        logo = value.toString();
                    }
                    // tvg-logo fills the logo, group-title the group and tvg-name the extra field;
                    // missing attributes become empty strings.
                    IptvEntity channel = new IptvEntity(
                            chName,     // name
                            logo,       // logo được gán vào đây
                            url,        // url
                            group,      // group đúng là group-title
                            tvgName,    // extra có thể là tvg-name
                            0,
                            0,
                            0
                    );

                    channels.add(channel);
                    if (listener != null) listener.onProgress(name, channels.size());
                }
            }
            return channels;
        } catch (Exception err) {
            LogUtils.error("parseIptv error: " + err.getMessage());
            // A failure anywhere drops every channel already parsed and returns an empty list.
            return new ArrayList<>();
        }
    }

    /**
     * Runs on the calling thread; getChannelCount wraps it in an executor task.
     */
    public final Integer countChannels(int serverId) {
        return database.getServerDao().getSeriesIdOf(serverId);
    }

    public final ServerEntity findServer(String name, String url) {
        // The 10 matches the type saveIptvServer writes on every server row it creates.
        return database.getMovieDetailDao().findServer(name, 10, url);
    }

    public final List<ServerEntity> queryServers() {
        return database.getMovieDetailDao().findAllActive();
    }

    public final List<ServerEntity> queryAllServers() {
        return database.getMovieDetailDao().findAll();
    }

    /**
     * Deletes only the channel rows for the server and keeps the server row itself, unlike
     * removeServer.
     */
    public void removeServerAsync(Integer serverID) {
        executor.execute(() -> {
            deleteServerData(serverID);
        });
    }

    public boolean removeServer(Integer serverID) {
        // Blocks the caller until the pool runs the delete; an exception from any delete step, or
        // an interruption, comes back as false.
        Future<Boolean> future = executor.submit(() -> deleteServerAndData(serverID));
        try {
            return future.get();
        } catch (Exception err) {
            LogUtils.error("removeIptvServer error: " + err.getMessage());
            return false;
        }
    }

    public int getChannelCount(int serverId) {
        try {
            Future<Integer> future = executor.submit(() -> countChannels(serverId));
            // Returns 0 on failure; a null count also ends here, since unboxing it to int throws
            // inside the try.
            return future.get();
        } catch (Exception err) {
            LogUtils.error("getIptvChannelCount error: " + err.getMessage());
            return 0;
        }
    }

    public List<IptvEntity> getChannelList(int serverId) {
        try {
            // Unlike the other getters this queries on the calling thread, and returns null rather
            // than an empty list on failure.
            return database.getServerDao().listSeriesEpisodes(serverId);
        } catch (Exception err) {
            LogUtils.error("getIptvChannelList error: " + err.getMessage());
            return null;
        }
    }

    public ServerEntity getServerByNameAndUrl(String name, String url) {
        try {
            Future<ServerEntity> future = executor.submit(() -> findServer(name, url));
            // Null covers both a missing row and a failed query; callers cannot tell them apart.
            return future.get();
        } catch (Exception err) {
            LogUtils.error("getServerByNameAndUrl error: " + err.getMessage());
            return null;
        }
    }

    public List<ServerEntity> getServerList() {
        try {
            Future<List<ServerEntity>> future = executor.submit(() -> queryServers());
            return future.get();
        } catch (Exception err) {
            LogUtils.error("getServerList error: " + err.getMessage());
            return null;
        }
    }

    public List<ServerEntity> getServerListAll() {
        try {
            Future<List<ServerEntity>> future = executor.submit(() -> queryAllServers());
            return future.get();
        } catch (Exception err) {
            LogUtils.error("getServerList error: " + err.getMessage());
            return null;
        }
    }

    // Unified insert/update method
    public int insertOrUpdateServer(ServerEntity entity) {
        try {
            Future<Integer> future = executor.submit(() -> upsertServer(entity));
            // Returns -1 on failure, the same value upsertServer uses for its own errors.
            return future.get();
        } catch (Exception err) {
            LogUtils.error("insertOrUpdateServer error: " + err.getMessage());
            return -1;
        }
    }

    public final void deleteServerData(Integer serverId) {
        // Xoá dữ liệu cũ
        database.getIptvDao().deleteChannelsByServerId(serverId);
        database.getIptvDao().deleteIptvByServerId(serverId);
    }

    /**
     * Each delete runs as its own statement; if one throws, those before it stay done and the
     * exception reaches removeServer, which returns false, so true means all four finished.
     */
    public final Boolean deleteServerAndData(Integer serverId) {
        // Xoá dữ liệu cũ
        database.getIptvDao().deleteChannelsByServerId(serverId);
        database.getIptvDao().deleteIptvByServerId(serverId);
        database.getMovieDetailDao().deleteById(serverId);
        database.getServerDao().removeSeries(serverId);
        return true;
    }

    /**
     * Parses the content, upserts the server row, then writes the channels; returns the server on
     * success and null when nothing was parsed or a database step failed.
     */
    public final ServerEntity saveIptvServer(Integer server_id, String name, String source_url, String m3uContent, IptvListener listener) {
        listener.onProgress(name, 0);
        List<IptvEntity> channels = new ArrayList<>();
        // The source URL's ending picks the format: ".txt" uses the name,url parser even if the
        // content is an #EXTINF playlist.
        if (source_url.endsWith(".txt")) {
            channels = parseTxtPlaylist(m3uContent, name, listener);
        } else if (isInvalidM3u(m3uContent) || source_url.endsWith(".mpd")) {
            IptvEntity channel = new IptvEntity(
                    name,            // name
                    "",              // logo
                    source_url,      // url
                    "",              // group
                    "",              // extra
                    0,
                    0,
                    0
            );

            channels.add(channel);
        } else {
            channels = parseExtM3u(m3uContent, name, listener);
        }

        // Reached with an empty list when the parser found nothing or caught an error; callers
        // turn null into "Failed to parse IPTV data."
        if (channels.isEmpty()) {
            return null;
        }

        // Used only when no id is given; it ranges from 0 to 49,999,999, and if it equals an
        // existing server id upsertServer updates that row instead of inserting.
        int randomNumber = new Random().nextInt(50_000_000);

        // insert hoặc update server
        ServerEntity server = new ServerEntity(
                server_id != null ? server_id : randomNumber,  // id (PrimaryKey)
                name,  // serverName
                (int) (System.currentTimeMillis() / 1000),  // createdAt
                (int) (System.currentTimeMillis() / 1000),  // updatedAt
                source_url,  // rootPath
                "",  // prefix
                "",  // appId
                "",  // appKey
                10,  // type
                "",  // rootPathTvShow
                1    // hide
        );

        // The server row is written before and outside the channel transaction, so it stays even
        // if the channel write later fails. A negative id means upsertServer failed, and no
        // channels are written.
        int insertedId = upsertServer(server);
        if (insertedId < 0) return null;

        List<IptvEntity> channelCache = database.getServerDao().listAll();
// String key                                                             Entity
        Map<String, IptvEntity> groupMap = new HashMap<>();
        if (channelCache != null) {
            for (IptvEntity ch : channelCache) {
                String key = ch.getName() + "-" + ch.getLogo() + "-" + ch.getUrl() + "-" + ch.getGroupTitle() + "-" + ch.getServerId();
                groupMap.put(key, ch);
            }
        }
        List<IptvEntity> toInsert = new ArrayList<>();
        List<IptvEntity> toUpdate = new ArrayList<>();
        final int now = (int) (System.currentTimeMillis() / 1000);

        for (IptvEntity ch : channels) {
            // The server id must be set before the key is built so it lines up with the keys of
            // stored rows.
            ch.setServerId(insertedId);
            // Counts every channel, updated or new, toward the total the caller reads from
            // channelCount.
            channelCount++;

            String key = ch.getName() + "-" + ch.getLogo() + "-" + ch.getUrl() + "-" + ch.getGroupTitle() + "-" + ch.getServerId();
            // A match reuses the stored row's id and gets a new updatedAt. A first-time key is
            // added to the map, so a later duplicate in the same list matches that unsaved entity
            // and joins the update list with its id rather than being inserted a second time.
            if (groupMap.containsKey(key) && groupMap.get(key) != null) {
                Object value = groupMap.get(key);
                Objects.requireNonNull(value);
                IptvEntity existing = (IptvEntity) value;
                ch.setId(existing.getId());
                ch.setUpdatedAt(now);
                toUpdate.add(ch);
            } else {
                groupMap.put(key, ch);
                toInsert.add(ch);
            }
        }

        try {
            // Both loops run in one transaction: setTransactionSuccessful is reached only after
            // every statement succeeds, so any exception makes endTransaction roll back all
            // updates and inserts, and the method returns null.
            androidx.sqlite.db.SupportSQLiteDatabase sqliteDb = database.getOpenHelper().getWritableDatabase();
            sqliteDb.beginTransaction();

            try {
                // Update từng dòng cũ nếu có id
                String updateSQL = "UPDATE iptv_entity SET name = ?, logo = ?, url = ?, group_title = ?, extra = ?, server_id = ?, updated_at = ?, created_at = ? WHERE id = ?";
                // The statement is compiled once and reused; clearBindings before each row keeps
                // the previous row's values from carrying over.
                SupportSQLiteStatement updateStmt = sqliteDb.compileStatement(updateSQL);
                for (IptvEntity ch : toUpdate) {
                    // Entries without an id cannot be targeted by the WHERE clause and are passed
                    // over.
                    if (ch.getId() == null) continue;
                    updateStmt.clearBindings();
                    // Null text fields are bound as SQL NULL because bindString does not take
                    // null.
                    if (ch.getName() != null) updateStmt.bindString(1, ch.getName());
                    else updateStmt.bindNull(1);
                    if (ch.getLogo() != null) updateStmt.bindString(2, ch.getLogo());
                    else updateStmt.bindNull(2);
                    if (ch.getUrl() != null) updateStmt.bindString(3, ch.getUrl());
                    else updateStmt.bindNull(3);
                    if (ch.getGroupTitle() != null) updateStmt.bindString(4, ch.getGroupTitle());
                    else updateStmt.bindNull(4);
                    if (ch.getExtra() != null) updateStmt.bindString(5, ch.getExtra());
                    else updateStmt.bindNull(5);
                    updateStmt.bindLong(6, ch.getServerId());
                    updateStmt.bindLong(7, ch.getUpdatedAt());
                    updateStmt.bindLong(8, ch.getCreatedAt());
                    updateStmt.bindLong(9, ch.getId());
                    updateStmt.executeUpdateDelete();
                }

                // Insert tất cả bản ghi mới
                String insertSQL = "INSERT INTO iptv_entity (name, logo, url, group_title, extra, server_id, updated_at, created_at) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
                // The id column is left out so SQLite assigns a new one to each inserted row.
                SupportSQLiteStatement insertStmt = sqliteDb.compileStatement(insertSQL);
                for (IptvEntity ch : toInsert) {
                    insertStmt.clearBindings();
                    if (ch.getName() != null) insertStmt.bindString(1, ch.getName());
                    else insertStmt.bindNull(1);
                    if (ch.getLogo() != null) insertStmt.bindString(2, ch.getLogo());
                    else insertStmt.bindNull(2);
                    if (ch.getUrl() != null) insertStmt.bindString(3, ch.getUrl());
                    else insertStmt.bindNull(3);
                    if (ch.getGroupTitle() != null) insertStmt.bindString(4, ch.getGroupTitle());
                    else insertStmt.bindNull(4);
                    if (ch.getExtra() != null) insertStmt.bindString(5, ch.getExtra());
                    else insertStmt.bindNull(5);
                    insertStmt.bindLong(6, ch.getServerId());
                    insertStmt.bindLong(7, ch.getUpdatedAt());
                    insertStmt.bindLong(8, ch.getCreatedAt());
                    insertStmt.executeInsert();
                }

                sqliteDb.setTransactionSuccessful();
            } finally {
                sqliteDb.endTransaction();
            }
            // Returns the entity built above, whose id is the given id or the random one, not the
            // value upsertServer returned.
            return server;
        } catch (Exception err) {
            LogUtils.error("DB batch error: " + err.getMessage());
        }
        return null;
    }

    /**
     * Looks the row up by the entity's id: an existing row is updated and its id returned,
     * otherwise the insert's row id is returned, narrowed to int; any error gives -1.
     */
    public final Integer upsertServer(ServerEntity server) {
        try {
            ServerEntity existing = database.getMovieDetailDao().findById(server.getId());
            if (existing != null) {
                database.getMovieDetailDao().update(server);
                return existing.getId();
            } else {
                long rowId = database.getMovieDetailDao().insertServer(server);
                return (int) rowId;
            }
        } catch (Exception err) {
            LogUtils.error("insertOrUpdateServer inner error: " + err.getMessage());
            return -1;
        }
    }

}

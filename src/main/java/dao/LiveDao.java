/*
 * Declares data operations for history and favorite records: lookups by URL, by server id with
 * category id, by row id or by category id; inserts and deletes of both record kinds; a history
 * update; and deletes of channel and IPTV rows by server id.
 */
package dao;

import com.syvenor.database.entity.LiveFavorite;
import com.syvenor.database.entity.LiveHistory;

import java.util.List;

public interface LiveDao {
    LiveHistory findHistoryByUrl(String liveUrl);

    LiveHistory findHistory(int serverId, String categoryId);

    LiveHistory getHistoryById(int id);

    List<LiveHistory> getHistoryByKey(String categoryId);

    List<LiveFavorite> getFavoritesByKey(String categoryId);

    LiveFavorite getFavorite(int serverId,String categoryId);

    void deleteChannelsByServerId(Integer groupId);

    void deleteIptvByServerId(Integer groupId);

    void insertHistory(LiveHistory record);

    void deleteHistory(LiveHistory record);

    void updateHistory(LiveHistory record);

    void insertFavorite(LiveFavorite record);

    void deleteFavorite(LiveFavorite record);

}

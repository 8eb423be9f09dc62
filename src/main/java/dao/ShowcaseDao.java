/*
 * Declares storage for ShowcaseItems: insert returns a long, plus update and delete, lookups by
 * id, by path and name or by server, and per-server count and delete.
 */
package dao;

import com.syvenor.database.entity.ShowcaseItems;

import java.util.List;

public interface ShowcaseDao {

    long insert(ShowcaseItems showcaseItems);

    void delete(ShowcaseItems showcaseItems);

    void update(ShowcaseItems showcaseItems);

    ShowcaseItems findById(int id);

    ShowcaseItems findByPath(String path, String scratchName);

    List<ShowcaseItems> findByServerId(int serverId);

    void deleteByServerId(int serverId);

    int countByServerId(Integer serverId);
}

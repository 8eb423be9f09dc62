/*
 * Declares queries, inserts and deletes for EpgEntity rows, chosen by service id and channel id,
 * plus a full wipe.
 */
package dao;

import com.syvenor.database.entity.EpgEntity;

import java.util.List;

public interface EpgDao {

    public List<EpgEntity> findEpgs(int serviceId,String channelId,String startTimestamp);

    public void insert(EpgEntity epgEntity);

    public void deleteEpgs(int serviceId,String channelId);

    public void deleteAll();
}

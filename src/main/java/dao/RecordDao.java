/*
 * Declares the persistence operations for RecordEntity: lookups by category with video id, by key
 * or by integer id, plus insert, update and several delete forms.
 */
package dao;

import com.syvenor.database.entity.RecordEntity;

import java.util.List;

public interface RecordDao {

    RecordEntity findRecord(int category, String videoId);

    List<RecordEntity> findRecords(int category, String videoId);

    List<RecordEntity> findRecordsByKey(String key);

    void deleteRecordById(Integer id);

    void deleteRecord(Integer id);

    RecordEntity findRecordById(int id);

    List<RecordEntity> getRecords(Integer id);

    void updateRecord(RecordEntity record);

    void delete(RecordEntity record);

    void insertRecord(RecordEntity record);

}

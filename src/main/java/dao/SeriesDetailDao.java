/*
 * Declares insert, update, delete and int-keyed lookup operations for SeriesDetail records,
 * without implementing them.
 */
package dao;

import com.syvenor.database.entity.SeriesDetail;

import java.util.List;

public interface SeriesDetailDao {
    void insert(SeriesDetail item);

    void update(SeriesDetail item);

    SeriesDetail findById(int id);

    void delete(SeriesDetail model);

    List<SeriesDetail> findBySeriesId(int id);
}

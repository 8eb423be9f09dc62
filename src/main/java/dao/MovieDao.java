/*
 * Declares storage operations for movie records: listing by category, lookup by id, and
 * single-record insert, update and delete.
 */
package dao;

import com.syvenor.database.entity.MovieDetail;

import java.util.List;

public interface MovieDao {
     List<MovieDetail> queryListByCategory(int category_id);

     MovieDetail queryById(int movie_id);

     void insert(MovieDetail movieDetail);

     void update(MovieDetail movieDetail);

     void delete(MovieDetail movieDetail);
}

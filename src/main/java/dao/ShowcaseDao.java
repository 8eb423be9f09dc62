package dao;

import com.syvenor.database.entity.ShowcaseItems;

import java.util.List;

public interface ShowcaseDao {

    void insert(ShowcaseItems showcaseItems);

    long insertAndGetId(ShowcaseItems showcaseItems);

    void update(ShowcaseItems showcaseItems);

    ShowcaseItems findById(int id);

    ShowcaseItems findByNameAndType(String heading, String type);

    /**
     * findByType takes type as an int, while findByNameAndType takes it as a String.
     */
    List<ShowcaseItems> findByType(int type);

    void deleteById(int id);

    int countById(Integer id);
}

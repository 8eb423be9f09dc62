package dao;

import com.syvenor.database.entity.ServerEntity;

import java.util.List;

/**
 * 服务器数据访问对象
 */
public interface ServerDao {
    /**
     * 插入服务器
     * @param server 服务器实体
     * @return 插入行ID
     */
    long insertServer(ServerEntity server);

    /**
     * 删除服务器
     * @param server 服务器实体
     */
    void delete(ServerEntity server);

    /**
     * 更新服务器
     * @param server 服务器实体
     */
    void update(ServerEntity server);

    /**
     * 根据ID删除服务器
     * @param id 服务器ID
     */
    void deleteById(Integer id);

    /**
     * 获取所有服务器
     * @return 服务器列表
     */
    List<ServerEntity> findAll();

    /**
     * 获取指定分组下的所有服务器
     * @param groupId 分组ID
     * @return 服务器列表
     */
    List<ServerEntity> findAllByGroupId(int groupId);

    /**
     * 根据主机和端口查找服务器
     * @param host 主机地址
     * @param port 端口号
     * @return 服务器实体
     */
    ServerEntity findServer(String host, int port, String cpId);

    /**
     * 获取所有激活的服务器
     * @return 服务器列表
     */
    List<ServerEntity> findAllActive();

    /**
     * Looks up a single server by its id. The parameter is a primitive int, unlike deleteById,
     * which takes a boxed Integer.
     */
    ServerEntity findById(int id);

}

package unnamed;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

/** The stored ad materials, as MaterialDaoImpl (the first commit's copy of a Room DAO) serves them. */
public interface MaterialDao {
    void insert(MaterialInfo material);

    List<MaterialInfo> findByKey(String key);

    int deleteById(int materialId);

    int countByKey(String key);

    List<MaterialInfo> findByCode(int code);

    int countByValue(String key);

    void insertAll(List<MaterialInfo> materials);

    List<MaterialInfo> getAll();
}

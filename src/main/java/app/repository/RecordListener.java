package app.repository;

import com.syvenor.database.entity.RecordEntity;

import java.util.List;

/**
 * Interface định nghĩa các phương thức callback cho dữ liệu bản ghi.
 */
public interface RecordListener {

        /**
         * Callback được gọi khi nhận được một bản ghi.
         * @param recordDetail Bản ghi nhận được.
         */
        void onRecord(RecordEntity recordDetail);

        void onRecordList(List<RecordEntity> list);

        void onRecordsLoaded(List<RecordEntity> list_start);

    }

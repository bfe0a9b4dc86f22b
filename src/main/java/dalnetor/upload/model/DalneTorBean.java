/*
 * Holds one upload progress report: a status plus an RMessage of byte counts, ratio and speed.
 * Neither class has getters, so its private fields can only be read by code that reads fields
 * directly, such as a reflection-based JSON serializer.
 */
package dalnetor.upload.model;

/**
 * 上传进度消息（以 JSON 交给 ReqCallBack.onRequestProgressChange）
 */
public class DalneTorBean {

    /** 一次进度：{"status":1,"message":{...}} */
    public static class RequestMessage {
        private int status;
        /**
         * Nesting an RMessage here gives the nested "message" object of the JSON form.
         */
        private RMessage message;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setMessage(RMessage message) {
            this.message = message;
        }
    }

    /** 进度明细 */
    public static class RMessage {
        private String id;          // 请求 id
        private long total;         // 总字节数
        /**
         * numbers is the running total, while updateBytes is only the growth since the previous
         * report; reports at 400 and then 1000 bytes give updateBytes 600 for the second one.
         */
        private long numbers;       // 已发送字节数
        private float percent;      // 完成比例 0~1
        private float speed;        // 速度（字节/秒）
        private long updateBytes;   // 本次新增字节数

        public void setId(String id) {
            this.id = id;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public void setNumbers(long numbers) {
            this.numbers = numbers;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public void setUpdateBytes(long updateBytes) {
            this.updateBytes = updateBytes;
        }
    }
}

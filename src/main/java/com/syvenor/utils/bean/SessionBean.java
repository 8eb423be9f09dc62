/*
 * Gson-mapped snapshot of a transfer session: buffered, received and sent byte counts, a request
 * scheduling time in milliseconds, and a list of nodes. Each node reports its id, type, protocol
 * and status, connect time, current and total speed in bits per second, received bytes and age in
 * seconds. Every value is boxed, so a key missing from the JSON leaves the field null rather than
 * 0, and callers must check before unboxing.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionBean {
    /**
     * Byte counts are Integer, so they top out at 2147483647 (about 2 GiB); Gson fails the parse
     * when the JSON holds a larger number.
     */
    @SerializedName("buffer_bytes")
    private Integer bufferBytes;
    @SerializedName("nodes")
    private List<NodesDTO> nodes;
    @SerializedName("recv_bytes")
    private Integer recvBytes;
    /**
     * Milliseconds as an integer, read from req_sched_ms.
     */
    @SerializedName("req_sched_ms")
    private Integer reqSchedMs;
    @SerializedName("sent_bytes")
    private Integer sentBytes;

    public Integer getBufferBytes() {
        return this.bufferBytes;
    }

    public List<NodesDTO> getNodes() {
        return this.nodes;
    }

    public Integer getRecvBytes() {
        return this.recvBytes;
    }

    public Integer getReqSchedMs() {
        return this.reqSchedMs;
    }

    public Integer getSentBytes() {
        return this.sentBytes;
    }

    public void setBufferBytes(Integer num) {
        this.bufferBytes = num;
    }

    public void setNodes(List<NodesDTO> list) {
        this.nodes = list;
    }

    public void setRecvBytes(Integer num) {
        this.recvBytes = num;
    }

    public void setReqSchedMs(Integer num) {
        this.reqSchedMs = num;
    }

    public void setSentBytes(Integer num) {
        this.sentBytes = num;
    }

    /**
     * Static nested type, so each node can be created without a SessionBean instance.
     */
    public static class NodesDTO {
        /**
         * Age in seconds as a Double, so it can carry fractions such as 1.5.
         */
        @SerializedName("age_sec")
        private Double ageSec;
        @SerializedName("connect_ms")
        private Integer connectMs;
        /**
         * Speeds are in bits per second; divide by 8 for bytes, for example 8000000 bit/s is
         * 1000000 bytes/s.
         */
        @SerializedName("cur_speed_bitps")
        private Integer curSpeedBitps;
        @SerializedName("node_id")
        private String nodeId;
        @SerializedName("protocol")
        private String protocol;
        @SerializedName("recv_bytes")
        private Integer recvBytes;
        /**
         * Status, type and protocol stay as free text; nothing here restricts them to a fixed set.
         */
        @SerializedName("status")
        private String status;
        @SerializedName("total_speed_bitps")
        private Integer totalSpeedBitps;
        @SerializedName("type")
        private String type;

        public Double getAgeSec() {
            return this.ageSec;
        }

        public Integer getConnectMs() {
            return this.connectMs;
        }

        public Integer getCurSpeedBitps() {
            return this.curSpeedBitps;
        }

        public String getNodeId() {
            return this.nodeId;
        }

        public String getProtocol() {
            return this.protocol;
        }

        public Integer getRecvBytes() {
            return this.recvBytes;
        }

        public String getStatus() {
            return this.status;
        }

        public Integer getTotalSpeedBitps() {
            return this.totalSpeedBitps;
        }

        public String getType() {
            return this.type;
        }

        public void setAgeSec(Double d) {
            this.ageSec = d;
        }

        public void setConnectMs(Integer num) {
            this.connectMs = num;
        }

        public void setCurSpeedBitps(Integer num) {
            this.curSpeedBitps = num;
        }

        public void setNodeId(String str) {
            this.nodeId = str;
        }

        public void setProtocol(String str) {
            this.protocol = str;
        }

        public void setRecvBytes(Integer num) {
            this.recvBytes = num;
        }

        public void setStatus(String str) {
            this.status = str;
        }

        public void setTotalSpeedBitps(Integer num) {
            this.totalSpeedBitps = num;
        }

        public void setType(String str) {
            this.type = str;
        }
    }
}

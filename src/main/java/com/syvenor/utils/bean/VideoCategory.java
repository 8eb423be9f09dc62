/*
 * Groups four filter lists that Gson reads from the categories config: networks, sort orders,
 * regions and year ranges. Networks carry a numeric id with a display value. Orders and regions
 * carry a label and a value, and year ranges a shown value with min and max bounds. Each list is
 * null if its key is absent, and there are only getters.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The video library's filter options, read from the CMS config "categories_config". The first
 * entry of each list is the default choice.
 */
public class VideoCategory {
    @SerializedName("network")
    private List<NetworkDTO> network;
    @SerializedName("order")
    private List<OrderDTO> order;
    @SerializedName("region")
    private List<RegionDTO> region;
    @SerializedName("year")
    private List<YearDTO> year;

    public List<NetworkDTO> getNetwork() {
        return network;
    }

    public List<OrderDTO> getOrder() {
        return order;
    }

    public List<RegionDTO> getRegion() {
        return region;
    }

    public List<YearDTO> getYear() {
        return year;
    }

    /**
     * A streaming network; value is its display name, e.g. "Netflix".
     */
    public static class NetworkDTO {
        /**
         * A primitive int, so a network entry without an id reads 0.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("value")
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A sort order; value is sent to the API, label is shown.
     */
    public static class OrderDTO {
        @SerializedName("label")
        private String label;
        @SerializedName("value")
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A region; value is sent to the API, label is shown.
     */
    public static class RegionDTO {
        /**
         * The same label and value mapping as OrderDTO; the two are separate types only by name.
         */
        @SerializedName("label")
        private String label;
        @SerializedName("value")
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A year range; value is shown, min and max bound the request.
     */
    public static class YearDTO {
        @SerializedName("value")
        private String value;
        /**
         * min and max are kept as text, not numbers, so any numeric use must parse them, and
         * either is null when absent; a decade would read "2010" and "2019".
         */
        @SerializedName("min")
        private String min;
        @SerializedName("max")
        private String max;

        public String getValue() {
            return value;
        }

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }
    }
}

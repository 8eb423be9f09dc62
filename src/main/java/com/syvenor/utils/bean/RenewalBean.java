/*
 * Gson-mapped renewal offer for one account, in three levels. At the top sit the account and a tip
 * text with a list of services. Each service carries its names, end and expiry times, a validity
 * flag and its own list of prices. Each price gives a key, a name, a price string with its
 * currency symbol kept apart, an image URL and a service period. Keys absent from the JSON leave
 * lists and strings null and ints 0, so callers walking the levels must check each list for null
 * before iterating.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RenewalBean {
    @SerializedName("account")
    private String account;
    /**
     * Null when the JSON has no serviceList key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("serviceList")
    private List<ServiceListDTO> serviceList;
    @SerializedName("tip")
    private String tip;

    public String getAccount() {
        return this.account;
    }

    public List<ServiceListDTO> getServiceList() {
        return this.serviceList;
    }

    public String getTip() {
        return this.tip;
    }

    public void setAccount(String str) {
        this.account = str;
    }

    public void setServiceList(List<ServiceListDTO> list) {
        this.serviceList = list;
    }

    public void setTip(String str) {
        this.tip = str;
    }

    /**
     * Static, so Gson and other code can create it without an enclosing RenewalBean instance.
     */
    public static class ServiceListDTO {
        @SerializedName("displayName")
        private String displayName;
        @SerializedName("endTime")
        private String endTime;
        /**
         * endTime and expiryTime are both raw strings; nothing here parses or compares them.
         */
        @SerializedName("expiryTime")
        private String expiryTime;
        /**
         * Prices belong to each service, not to the account; the same price key may appear under
         * several services.
         */
        @SerializedName("priceList")
        private List<PriceListDTO> priceList;
        @SerializedName("serviceName")
        private String serviceName;
        /**
         * Int flag read as given; a missing key yields 0, the same as an explicit 0.
         */
        @SerializedName("valid")
        private int valid;

        public String getDisplayName() {
            return this.displayName;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getExpiryTime() {
            return this.expiryTime;
        }

        public List<PriceListDTO> getPriceList() {
            return this.priceList;
        }

        public String getServiceName() {
            return this.serviceName;
        }

        public int getValid() {
            return this.valid;
        }

        public void setDisplayName(String str) {
            this.displayName = str;
        }

        public void setEndTime(String str) {
            this.endTime = str;
        }

        public void setExpiryTime(String str) {
            this.expiryTime = str;
        }

        public void setPriceList(List<PriceListDTO> list) {
            this.priceList = list;
        }

        public void setServiceName(String str) {
            this.serviceName = str;
        }

        public void setValid(int i) {
            this.valid = i;
        }

        /**
         * Also static for the same reason as ServiceListDTO, so it can be created standing alone.
         */
        public static class PriceListDTO {
            @SerializedName("currencySymbol")
            private String currencySymbol;
            @SerializedName("imgUrl")
            private String imgUrl;
            /**
             * key is the value a caller would pick a price by; nothing here enforces uniqueness
             * within a list.
             */
            @SerializedName("key")
            private String key;
            @SerializedName("name")
            private String name;
            /**
             * Price is text and the currency symbol is a separate field, so display code joins the
             * two and any sum needs parsing first.
             */
            @SerializedName("price")
            private String price;
            /**
             * Whole-number period; a missing key gives 0.
             */
            @SerializedName("servicePeriod")
            private int servicePeriod;

            public String getCurrencySymbol() {
                return this.currencySymbol;
            }

            public String getImgUrl() {
                return this.imgUrl;
            }

            public String getKey() {
                return this.key;
            }

            public String getName() {
                return this.name;
            }

            public String getPrice() {
                return this.price;
            }

            public int getServicePeriod() {
                return this.servicePeriod;
            }

            public void setCurrencySymbol(String str) {
                this.currencySymbol = str;
            }

            public void setImgUrl(String str) {
                this.imgUrl = str;
            }

            public void setKey(String str) {
                this.key = str;
            }

            public void setName(String str) {
                this.name = str;
            }

            public void setPrice(String str) {
                this.price = str;
            }

            public void setServicePeriod(int i) {
                this.servicePeriod = i;
            }
        }
    }
}

/*
 * Page of cloud phones as read from the service, plus client-side fields on each phone. pageNo and
 * totalPage describe the paging; each InstancePhone can be cloned so a screen can change a copy
 * without touching the listed one.
 */
package com.gallarel.oem.client.bean;

import java.util.ArrayList;

/**
 * One page of the user's cloud phones (instance-page).
 */
public class InstancePhoneRes {
    private int pageNo;
    private int totalPage;
    private ArrayList<InstancePhone> pageData;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public ArrayList<InstancePhone> getPageData() {
        return pageData;
    }

    /**
     * A cloud phone. remainingTime is in minutes at getTimeMillis, the moment the list was fetched;
     * showDetail, screenShotUrl, urlTime and getTimeMillis are kept by the client only. An empty
     * instanceNo marks the "add a phone" card.
     */
    public static class InstancePhone implements Cloneable {
        private String instanceNo;
        private String instanceName;
        private long goodsSkuId;
        /**
         * Minutes left at the fetch: with remainingTime 120 and getTimeMillis 30 minutes ago, 90
         * minutes are left now.
         */
        private long remainingTime;
        private boolean showDetail;
        private String screenShotUrl;
        private String urlTime;
        /**
         * Moment of the fetch in milliseconds, set by the client; remainingTime counts from it.
         */
        private long getTimeMillis;

        public String getInstanceNo() {
            return instanceNo;
        }

        public String getInstanceName() {
            return instanceName;
        }

        public void setInstanceName(String instanceName) {
            this.instanceName = instanceName;
        }

        public long getGoodsSkuId() {
            return goodsSkuId;
        }

        public long getRemainingTime() {
            return remainingTime;
        }

        public boolean isShowDetail() {
            return showDetail;
        }

        public void setShowDetail(boolean showDetail) {
            this.showDetail = showDetail;
        }

        public String getScreenShotUrl() {
            return screenShotUrl;
        }

        public void setScreenShotUrl(String screenShotUrl) {
            this.screenShotUrl = screenShotUrl;
        }

        public String getUrlTime() {
            return urlTime;
        }

        public void setUrlTime(String urlTime) {
            this.urlTime = urlTime;
        }

        public long getGetTimeMillis() {
            return getTimeMillis;
        }

        public void setGetTimeMillis(long getTimeMillis) {
            this.getTimeMillis = getTimeMillis;
        }

        /**
         * Object.clone copies each field; all fields are primitives or Strings, so changing a
         * field on the copy leaves the original as it was.
         */
        @Override
        public InstancePhone clone() {
            try {
                return (InstancePhone) super.clone();
            } catch (CloneNotSupportedException e) {
                // Cannot happen, as the class implements Cloneable.
                throw new AssertionError(e);
            }
        }
    }
}

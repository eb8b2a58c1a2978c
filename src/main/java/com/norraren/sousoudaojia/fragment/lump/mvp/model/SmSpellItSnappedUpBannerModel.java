package com.norraren.sousoudaojia.fragment.lump.mvp.model;

import java.util.List;

/**
 * The group-buy goods screen's banners and goods categories, as Gson reads them from
 * /Assemble/UserGoods/get_banner_info; a category's selected state is kept on the screen.
 */
public class SmSpellItSnappedUpBannerModel {
    private BannerData data;

    public BannerData getData() {
        return data;
    }

    public static class BannerData {
        private List<String> imageUrls;
        private List<BannerItem> items;

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public List<BannerItem> getItems() {
            return items;
        }

        public static class BannerItem {
            private String title;
            private String imageUrl;
            private boolean selected;

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}

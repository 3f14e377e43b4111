/*
 * Display model for one product row, copied once from a VIPProductInfo in the constructor. price
 * becomes currentPrice, month_price becomes monthPrice and product_id becomes productId; the other
 * copied fields keep their names.
 */
package com.dorbevia.main.bean;

public class VIPProductItemModel {
      public int is_recommend;
      public String mark;

      public String type;
      public String tips;
      public String description;
      public String continuous_price_desc;
      public String productId;
      public String currentPrice; //当前价格
      public String monthPrice; //月价格
      /**
       * The constructor does not set this, so it starts false and changes only by direct
       * assignment.
       */
      public boolean isSelect;

    /**
     * info must be non-null. The copy is a snapshot, so later setter calls on info do not show
     * here.
     */
    public VIPProductItemModel(VIPProductInfo info) {

        this.type = info.getType();
        this.currentPrice = info.getPrice();
        this.monthPrice = info.getMonth_price();
        this.productId = info.getProduct_id();
        this.mark = info.getMark();
        this.description = info.getDescription();
        this.tips = info.getTips();
        this.show_name = info.getShow_name();
        this.continuous_price_desc = info.getContinuous_price_desc();
        this.is_recommend = info.getIs_recommend();
    }

   public String show_name;
}

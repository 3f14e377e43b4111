/*
 * One VIP product from a product-list response: ids, binding to another product, display text,
 * prices and flags for recommendation, deletion and sort order. JsonToModelList turns a JSONArray
 * into these objects one element at a time, with Gson mapping each key onto the field of the same
 * name. Prices are kept as strings, so amounts reach the screen exactly as received, with no
 * rounding or number parsing. VIPProductItemModel copies a subset of these fields for display.
 */
package com.dorbevia.main.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * vip列表 商品实体
 */
public class VIPProductInfo implements Serializable {

    private int id;
    private String product_id;
    private int bind_to;
    private int is_bind;
    private String bind_product_id;
    private String show_name;
    private String mark;
    private String description;
    private String tips;
    private String link;
    private int quantity;
    private String term;
    /**
     * price, month_price and old_price are text and are never compared or summed here; any
     * arithmetic needs explicit parsing by the caller.
     */
    private String price;
    private String month_price;
    private String old_price;
    private String type;
    private String continuous_price_desc;
    private String platform;
    private String price_type;
    /**
     * Flag-like ints default to 0 when the key is absent.
     */
    private int is_deleted;
    private int is_recommend;
    private int sort;

    /**
     * Returns an empty list, never null, when arrays is null, and otherwise keeps the array's
     * order. Example: an array of three objects yields a list of three products in the same
     * positions. Errors are not caught: a Gson type mismatch throws out of this method.
     */
    public static List<VIPProductInfo> JsonToModelList(JSONArray arrays) {

        List<VIPProductInfo> productInfoList = new ArrayList<>();
        if (arrays != null) {
            for (int i = 0; i < arrays.length(); i++) {
                // optJSONObject returns null for an element that is not an object, so the
                // following toString throws and no list is returned. Each element goes back to
                // text and then through a new Gson instance.
                productInfoList.add(new Gson().fromJson(arrays.optJSONObject(i).toString(), VIPProductInfo.class));
            }
        }

        return productInfoList;
    }

    public String getBind_product_id() {
        return bind_product_id;
    }

    public int getBind_to() {
        return bind_to;
    }

    public String getContinuous_price_desc() {
        return continuous_price_desc;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public String getLink() {
        return link;
    }

    public String getMark() {
        return mark;
    }

    public String getMonth_price() {
        return month_price;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_type() {
        return price_type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getShow_name() {
        return show_name;
    }

    public int getSort() {
        return sort;
    }

    public String getTerm() {
        return term;
    }

    public String getTips() {
        return tips;
    }

    public String getType() {
        return type;
    }

    public void setBind_product_id(String bind_product_id) {
        this.bind_product_id = bind_product_id;
    }

    public void setBind_to(int bind_to) {
        this.bind_to = bind_to;
    }

    public void setContinuous_price_desc(String continuous_price_desc) {
        this.continuous_price_desc = continuous_price_desc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMonth_price(String month_price) {
        this.month_price = month_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setType(String type) {
        this.type = type;
    }
}

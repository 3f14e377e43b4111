/*
 * Holds a JSON order-body format template; %s takes one product id.
 */
package com.dorbevia.main.order;

public class ProductOrderBody {
  public static String productBodyTemplate = "{\"product\":[{\"product_id\":\"%s\",\"quantity\":1}]}";
}

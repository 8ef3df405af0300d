/*
 * Declares four constants with no fields or methods.
 */
package com.galnevel.entities.menu;

public enum RestaurantOptionsEnum {
    DINE_IN,
    DELIVERY,
    PICKUP ,
    NONE
}

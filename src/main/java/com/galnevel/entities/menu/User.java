/*
 * Declares an empty public class with no fields or methods.
 */
package com.galnevel.entities.menu;

public class User {
}

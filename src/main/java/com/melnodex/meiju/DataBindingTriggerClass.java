/*
 * Declares an empty public class with no fields or methods.
 */
package com.melnodex.meiju;

public class DataBindingTriggerClass {

}

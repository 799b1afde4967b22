/*
 * Holds the single data-binding variable id, _all, with value 0.
 */
package com.melnodex.meiju;

/**
 * DataBinding 编译后，自动生成BR文件
*/
public class BR {
  public static final int _all = 0;
}

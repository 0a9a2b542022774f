/*
 * Plain holder for one stored channel row: name and link.
 */
package com.sollarex.jadwalsiarantv.util;

public class ItemMenu {
    public String chanel;
    public String link;
}

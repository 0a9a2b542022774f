/*
 * Holds one parsed football broadcast row; every field starts empty.
 */
package com.sollarex.jadwalsiarantv.task;

public class ItemJadwalBola {
    public String club="";
    public String league="";
    public String chanel ="",time="", date="";
}

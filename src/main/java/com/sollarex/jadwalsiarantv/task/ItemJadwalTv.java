/*
 * Plain holder pairing one TV programme name with its time.
 */
package com.sollarex.jadwalsiarantv.task;

public class ItemJadwalTv {
    public String acara;
    public String time;
}

package com.caltelix.utils.epgdata.dailyepgdatum;

/**
 * Gson model for one programme of the day under key "3" of "programs", with the fields of Day_1.
 */
public class Day_3 extends Day_1 {
}

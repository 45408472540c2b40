package com.caltelix.utils.epgdata.dailyepgdatum;

/**
 * Gson model for one programme of the day under key "5" of "programs", with the fields of Day_1.
 */
public class Day_5 extends Day_1 {
}

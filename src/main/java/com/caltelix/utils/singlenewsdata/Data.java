package com.caltelix.utils.singlenewsdata;

import com.caltelix.utils.channelnewsdata.Datum;

/**
 * Gson model for the article itself, with the fields of a list article. The content may hold HTML.
 */
public class Data extends Datum {
}
